/*
 * Shows the user's purchased packages in a list, with an empty-state layout when there are none.
 * onResume resets thisPage to 1 and posts the purchase request, and pull-to-refresh also resets
 * the page and sends a GET with the page number. Getsuccess replaces the rows on page 1, appends
 * them otherwise, and toggles the empty-state layout.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Bought;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.BaseFragment;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.bean.Modeinfo;
import com.fenrebex.petroleumbridge.activity.my.adapter.Bought_adapter;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;

import java.util.ArrayList;
import java.util.List;

public class Boughtfragmentbuy extends BaseFragment {


    private List<Modeinfo> list1 = new ArrayList<>();
    Bought_adapter adapter;
    /**
     * Empty-state view, shown only while list1 has no rows.
     */
    RelativeLayout layout;
    ListView list;
    SwipeRefreshLayout swip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_consult1, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        layout = (RelativeLayout) getView(R.id.layout);
        listBought = (ListView) getView(R.id.list);
        swip = (SwipeRefreshLayout) getView(R.id.swip);
        adapter = new Bought_adapter(getActivity(), list1);
        listBought.setAdapter(adapter);
        initView();
    }

    /**
     * Both getData and fetchData use this one code, so Getsuccess treats their replies the same
     * way.
     */
    int requestCode = 1;

    public void initView() {
        // The swipe spinner is hidden at once; fetchData goes through httpGetWithBar instead.
        swip.setOnRefreshListener(() -> {
            swip.setRefreshing(false);
            thisPage = 1;
            fetchData();
        });
    }

    int MaxPage;
    /**
     * onResume runs after onActivityCreated and sets this to 1 before the first request, so the
     * first reply replaces the list.
     */
    int thisPage;
    private void fetchData() {
        RequestParams params = new RequestParams();
        params.put("list", thisPage);
        params.put("id", APP.uuid);
        httpGetWithBar(HttpUrl.purchase, params, requestCode);
    }

    /**
     * Unlike fetchData, this sends only the user id with no page, and uses POST.
     */
    public void getData() {
        RequestParams params = new RequestParams();
        params.put("id", APP.uuid);
        httpPostWithBar(HttpUrl.purchase, params, requestCode);
    }

    ListView listBought;

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        int msg = jsonObject.getIntValue("msg");
        if (msg == 1) {
            // Page 1 replaces the rows; any other page appends them.
            if (thisPage == 1){
                list1.clear();
            }
            JSONArray jsonArray = jsonObject.getJSONArray("modeinfo");
            list1.addAll(JSONObject.parseArray(jsonArray.toJSONString(), Modeinfo.class));

            adapter.notifyDataSetChanged();
        }
        // Runs even when msg is not 1, so the empty-state layout always reflects the current rows.
        if (list1.size() != 0) {
            layout.setVisibility(View.INVISIBLE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        thisPage=1;
        getData();

    }
}
