/*
 * Shows the user's saved entries of collection type 1 in a paged ListView with pull-to-refresh,
 * opens a tapped entry in Goods_details_activity, and removes one after a long press. onResume
 * sets thisPage to 1 and posts to mycollection; reaching the last row fetches the next page with a
 * GET, and a swipe fetches page 1 again. Both kinds of load reply under loadRequestCode, so
 * Getsuccess handles them the same way: page 1 replaces list1, later pages append to it, and the
 * reply's page field becomes MaxPage. list1 is handed to the adapter and edited in place, followed
 * by notifyDataSetChanged, while deleteIndex carries the long-pressed row from the dialog's delete
 * request to its removal in Getsuccess.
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
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.Goods_details_activity;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.adapter.have_list_adapter;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.bean.Carouselinfo;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.zcolin.frame.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class Mark1Fragment extends BaseFragment {
    /**
     * Root inflated in onCreateView; onActivityCreated and setWant_listview look up child views in
     * it, so it must be assigned before they run.
     */
    View view;
     ListView list;
     RelativeLayout layout;
    SwipeRefreshLayout swip;
     have_list_adapter adapter;
 private AlertDialog deleteDialog;
    /**
     * Passed with each request and matched in Getsuccess to tell delete replies from load replies,
     * so the two values must stay distinct.
     */
    final int deleteRequestCode=2;
    final int loadRequestCode =1;
/**
 * Rows behind the adapter, indexed by ListView position in the click handlers; cleared on a page-1
 * load or a failed load, appended to on later pages.
 */
private List<Carouselinfo> list1= new ArrayList<>();
/**
 * Reused for the tapped row's pictures; declared as List but created as an ArrayList, which the
 * cast in the click handler depends on.
 */
List<String>Img_list=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mark1, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Placeholder that Getsuccess makes visible only while list1 is empty.
        layout=(RelativeLayout)view.findViewById(R.id.layout);
        // Must run before listlistener, which attaches listeners to list and swip and needs both
        // assigned first.
        setWant_listview();
        listlistener();
    }
    /**
     * Loads the first page with a POST that carries no page number; Getsuccess treats the reply as
     * page 1 because onResume resets thisPage before calling this.
     */
    public void getData(){
        RequestParams params = new RequestParams();
        params.put("type",1);
        params.put("id", APP.uuid);
        httpPostWithBar(HttpUrl.mycollection, params, loadRequestCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reset before getData so the reply replaces list1 instead of appending to the rows
        // already shown.
        thisPage = 1;
        getData();
    }

    public  void setWant_listview(){
        list = (ListView) view.findViewById(R.id.list);
        adapter = new have_list_adapter(getActivity(), list1);
        list.setAdapter(adapter);
        swip=(SwipeRefreshLayout)getView(R.id.swip);
    }
public  void listlistener(){
    list.setOnItemClickListener((parent, view, position, id) -> {
        // Rows with is_del 1 are not opened; only a toast is shown.
        if (list1.get(position).getIs_del()==1){
            ToastUtil.toastShort("该帖子已经被删除了！");
        }else {
            // Cleared first so only the tapped row's pictures are sent.
            Img_list.clear();
            Img_list.addAll(list1.get(position).getPicture());
        Intent intent=new Intent(getActivity(), Goods_details_activity.class);
        // The id goes out as a String, while type goes as an int.
        intent.putExtra("id",""+list1.get(position).getId());
        intent.putExtra("type",1);
            intent.putStringArrayListExtra("list", (ArrayList<String>) Img_list);
            startActivity(intent);}
    });
    list.setOnItemLongClickListener((parent, view, position, id) -> {
        // deleteIndex is set after the dialog appears, which works because the dialog's delete
        // button reads it only on a later click.
        showDeleteDialog();
        deleteIndex=position;
        // Returning true consumes the long press, so the item click listener does not also fire.
        return true;

    });
    list.setOnScrollListener(new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Next page only when the scroll state changes with the last row visible, fewer pages
            // loaded than MaxPage, and progressBar not showing. With MaxPage 3 and thisPage 1,
            // page 2 is requested; once thisPage is 3 nothing more loads.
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
        thisPage = 1;
        // The refresh spinner is cleared right away, not when the reply arrives.
        swip.setRefreshing(false);
        fetchData();
    });

}
    /**
     * Page count from the last successful load; it starts at 0, so the scroll listener loads no
     * further page until a reply sets it.
     */
    int MaxPage;
    int thisPage = 1;
    /**
     * Unlike getData, this sends the page number as "list" and uses GET.
     */
    private void fetchData() {
        RequestParams params = new RequestParams();
        params.put("list", thisPage);
        params.put("type",1);
        params.put("id", APP.uuid);
        httpGetWithBar(HttpUrl.mycollection, params, loadRequestCode);
    }
    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what){
            case loadRequestCode:
                // msg 1 means success; any other value empties the list.
                int msg = jsonObject.getIntValue("msg");
                if (msg == 1) {
                    if (thisPage == 1) {
                        list1.clear();
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("collectioninfo");
                    list1.addAll(JSONObject.parseArray(jsonArray.toJSONString(), Carouselinfo.class));
                    // Overwritten by each successful reply, so paging stops once thisPage reaches
                    // the latest count.
                    MaxPage = jsonObject.getIntValue("page");
                    adapter.notifyDataSetChanged();
                } else {
                    list1.clear();
                    adapter.notifyDataSetChanged();
                }
                // Decided after either branch, so a failed load also shows the placeholder.
                if (list1.size() != 0) {
                    layout.setVisibility(View.INVISIBLE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
                break;
            case deleteRequestCode:
                int tag = jsonObject.getIntValue("msg");
                if (tag==1){
                    // deleteIndex is the long-pressed row. It is removed only when the server
                    // answers msg 1; on failure the dialog stays open.
                    list1.remove(deleteIndex);
                    adapter.notifyDataSetChanged();
                    deleteDialog.dismiss();
                    ToastUtil.toastShort("删除成功");}else {
                    ToastUtil.toastShort("删除失败");
                }
                break;
        }
    }
    public int deleteIndex;
    /**
     * Builds the removal prompt. The view with id clean sends the delete request for the row at
     * deleteIndex; returnl only closes the dialog.
     */
    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        deleteDialog = builder.create();
        deleteDialog.show();
        Window window = deleteDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        View v = View.inflate(getActivity(), R.layout.clean_dialog, null);
        TextView deleteTv = (TextView) v.findViewById(R.id.clean);
        TextView closeTv = (TextView) v.findViewById(R.id.returnl);
        deleteDialog.setCanceledOnTouchOutside(true);
//获取屏幕宽度
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lParams = window.getAttributes();
        // Makes the dialog about 87% of screen width: for a 1080 px display, 1080 * 2.7 / 3.1 =
        // 940.6, truncated to 940.
        lParams.width = (int) (display.getWidth() * 2.7 / 3.1);
        window.setAttributes(lParams);
        deleteTv.setOnClickListener(v1 -> {
            RequestParams params = new RequestParams();
            params.put("uid", APP.uuid);
            // Deletes send type 2 with the user id under uid, whereas loads send type 1 with it
            // under id.
            params.put("type",2);
            // Reads the row at click time, so deleteIndex must still point at the long-pressed
            // row.
            params.put("id",list1.get(deleteIndex).getId());
            httpPostWithBar(HttpUrl.deletes, params, deleteRequestCode);
        });
        closeTv.setOnClickListener(v12 -> deleteDialog.dismiss());

        // Set after show(), so this view replaces the content the AlertDialog installs when it is
        // first shown.
        window.setContentView(v);
    }

}
