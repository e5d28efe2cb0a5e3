/*
 * Lets the user pick a region in two steps, a province and then one of its cities, both fetched
 * from the server. onCreate requests the provinces, and Getsuccess refills the shared region list
 * and refreshes the adapter each time a reply arrives. Tapping a province requests its cities, and
 * the city reply flips showCity. Tapping a city then stores its name in an APP field chosen by
 * listType and closes the screen.
 */
package com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement;

import android.content.Intent;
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
import com.fenrebex.petroleumbridge.activity.publish.activity.NeedEquipement.adapter.ProvinceAdapter;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

import java.util.ArrayList;

public class ChooseAreaActivity extends BarBaseActivity {
    private LinearLayout hideLayout;
    private RelativeLayout locationLayout;

    private TextView provinceTv;
    TextView cityTv;
    private ListView listView;
    private ProvinceAdapter adapter;
    // 0 while provinces are listed, 1 once the cities of a province are listed
    private int showCity = 0;
    int counter;

    int REGION_REQUEST = 1;
    int CITY_REQUEST = 2;

    java.util.List<Region> region = new ArrayList<>();
    private JSONArray regionArray;
    private int listType;
    private final int introResultCode = 22;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_area);
        // Defaults to 0 when the caller passes no extra. Value 0 writes APP.region, 1 writes
        // APP.chosenCity and sets a result, and any other value only closes the screen.
        listType = getIntent().getIntExtra("listType", 0);
        setTitleString("选择区域");
        getData();
        initViews();
    }

    public void getData() {
        RequestParams params = new RequestParams();

        Postl(HttpUrl.province, params, REGION_REQUEST);
    }

    private void initViews() {
        cityTv = (TextView) getView(R.id.cityTv);
        cityTv.setText(APP.baiduCity);
        hideLayout = (LinearLayout) getView(R.id.hideLayout);
        locationLayout = (RelativeLayout) getView(R.id.locationLayout);
        provinceTv = (TextView) getView(R.id.provinceTv);
        listView = (ListView) getView(R.id.listView);
        // The adapter holds the same region list that Getsuccess clears and refills, so
        // notifyDataSetChanged is enough to redraw it.
        listView.setAdapter(adapter = new ProvinceAdapter(mContext, region));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // In the city stage a tap ends the screen; before it, a tap loads that province's
            // cities.
            if (showCity == 1) {
                switch (listType) {
                    case 0:
                        APP.region = region.get(position).getName();
                        break;
                    case 1:
                        APP.chosenCity = region.get(position).getName();
                        setResult(234, new Intent().putExtra("academicDegree", region.get(position).getName()));
                        setResult(introResultCode, new Intent().putExtra("intro", region.get(position).getName()));
                        break;
                }
                finish();
            } else {
                RequestParams params = new RequestParams();

                // The server looks up the cities by the tapped province's id.
                params.put("id", region.get(position).getId());

                // The city reply comes back as CITY_REQUEST: the same list-replacing branch in
                // Getsuccess, which then moves to the city stage.
                Postl(HttpUrl.city, params, CITY_REQUEST);


                setTitleString(region.get(position).getName());
                // Zero-size layout params collapse hideLayout once the user has left the province
                // list.
                hideLayout.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
            }
        });

    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // Only msg 1 is handled, so any other reply leaves both the list and the stage unchanged.
        switch (jsonObject.getIntValue("msg")) {
            case 1:
                region.clear();
                // The array is serialized back to a string and parsed into Region beans. A
                // province reply keeps showCity at 0, so the province stage continues.
                regionArray = jsonObject.getJSONArray("region");

                region.addAll(JSONObject.parseArray(regionArray.toJSONString(), Region.class));
                adapter.notifyDataSetChanged();
                // Once the cities are listed, the next tap selects a city instead of loading
                // another list.
                if (what == CITY_REQUEST) {
                    showCity = 1;
                }
                break;
        }
    }
}
