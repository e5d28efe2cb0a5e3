/*
 * Shows the user's system messages as a paged list and opens a tapped message in systemnew.
 * getData sends the current page, the user's uuid and type 1, and the base class's response hook
 * calls Getsuccess with the parsed reply. Getsuccess replaces list1 on page 1 and appends on later
 * pages, then records the page limit and refreshes the adapter. Scrolling to the last row loads
 * the next page while thisPage is below MaxPage, and pull-to-refresh goes back to page 1.
 */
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

public class MessageSysActivity extends NoBarBaseActivity {
    SwipeRefreshLayout swip;
    ImageView back;
    ListView list;
    /**
     * Passed as the request code to Get. Getsuccess does not check it, so every reply is treated
     * as a page of messages.
     */
    int requestCode = 1;
    System_adapter adapter;
    int thisPage = 1;
    /**
     * Stays 0 until the first successful reply, so scroll loading cannot start before then.
     */
    int MaxPage;
    /**
     * This is the list handed to System_adapter. Getsuccess changes it in place and then calls
     * notifyDataSetChanged to redraw the rows.
     */
    List<News> list1 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getSupportActionBar() != null){
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_message_sys);
        getData();
        setview();
    }

    public void setview(){
        swip = (SwipeRefreshLayout) getView(R.id.swip);
        getView(R.id.back).setOnClickListener(this);
        list = (ListView) getView(R.id.list);
        adapter = new System_adapter(mContext,list1);
        list.setAdapter(adapter);
        // Passes the row's title, count and times as the extras "title", "news" and "time", which
        // systemnew reads.
        list.setOnItemClickListener((parent, view, position, id) -> {
            String title=list1.get(position).getTitle();
            String news=list1.get(position).getCount();
            String time=list1.get(position).getTimes();
            startActivity(new Intent(MessageSysActivity.this,systemnew.class).putExtra("title",title).putExtra("news",news).putExtra("time",time));
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // True when the last row is visible as the scroll state changes. For example, with
                // 10 rows the last visible position is 9, which equals 10 - 1.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    // With MaxPage 3, pages 2 and 3 load on later scrolls, and then loading stops.
                    if (thisPage < MaxPage) {
                        // Skips loading while the inherited progressBar is showing, so one scroll
                        // cannot queue a second request.
                        if (!progressBar.isShowing()) {
                            // The page is incremented first so that getData sends the new page
                            // number.
                            thisPage++;
                            Toast.makeText(MessageSysActivity.this,"上拉加载更多！",Toast.LENGTH_SHORT).show();
                            getData();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        swip.setOnRefreshListener(() -> {
            // The spinner is stopped at once. The page is reset to 1 so that Getsuccess clears
            // list1 before it adds the fresh rows.
            swip.setRefreshing(false);
            thisPage = 1;
            getData();
        });


    }

    public void getData() {
        RequestParams params = new RequestParams();
        // "p" carries the 1-based page number.
        params.put("p", thisPage);
        params.put("id", APP.uuid);
        params.put("type", 1);
        Get(HttpUrl.mynews, params, requestCode);
    }

    @Override
    public void onClick(View v) {
        // back is the only view given this listener in setview, so any click here closes the
        // screen.
        finish();
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // When msg is anything other than 1, the list and MaxPage stay as they were.
        if (jsonObject.getIntValue("msg") == 1) {
            // Page 1 replaces the rows, and later pages add to them. For example, page 2's rows
            // are appended after page 1's rows.
            if(thisPage==1){
                list1.clear();
            }

            JSONArray jsonArray = jsonObject.getJSONArray("news");
            list1.addAll(JSONObject.parseArray(jsonArray.toJSONString(), News.class));
            // "counts" is used as the page limit that thisPage is compared against.
            MaxPage = jsonObject.getIntValue("counts");
            adapter.notifyDataSetChanged();
        }
        int system=jsonObject.getIntValue("system");
        int replay=jsonObject.getIntValue("replay");
        int invite=jsonObject.getIntValue("invite");

    }
}
