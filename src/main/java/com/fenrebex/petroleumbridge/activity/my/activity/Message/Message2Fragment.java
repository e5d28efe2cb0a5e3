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
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.BaseFragment;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.Message.bean.System_adapter2;
import com.fenrebex.petroleumbridge.amodule.consulting.activity.AnswerCommentDetails2Activity;
import com.fenrebex.petroleumbridge.amodule.consulting.activity.QuestionDetailActivity;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;

import java.util.ArrayList;
import java.util.List;

/**
 * The "回复" tab: a paged list of type-2 news.
 */
public class Message2Fragment extends BaseFragment {


    ListView list;

    RelativeLayout layout;
    SwipeRefreshLayout swip;
    TextView pinglun;
    TextView huida;

    /**
     * Request code passed to httpGetWithBar. Getsuccess matches it as case 1, so change both
     * together.
     */
    int requestCode = 1;
    int thisPage = 1;

    /**
     * Stays 0 until a non-empty page arrives, so scroll paging cannot fire before the first data.
     */
    int MaxPage;
    System_adapter2 adapter;

    /**
     * The adapter holds this same list. Mutate it in place and call notifyDataSetChanged; never
     * reassign it.
     */
    private List<News> list1 = new ArrayList<>();
    int index = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_message2, container, false);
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
        params.put("type", 2);
        httpGetWithBar(HttpUrl.mynews, params, requestCode);
    }

    public void setview() {

        swip = (SwipeRefreshLayout) getView(R.id.swip);
        layout = (RelativeLayout) getView(R.id.layout);
        list = (ListView) getView(R.id.list);
        adapter = new System_adapter2(getContext(), list1);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Type 2 opens the question detail with type 1. Every other type opens the answer
            // comment detail. The id is sent as a String.
            if (list1.get(position).getType() == 2) {
                Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
                intent.putExtra("id", list1.get(position).getId() + "");
                intent.putExtra("type", 1);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), AnswerCommentDetails2Activity.class);
                intent.putExtra("id", list1.get(position).getId() + "");
                startActivity(intent);
            }

        });
        // Fetch the next page only when the last row is visible, thisPage < MaxPage, and the
        // progress bar is not showing. Otherwise one scroll could request the same page twice.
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
            // The swipe spinner stops at once. Page 1 is requested so that the response clears the
            // list.
            swip.setRefreshing(false);
            thisPage = 1;
            getData();
        });

    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case 1:
                if (jsonObject.getIntValue("msg") == 1) {
                    // Page 1 replaces the rows and later pages append. Because the clear sits
                    // inside the msg check, a failed response leaves the old rows in place.
                    if (thisPage == 1) {
                        list1.clear();
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("news");
                    // An empty page leaves MaxPage unchanged.
                    if (jsonArray.size() != 0) {
                        list1.addAll(JSONObject.parseArray(jsonArray.toJSONString(), News.class));
                        MaxPage = jsonObject.getIntValue("counts");
                    }
                    adapter.notifyDataSetChanged();
                }
                // Badges go through the static MessageActivity reference and are updated on every
                // response, including msg != 1.
                MessageActivity.messageActivity.setUI(jsonObject.getIntValue("system"), jsonObject.getIntValue("replay"), jsonObject.getIntValue("invite"));

                if (list1.size() != 0) {
                    // INVISIBLE keeps the empty-state view's space in the layout.
                    layout.setVisibility(View.INVISIBLE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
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
