/*
 * Shows saved entries of collection type 3 as project rows in a paged ListView with
 * pull-to-refresh, reusing the fragment_mark2 layout. onResume posts for page 1, reaching the last
 * row loads the next page by GET, and a swipe reloads page 1; Getsuccess replaces list1 for page
 * 1, appends otherwise, stores the page count in MaxPage and shows the layout placeholder only
 * when list1 is empty. Tapping a live row opens ProjectDetailActivity with that row's pictures. A
 * long press opens a dialog whose delete posts type 4, and a msg 1 reply drops the row at
 * deleteIndex.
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
import com.fenrebex.petroleumbridge.activity.home.Project_released.Bean.Projectinfo;
import com.fenrebex.petroleumbridge.activity.home.Project_released.adapter.ProjectReleaseAdapter;
import com.fenrebex.petroleumbridge.activity.home.Project_released.frament.Detail.ProjectDetailActivity;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.zcolin.frame.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class Mark3Fragment extends BaseFragment {
    /**
     * Assigned in setAdapter; setListener and the paging checks need it set.
     */
    ListView list;
   ProjectReleaseAdapter adapter;
   SwipeRefreshLayout swip;
   RelativeLayout layout;
    private AlertDialog deleteDialog;
    /**
     * Current page: set to 1 by onResume and by swipe, raised by the scroll listener, and read by
     * Getsuccess to choose between replacing and appending.
     */
    int thisPage = 1;
    /**
     * Distinct codes that Getsuccess uses to route each reply.
     */
    final int loadRequestCode =1;
    final int deleteRequestCode=2;
    /**
     * Adapter rows, addressed by position in the tap, long-press and delete code.
     */
    private List<Projectinfo> list1=new ArrayList<>();
    /**
     * Reused picture list for the tapped row; created as an ArrayList, so the cast when building
     * the Intent holds.
     */
    private List<String> Img_list6=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is not stored; views are looked up through getView with an id.
        return inflater.inflate(R.layout.fragment_mark2, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        layout=(RelativeLayout)getView(R.id.layout);
        // setAdapter assigns list and swip, which setListener needs, so the order matters.
        setAdapter();
        setListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on every resume, from page 1.
        thisPage = 1;
        getData();
    }

    /**
     * Page-1 load by POST without a page parameter; onResume resets thisPage first so the reply
     * replaces list1.
     */
    public void  getData(){
        RequestParams params = new RequestParams();
        params.put("type",3);
        params.put("id", APP.uuid);
        httpPostWithBar(HttpUrl.mycollection, params, loadRequestCode);
    }
   public void setAdapter(){
       list=(ListView)getView(R.id.list);
       adapter = new ProjectReleaseAdapter(getContext(), list1);
       list.setAdapter(adapter);
       swip=(SwipeRefreshLayout)getView(R.id.swip);
    }

    public  void setListener(){
       list.setOnItemClickListener((parent, view, position, id) -> {
           // Rows with is_del 1 only show a toast.
           if (list1.get(position).getIs_del()==1){
               ToastUtil.toastShort("该帖子已被删除！");
           }else {
               // Cleared so pictures from an earlier tap are not carried along.
               Img_list6.clear();
               Img_list6.addAll(list1.get(position).getPicture());
               Intent intent = new Intent(getActivity(), ProjectDetailActivity.class);
               intent.putExtra("id", list1.get(position).getId());
               intent.putStringArrayListExtra("list", (ArrayList<String>) Img_list6);
               // type goes as the String "2", not an int.
               intent.putExtra("type", "2");
               startActivity(intent);
           }
       });
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            // deleteIndex is assigned after the dialog opens, but the dialog reads it only when
            // delete is clicked.
            showDeleteDialog();
            deleteIndex=position;
            // Consumes the long press so the click listener does not also run.
            return true;
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Paging needs the last row in view, thisPage below MaxPage and progressBar not
                // showing. For MaxPage 2 and thisPage 1, page 2 loads once; after that thisPage
                // equals MaxPage and paging stops.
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
            // Stops the spinner at once and reloads page 1 with fetchData.
            swip.setRefreshing(false);
            fetchData();
        });
    }
    /**
     * Page total from the latest successful reply; while it is 0 the scroll listener never pages.
     */
    int MaxPage;
    /**
     * Paged GET sending the page number as "list"; getData sends none.
     */
    private void fetchData() {
        RequestParams params = new RequestParams();
        params.put("list", thisPage);
        params.put("type",3);
        params.put("id", APP.uuid);
        httpGetWithBar(HttpUrl.mycollection, params, loadRequestCode);
    }
    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what){
            case loadRequestCode:
                int msg = jsonObject.getIntValue("msg");
                if (msg == 1) {
                    // Only page 1 wipes the old rows; later pages append.
                    if (thisPage == 1) {
                        list1.clear();
                    }
                    JSONArray projectinfo= jsonObject.getJSONArray("collectioninfo");
                    list1.addAll(JSONObject.parseArray(projectinfo.toJSONString(),Projectinfo.class));
                    // Kept for the scroll listener's thisPage < MaxPage check.
                    MaxPage = jsonObject.getIntValue("page");
                    Log.e("===", list1.toString());
                    adapter.notifyDataSetChanged();
                } else {
                    // A failed load (msg not 1) empties the list, whatever page was requested.
                    list1.clear();
                    adapter.notifyDataSetChanged();
                }
                // Reached by both branches, so the placeholder also appears after a failure.
                if (list1.size() != 0) {
                    layout.setVisibility(View.INVISIBLE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
                break;
            case deleteRequestCode:
                int tag = jsonObject.getIntValue("msg");
                if (tag==1){
                    // The row at deleteIndex is dropped only on msg 1; on failure the dialog stays
                    // up.
                    list1.remove(deleteIndex);
                    adapter.notifyDataSetChanged();
                    // The dialog closes only on success, leaving it open for another try after a
                    // failed delete.
                    deleteDialog.dismiss();
                    ToastUtil.toastShort("删除成功");}else {
                    ToastUtil.toastShort("删除失败");
                }
                break;
        }
    }
    /**
     * Long-pressed position, read by the dialog's delete request and by the removal in Getsuccess.
     */
    public int deleteIndex;
    /**
     * Removal prompt. The view with id clean sends the delete for the entry at deleteIndex; returnl
     * just dismisses.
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
        // About 87% of screen width: a 1440 px display gives 1440 * 2.7 / 3.1 = 1254.2, truncated
        // to 1254.
        lParams.width = (int) (display.getWidth() * 2.7 / 3.1);
        window.setAttributes(lParams);
        deleteTv.setOnClickListener(v1 -> {
            RequestParams  params = new RequestParams();
            params.put("uid", APP.uuid);
            // Deletes send type 4 with the user as uid, while loads send type 3 with the user as
            // id.
            params.put("type",4);
            // Reads the id at click time, so deleteIndex must still name the long-pressed row.
            params.put("id",list1.get(deleteIndex).getId());
            httpPostWithBar(HttpUrl.deletes, params, deleteRequestCode);
        });
        closeTv.setOnClickListener(v12 -> deleteDialog.dismiss());

        // Done after show() so the custom view replaces the content the AlertDialog sets up when
        // it is first shown.
        window.setContentView(v);
    }
}
