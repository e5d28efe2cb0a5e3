package com.fenrebex.petroleumbridge.activity.my.activity.Message;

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
import com.fenrebex.petroleumbridge.activity.my.activity.Message.bean.System_adapter2;
import com.fenrebex.petroleumbridge.amodule.consulting.activity.QuestionDetailActivity;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * The "邀请" tab: a paged list of type-3 news. Every row opens the question detail.
 */
public class Message3Fragment extends BaseFragment {


    ListView list;

    RelativeLayout layout;
    SwipeRefreshLayout swip;

    /**
     * Request code that Getsuccess matches as case 1. Change both together.
     */
    int requestCode = 1;
    int thisPage = 1;

    /**
     * Stays 0 until a non-empty page arrives, so scroll paging cannot fire before the first data.
     */
    int MaxPage;
    System_adapter2 adapter;

    /**
     * The adapter holds this same list, so it is only mutated in place.
     */
    private List<News> list1 = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_message3, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setview();
    }

    public void getData() {
        RequestParams params = new RequestParams();
        params.put("p", thisPage);
        params.put("id", APP.uuid);
        params.put("type", 3);
        httpGetWithBar(HttpUrl.mynews, params, requestCode);
    }

    public void setview() {

        swip = (SwipeRefreshLayout) getView(R.id.swip);
        layout = (RelativeLayout) getView(R.id.layout);
        list = (ListView) getView(R.id.list);
        adapter = new System_adapter2(getContext(), list1);
        list.setAdapter(adapter);


        list.setOnItemClickListener((parent, view, position, id) -> {
                Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
                intent.putExtra("id", list1.get(position).getId() + "");
                intent.putExtra("type", 1);
                startActivity(intent);
        });
        // Fetch the next page only at the last row, while pages remain, and while the progress bar
        // is hidden. This keeps one scroll from requesting the same page twice.
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //判断ListView滚动到底部
                if (view.getLastVisiblePosition() == view.getCount() - 1
                        && thisPage < MaxPage && !progressBar.isShowing()) {
                    //判断已经加载的页数
                    thisPage++;
                    getData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        swip.setOnRefreshListener(() -> {
            // Stop the spinner and restart from page 1, so the response clears the old rows.
            swip.setRefreshing(false);
            thisPage = 1;
            getData();
        });

    }

    /**
     * The badge update casts getActivity() to MessageActivity, so this fragment has to be hosted
     * there.
     */
    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case 1:
                // Success is msg given as the text "1" or the number 1.
                if (jsonObject.getString("msg").equals("1") || jsonObject.getIntValue("msg") == 1) {
                    // Page 1 replaces the rows and later pages append. A failed response keeps the
                    // old rows.
                    if (thisPage == 1) {
                        list1.clear();
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("news");
                    // An empty page leaves MaxPage unchanged.
                    if (jsonArray.size() != 0) {
                        list1.addAll(JSONObject.parseArray(jsonArray.toJSONString(), News.class));
                        MaxPage = jsonObject.getIntValue("counts");
                    }


                }

                ((MessageActivity) getActivity()).setUI(jsonObject.getIntValue("system"), jsonObject.getIntValue("replay"), jsonObject.getIntValue("invite"));
                if (list1.size() != 0) {
                    layout.setVisibility(View.INVISIBLE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
                // Unlike Message2Fragment, this notifies on every response, after the empty-state
                // check.
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        thisPage = 1;
        getData();
    }
}
