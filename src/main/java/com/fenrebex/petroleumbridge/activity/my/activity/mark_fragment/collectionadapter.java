/*
 * Passes the activity and list straight to OilHeadLineAdapter and overrides nothing, so rows
 * render exactly as they do in that adapter.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.mark_fragment;

import android.app.Activity;

import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.Bean.Industry;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.fragment_adapter.OilHeadLineAdapter;

import java.util.List;

/**
 * 收藏的文章：行与头条列表（OilHeadLineAdapter）相同
 */
public class collectionadapter extends OilHeadLineAdapter {
    public collectionadapter(Activity activity, List<Industry> list) {
        super(activity, list);
    }
}
