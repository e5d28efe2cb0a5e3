/*
 * Lists industry-trend headlines (type "1") in a paged list with pull-to-refresh and an
 * empty-state layout. fetchData sends a GET for page thisPage, and Getsuccess appends the returned
 * "industry" items to the list that the adapter displays. Reaching the bottom of the list requests
 * the next page, and pull-to-refresh starts again from page 1. A page-1 response replaces the
 * rows; later pages add to them. Tapping a row opens OilHeadLineDetailActivity with that row's id,
 * title and first picture.
 */
package com.fenrebex.petroleumbridge.activity.home.Oil_headlines.frament;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.BaseFragment;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.Bean.Industry;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.fragment_adapter.OilHeadLineAdapter;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.frament.Detail.OilHeadLineDetailActivity;
import com.fenrebex.petroleumbridge.http.HttpUrl;

import java.util.ArrayList;
import java.util.List;

public class IndustryTrendsFragment extends BaseFragment {


    private View rootView;
    private ListView lvIndustryList;
    private OilHeadLineAdapter adapter;
    /**
     * Empty-state view: shown while the list has no rows, otherwise hidden.
     */
    RelativeLayout layout;
    /**
     * Request code 1 is handled by case 1 of Getsuccess (the POST in getData). Code 2 is handled
     * by case 2 (the paged GET in fetchData).
     */
    final int postRequestCode = 1;
    final int getRequestCode = 2;
    List<Industry> list = new ArrayList<>();
    SwipeRefreshLayout swip;
    /**
     * Page count from the last successful response; it stays 0 until then, so scrolling cannot
     * request more pages before the first page arrives.
     */
    int MaxPage;

    /**
     * Sent to the server as the "list" parameter; it starts at 1.
     */
    int thisPage = 1;//当前页码

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initView(inflater);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requests page thisPage, which is 1 on first display.
        fetchData();
        setAdapter();
        setListener();
    }

    private void initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_industry_trends, null);
        layout = (RelativeLayout) rootView.findViewById(R.id.layout);
        lvIndustryList = (ListView) rootView.findViewById(R.id.lv_headline_list);
        swip = (SwipeRefreshLayout) rootView.findViewById(R.id.swip);
    }

    private void setAdapter() {
        adapter = new OilHeadLineAdapter(getContext(), list);
        lvIndustryList.setAdapter(adapter);
    }

    private void setListener() {
        lvIndustryList.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getContext(), OilHeadLineDetailActivity.class);
            // The detail screen always gets id and title; "imgurl" is added only when the item has
            // at least one picture.
            intent.putExtra("id", list.get(position).getId());
            intent.putExtra("title", list.get(position).getTitle());
            List<String> listUrl = list.get(position).getPicture();
            if (listUrl != null) {
                if (listUrl.size() > 0) {
                    intent.putExtra("imgurl", listUrl.get(0));
                }
            }
            startActivity(intent);
        });
        lvIndustryList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 判断是否滚动到底部
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    // Example: MaxPage 3 and thisPage 2, with 20 rows and row 19 last visible,
                    // raises thisPage to 3 and requests it; once thisPage is 3, nothing more is
                    // requested.
                    if (thisPage < MaxPage) {
                        // No further page is requested while progressBar is showing.
                        if (!progressBar.isShowing()) {
                            thisPage++;
                            fetchData();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int
                    visibleItemCount, int totalItemCount) {
            }
        });
        swip.setOnRefreshListener(() -> {
            // Refresh restarts at page 1. The page-1 response clears the old rows before adding
            // the new ones, and the spinner is hidden at once rather than when the response
            // arrives.
            thisPage = 1;
            swip.setRefreshing(false);
            fetchData();
        });
    }

    private void fetchData() {
        RequestParams params = new RequestParams();
        params.put("type", "1");
        // The page number travels under the key "list".
        params.put("list", thisPage);
        httpGetWithBar(HttpUrl.theheadlines, params, getRequestCode);
    }

    public void getData() {
        RequestParams params = new RequestParams();
        params.put("type", "1");
        // Sends no page number; the response is handled by case 1 of Getsuccess.
        httpPostWithBar(HttpUrl.theheadlines, params, postRequestCode);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case postRequestCode:
                int msg = jsonObject.getIntValue("msg");
                if (1 == msg) {
                    // Rows are cleared only for page 1, so later pages are added below the rows
                    // already shown.
                    if (thisPage == 1) {
                        list.clear();
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("industry");
                    List<Industry> newItems = JSONObject.parseArray(jsonArray.toJSONString(), Industry.class);
                    list.addAll(newItems);
                    // MaxPage is refreshed on every successful response, which bounds the next
                    // scroll-triggered request.
                    MaxPage = jsonObject.getIntValue("page");
                    adapter.notifyDataSetChanged();
                } else {
                    // In this case a failed response empties the list whatever thisPage is.
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                // INVISIBLE hides the empty-state layout but still keeps its space in the layout.
                if (list.size() != 0) {
                    layout.setVisibility(View.INVISIBLE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
                break;
            case getRequestCode:
                int msg1 = jsonObject.getIntValue("msg");
                if (1 == msg1) {
                    if (thisPage == 1) {
                        list.clear();
                    }
                    // In this case the refresh spinner is stopped only when the response succeeds.
                    swip.setRefreshing(false);
                    list.addAll(JSONObject.parseArray(jsonObject.getJSONArray("industry").toJSONString(), Industry.class));
                    MaxPage = jsonObject.getIntValue("page");
                    adapter.notifyDataSetChanged();

                } else if (thisPage > 1) {
                    // A later page that fails is asked for again at the next scroll.
                    thisPage--;
                }
                // Example: a failed page-1 response with no earlier rows leaves the list empty, so
                // the empty-state layout becomes visible.
                if (list.size() != 0) {
                    layout.setVisibility(View.INVISIBLE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
                break;
        }

    }
}
