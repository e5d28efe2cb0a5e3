/*
 * Fetches every expert category once, when the page is created, and shows them in a list. getData
 * posts to the expert endpoint. Getsuccess parses "classificationinfo" into classifications and
 * copies each entry's name into the parallel names list that the adapter also holds.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.amodule.consulting.adapter.ExpertsAllCategoriesGridViewAdapter;
import com.fenrebex.petroleumbridge.amodule.consulting.bean.Classificationinfo;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Des: 专家全部分类
 */

public class ExpertsAllCategories extends BarBaseActivity {
    /**
     * The names list runs parallel to classifications: index i in both refers to the same
     * category. Both go to the adapter.
     */
    private List<String> list = new ArrayList<String>();
    private List<Classificationinfo> classifications = new ArrayList<Classificationinfo>();
    private ExpertsAllCategoriesGridViewAdapter adapter;
    private int categoriesRequestCode = 0x01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_categories);
        setTitleString("全部分类");
        initViews();
        getData();
    }

    public void initViews() {
        ListView lv_listview = (ListView) getView(R.id.lv_list);
        RelativeLayout layout = (RelativeLayout) getView(R.id.layout);
        // The empty-state layout is hidden from the start, and nothing here shows it again.
        layout.setVisibility(View.GONE);
        adapter = new ExpertsAllCategoriesGridViewAdapter(this, list, classifications);
        lv_listview.setAdapter(adapter);
    }

    /**
     * 获得全部的分类
     */
    public void getData() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("", "");
        Post(HttpUrl.expert, requestParams, categoriesRequestCode);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int requestCode) {
        // The base handling runs first for every reply, whatever its request code.
        super.Getsuccess(jsonObject, requestCode);
        // Results are appended without clearing. This is safe only because getData runs once,
        // from onCreate; a second call would duplicate every entry.
        if (jsonObject.getIntValue("msg") == 1) {
            JSONArray data = jsonObject.getJSONArray("classificationinfo");
            // An empty array, or a msg other than 1, leaves both lists empty and the list blank.
            if (data.size() != 0) {
                classifications.addAll(JSONObject.parseArray(data.toJSONString(), Classificationinfo.class));
                // Names are added in the same order as classifications, so index i of both lists
                // stays on the same category.
                for (int i = 0; i < classifications.size(); i++) {
                    list.add(classifications.get(i).getNames());
                }
                // A single notify after the loop refreshes the list with all categories at once.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
