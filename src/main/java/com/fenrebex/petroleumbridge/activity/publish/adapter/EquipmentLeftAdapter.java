package com.fenrebex.petroleumbridge.activity.publish.adapter;

import android.content.Context;

import com.fenrebex.petroleumbridge.activity.my.activity.certification.Enterprise.String_adapter.String_adapter;

import java.util.List;

/**
 * Left pane of a category panel: the top categories. flags holds one word per row, and the row
 * whose word is "ture" shows as selected ("flase" = not).
 */
public class EquipmentLeftAdapter extends String_adapter {
    private List<String> flags;
    protected String selected = "ture";

    public EquipmentLeftAdapter(Context context, List<String> names, List<String> flags) {
        super(context, names);
        this.flags = flags;
    }

    @Override
    protected boolean isSelect(int position) {
        return position < flags.size() && flags.get(position).equals(selected);
    }
}
