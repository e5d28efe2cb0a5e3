/*
 * Shows a paged list of Industry entries that the mycollection endpoint returns for the current
 * user with type 5, with pull-to-refresh, paging on scroll and a long-press delete dialog.
 * initView wires the views, collectionadapter and all listeners once, and every onResume reloads
 * page 1 through getData. List responses reach Getsuccess under code 1, which replaces list1 on
 * page 1 or appends to it otherwise. Delete responses arrive under code 2 and remove the row at
 * deleteIndex. list1 is the same object the adapter shows, so each change ends with
 * notifyDataSetChanged.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.mark_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.BaseFragment;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.Bean.Industry;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.frament.Detail.OilHeadLineDetailActivity;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.zcolin.frame.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条收藏
 */
public class Mark5Fragment extends BaseFragment {
    ListView list;
    SwipeRefreshLayout swip;
    collectionadapter adapter;
    RelativeLayout layout;
    /**
     * While this is 1, the next list response replaces the rows instead of appending.
     */
    int thisPage = 1;
    /**
     * Page count from the last list response; at 0 no scroll paging happens.
     */
    int MaxPage;
    /**
     * Getsuccess switches on the literals 1 and 2, so these codes must keep those values.
     */
    int deleteRequestCode = 2;
    /**
     * Passed by reference to collectionadapter, so edits show after notifyDataSetChanged.
     */
    List<Industry> list1 = new ArrayList<>();
    int listRequestCode = 1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mark2, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume. It sends no "list" parameter, so it starts again from page 1.
        thisPage = 1;
        getData();
    }

    public void initView() {

        // This view is made visible only when the list is empty; see Getsuccess.
        layout = (RelativeLayout) getView(R.id.layout);
        list = (ListView) getView(R.id.list);
        swip = (SwipeRefreshLayout) getView(R.id.swip);
        adapter = new collectionadapter(getActivity(), list1);
        list.setAdapter(adapter);
        // Rows with is_del 1 only show a toast. Others open OilHeadLineDetailActivity with the id
        // and title, and also the first picture's url as "imgurl", but only when the entry has at
        // least one picture.
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (list1.get(position).getIs_del() == 1) {
                ToastUtil.toastShort("该帖子已被删除！");
            } else {
                Intent intent = new Intent(getContext(), OilHeadLineDetailActivity.class);
                intent.putExtra("id", list1.get(position).getId());
                intent.putExtra("title", list1.get(position).getTitle());
                List<String> listUrl = list1.get(position).getPicture();
                if (listUrl != null && listUrl.size() > 0) {
                    intent.putExtra("imgurl", listUrl.get(0));
                }
                startActivity(intent);
            }

        });
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            showDeleteDialog();

            // deleteIndex is set after the dialog opens, but the delete button reads it only on a
            // later click.
            deleteIndex = position;
            return true;
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Example: with MaxPage 2 and thisPage 1, stopping at the last row loads page 2;
                // after that 2 < 2 fails and paging stops. A showing progress bar also blocks a
                // new request.
                if (view.getLastVisiblePosition() == view
                        .getCount() - 1
                        && thisPage < MaxPage && !progressBar.isShowing()) {
                    // 首先判断是否滚动到ListView的最底部
                    thisPage++;
                    fetchData();

                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
            }
        });
        // Hides the spinner at once and reloads page 1 by GET; the response clears the old rows
        // before adding the new ones.
        swip.setOnRefreshListener(() -> {
            thisPage = 1;
            swip.setRefreshing(false);
            fetchData();
        });
    }

    /**
     * Fetches page thisPage by GET with the page as "list"; callers set thisPage first.
     */
    private void fetchData() {
        RequestParams asp = new RequestParams();
        asp.put("list", thisPage);
        asp.put("type", 5);
        asp.put("id", APP.uuid);
        httpGetWithBar(HttpUrl.mycollection, asp, listRequestCode);

    }

    /**
     * Loads by POST without a page parameter, relying on thisPage already being 1 so the rows are
     * replaced.
     */
    public void getData() {
        RequestParams asp = new RequestParams();
        asp.put("type", 5);
        asp.put("id", APP.uuid);
        httpPostWithBar(HttpUrl.mycollection, asp, listRequestCode);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case 1:
                int msg = jsonObject.getIntValue("msg");
                // Only msg 1 is success; any other value clears all rows, even on a later page.
                if (msg == 1) {
                    if (thisPage == 1) {
                        list1.clear();
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("collectioninfo");
                    List<Industry> industries = JSONObject.parseArray(jsonArray.toJSONString(), Industry.class);
                    list1.addAll(industries);
                    // Updated on every success, so the scroll check always uses the newest page
                    // count.
                    MaxPage = jsonObject.getIntValue("page");

                    adapter.notifyDataSetChanged();

                } else {
                    list1.clear();
                    adapter.notifyDataSetChanged();

                }
                // The layout view is shown only when the list has no rows.
                if (list1.size() != 0) {
                    layout.setVisibility(View.INVISIBLE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                int msg1 = jsonObject.getIntValue("msg");
                if (msg1 == 1) {
                    // On success the row at deleteIndex is dropped locally and the dialog closes.
                    // On failure the dialog stays open.
                    list1.remove(deleteIndex);
                    adapter.notifyDataSetChanged();
                    deleteDialog.dismiss();
                    ToastUtil.toastShort("删除成功");
                } else {
                    ToastUtil.toastShort("删除失败");
                }
                break;
        }
    }

    /**
     * Last long-pressed position; read only when delete is clicked, so the list must not change in
     * between.
     */
    public int deleteIndex;
    private AlertDialog deleteDialog;

    /**
     * A new dialog is built on every long press and kept in deleteDialog so Getsuccess can dismiss
     * it.
     */
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        deleteDialog = builder.create();
        deleteDialog.show();
        Window window = deleteDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        View v = View.inflate(getActivity(), R.layout.clean_dialog, null);
        final TextView deleteTv = (TextView) v.findViewById(R.id.clean);
        final TextView closeTv = (TextView) v.findViewById(R.id.returnl);
        deleteDialog.setCanceledOnTouchOutside(true);
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lParams = window.getAttributes();
        // About 87% of screen width: a 720-pixel display gives 720 * 2.7 / 3.1 = 627.09, cast to
        // 627.
        lParams.width = (int) ((display.getWidth()) * 2.7 / 3.1);
        window.setAttributes(lParams);
        // Posts the row's id and the user id under deleteRequestCode; the dialog closes only when
        // Getsuccess sees success.
        deleteTv.setOnClickListener(v1 -> {
            RequestParams asp = new RequestParams();
            asp.put("uid", APP.uuid);
            asp.put("type", 1);
            asp.put("id", list1.get(deleteIndex).getId());
            httpPostWithBar(HttpUrl.deletes, asp, deleteRequestCode);
        });
        closeTv.setOnClickListener(v12 -> deleteDialog.dismiss());


        window.setContentView(v);


    }

}
