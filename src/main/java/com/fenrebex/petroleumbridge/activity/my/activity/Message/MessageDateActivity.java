package com.fenrebex.petroleumbridge.activity.my.activity.Message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.Message.bean.System_adapter;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list of type-4 expiry notices. Tapping a row opens systemnew with its title, text and
 * time.
 */
public class MessageDateActivity extends NoBarBaseActivity {

    ImageView back;
    ListView list;
    SwipeRefreshLayout swip;

    int requestCode = 1;
    int thisPage = 1;

    int MaxPage;
    List<News> list1 = new ArrayList<>();
    System_adapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_date);
        setview();
        // The first page loads once here, not on resume, so returning from a notice keeps the
        // loaded pages.
        getData();
    }

    public void getData() {
        RequestParams params = new RequestParams();
        params.put("p", thisPage);
        params.put("id", APP.uuid);
        params.put("type", 4);
        Get(HttpUrl.mynews, params, requestCode);

    }

    public void setview() {

        swip = (SwipeRefreshLayout) getView(R.id.swip);
        getView(R.id.back).setOnClickListener(this);

        list = (ListView) getView(R.id.list);
        adapter = new System_adapter(mContext, list1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {

            String title = list1.get(position).getTitle();
            // The notice text comes from getCount and is passed as the "news" extra.
            String news = list1.get(position).getCount();
            String time = list1.get(position).getTimes();

            startActivity(new Intent(this, systemnew.class)
                    .putExtra("title", title)
                    .putExtra("news", news)
                    .putExtra("time", time));

        });
        // The next page is fetched only at the last row, while thisPage < MaxPage, and while no
        // progress bar is showing.
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //判断ListView滚动到底部
                if (view.getLastVisiblePosition() == view.getCount() - 1
                        && thisPage < MaxPage && !progressBar.isShowing()) {
                    //判断已经加载的页数
                    thisPage++;
                    Toast.makeText(MessageDateActivity.this, "上拉加载更多！", Toast.LENGTH_SHORT).show();
                    getData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        swip.setOnRefreshListener(() -> {
            // Stop the spinner and reload page 1, whose response clears the list.
            swip.setRefreshing(false);
            thisPage = 1;
            getData();
        });

    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        if (jsonObject.getIntValue("msg") == 1) {
            // Page 1 replaces the rows and later pages append.
            if (thisPage == 1) {
                list1.clear();
            }
            JSONArray jsonArray = jsonObject.getJSONArray("news");
            // No emptiness check here, so an empty page still sets MaxPage from "counts".
            list1.addAll(JSONObject.parseArray(jsonArray.toJSONString(), News.class));
            MaxPage = jsonObject.getIntValue("counts");
            adapter.notifyDataSetChanged();

        }

        jsonObject.getIntValue("system");
        jsonObject.getIntValue("replay");
        jsonObject.getIntValue("invite");
    }
}
