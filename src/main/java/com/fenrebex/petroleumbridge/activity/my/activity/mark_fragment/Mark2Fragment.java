/*
 * Lists the user's saved entries of collection type 2 in a paged ListView with pull-to-refresh;
 * tapping a live entry opens Position_activity and a long press offers removal. onResume posts for
 * page 1, reaching the last row fetches the next page with a GET, and swiping fetches page 1
 * again, all answered under loadRequestCode. Getsuccess replaces list1 on page 1 and appends on
 * later pages, stores the page count in MaxPage, and shows the layout placeholder only when list1
 * is empty. The delete dialog posts type 3 for the row at deleteIndex, and a msg 1 reply removes
 * that row and closes the dialog.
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
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.Position_activity;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Recruitment_adapter;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.bean.recurtiuiinfo;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.zcolin.frame.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class Mark2Fragment extends BaseFragment {
    /**
     * Root kept from onCreateView for the view lookups in onActivityCreated and initview.
     */
    View view;
    ListView  list;
    /**
     * Built over list1 and refreshed with notifyDataSetChanged after every change to that list.
     */
    Recruitment_adapter adapter;
    RelativeLayout layout;
    SwipeRefreshLayout swip;
    private AlertDialog deleteDialog;
    /**
     * Request codes that Getsuccess switches on; loads use 1 and deletes use 2.
     */
    final int deleteRequestCode=2;
    final int loadRequestCode=1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mark2, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layout=(RelativeLayout)view.findViewById(R.id.layout);
        // Assigns list and swip, which listlistener needs, so it must come first.
        initview();
        listlistener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume fetches the collection again, from page 1.
        thisPage = 1;
        getData();
    }

   /**
    * Loads page 1 by POST without a page parameter; Getsuccess takes the reply as page 1 because
    * onResume has set thisPage first.
    */
   public void getData(){
       RequestParams params = new RequestParams();
       params.put("type",2);
       params.put("id", APP.uuid);
       httpPostWithBar(HttpUrl.mycollection, params, loadRequestCode);
    }

    public  void initview() {
        list = (ListView) view .findViewById(R.id.list);//设置list
        adapter = new Recruitment_adapter(getContext(), list1);
        list.setAdapter(adapter);
        swip=(SwipeRefreshLayout)getView(R.id.swip);
        // Listeners are attached here and again by onActivityCreated; each setter keeps only the
        // last listener given.
        listlistener();
    }


    public  void listlistener(){
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Deleted posts (is_del 1) only raise a toast and open nothing.
            if (list1.get(position).getIs_del() == 1) {
                ToastUtil.toastShort("该帖子已被删除！");
            } else {
                Intent intent = new Intent(getActivity(), Position_activity.class);
                // Passes the id with the type getId returns, with no conversion to String.
                intent.putExtra("id", list1.get(position).getId());
                startActivity(intent);
            }
        });
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            // The dialog reads deleteIndex only when its delete button is clicked, after this
            // assignment has run.
            showDeleteDialog();
            deleteIndex=position;
            // true consumes the long press so the tap handler is not run as well.
            return true;
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires on a scroll state change when the last row is visible, more pages remain
                // and progressBar isn't showing. Example: MaxPage 4, thisPage 4 means no request.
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
            // Spinner stops immediately; the list refills when the page-1 reply reaches
            // Getsuccess.
            swip.setRefreshing(false);
            fetchData();
        });

    }

    /**
     * Page total from the last successful reply; 0 until one arrives, which keeps the scroll
     * listener from paging.
     */
    int MaxPage;
    int thisPage = 1;
    /**
     * Paged load: the page number goes in "list" and the request is a GET, unlike getData.
     */
    private void fetchData() {
        RequestParams params = new RequestParams();
        params.put("list", thisPage);
        params.put("type",2);
        params.put("id", APP.uuid);
        httpGetWithBar(HttpUrl.mycollection, params, loadRequestCode);
    }
    /**
     * Rows for the adapter, looked up by position in the click and delete handlers.
     */
    List<recurtiuiinfo> list1=new ArrayList<>();
    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what){
            case loadRequestCode:
                // Any msg other than 1 is taken as failure and clears the list.
                int  msg=jsonObject.getIntValue("msg");
                if (msg==1){
                    if (thisPage == 1) {
                        list1.clear();
                    }
                    JSONArray recruit=jsonObject.getJSONArray("collectioninfo");
                    list1.addAll(JSONObject.parseArray(recruit.toJSONString(), recurtiuiinfo.class));
                    // Replaced on every success, so the newest reply decides when paging stops.
                    MaxPage = jsonObject.getIntValue("page");
                    adapter.notifyDataSetChanged();
                }else {
                    list1.clear();
                    adapter.notifyDataSetChanged();
                }
                // The placeholder shows only for an empty list, whichever branch ran above.
                if (list1.size() != 0) {
                    layout.setVisibility(View.INVISIBLE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
                break;
            case deleteRequestCode:
                int tag = jsonObject.getIntValue("msg");
                if (tag==1){
                    // Runs only on msg 1; on failure the row and the dialog both stay.
                    list1.remove(deleteIndex);
                    adapter.notifyDataSetChanged();
                    deleteDialog.dismiss();
                    ToastUtil.toastShort("删除成功");}else {
                    ToastUtil.toastShort("删除失败");
                }
                break;
        }
    }
     /**
      * Position of the long-pressed row, shared by the dialog's delete request and the removal in
      * Getsuccess.
      */
     public  int deleteIndex;
    /**
     * Confirmation dialog for removal. The view with id clean deletes the entry at deleteIndex;
     * returnl closes the dialog.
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
        // Width is 2.7/3.1 of the screen: 720 px gives 720 * 2.7 / 3.1 = 627.1, truncated to 627.
        lParams.width = (int) (display.getWidth() * 2.7 / 3.1);
        window.setAttributes(lParams);
        deleteTv.setOnClickListener(v1 -> {
            RequestParams  params = new RequestParams();
            params.put("uid", APP.uuid);
            // Deletes here use type 3 and send the user as uid; loads use type 2 and send it as
            // id.
            params.put("type",3);
            // The row id is read when the button is clicked, so list1 must still hold that row at
            // deleteIndex.
            params.put("id",list1.get(deleteIndex).getId());
            httpPostWithBar(HttpUrl.deletes, params, deleteRequestCode);
        });
        closeTv.setOnClickListener(v12 -> deleteDialog.dismiss());

        // Applied after show(), so this custom view is not replaced by the content the AlertDialog
        // installs on first show.
        window.setContentView(v);
    }
}
