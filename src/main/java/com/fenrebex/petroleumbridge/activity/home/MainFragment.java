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
    public static MainFragment maninfrag = null;
    private TextView tvCity;
    private ConvenientBanner convenientBanner;
    //轮播图：id、title、picture
    private JSONArray banners = new JSONArray();
    int bannerRequestCode = 1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        maninfrag = this;
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void initViews() {
        tvCity = getView(R.id.tv_city);
        convenientBanner = getView(R.id.convenientBanner);
        tvCity.setOnClickListener(this);
        getView(R.id.home_headline).setOnClickListener(this);
        getView(R.id.home_project).setOnClickListener(this);
        getView(R.id.home_leasing).setOnClickListener(this);
        getView(R.id.home_tools).setOnClickListener(this);
        httpPost(HttpUrl.banner, new RequestParams(), bannerRequestCode);
    }

    public void setcity(String city) {
        tvCity.setText(city);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_city:
                startActivity(new Intent(getContext(), city_choose.class));
                break;
            case R.id.home_headline:
                startActivity(new Intent(getContext(), OilHeadLineActivity.class));
                break;
            case R.id.home_project:
                startActivity(new Intent(getContext(), ProjectReleaseActivity.class));
                break;
            case R.id.home_leasing:
                startActivity(new Intent(getContext(), Second_hand_leasing_activity.class));
                break;
            case R.id.home_tools:
                startActivity(new Intent(getContext(), SmallToolsActivity.class));
                break;
        }
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        if (jsonObject.getIntValue("msg") == 1) {
            banners = jsonObject.getJSONArray("banner");
            List<String> pictures = new ArrayList<>();
            for (int i = 0; i < banners.size(); i++) {
                pictures.add(banners.getJSONObject(i).getString("picture"));
            }
            // 点一张轮播图打开它的详情网页
            convenientBanner.setPages(NetworkImageHolderView::new, pictures)
                    .setOnItemClickListener(position -> {
                        JSONObject banner = banners.getJSONObject(position);
                        Intent intent = new Intent(getContext(), web.class);
                        intent.putExtra("url", banner.getString("id"));
                        intent.putExtra("title", banner.getString("title"));
                        intent.putExtra("picUrl", banner.getString("picture"));
                        startActivity(intent);
                    });
            convenientBanner.startTurning(5000);
        }
    }
}
