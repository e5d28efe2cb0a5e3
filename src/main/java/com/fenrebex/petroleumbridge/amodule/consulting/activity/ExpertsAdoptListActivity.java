/*
 * Shows a paged list of experts and opens an expert's detail page on tap; the classid extra picks
 * recommendations or the adopt ranking. getData sends a GET with the page in "p" and the list kind
 * in "type". Getsuccess clears the list on page 1, appends the "userinfo" entries and stores the
 * page count. Pull to refresh restarts from page 1, and scrolling to the bottom asks for the next
 * page until MaxPage.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.amodule.consulting.adapter.ExpertsAdoptListAdapter;
import com.fenrebex.petroleumbridge.amodule.consulting.bean.Recommend;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Des:采纳列表
 */

public class ExpertsAdoptListActivity extends BarBaseActivity {
    ListView lv_classification_list;
    String pageTitle;
    int listType;
    int expertsRequestCode = 0x01;
    SwipeRefreshLayout swip;
    RelativeLayout layout;
    List<Recommend> list = new ArrayList<>();
    ExpertsAdoptListAdapter adapter;
    private int thisPage = 1;
    private int MaxPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_activity);
        // Requires the intent to carry extras. Only classid 1 or 2 sets a title and starts the
        // first load; any other value sends nothing.
        listType = getIntent().getExtras().getInt("classid");
        switch (listType) {
            case 1:
                pageTitle = "为你推荐";
                getData();
                break;
            case 2:
                pageTitle = "采纳榜";
                getData();
                break;
        }
        setTitleString(pageTitle);
        // classlistview must run before listener, because listener attaches to the ListView and
        // SwipeRefreshLayout that classlistview looks up.
        classlistview();
        listener();
    }

    public void getData() {
        RequestParams params = new RequestParams();
        // The page number goes in "p" here and starts at 1.
        params.put("p", thisPage);
        params.put("type", listType);
        Get(HttpUrl.experts, params, expertsRequestCode);
    }


    public void classlistview() {
        swip = (SwipeRefreshLayout) getView(R.id.swip);
        layout = (RelativeLayout) getView(R.id.layout);
        lv_classification_list = (ListView) findViewById(R.id.lv_classification_list);
        adapter = new ExpertsAdoptListAdapter(this, list);
        lv_classification_list.setAdapter(adapter);
    }

    /**
     * 列表点击事件
     */
    public void listener() {
        lv_classification_list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, ExpertsDetailsActivity.class);
            intent.putExtra("id", list.get(position).getId());
            intent.putExtra("title", list.get(position).getNickname());
            intent.putExtra("huida", list.get(position).getAercount());
            intent.putExtra("caina", list.get(position).getAdopt());
            startActivity(intent);
        });
        lv_classification_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // 判断是否滚动到底部
                if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
                    // The next page is asked for only below MaxPage and while no request shows its
                    // progress bar. With MaxPage 4 and thisPage 4 nothing happens. MaxPage is 0
                    // until the first reply, so there is no paging before it.
                    if ((thisPage < MaxPage) & !progressBar.isShowing()) {
                        //加载更多功能的代码
                        thisPage++;
                        getData();
                    }
                }

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        swip.setOnRefreshListener(() -> {
            // The swipe spinner is hidden at once rather than when the reply arrives.
            swip.setRefreshing(false);
            // Setting page 1 before the request makes the reply clear the list instead of
            // appending to it.
            thisPage = 1;
            getData();
        });
    }


    @Override
    public void Getsuccess(JSONObject jsonObject, int requestCode) {
        super.Getsuccess(jsonObject, requestCode);
        if (jsonObject.getIntValue("msg") == 1) {
            if (thisPage == 1) {
                list.clear();
            }
            JSONArray data = jsonObject.getJSONArray("userinfo");
            MaxPage = jsonObject.getIntValue("page");
            // Both cases parse "userinfo" the same way. An unknown listType adds nothing, though
            // MaxPage is still updated.
            switch (listType) {
                case 1:
                    list.addAll(JSONObject.parseArray(data.toJSONString(), Recommend.class));
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    list.addAll(JSONObject.parseArray(data.toJSONString(), Recommend.class));
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
        // Runs even when msg is not 1, so a failed reply keeps the old rows and shows layout only
        // if there were none.
        if (list.size() != 0) {
            layout.setVisibility(View.INVISIBLE);
        } else {
            layout.setVisibility(View.VISIBLE);
        }
    }
}
