/*
 * Shows the user's own published items of type "1" as a paged list with pull-to-refresh, and lets
 * each row be opened, edited or deleted. onActivityCreated binds the views, sends the first list
 * request, attaches an adapter over list1 and installs the listeners. Every server reply comes
 * back through Getsuccess, which tells list loads from deletes by request code. list1 is shared by
 * the adapter, the click handlers and the delete handler, while thisPage and MaxPage decide when
 * scrolling asks for more rows.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.pblish_fragment;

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
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.Goods_details_activity;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.adapter.have_list_adapter;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.bean.Carouselinfo;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;

import java.util.ArrayList;
import java.util.List;

public class Publish1Fragment extends BaseFragment {
    ListView list;
    have_list_adapter adapter;
    SwipeRefreshLayout swip;
    RelativeLayout layout;
    /**
     * Rows behind the adapter: cleared when a page-1 reply arrives and appended to for later
     * pages, so a ListView position is also a list1 index.
     */
    private List<Carouselinfo> list1 = new ArrayList<>();

    List<String> list2 = new ArrayList<>();
    /**
     * thisPage is the last page asked for, starting at 1. MaxPage is the page count from the
     * latest successful list reply and stays 0 until one arrives, which keeps scroll paging off
     * until then.
     */
    int thisPage = 1;
    int MaxPage;
    /**
     * Position of the row whose delete is pending, kept here because Getsuccess only receives the
     * reply and its request code.
     */
    private int deleteIndex;
    /**
     * Request codes: listRequestCode (1) tags list loads and deleteRequestCode (201) tags deletes;
     * Getsuccess switches on them.
     */
    private final int deleteRequestCode = 201;
    int listRequestCode = 1;
    String type = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mark2, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setview();
        getData();
        havelist_view();
        listlistener();
    }

    /**
     * First load is a POST with no page number. thisPage is still 1, so its reply replaces list1
     * rather than appending.
     */
    public void getData() {
        RequestParams params = new RequestParams();
        params.put("id", APP.uuid);
        params.put("type", "1");
        httpPostWithBar(HttpUrl.myrelease_Personal, params, listRequestCode);
    }

    public void setview() {
        layout = (RelativeLayout) getView(R.id.layout);
        list = (ListView) getView(R.id.list);
        swip = (SwipeRefreshLayout) getView(R.id.swip);
    }

    public void havelist_view() {
        adapter = new have_list_adapter(getActivity(), list1);
        list.setAdapter(adapter);
    }

    public void listlistener() {
        list.setOnItemClickListener((parent, view, position, id) -> {
            list2.clear();
            list2.addAll(list1.get(position).getPicture());
            Intent intent = new Intent(getActivity(), Goods_details_activity.class);
            intent.putExtra("id", "" + list1.get(position).getId());
            intent.putStringArrayListExtra("list", (ArrayList) list2);
            startActivity(intent);
        });

        list.setOnItemLongClickListener((parent, view, position, id) -> {
            showOptionsDialog(position);
            return true;
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The next page is requested only when the last row is visible, more pages remain
                // and no request bar is showing, which keeps one scroll from sending duplicate
                // requests. With thisPage 1 and MaxPage 3, reaching the bottom asks for page 2.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && thisPage < MaxPage && !progressBar.isShowing()) {
                    thisPage++;
                    fetchData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        swip.setOnRefreshListener(() -> {
            // The swipe spinner stops at once and the inherited progress bar shows the load
            // instead. Resetting thisPage to 1 makes the reply clear list1 before adding rows.
            swip.setRefreshing(false);
            thisPage = 1;
            fetchData();
        });
    }

    private void showOptionsDialog(int position) {
        optionsDialog = new AlertDialog.Builder(getActivity()).create();
        optionsDialog.show();
        Window window = optionsDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        View view = View.inflate(getActivity(), R.layout.clean_dialog, null);
        TextView editTv = (TextView) view.findViewById(R.id.clean);
        TextView closeTv = (TextView) view.findViewById(R.id.returnl);
        TextView push = (TextView) view.findViewById(R.id.push);
        editTv.setText("编辑");
        push.setText("删除");
        optionsDialog.setCanceledOnTouchOutside(true);
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // For a 1080-pixel-wide display this is 1080 * 2.7 / 3.1 = 940.6, cut to 940 by the int
        // cast.
        p.width = (int) (d.getWidth() * 2.7 / 3.1); //宽度设置为屏幕宽度的 2.7/3.1
        window.setAttributes(p);
        editTv.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), PublishEquipmentDetails.class).putExtra("id", list1.get(position).getId()).putExtra("type", 1));
            optionsDialog.dismiss();
        });
        closeTv.setOnClickListener(v -> {
            optionsDialog.dismiss();
        });
        push.setOnClickListener(v -> {
            // The position is saved before the request is sent so that the reply handler removes
            // this same row.
            deleteIndex = position;
            RequestParams params = new RequestParams();
            params.put("id", list1.get(position).getId());
            httpPostWithBar(HttpUrl.delete
                    , params, deleteRequestCode);
            optionsDialog.dismiss();
        });
        window.setContentView(view);
    }

    private void fetchData() {
        RequestParams params = new RequestParams();
        // Paged loads send the page number as "list" over GET, unlike getData's POST.
        params.put("list", thisPage);
        params.put("id", APP.uuid);
        params.put("type", "1");
        httpGetWithBar(HttpUrl.myrelease_Personal, params, listRequestCode);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int n) {
        super.Getsuccess(jsonObject, n);
        switch (n) {
            case 1:
                // msg 1 marks success. Any other value leaves list1 unchanged, but the empty-state
                // check below still runs.
                int msg = jsonObject.getIntValue("msg");
                if (msg == 1) {
                    if (thisPage == 1) {
                        list1.clear();
                    }
                    JSONArray carouselinfo = jsonObject.getJSONArray("carouselinfo");
                    list1.addAll(JSONObject.parseArray(carouselinfo.toJSONString(), Carouselinfo.class));
                    MaxPage = jsonObject.getIntValue("page");
                    adapter.notifyDataSetChanged();
                }
                // layout is the empty-state view: hidden while rows exist and shown when there are
                // none.
                if (list1.size() != 0) {
                    layout.setVisibility(View.INVISIBLE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
                break;
            case deleteRequestCode:
                int ms = jsonObject.getIntValue("msg");
                if (ms == 1) {
                    // On success the row is removed locally without reloading, and the empty view
                    // appears if it was the last row.
                    list1.remove(deleteIndex);
                    adapter.notifyDataSetChanged();
                    if (list1.size() == 0) {
                        layout.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    private AlertDialog optionsDialog;
}
