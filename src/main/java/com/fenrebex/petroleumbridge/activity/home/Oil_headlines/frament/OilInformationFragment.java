/*
 * Lists oil-information headlines (type "2") in a paged list with pull-to-refresh and an
 * empty-state layout. getData sends a GET for page thisPage, and Getsuccess adds the returned
 * "information" items to the list that the adapter displays. Reaching the bottom requests the next
 * page, and pull-to-refresh reloads page 1. A failed later page rolls thisPage back, while a
 * failed first page empties the list. Tapping a row opens OilHeadLineDetailActivity with that
 * row's id, title and first picture.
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
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.Bean.Information;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.frament.Detail.OilHeadLineAdapter2;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.frament.Detail.OilHeadLineDetailActivity;
import com.fenrebex.petroleumbridge.http.HttpUrl;

import java.util.ArrayList;
import java.util.List;

public class OilInformationFragment extends BaseFragment {


    private View rootView;
    private ListView lvOilInfoList;
    private OilHeadLineAdapter2 adapter;
    /**
     * Empty-state view: visible only while the list has no rows.
     */
    RelativeLayout lauout;
    /**
     * getData sends getRequestCode, which is handled by case 1 of Getsuccess.
     */
    final int getRequestCode = 1;
    int altRequestCode = 2;
    List<Information> list = new ArrayList<>();

    SwipeRefreshLayout swip;
    int maipage = 0;
    /**
     * Page count from the last successful response; it is 0 until then, which blocks
     * scroll-triggered loading.
     */
    int MaxPage;

    /**
     * Page requested next, sent as "list"; pull-to-refresh resets it to 1.
     */
    int thisPage = 1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initView(inflater);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads page 1 when the fragment first appears.
        getData();
        setAdapter();
        setListener();
    }

    private void initView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.fragment_oil_information, null);
        lauout = (RelativeLayout) rootView.findViewById(R.id.lauout);
        lvOilInfoList = (ListView) rootView.findViewById(R.id.lv_headline_list);
        swip = (SwipeRefreshLayout) rootView.findViewById(R.id.swip);
    }

    private void setAdapter() {
        adapter = new OilHeadLineAdapter2(getContext(), list);
        lvOilInfoList.setAdapter(adapter);
    }

    private void setListener() {
        lvOilInfoList.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getContext(), OilHeadLineDetailActivity.class);
            // The detail screen gets id and title, plus "imgurl" only when the item has at least
            // one picture.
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
        lvOilInfoList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 判断是否滚动到底部
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    // Example: with MaxPage 4 and thisPage 1, reaching the last row requests page
                    // 2; at thisPage 4, nothing more is requested.
                    if (thisPage < MaxPage) {
                        // No further page is requested while progressBar is showing.
                        if (!progressBar.isShowing()) {
                            thisPage++;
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
            // Unlike the other tab, the spinner keeps showing until Getsuccess stops it.
            thisPage = 1;
            getData();
        });
    }

    public void getData() {
        RequestParams params = new RequestParams();
        params.put("type", "2");
        // The page number travels under the key "list".
        params.put("list", thisPage);
        httpGetWithBar(HttpUrl.theheadlines, params, getRequestCode);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case getRequestCode:
                // The spinner is stopped for every response of this code, whether it succeeded or
                // failed.
                swip.setRefreshing(false);
                int msg = jsonObject.getIntValue("msg");
                if (msg == 1) {
                    // Only page 1 replaces the rows; a later page is added below them.
                    if (thisPage == 1) {
                        list.clear();
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("information");
                    list.addAll(JSONObject.parseArray(jsonArray.toJSONString(), Information.class));
                    // MaxPage is refreshed on every successful response, which bounds the next
                    // scroll-triggered request.
                    MaxPage = jsonObject.getIntValue("page");
                    adapter.notifyDataSetChanged();
                } else if (thisPage > 1) {
                    // A later page that fails keeps the rows shown; the next scroll asks again.
                    thisPage--;
                } else {
                    // A first page that fails empties the list.
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
                // A failed later page keeps its rows, so the empty-state layout stays hidden.
                if (list.size() != 0) {
                    lauout.setVisibility(View.INVISIBLE);
                } else {
                    lauout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
