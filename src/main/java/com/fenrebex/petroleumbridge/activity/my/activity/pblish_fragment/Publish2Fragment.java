/*
 * Lists the user's own published projects (type "2") with paging and pull-to-refresh, and offers
 * open, edit and delete for each row. onActivityCreated binds views, attaches a
 * ProjectReleaseAdapter over list1, installs listeners and only then sends the first request. Both
 * list and delete replies arrive in Getsuccess, keyed by request code. list1 feeds the adapter and
 * every click handler, thisPage and MaxPage gate scroll paging, and deleteIndex carries the chosen
 * row from the dialog to the delete reply.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.pblish_fragment;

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
import android.widget.ImageView;
import android.widget.ListAdapter;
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

import java.util.ArrayList;
import java.util.List;

public class Publish2Fragment extends BaseFragment {
    ListView list;
    ImageView empty;
    private ListAdapter adapterNOtif;
    ProjectReleaseAdapter adapter;
    SwipeRefreshLayout swip;
    RelativeLayout layout;
    /**
     * Data behind the adapter. A page-1 reply replaces its contents and later pages are appended,
     * so list positions and indices stay aligned.
     */
    private List<Projectinfo> list1 = new ArrayList<>();

    /**
     * Row picked for deletion, read back when the reply with deleteRequestCode arrives.
     */
    int deleteIndex;
    /**
     * thisPage begins at 1 and moves up only in the scroll listener. MaxPage is 0 until a
     * successful list reply sets it, so no extra pages are requested before then.
     */
    int thisPage = 1;
    int MaxPage;
    List<String> list2 = new ArrayList<>();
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
        // Adapter and listeners are in place before getData, so the first reply already has an
        // adapter to notify.
        setAdapter();
        setListener();
        getData();
    }

    /**
     * Initial POST without a page number. Because thisPage is 1, the reply replaces list1.
     */
    public void getData() {
        RequestParams params = new RequestParams();
        params.put("id", APP.uuid);
        params.put("type", "2");
        httpPostWithBar(HttpUrl.myrelease_Personal, params, listRequestCode);
    }

    public void setview() {
        layout = (RelativeLayout) getView(R.id.layout);
        list = (ListView) getView(R.id.list);
        swip = (SwipeRefreshLayout) getView(R.id.swip);
    }

    private void setAdapter() {
        adapter = new ProjectReleaseAdapter(getContext(), list1);
        list.setAdapter(adapter);
    }

    private void setListener() {
        list.setOnItemClickListener((parent, view, position, id) -> {
            list2.clear();
            // Pictures of the tapped project are copied into the reusable list2, cleared first so
            // that only this row's images are passed to the detail screen.
            list2.addAll(list1.get(position).getPicture());
            Intent intent = new Intent(getContext(), ProjectDetailActivity.class);
            intent.putExtra("type", "1");
            intent.putExtra("id", "" + list1.get(position).getId());
            intent.putStringArrayListExtra("list", (ArrayList) list2);
            startActivity(intent);
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Paging fires only at the last row, while pages remain and no request is in
                // flight. For example, thisPage 2 and MaxPage 2 stop further requests.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && thisPage < MaxPage && !progressBar.isShowing()) {
                    thisPage++;
                    fetchData();
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        list.setOnItemLongClickListener((parent, view, position, id) -> {
            showOptionsDialog(position);
            return true;
        });
        swip.setOnRefreshListener(() -> {
            // The swipe indicator is cleared immediately and thisPage goes back to 1, so the reply
            // clears list1 before refilling it.
            swip.setRefreshing(false);
            thisPage = 1;
            fetchData();
        });
    }

    private void fetchData() {
        RequestParams params = new RequestParams();
        // The requested page goes out as "list" in a GET, while the first load uses POST.
        params.put("list", thisPage);
        params.put("id", APP.uuid);
        params.put("type", "2");
        httpGetWithBar(HttpUrl.myrelease_Personal, params, listRequestCode);
    }

    private void showOptionsDialog(int position) {
        // The dialog reuses the clean_dialog layout with its buttons relabelled, and the layout is
        // set on the window after show().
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
        // For example, a 720-pixel-wide display gives 720 * 2.7 / 3.1 = 627.1, stored as 627.
        p.width = (int) (d.getWidth() * 2.7 / 3.1); //宽度设置为屏幕宽度的 2.7/3.1
        window.setAttributes(p);
        editTv.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), PublishEquipmentDetails.class).putExtra("id", list1.get(position).getId()).putExtra("type", 2));
            optionsDialog.dismiss();
        });
        closeTv.setOnClickListener(v -> {
            optionsDialog.dismiss();
        });
        push.setOnClickListener(v -> {
            // The position is saved before sending so that the delete reply removes the row that
            // was long-pressed.
            deleteIndex = position;
            RequestParams params = new RequestParams();
            params.put("id", list1.get(position).getId());
            httpPostWithBar(HttpUrl.Project_delete
                    , params, deleteRequestCode);
            optionsDialog.dismiss();
        });
        window.setContentView(view);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int n) {
        super.Getsuccess(jsonObject, n);
        switch (n) {
            case 1:
                int msg = jsonObject.getIntValue("msg");
                // Only msg 1 changes list1. Otherwise the list is left alone, though the
                // empty-state view below is still refreshed.
                if (msg == 1) {
                    if (thisPage == 1) {
                        list1.clear();
                    }
                    JSONArray projectinfo = jsonObject.getJSONArray("projectinfo");
                    list1.addAll(JSONObject.parseArray(projectinfo.toJSONString(), Projectinfo.class));
                    // MaxPage follows each successful reply, so paging uses the server's latest
                    // page count.
                    MaxPage = jsonObject.getIntValue("page");
                    Log.e("===", list1.toString());
                    adapter.notifyDataSetChanged();
                }
                // layout is hidden when rows exist and shown as the empty state when list1 has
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
                    // A successful delete drops the row locally instead of reloading, and shows
                    // the empty view once the last row is gone.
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
