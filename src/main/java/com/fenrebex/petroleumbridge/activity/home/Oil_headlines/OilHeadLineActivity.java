/*
 * Shows two swipeable headline pages, with a tab label and an indicator view above each.
 * IndustryTrendsFragment is page 0 and OilInformationFragment is page 1. Tapping a tab label moves
 * the pager to that page. Every page change then clears all tab highlights and sets the matching
 * label and indicator again, so the highlight follows the pager whether the user swiped or tapped.
 */
package com.fenrebex.petroleumbridge.activity.home.Oil_headlines;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.frament.IndustryTrendsFragment;
import com.fenrebex.petroleumbridge.activity.home.Oil_headlines.frament.OilInformationFragment;
import com.fenrebex.petroleumbridge.activity.home.Project_released.MyPagerAdapter;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页——石油头条
 */
public class OilHeadLineActivity extends BarBaseActivity {

    private ViewPager oilHeadlineViewPager;
    /**
     * Tab labels whose selected state marks the current page; tvIndustryTrends pairs with page 0
     * and tvOilInformation with page 1.
     */
    private TextView  tvIndustryTrends, tvOilInformation;
    /**
     * Indicator views under the tabs; v1 is highlighted together with page 0 and v2 together with
     * page 1.
     */
    private View      v1, v2;

    private List<Fragment> fragments;
    private MyPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_head_line);
        setTitleString("石油头条");
        // initView must run before setAdapter and setListener, because both use the views it looks
        // up.
        initView();
        setAdapter();
        setListener();
    }

    private void initView() {
        oilHeadlineViewPager = (ViewPager) findViewById(R.id.vp_oil_healine);
        tvIndustryTrends = (TextView) findViewById(R.id.tv_industry_trends);
        tvOilInformation = (TextView) findViewById(R.id.tv_oil_info);
        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);
        // Page 0 is marked by hand here because the page change listener reports only later
        // changes, not the page shown at start.
        v1.setSelected(true);
        tvIndustryTrends.setSelected(true);
    }

    private void setAdapter() {
        fragments = new ArrayList<>();
        fragments.add(new IndustryTrendsFragment());
        fragments.add(new OilInformationFragment());
        // The order of the list fixes the page indexes that onPageSelected and onClick rely on: 0
        // is industry trends and 1 is oil information.
        adapter = new MyPagerAdapter(fragments, getSupportFragmentManager());
        oilHeadlineViewPager.setAdapter(adapter);
    }

    private void setListener() {
        oilHeadlineViewPager.setOnPageChangeListener(new ViewPager
                .OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clearing all four views first leaves exactly one pair selected; a position other
                // than 0 or 1 would leave none selected.
                resetColor();
                switch (position) {
                    case 0:
                        tvIndustryTrends.setSelected(true);
                        v1.setSelected(true);
                        break;
                    case 1:
                        tvOilInformation.setSelected(true);
                        v2.setSelected(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tab clicks are routed to onClick below, which only moves the pager.
        tvIndustryTrends.setOnClickListener(this);
        tvOilInformation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_industry_trends:
                // The highlight is not changed here; when the page actually changes,
                // onPageSelected updates it.
                oilHeadlineViewPager.setCurrentItem(0);
                break;
            case R.id.tv_oil_info:
                oilHeadlineViewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Clears the selected state of both labels and both indicators so that onPageSelected can mark
     * a single tab.
     */
    private void resetColor() {
        tvOilInformation.setSelected(false);
        tvIndustryTrends.setSelected(false);
        v1.setSelected(false);
        v2.setSelected(false);
    }
}
