/*
 * Shows city objects in ArrayAdapter's default row, which prints each item's toString, the city
 * name. The built-in filter matches against that same text.
 */
package com.fenrebex.petroleumbridge.activity.home;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.fenrebex.petroleumbridge.activity.home.Bean.city;

import java.util.List;

/**
 * 城市列表：每行显示城市名称，搜索框按名称过滤（getFilter）
 */
public class cityadapter extends ArrayAdapter<city> {

    public cityadapter(Context context, int resource, List<city> objects) {
        super(context, resource, objects);
    }
}
