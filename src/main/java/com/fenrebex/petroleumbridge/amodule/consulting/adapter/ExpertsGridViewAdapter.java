/*
 * Draws each cell through gridviewad, then changes one cell's text: the cell at position 5 reads
 * as the all-fields entry, whatever name sits there.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.certification.gridviewad;

import java.util.List;

/**
 * 专家页的领域网格：前5格是领域，第6格进入全部领域
 */
public class ExpertsGridViewAdapter extends gridviewad {

    public ExpertsGridViewAdapter(Context mContext, List<String> ids, List<String> names) {
        super(mContext, names);
    }

    @Override
    public View getView(int position, View conView, ViewGroup parent) {
        View view = super.getView(position, conView, parent);
        // Zero-based, so 5 is the sixth cell; with fewer than six names this branch never runs.
        if (position == 5) {
            ((TextView) view.findViewById(R.id.lv_titlname)).setText("全部领域");
        }
        return view;
    }
}
