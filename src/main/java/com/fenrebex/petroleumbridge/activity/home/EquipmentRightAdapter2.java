package com.fenrebex.petroleumbridge.activity.home;

import android.content.Context;

import com.fenrebex.petroleumbridge.activity.publish.adapter.EquipmentLeftAdapter;

import java.util.List;

/**
 * Right pane of a category panel: the sub-categories. The row whose flag is "true" shows as
 * selected.
 */
public class EquipmentRightAdapter2 extends EquipmentLeftAdapter {

    public EquipmentRightAdapter2(Context context, List<String> names, List<String> flags) {
        super(context, names, flags);
        selected = "true";
    }
}
