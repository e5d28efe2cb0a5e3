/*
 * Lets the information list reuse the headline adapter. It only narrows the list type to
 * Information and passes the list on, so its rows look the same as headline rows.
 */
package com.fenrebex.petroleumbridge.activity.home.Oil_headlines.frament.Detail;

import android.content.Context;

import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.Bean.Information;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.fragment_adapter.OilHeadLineAdapter;

import java.util.List;

/**
 * 石油资讯列表，与行业动态列表显示相同
 */
public class OilHeadLineAdapter2 extends OilHeadLineAdapter {

    public OilHeadLineAdapter2(Context context, List<Information> list) {
        super(context, list);
    }
}
