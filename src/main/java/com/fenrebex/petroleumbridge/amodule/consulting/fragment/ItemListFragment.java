/*
 * Shows a page-loaded list of problems for one type id, passed in through getInstance's arguments.
 * Every request posts the current page as list and the id as typeid. Getsuccess clears the rows on
 * page 1, appends the parsed rows, stores the reported page count in maxPage and toggles an
 * empty-state layout. Scrolling to the last row loads the next page, while pull-to-refresh,
 * refresh and onResume restart from page 1. All these paths share page and maxPage, so each one
 * sets page before it sends.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.amodule.base.BaseFragment;
import com.fenrebex.petroleumbridge.amodule.consulting.activity.QuestionDetailActivity;
import com.fenrebex.petroleumbridge.amodule.consulting.adapter.ItemListAdapter;
import com.fenrebex.petroleumbridge.amodule.consulting.bean.Probleminfo;
import com.fenrebex.petroleumbridge.http.HttpUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ItemListFragment extends BaseFragment {
    private int problemRequestCode = 1;
    private String id;
    private ListView lv_questiom;
    private List<Probleminfo> listData = new ArrayList<>();
    private ItemListAdapter adapter1;
    private RelativeLayout layout;
    private SwipeRefreshLayout swip;

    /**
     * Factory that stores id in the arguments bundle, where createView reads it back.
     */
    public static ItemListFragment getInstance(String id) {
        ItemListFragment fragment = new ItemListFragment();
        Bundle b = new Bundle();
        b.putString("id", id);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected int getRootViewLayId() {
        return R.layout.fragment_simple;
    }

    @Override
    protected void createView(@Nullable Bundle savedInstanceState) {
        super.createView(savedInstanceState);
        // Views and the adapter are set up first, since listener attaches handlers to lv_questiom
        // and swip.
        listview1();
        listener();
        // id must be read before getData, because it is sent as "typeid".
        id = getArguments().getString("id");
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets to page 1 so the reply replaces the list; this request goes through httpPost, not
        // httpPostWithBar as in getData.
        page = 1;
        HashMap<String, String> params = new HashMap<>();
        params.put("list", "" + page);
        params.put("typeid", id);
        httpPost(HttpUrl.index_problem, params, problemRequestCode);
    }

    public void listview1() {
        layout = getView(R.id.layout);
        lv_questiom = getView(R.id.lv_questiom);
        swip = getView(R.id.swip);
        adapter1 = new ItemListAdapter(getActivity(), listData);
        lv_questiom.setAdapter(adapter1);
    }

    public void listener() {
        lv_questiom.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
            // The problem id is sent as a string, and type is fixed at 2 for the detail screen.
            intent.putExtra("id", "" + listData.get(position).getId());
            intent.putExtra("type", 2);
            startActivity(intent);
        });
        lv_questiom.setOnScrollListener(new AbsListView.OnScrollListener() {//滑动到底部时加载下一页
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The next page loads when the scroll state changes while the last row is visible
                // and no page is loading (its progress bar shows until the reply).
                // maxPage stays 0 until the first response, so no paging happens before then.
                if (view.getLastVisiblePosition() == view.getCount() - 1
                        && page < maxPage && !progressBar.isShowing()) {
                    page++;
                    getData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        swip.setOnRefreshListener(() -> {
            // The swipe spinner is stopped at once, and the reload itself goes through getData.
            swip.setRefreshing(false);
            page = 1;
            getData();
        });
    }

    private int page = 1;
    private int maxPage;

    public void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("list", "" + page);
        params.put("typeid", id);
        httpPostWithBar(HttpUrl.index_problem, params, problemRequestCode);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        // what is not checked, since every request here uses problemRequestCode.
        int msg = jsonObject.getIntValue("msg");
        if (msg == 1) {//当page=1的时候才清空列表
            if (page == 1) {
                listData.clear();
            }
            JSONArray object = jsonObject.getJSONArray("probleminfo");
            List<Probleminfo> problems = JSONObject.parseArray(object.toJSONString(), Probleminfo.class);
            // maxPage is refreshed from each successful reply. Example: with page at 2 and 3 here,
            // one more scroll load runs for page 3, after which page < maxPage fails and scrolling
            // stops loading.
            maxPage = jsonObject.getIntValue("page");
            listData.addAll(problems);
        } else {
            // Any msg other than 1 empties the list whatever the page, so a failed next-page
            // request also clears rows already shown.
            listData.clear();
        }
        adapter1.notifyDataSetChanged();
        // layout is the view shown only when there are no rows.
        if (listData.size()!=0){
            layout.setVisibility(View.INVISIBLE);
        }else{
            layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Public entry that reloads from page 1 with the progress bar.
     */
    public void refresh() {
        page = 1;
        getData();
    }

}
