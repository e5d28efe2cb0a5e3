/*
 * Builds the home tab. initViews links the city label and four entries to their screens through
 * parallel arrays and requests the banner list. Getsuccess then turns the reply into an
 * auto-turning image carousel whose pages open a web screen. The static mainFragment is set on
 * each view creation, so another screen can reach the live fragment and call setcity.
 */
package com.fenrebex.petroleumbridge.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fenrebex.petroleumbridge.BaseFragment;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Industry_tooling.SmallToolsActivity;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.OilHeadLineActivity;
import com.fenrebex.petroleumbridge.activity.home.Project_released.ProjectReleaseActivity;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.Second_hand_leasing_activity;
import com.fenrebex.petroleumbridge.adapters.NetworkImageHolderView;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：城市、轮播图，石油头条、项目、租售、小工具的入口
 */
public class MainFragment extends BaseFragment {
    //城市选择页通过它把选中的城市传回来
    public static MainFragment mainFragment = null;
    private TextView tvCity;
    private ConvenientBanner convenientBanner;
    //轮播图：id、title、picture
    private JSONArray banners = new JSONArray();
    /**
     * Request tag passed to httpPost for the banner list.
     */
    int bannerRequestCode = 1;
    //城市和四个入口，各打开一个页面
    private final int[] entries = {R.id.tv_city, R.id.home_headline, R.id.home_project, R.id.home_leasing, R.id.home_tools};
    /**
     * screens[i] opens when entries[i] is clicked, so both arrays must keep the same order and
     * length; index 0, the city label, opens city_choose.
     */
    private final Class<?>[] screens = {city_choose.class, OilHeadLineActivity.class, ProjectReleaseActivity.class,
            Second_hand_leasing_activity.class, SmallToolsActivity.class};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mainFragment = this;
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void initViews() {
        tvCity = getView(R.id.tv_city);
        convenientBanner = getView(R.id.convenientBanner);
        for (int i = 0; i < entries.length; i++) {
            Class<?> screen = screens[i];
            // Copying screens[i] into a local lets each lambda capture its own screen.
            getView(entries[i]).setOnClickListener(v -> startActivity(new Intent(getContext(), screen)));
        }
        // The banner request is sent with empty params.
        httpPost(HttpUrl.banner, new RequestParams(), bannerRequestCode);
    }

    /**
     * Needs initViews to have run first, because tvCity is null before that.
     */
    public void setcity(String city) {
        tvCity.setText(city);
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        // Only a msg of 1 fills the carousel; any other reply leaves the banners as they were.
        if (jsonObject.getIntValue("msg") == 1) {
            // Kept in the field so the click listener reads the same array the pages were built
            // from.
            banners = jsonObject.getJSONArray("banner");
            List<String> pictures = new ArrayList<>();
            for (int i = 0; i < banners.size(); i++) {
                pictures.add(banners.getJSONObject(i).getString("picture"));
            }
            // 点一张轮播图打开它的详情网页
            convenientBanner.setPages(NetworkImageHolderView::new, pictures)
                    .setOnItemClickListener(position -> {
                        // position indexes banners and pictures alike, because pictures was filled
                        // in the same order.
                        JSONObject banner = banners.getJSONObject(position);
                        Intent intent = new Intent(getContext(), web.class);
                        // The banner id is passed as the url extra.
                        intent.putExtra("url", banner.getString("id"));
                        intent.putExtra("title", banner.getString("title"));
                        intent.putExtra("picUrl", banner.getString("picture"));
                        startActivity(intent);
                    });
            // The carousel turns to the next page every 5000 ms.
            convenientBanner.startTurning(5000);
        }
    }
}
