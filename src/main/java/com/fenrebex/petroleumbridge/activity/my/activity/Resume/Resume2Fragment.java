/*
 * Lists the recruitment entries returned by myresume for type 2, and a tap opens Position_activity
 * with the entry's id. The first load is a POST with no page number. Further pages are GETs with
 * the page sent under "list", made when the user scrolls to the last row while thisPage is below
 * MaxPage. Pull-to-refresh goes back to page 1. Both kinds of request share requestWhat, so
 * Getsuccess handles them the same way: it clears list1 on page 1, flattens the nested reply into
 * it, and stores the page limit.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Resume;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.BaseFragment;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.Details_Recruitment.Position_activity;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.adapter.deliveryAdapter;
import com.fenrebex.petroleumbridge.activity.my.activity.Resume.bean.Recruitinfo;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;

import java.util.ArrayList;
import java.util.List;

public class Resume2Fragment extends BaseFragment {

    int requestWhat = 1;
    List<Recruitinfo> list1 = new ArrayList<>();
    List<List<Recruitinfo>> list2 = new ArrayList<>();
    deliveryAdapter deliveryAdapter;
    ListView list;
    SwipeRefreshLayout swip;
    /**
     * Starts at 1, as the refresh sets it. The first request sends no page number.
     */
    int thisPage = 1;
    /**
     * Comes from "page" in the reply and stays 0 until the first success, so scroll loading waits
     * for it.
     */
    int MaxPage;
   private AlertDialog logoutDialog;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_resume2, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getData();
        setview();
        listlistener();
    }

    public void setview(){
        list=(ListView)getView(R.id.list);
        swip=(SwipeRefreshLayout)getView(R.id.swip);
        // list1 is the list handed to the adapter. Getsuccess fills it in place and then calls
        // notifyDataSetChanged.
        deliveryAdapter=new deliveryAdapter(getActivity(),list1);
        list.setAdapter(deliveryAdapter);
    }

    public void getData() {
        RequestParams params = new RequestParams();
        params.put("id", APP.uuid);
        params.put("type", 2);
        httpPostWithBar(HttpUrl.myresume, params, requestWhat);
    }

    public void listlistener(){
        list.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent=new Intent(getActivity(), Position_activity.class);
            intent.putExtra("id",list1.get(position).getId());
            startActivity(intent);
        });
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // True when the last row is visible. For example, with 20 rows the last visible
                // position is 19.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    if (thisPage < MaxPage) {
                        // Skips loading while the inherited progressBar is showing, so a second
                        // scroll does not send a duplicate request.
                        if (!progressBar.isShowing()) {
                            thisPage++;
                            fetchData();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        swip.setOnRefreshListener(() -> {
            // The page is reset before fetchData so that Getsuccess clears the old rows.
            thisPage = 1;
            swip.setRefreshing(false);
            fetchData();
        });




    }
    private void fetchData() {
        RequestParams params = new RequestParams();
        // Paging requests send the page under "list" and use GET, while getData uses POST without
        // a page.
        params.put("list", thisPage);
        params.put("id", APP.uuid);
        params.put("type", 2);
        httpGetWithBar(HttpUrl.myresume, params, requestWhat);
    }


    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        int msg = jsonObject.getIntValue("msg");
        // When msg is anything other than 1, the rows and MaxPage are left unchanged.
        if (msg == 1) {
            // Page 1 replaces the rows, and higher pages append to them.
            if(thisPage==1){
                list1.clear();
            }
            JSONArray jsonArray = jsonObject.getJSONArray("recruitinfo");
            // "recruitinfo" is an array of arrays. Each inner array is parsed and appended in
            // order. For example, [[a,b],[c]] adds a, b, c to list1.
            for (int i=0;i<jsonArray.size();i++){
                list1.addAll(JSONObject.parseArray(jsonArray.getJSONArray(i).toJSONString(), Recruitinfo.class));
                list2.add(list1);
            }
            // "page" is the limit that the scroll listener compares thisPage against.
            MaxPage = jsonObject.getIntValue("page");
            deliveryAdapter.notifyDataSetChanged();
        }

    }

}
