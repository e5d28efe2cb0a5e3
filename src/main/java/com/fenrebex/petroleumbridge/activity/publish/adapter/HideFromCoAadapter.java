/*
 * Behaves exactly as its parent: the constructor forwards the context, the Keywords items and the
 * callback unchanged, and nothing is overridden.
 */
package com.fenrebex.petroleumbridge.activity.publish.adapter;

import android.content.Context;

import com.fenrebex.petroleumbridge.activity.my.activity.Resume.adapter.Keywordsadapter;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.bean.Keywords;

import java.util.List;

/**
 * 对公司隐藏简历：屏蔽的公司关键词列表，与 Keywordsadapter 相同
 */
public class HideFromCoAadapter extends Keywordsadapter {
    public HideFromCoAadapter(Context context, List<Keywords> items, Callback callback) {
        super(context, items, callback);
    }
}
