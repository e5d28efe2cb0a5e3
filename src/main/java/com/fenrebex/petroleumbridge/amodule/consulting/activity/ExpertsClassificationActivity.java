/*
 * Shows a paged list of experts for one category, whose id and title come from the launching
 * intent. onCreate requests the first page, then builds the list and its listeners. Every response
 * arrives in Getsuccess, which replaces or extends the shared list, records the page count and
 * redraws the adapter. Scrolling to the end fetches the next page, and pull-to-refresh starts
 * again from page 1. Tapping a row opens that expert's detail screen.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.amodule.consulting.adapter.ExpertsClassificationListAdapter;
import com.fenrebex.petroleumbridge.amodule.consulting.bean.ListMovre;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ExpertsClassificationActivity extends BarBaseActivity {

	int requestWhat = 1;
	String classId;
	String categoryName;
	ListView lv_classification_list;
	ExpertsClassificationListAdapter adapter;
	SwipeRefreshLayout swip;
	private int MaxPage;
	RelativeLayout layout;
	private int thisPage=1;
	List<ListMovre> list = new ArrayList<ListMovre>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_activity);
		// The intent must carry extras, with "classid" sent as the request id and "name" shown as
		// the title.
		classId = getIntent().getExtras().getString("classid");
		categoryName = getIntent().getExtras().getString("name");
		layout = getView(R.id.layout);
		swip = getView(R.id.swip);
		getData();
		setTitleString(categoryName);
		classlistview();
		listener();
	}

	public void getData() {
		RequestParams params = new RequestParams();
		params.put("p", thisPage);
		params.put("id", classId);
		// The page number is read from thisPage here, so callers change thisPage before calling.
		Get(HttpUrl.expertlist, params, requestWhat);

	}
	public void fetchData() {
		RequestParams params = new RequestParams();
		params.put("p", thisPage);
		params.put("id", classId);
		// Same request as getData, but sent through the base class's Getl instead of Get.
		Getl(HttpUrl.expertlist, params, requestWhat);

	}
	public void classlistview() {
		lv_classification_list = (ListView) findViewById(R.id.lv_classification_list);
		adapter = new ExpertsClassificationListAdapter(this, list);
		lv_classification_list.setAdapter(adapter);
	}

	public void listener() {
		lv_classification_list.setOnItemClickListener((parent, view, position, id) -> {
			Intent intent = new Intent(ExpertsClassificationActivity.this,
					ExpertsDetailsActivity.class);
			// The row's position indexes the same list the adapter shows, so both stay aligned.
			intent.putExtra("id",list.get(position).getUserid());
			intent.putExtra("title",list.get(position).getNickname());
			intent.putExtra("huida",list.get(position).getAnswer_num());
			intent.putExtra("caina",list.get(position).getCaina_num());
			startActivity(intent);
		});

		lv_classification_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// load the next page once the last item is visible and no request is running
				if (view.getLastVisiblePosition() == view.getCount() - 1
						&& thisPage < MaxPage & !progressBar.isShowing()) {
					// Incremented before the request so the next page is asked for; with MaxPage 3
					// and thisPage 2 this loads page 3, after which the check fails.
					thisPage++;
					fetchData();
				}
			}

			@Override            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		}

		});
		swip.setOnRefreshListener(() -> {
			// The spinner is stopped at once, and resetting to page 1 makes Getsuccess clear the
			// list instead of appending.
			swip.setRefreshing(false);
			thisPage = 1;
			getData();
		});
	}
	@Override
	public void Getsuccess(JSONObject jsonObject, int what) {
		super.Getsuccess(jsonObject, what);
		int msg = jsonObject.getIntValue("msg");

		if (msg == 1) {

			// Page 1 replaces the contents, while later pages append.
			if (thisPage == 1) {
				list.clear();
			}
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			// The server's "page" value bounds paging in the scroll listener; it stays 0 until the
			// first good response.
			MaxPage = jsonObject.getIntValue("page");
			list.addAll(JSONObject.parseArray(jsonArray.toJSONString(), ListMovre.class));
			adapter.notifyDataSetChanged();
		}
		// This runs even when msg is not 1, so the empty-state layout shows whenever no rows are
		// held.
		if(list.size()!=0){
			layout.setVisibility(View.INVISIBLE);
		}else {
			layout.setVisibility(View.VISIBLE);
		}
	}
	
}
