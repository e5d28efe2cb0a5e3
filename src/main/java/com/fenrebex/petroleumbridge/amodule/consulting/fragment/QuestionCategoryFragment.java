/*
 * Shows an all-categories screen with two parts: a list of categories from the putquestionsto
 * request and a grid of names kept by UuidUtil. onCreate sets the layout, title and visible
 * layout, then initViews builds both adapters and getData sends the request. Getsuccess parses
 * classificationinfo into classifications and copies each entry's names and id into list and
 * list1, and the list adapter redraws from those shared lists. Tapping a grid name removes it
 * through UuidUtil.RemoveList and closes the screen.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.BMapManager;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.amodule.consulting.adapter.QuestionCategoryDislikeGridViewAdapter;
import com.fenrebex.petroleumbridge.amodule.consulting.adapter.QuestionCategoryGridViewAdapter;
import com.fenrebex.petroleumbridge.amodule.consulting.bean.Classificationinfo;
import com.fenrebex.petroleumbridge.bean.UserList;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.fenrebex.petroleumbridge.utils.UuidUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题分类
 */

public class QuestionCategoryFragment extends BarBaseActivity {
    /**
     * Passed to Post and handed back as what; Getsuccess does not check it, since this is the only
     * request sent.
     */
    private int categoriesRequestCode = 1;
    private QuestionCategoryGridViewAdapter adapter;
    private List<String> list = new ArrayList<>();
    private List<String> list1 = new ArrayList<>();
    private List<Classificationinfo> classifications = new ArrayList<>();
    private List<UserList> userLists=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_categories);
        setTitleString("全部分类");
        ((RelativeLayout) getView(R.id.layout)).setVisibility(View.VISIBLE);
        initViews();
        getData();
    }

    public void initViews() {
        userLists.clear();
        // userLists now refers to the list returned by UuidUtil.GetList, and the grid adapter
        // below is built on that list.
        userLists= UuidUtil.GetList(BMapManager.getContext());
        ListView lv_list = getView(R.id.lv_list);
        // list and classifications are shared with the adapter and filled in place by
        // Getsuccess.
        adapter = new QuestionCategoryGridViewAdapter(this, list, classifications);
        lv_list.setAdapter(adapter);
        GridView gridviewclean=getView(R.id.gridviewclean);
        gridviewclean.setAdapter(new QuestionCategoryDislikeGridViewAdapter(mContext,userLists));
        gridviewclean.setOnItemClickListener((parent, view, position, id) -> {
            // The tapped name is removed through UuidUtil.RemoveList, and the screen closes at once.
            UuidUtil.RemoveList(BMapManager.getContext(),userLists.get(position).getName());
            finish();
        });
    }

    public void getData() {
        RequestParams params = new RequestParams();
        params.put("", "");
        Post(HttpUrl.putquestionsto, params, categoriesRequestCode);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // Only msg 1 is treated as success; any other value leaves list and classifications
        // unchanged.
        int msg = jsonObject.getIntValue("msg");
        if (msg == 1) {
            JSONArray jsonArray = jsonObject.getJSONArray("classificationinfo");
            if (jsonArray.size() != 0) {
                int count = jsonArray.size();
                classifications.addAll(com.alibaba.fastjson.JSONObject.parseArray(jsonArray.toJSONString(), Classificationinfo.class));
                // The loop indexes classifications from 0. This matches the parsed entries only because
                // the list starts empty and is requested once from onCreate. list (names) and
                // list1 (ids) stay parallel by index.
                for (int i = 0; i < count; i++) {
                    list.add(classifications.get(i).getNames());
                    list1.add(classifications.get(i).getId());
                }
                // One refresh after the loop redraws all rows added from this reply.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
