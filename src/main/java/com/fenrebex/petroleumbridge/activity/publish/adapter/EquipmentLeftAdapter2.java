/*
 * Wraps the names array with Arrays.asList, a fixed-size list backed by the array, so later writes
 * to the array show in the list.
 */
package com.fenrebex.petroleumbridge.activity.publish.adapter;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

/**
 * EquipmentLeftAdapter over an array of names.
 */
public class EquipmentLeftAdapter2 extends EquipmentLeftAdapter {

    public EquipmentLeftAdapter2(Context context, String[] names, List<String> flags) {
        super(context, Arrays.asList(names), flags);
    }
}
