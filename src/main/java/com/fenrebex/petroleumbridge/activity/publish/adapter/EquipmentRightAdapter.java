package com.fenrebex.petroleumbridge.activity.publish.adapter;

import android.content.Context;

import com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.String_adapter.String_adapter;

import java.util.List;

/**
 * Right pane of the category picker: the sub-categories, no selection shown.
 */
public class EquipmentRightAdapter extends String_adapter {

    public EquipmentRightAdapter(Context context, List<String> names) {
        super(context, names);
    }
}
