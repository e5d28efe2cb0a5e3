/*
 * Adds nothing to citygrid: the constructor hands its context and names array unchanged to the
 * parent adapter.
 */
package com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.adapter;

import android.content.Context;

import com.fenrebex.petroleumbridge.activity.home.citygrid;

/**
 * 文字列表（新旧程度），与 citygrid 相同
 */
public class stadapter2 extends citygrid {
    public stadapter2(Context context, String[] names) {
        super(context, names);
    }
}
