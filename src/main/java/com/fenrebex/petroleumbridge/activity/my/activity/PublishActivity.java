/*
 * Hosts two pages, second-hand rental/sale and project publishing, under two fixed tabs, and
 * toggles two layouts depending on which page is showing. The order of calls in onCreate matters.
 * setview finds the tabs and pager, visitview finds want_layout and have_layout, and initView
 * builds the pages and the tab-pager syncing. pagerlistener uses the two layouts, so it must come
 * last. Page 0 shows have_layout and page 1 shows want_layout.
 */
package com.fenrebex.petroleumbridge.activity.my.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.pblish_fragment.Publish1Fragment;
import com.fenrebex.petroleumbridge.activity.my.activity.pblish_fragment.Publish2Fragment;
import com.fenrebex.petroleumbridge.activity.my.adapter.MarkPagerAdapter;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PublishActivity extends NoBarBaseActivity {
    RelativeLayout  back;
    TabLayout tabs;


    /**
     * These layouts are set in visitview and stay null until then, so pagerlistener cannot run
     * before it.
     */
    public RelativeLayout want_layout;
    public RelativeLayout have_layout;

    ViewPager pager;
    private Publish1Fragment publish1Fragment;
    private Publish2Fragment publish2Fragment;
    private MarkPagerAdapter pagerAdapter;
    /**
     * Page i is shown under tab i, so fragments and titles are added in the same order.
     */
    private List<Fragment> pagerContent = new ArrayList<>();  //用来放各个页面的数组
    int SATAT=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        setview();
        visitview();
        initView();
        pagerlistener();

    }
    public void setview(){
        // Back is wired straight from the looked-up view, without keeping a field; onClick
        // finishes on any click.
        getView(R.id.back).setOnClickListener(this);
        tabs = (TabLayout)getView(R.id.tabs);
        pager= (ViewPager)getView(R.id.pager);

    }
    private void initView(){
        publish1Fragment= new Publish1Fragment();
        publish2Fragment = new Publish2Fragment();
        pagerContent.add(publish1Fragment);
        pagerContent.add(publish2Fragment);
        tabs.setTabMode(TabLayout.MODE_FIXED);

        //添加 title
        tabs.addTab(tabs.newTab().setText("二手租售"));
        tabs.addTab(tabs.newTab().setText("项目发布"));
        pagerAdapter = new MarkPagerAdapter(getSupportFragmentManager(),pagerContent);
        // Set the pagerAdapter onto the viewPager
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabs.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    public void pagerlistener(){

        // Sets the state for page 0 at start, since onPageSelected does not fire for the page
        // shown first.
        have_layout.setVisibility(View.VISIBLE);
        want_layout.setVisibility(View.INVISIBLE);
        // setOnPageChangeListener keeps its own single listener, separate from the one added in
        // initView. Both run on each page change: one syncs the tab, this one swaps the layouts.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist, matching the two fragments.
                switch (position){

                    case 0:
                        have_layout.setVisibility(View.VISIBLE);
                        want_layout.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        have_layout.setVisibility(View.INVISIBLE);
                        want_layout.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        finish();

    }

    public void visitview() {
        // Uses findViewById directly rather than getView; both layouts come from activity_publish.
        want_layout = (RelativeLayout) findViewById(R.id.want_layout);
        have_layout = (RelativeLayout) findViewById(R.id.have_layout);

    }
}
