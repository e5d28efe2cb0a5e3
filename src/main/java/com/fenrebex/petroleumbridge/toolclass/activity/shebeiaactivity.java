/*
 * Lists one user's "type 2" releases as projects, fetched from myrelease_Personal for the "id"
 * extra, with the same paging as projectActivity. onCreate posts the first request and then binds
 * the views and the pull-to-refresh listener. Getsuccess replaces the list on page 1 and appends
 * later pages, and records MaxPage. The first successful response creates the adapter and attaches
 * the click and scroll listeners. A tapped row opens ProjectDetailActivity with the project id and
 * its pictures.
 */
package com.fenrebex.petroleumbridge.toolclass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.BMapManager;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Project_released.Bean.Projectinfo;
import com.fenrebex.petroleumbridge.activity.home.Project_released.adapter.ProjectReleaseAdapter;
import com.fenrebex.petroleumbridge.activity.home.Project_released.frament.Detail.ProjectDetailActivity;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class shebeiaactivity extends BarBaseActivity {

    ListView list;
    SwipeRefreshLayout swip;
    String id;
    int requestData = 1;
    ProjectReleaseAdapter adapter;
    private List<Projectinfo> projectList = new ArrayList<>();
    /**
     * thisPage starts at 1, so the first response replaces the list. MaxPage stays 0 until a
     * response sets it from the "page" field.
     */
    int MaxPage, thisPage = 1;
    List<String> pictures = new ArrayList<>();
    ImageView empty;
    private ListAdapter adapterNOtif;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_publish2);
        setTitleString("发布记录");
        id = getIntent().getExtras().getString("id");
        getData();
        setview();
        // Resetting thisPage to 1 makes Getsuccess clear the list before the fresh first page is
        // added.
        swip.setOnRefreshListener(() -> {
            swip.setRefreshing(false);
            thisPage = 1;
            fetchData();
        });

    }

    public void getData() {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("type", "2");
        Post(HttpUrl.myrelease_Personal, params, requestData);
    }

    public void setview() {
        list = (ListView) getView(R.id.list);
        swip = (SwipeRefreshLayout) getView(R.id.swip);
    }

    /**
     * Called on the first successful response; later responses refresh this adapter, so the list
     * keeps its place.
     */
    private void setAdapter() {
        // The adapter is built with the context from BMapManager.getContext() rather than with
        // this activity.
        adapter = new ProjectReleaseAdapter(BMapManager.getContext(), projectList);
        list.setAdapter(adapter);
    }

    private void setListener() {
        list.setOnItemClickListener((adapterView, view, i, l) -> {
            pictures.clear();
            // The row's pictures are copied into the ArrayList pictures, so the cast in
            // putStringArrayListExtra holds.
            pictures.addAll(projectList.get(i).getPicture());
            Intent intent = new Intent(BMapManager.getContext(), ProjectDetailActivity.class);
            // The detail screen receives type "1" together with the project id.
            intent.putExtra("type", "1");
            intent.putExtra("id", "" + projectList.get(i).getId());
            intent.putStringArrayListExtra("list", (ArrayList<String>) pictures);
            startActivity(intent);
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1)) {

                    // The same end-of-list rule as projectActivity: with MaxPage 2, one more page
                    // is fetched and then paging stops. Nothing is requested while progressBar is
                    // showing.
                    if (thisPage < MaxPage && !progressBar.isShowing()) {

                        ++thisPage;
                        Toast.makeText(mContext, "上拉加载更多！", Toast.LENGTH_SHORT).show();
                        fetchData();
                    }


                }

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });

    }

    private void fetchData() {
        RequestParams params = new RequestParams();
        // "list" carries the page number; the first load in getData sends none.
        params.put("list", thisPage);
        params.put("id", id);
        params.put("type", "2");
        Get(HttpUrl.myrelease_Personal, params, requestData);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        int msg = jsonObject.getIntValue("msg");
        if (msg == 1) {
            if (thisPage == 1) {
                projectList.clear();
            }
            // Each page's projects are read from the "projectinfo" array and parsed into
            // Projectinfo objects.
            JSONArray projectinfo = jsonObject.getJSONArray("projectinfo");
            List<Projectinfo> pageProjects = JSONObject.parseArray(projectinfo.toJSONString(), Projectinfo.class);
            projectList.addAll(pageProjects);
            MaxPage = jsonObject.getIntValue("page");
            Log.e("===", projectList.toString());
            // The adapter and listeners are attached only after the first successful response, so
            // paging and item clicks do nothing until then. Later responses only refresh the list.
            if (adapter == null) {
                setAdapter();
                setListener();
            } else {
                adapter.notifyDataSetChanged();
            }
        }

    }
}
