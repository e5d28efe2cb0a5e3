/*
 * Shows a paged list of one user's "type 1" release records, fetched from myrelease_Personal for
 * the "id" extra. onCreate sends the first request as a POST with no page number, then attaches
 * the adapter and the listeners. Reaching the end of the list requests the next page with a GET,
 * and pull-to-refresh starts again from page 1. Getsuccess either replaces the list or appends to
 * it, depending on thisPage, and then refreshes the shared adapter. Tapping a row opens the goods
 * detail screen with the row's id and pictures.
 */
package com.fenrebex.petroleumbridge.toolclass.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.Goods_details_activity;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.adapter.have_list_adapter;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.bean.Carouselinfo;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class projectActivity extends BarBaseActivity {

    ListView list;
    int requestData = 1;
    private List<Carouselinfo> equipmentList = new ArrayList<>();
    /**
     * thisPage starts at 1, so the first response replaces the list and the first scroll to the
     * end asks for page 2; MaxPage is set by the "page" field of each response.
     */
    int thisPage = 1, MaxPage;
    have_list_adapter adapter;
    List<String> pictures = new ArrayList<>();
    private AlertDialog logoutDialog;
    String id;
    SwipeRefreshLayout swip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_publish1);
        // The id is the profile id passed in by the profile screen's publish entry.
        id=getIntent().getExtras().getString("id");
        setTitleString("发布记录");
        setview();
        getData();
        havelist_view();
        setListener();
    }

    public void getData() {
        RequestParams params = new RequestParams();
        params.put("id",id);
        // Type "1" selects this screen's records from myrelease_Personal; shebeiaactivity asks the
        // same endpoint for type "2".
        params.put("type","1");
        Post(HttpUrl.myrelease_Personal, params, requestData);
    }

    public void setview() {
        list = (ListView) getView(R.id.list);
        swip=(SwipeRefreshLayout) getView(R.id.swip);
    }

    public void havelist_view() {

        adapter = new have_list_adapter(this, equipmentList);
        list.setAdapter(adapter);
    }

    public void setListener() {
        // Copies the item's picture list into pictures, which is an ArrayList, so the cast for the
        // extra holds.
        list.setOnItemClickListener((adapterView, view, i, l) -> {
            pictures.clear();
            pictures.addAll(equipmentList.get(i).getPicture());
            Intent intent = new Intent(projectActivity.this, Goods_details_activity.class);
            intent.putExtra("id", "" + equipmentList.get(i).getId());
            intent.putStringArrayListExtra("list", (ArrayList<String>) pictures);
            startActivity(intent);
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // A page is loaded when the scroll state changes while the last row is visible.
                if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1)) {

                    // With MaxPage 3, reaching the end asks for page 2 and then page 3, and then
                    // stops because 3 < 3 fails. Nothing is requested while progressBar is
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
        swip.setOnRefreshListener(() -> {
            // The spinner is hidden at once rather than when the response arrives.
            swip.setRefreshing(false);
            thisPage=1;
            fetchData();
        });
    }

    private void fetchData() {
        RequestParams params = new RequestParams();
        params.put("list", thisPage);
        params.put("id",id);
        params.put("type","1");
        Get(HttpUrl.myrelease_Personal, params, requestData);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject,int what) {
        super.Getsuccess(jsonObject,what);
        int msg=jsonObject.getIntValue("msg");
        if (msg==1){
            // Only a page-1 response replaces the list; later pages are appended. A response whose
            // msg is not 1 changes nothing.
            if (thisPage==1){
                equipmentList.clear();
            }
            JSONArray jsonArray = jsonObject.getJSONArray("carouselinfo");
            // The array is turned back into a JSON string so fastjson can parse it into
            // Carouselinfo objects.
            List<Carouselinfo> pageEquipment = JSONObject.parseArray(jsonArray.toJSONString(), Carouselinfo.class);
            equipmentList.addAll(pageEquipment);
            MaxPage=jsonObject.getIntValue("page");
            adapter.notifyDataSetChanged();
        }
    }
}
