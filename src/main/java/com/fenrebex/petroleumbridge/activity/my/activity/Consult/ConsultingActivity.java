/*
 * Shows a paged list of questions for APP.profileUserId, with pull-to-refresh and loading on
 * scroll. getData sends the current page number and the user id. Getsuccess merges the returned
 * rows into list1, stores the server's page count in MaxPage and refreshes the adapter. The scroll
 * and refresh listeners both change thisPage before calling getData, so thisPage must still hold
 * the requested page when its response arrives.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Consult;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.Consult.bean.Probleminfo;
import com.fenrebex.petroleumbridge.activity.my.activity.Consult.bean.problemadapter;
import com.fenrebex.petroleumbridge.amodule.consulting.activity.QuestionDetailActivity;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户（APP.profileUserId）提的问题，分页；点一行打开问题详情
 */
public class ConsultingActivity extends BarBaseActivity {
    ListView list;
    SwipeRefreshLayout swip;
    RelativeLayout layout;
    problemadapter adapter;
    /**
     * Rows bound by the adapter and indexed by the click listener, so a clicked position maps
     * straight to an entry here.
     */
    List<Probleminfo> list1 = new ArrayList<>();
    /**
     * 1-based page most recently requested. Getsuccess reads it to choose between replacing and
     * appending.
     */
    int thisPage = 1;
    /**
     * Page count from the last successful response. It is 0 until the first page arrives, so the
     * check thisPage < MaxPage fails and no next-page load can start before then.
     */
    int MaxPage;
    /**
     * Tag passed to Get and returned as what in Getsuccess. This screen makes only one kind of
     * request.
     */
    int requestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_consult1);
        // The title depends on whether the profile shown belongs to the logged-in user.
        setTitleString(APP.profileUserId.equals(APP.uuid) ? "我的咨询" : "TA的咨询");
        layout = getView(R.id.layout);
        swip = getView(R.id.swip);
        list = getView(R.id.list);
        adapter = new problemadapter(mContext, list1);
        list.setAdapter(adapter);
        // Opens the detail screen with the clicked question's id and type 2.
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(new Intent(mContext, QuestionDetailActivity.class)
                .putExtra("id", list1.get(position).getId()).putExtra("type", 2)));
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //滚动到底部且还有下一页时加载下一页
                if (view.getLastVisiblePosition() == view.getCount() - 1
                        && thisPage < MaxPage && !progressBar.isShowing()) {
                    // Example: with 20 rows the last visible position is 19, which equals count
                    // minus 1. With thisPage 1, MaxPage 3 and no progress bar showing, page 2 is
                    // requested. The progress bar check stops a second scroll event from asking
                    // for the same page again.
                    thisPage++;
                    getData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        swip.setOnRefreshListener(() -> {
            // The refresh spinner is hidden at once instead of when data arrives. Resetting to
            // page 1 makes the next response replace the list.
            swip.setRefreshing(false);
            thisPage = 1;
            getData();
        });
        getData();
    }

    public void getData() {
        RequestParams params = new RequestParams();
        // The page number is sent under the key list.
        params.put("list", thisPage);
        params.put("id", APP.profileUserId);
        Get(HttpUrl.myproblem, params, requestCode);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        if (jsonObject.getIntValue("msg") == 1) {
            //第1页替换列表，以后的页接在后面
            if (thisPage == 1) {
                list1.clear();
            }
            list1.addAll(JSONObject.parseArray(jsonObject.getJSONArray("probleminfo").toJSONString(), Probleminfo.class));
            // MaxPage is updated from every page's response, not just the first.
            MaxPage = jsonObject.getIntValue("page");
            adapter.notifyDataSetChanged();
        }
        // This also runs when msg is not 1, so the empty-state layout shows whenever no rows are
        // held.
        layout.setVisibility(list1.size() != 0 ? View.INVISIBLE : View.VISIBLE);
    }
}
