/*
 * Runs a paged keyword search. The button stores the keyword and requests page 1, and scrolling to
 * the last row requests the next page with the same keyword. Getsuccess then replaces or appends
 * rows in equipments, which the adapter reads directly. thisPage, MaxPage and title are shared
 * between these paths, so a new search must reset thisPage before it requests.
 */
package com.fenrebex.petroleumbridge.activity.home.Recruitment.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.Goods_details_activity;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.adapter.have_list_adapter;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.bean.Carouselinfo;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;
import com.zcolin.frame.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 租售的搜索页面：按关键字搜索设备（我有设备和我要设备），点击进入详情
 */
public class search_activity extends BarBaseActivity {
    EditText editText;
    ListView list;
    RelativeLayout layout;
    have_list_adapter adapter;
    /**
     * The adapter reads this same list. It is changed in place, and notifyDataSetChanged follows
     * every change.
     */
    private List<Carouselinfo> equipments = new ArrayList<>();
    /**
     * The keyword of the last search; further pages ask for it again.
     */
    String title;
    /**
     * MaxPage is 0 until the first successful reply, so scrolling loads no further page before
     * then.
     */
    int thisPage = 1, MaxPage;
    int SEARCH_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setTitleString("搜索");
        editText = (EditText) getView(R.id.editText);
        layout = (RelativeLayout) getView(R.id.layout);
        list = (ListView) getView(R.id.list);
        adapter = new have_list_adapter(this, equipments);
        list.setAdapter(adapter);
        getView(R.id.btn_search).setOnClickListener(this);
        // position is used directly as an index into equipments, the list the adapter shows.
        list.setOnItemClickListener((parent, view, position, id) ->
                startActivity(new Intent(this, Goods_details_activity.class).putExtra("id", equipments.get(position).getId())));
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads more only when the last row is visible, pages remain and no request is
                // showing progress. For example, at the bottom of page 2 of 3 this requests page
                // 3.
                if (view.getLastVisiblePosition() == view.getCount() - 1 && thisPage < MaxPage && !progressBar.isShowing()) {
                    thisPage++;
                    getData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_search) {
            title = editText.getText().toString();
            // An empty keyword shows a hint and sends nothing.
            if (title.equals("")) {
                ToastUtil.toastShort("输入搜索关键字");
            } else {
                // Reset so the reply replaces the old results instead of being appended to them.
                thisPage = 1;
                getData();
            }
        }
    }

    public void getData() {
        RequestParams params = new RequestParams();
        // The server's page number is sent under the name list, counting from 1.
        params.put("list", thisPage);
        params.put("search_name", title);
        Get(HttpUrl.index, params, SEARCH_REQUEST);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // Page 1 replaces the rows and later pages append; any other msg empties the list.
        if (thisPage == 1 || jsonObject.getIntValue("msg") != 1) {
            equipments.clear();
        }
        if (jsonObject.getIntValue("msg") == 1) {
            equipments.addAll(JSONObject.parseArray(jsonObject.getJSONArray("carouselinfo").toJSONString(), Carouselinfo.class));
            // The reply's page value becomes the limit that scrolling loads check against.
            MaxPage = jsonObject.getIntValue("page");
        }
        adapter.notifyDataSetChanged();
        // The empty-state layout is visible only when no rows are left.
        layout.setVisibility(equipments.size() != 0 ? View.INVISIBLE : View.VISIBLE);
    }
}
