/*
 * Shows a paged list of question entries that the mycollection endpoint returns for the current
 * user with type 4, with pull-to-refresh, paging on scroll and a long-press delete dialog.
 * onActivityCreated finds the views and wires the listeners, and every onResume reloads page 1
 * through getData. getData and fetchData both tag their request with listRequestCode. Getsuccess
 * then either replaces list1 (page 1) or appends to it, and notifies question_adapter, which shows
 * that same list. A long press stores deleteIndex and opens the dialog, whose delete button posts
 * under deleteRequestCode; on success Getsuccess removes that row.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.mark_fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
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
import com.fenrebex.petroleumbridge.amodule.consulting.activity.QuestionDetailActivity;
import com.fenrebex.petroleumbridge.amodule.consulting.bean.question;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.zcolin.frame.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class Mark4Fragment extends BaseFragment {


    /**
     * Request codes let Getsuccess tell a list response from a delete response, so the two values
     * must differ.
     */
    final int listRequestCode = 1;
    final int deleteRequestCode = 2;
    ListView list;
    SwipeRefreshLayout swip;
    question_adapter adapter;
    RelativeLayout layout;
    /**
     * Current page; while it is 1, the next list response replaces list1 instead of appending to
     * it.
     */
    int thisPage = 1;
    /**
     * Page count from the last list response; it starts at 0, so scroll paging stays off until a
     * response arrives.
     */
    int MaxPage;
    /**
     * The same list object is handed to question_adapter, so changes made here appear after
     * notifyDataSetChanged.
     */
    private List<question> list1 = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mark2, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This view is made visible only when the list is empty; see Getsuccess.
        layout = (RelativeLayout) getView(R.id.layout);

        setAdapter();
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not just the first show. It sends no "list" parameter, so it
        // starts again from page 1.
        thisPage = 1;
        getData();
    }

    /**
     * Loads by POST with no page parameter; thisPage is already 1, so the response replaces the
     * rows.
     */
    public void getData() {
        RequestParams asp = new RequestParams();
        asp.put("type", 4);
        asp.put("id", APP.uuid);
        httpPostWithBar(HttpUrl.mycollection, asp, listRequestCode);
    }

    public void setAdapter() {
        list = (ListView) getView(R.id.list);
        adapter = new question_adapter(getActivity(), list1);
        list.setAdapter(adapter);
        swip = (SwipeRefreshLayout) getView(R.id.swip);
    }

    public void setListener() {

        // Rows with is_del 1 only show a toast; others open QuestionDetailActivity with the id
        // turned into a string by concatenation and a fixed type of 2.
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (list1.get(position).getIs_del() == 1) {
                ToastUtil.toastShort("该帖子已被删除！");
            } else {
                Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
                intent.putExtra("id", list1.get(position).getId() + "");
                intent.putExtra("type", 2);
                startActivity(intent);
            }

        });
        list.setOnItemLongClickListener((parent, view, position, id) -> {

            // The dialog opens before deleteIndex is set. That is fine because the delete button
            // reads deleteIndex only when it is clicked later. Returning true consumes the press,
            // so the item click does not also fire.
            showDeleteDialog();
            deleteIndex = position;
            return true;
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page when the scroll state changes with the last row visible,
                // more pages remain and no progress bar is showing. Example: with MaxPage 3 and
                // thisPage 1, reaching the end loads page 2, then page 3, then stops because 3 < 3
                // is false.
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
        // The spinner is hidden at once; fetchData then reloads page 1 by GET, and its response
        // clears the old rows.
        swip.setOnRefreshListener(() -> {
            thisPage = 1;
            swip.setRefreshing(false);
            fetchData();
        });
    }

    /**
     * Fetches page thisPage by GET, passing the page as "list"; callers set thisPage before
     * calling.
     */
    private void fetchData() {
        RequestParams asp = new RequestParams();
        asp.put("list", thisPage);
        asp.put("type", 4);
        asp.put("id", APP.uuid);
        httpGetWithBar(HttpUrl.mycollection, asp, listRequestCode);


    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);

        switch (what) {
            case listRequestCode:
                // Only a msg of 1 counts as success; any other value empties the whole list, even
                // when a later page failed.
                int msg = jsonObject.getIntValue("msg");
                if (msg == 1) {
                    if (thisPage == 1) {
                        list1.clear();
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("collectioninfo");
                    List<question> questions = JSONObject.parseArray(jsonArray.toJSONString(), question.class);
                    list1.addAll(questions);
                    // MaxPage is read again on every success, so the scroll check uses the latest
                    // count.
                    MaxPage = jsonObject.getIntValue("page");
                    Log.e("===", list1.toString());
                    adapter.notifyDataSetChanged();

                } else {
                    list1.clear();
                    adapter.notifyDataSetChanged();
                }
                // The layout view is shown only when no rows remain.
                if (list1.size() != 0) {
                    layout.setVisibility(View.INVISIBLE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
                break;
            case deleteRequestCode:
                int msg1 = jsonObject.getIntValue("msg");
                if (msg1 == 1) {
                    // The row is removed locally at deleteIndex without a reload. The dialog closes
                    // only on success, so after a failure it stays open.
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
     * Position of the last long-pressed row; the delete button reads it when clicked, so list1
     * must not change between the long press and the click.
     */
    public int deleteIndex;
    private AlertDialog deleteDialog;


    /**
     * Builds a new dialog on each long press and stores it in deleteDialog, which Getsuccess
     * dismisses after a successful delete.
     */
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        deleteDialog = builder.create();
        // The window is changed after show(), and the inflated view becomes the window's content
        // at the end.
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
        // Width is about 87% of the screen: for a 1080-pixel display, 1080 * 2.7 / 3.1 = 940.6,
        // cast to 940.
        lParams.width = (int) ((display.getWidth()) * 2.7 / 3.1);
        window.setAttributes(lParams);
        // Sends the row's id with the user id under deleteRequestCode; the dialog stays open until
        // Getsuccess reports success.
        deleteTv.setOnClickListener(v13 -> {
            RequestParams asp = new RequestParams();
            asp.put("uid", APP.uuid);
            asp.put("type", 5);
            asp.put("id", list1.get(deleteIndex).getId());
            httpPostWithBar(HttpUrl.deletes, asp, deleteRequestCode);
        });
        closeTv.setOnClickListener(v12 -> deleteDialog.dismiss());


        window.setContentView(v);


    }
}
