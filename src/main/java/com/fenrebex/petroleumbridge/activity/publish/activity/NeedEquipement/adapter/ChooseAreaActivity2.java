/*
 * Fetches regions from the server and lets the user pick one from a two-level list. The province
 * list is requested when the screen opens, and each successful reply refills the shared `region`
 * list and redraws the adapter. Tapping a province requests its cities. Once the city reply
 * arrives, the next tap stores the chosen name in `APP.region` and closes the screen.
 */
package com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.adapter;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.publish.activity.Bean.Region;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是 省市区 的 二级联动
 * 数据是从后台获取的
 */
public class ChooseAreaActivity2 extends BarBaseActivity {

    private ListView listView;

    private ProvinceAdapter adapter;

    private RelativeLayout locationLayout;

    /**
     * 0 while provinces are listed; 1 once the cities of a tapped province are listed. A tap in
     * state 1 ends the screen.
     */
    private int showCity = 0;

    private int listType;

    private TextView provinceTv;

    private LinearLayout hideLayout;

    private JSONArray regionArray;

    TextView cityTv;

    /**
     * Request codes passed to `Post` and handed back as `what` in `Getsuccess`, which is how
     * province replies are told apart from city replies.
     */
    int REGION_REQUEST = 1, CITY_REQUEST = 2;

    /**
     * Rows currently shown. The same list instance is handed to `ProvinceAdapter`, so it is
     * cleared and refilled in place rather than replaced; a new list would leave the adapter
     * drawing the old one.
     */
    List<Region> region = new ArrayList<>();

    int i;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_area);

        // Defaults to 0 when the launching intent carries no `listType` extra.
        listType = getIntent().getIntExtra("listType", 0);

        setTitleString("选择区域");
        getData();

        initViews();
    }

    public void getData() {
        RequestParams params = new RequestParams();
        // The reply comes back through `Getsuccess` with `what == REGION_REQUEST`.
        Post(HttpUrl.province, params, REGION_REQUEST);
    }


    private void initViews() {
        cityTv = (TextView) getView(R.id.cityTv);
        // Shows `APP.cityName`, a value held on the app object and set outside this screen.
        cityTv.setText(APP.cityName);

        hideLayout = (LinearLayout) getView(R.id.hideLayout);
        locationLayout = (RelativeLayout) getView(R.id.locationLayout);
        provinceTv = (TextView) getView(R.id.provinceTv);

        listView = (ListView) getView(R.id.listView);
        listView.setAdapter(adapter = new ProvinceAdapter(mContext, region));

        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (showCity == 1) {
                // In the city state the list has already been replaced, so `position` indexes a
                // city row, not a province.
                APP.region = region.get(position).getName();
                finish();
            } else {
                // 加载所选省份下的城市
                RequestParams params = new RequestParams();
                // The tapped province's id is sent under the key "id".
                params.put("id", region.get(position).getId());
                // The city response (CITY_REQUEST) replaces the province rows in place, and then moves to
                // the city level.
                Post(HttpUrl.city, params, CITY_REQUEST);
                setTitleString(region.get(position).getName());
                // Zero width and height collapse `hideLayout` so it takes no space while the
                // cities are shown.
                hideLayout.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
            }
        });
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // Only `msg == 1` counts as success. Any other value leaves the current rows and
        // `showCity` unchanged.
        if (jsonObject.getIntValue("msg") == 1) {
            region.clear();
            regionArray = jsonObject.getJSONArray("region");
            // The region array is turned back into JSON text and parsed into `Region` beans. An
            // empty array leaves the list empty and the view blank.
            region.addAll(JSONObject.parseArray(regionArray.toJSONString(), Region.class));
            adapter.notifyDataSetChanged();
            // A province reply keeps `showCity` at 0, so only a city reply switches taps to the
            // final-selection branch.
            if (what == CITY_REQUEST) {
                showCity = 1;
            }
        }
    }


}
