/*
 * Adds nothing to citygrid: the constructor hands the context and the names array unchanged to the
 * parent adapter.
 */
package com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.adapter;

import android.content.Context;

import com.fenrebex.petroleumbridge.activity.home.citygrid;

/**
 * 文字列表（公司规模、性质、学历等），与 citygrid 相同
 */
public class ScaleAdapter extends citygrid {
    public ScaleAdapter(Context context, String[] names) {
        super(context, names);
    }
}
