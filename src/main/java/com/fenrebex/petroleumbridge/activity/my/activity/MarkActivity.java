/*
 * Shows five fragment pages (rental/sale, jobs, projects, Q&A, articles) under five fixed tabs.
 * onCreate must call setview before initView, because initView uses the tabs and pager views that
 * setview looks up. initView builds one fragment per tab in the same order and hands the list to
 * MarkPagerAdapter. It then adds a listener on each side, so tapping a tab moves the pager and
 * swiping selects the matching tab.
 */
package com.fenrebex.petroleumbridge.activity.my.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.mark_fragment.Mark1Fragment;
import com.fenrebex.petroleumbridge.activity.my.activity.mark_fragment.Mark2Fragment;
import com.fenrebex.petroleumbridge.activity.my.activity.mark_fragment.Mark3Fragment;
import com.fenrebex.petroleumbridge.activity.my.activity.mark_fragment.Mark4Fragment;
import com.fenrebex.petroleumbridge.activity.my.activity.mark_fragment.Mark5Fragment;
import com.fenrebex.petroleumbridge.activity.my.adapter.MarkPagerAdapter;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MarkActivity extends NoBarBaseActivity {
    ImageView back;
    TabLayout tabs;
    ViewPager pager;


    private Mark1Fragment mark1Fragment;
    private Mark2Fragment mark2Fragment;
    private Mark3Fragment mark3Fragment;
    private Mark4Fragment mark4Fragment;
    private Mark5Fragment mark5Fragment;

    private MarkPagerAdapter pagerAdapter;
    /**
     * Index i of this list is the page shown under tab i, so fragments and tab titles must be
     * added in the same order.
     */
    private List<Fragment> pagerContent = new ArrayList<>();  //用来放各个页面的数组

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_mark);
        setview();
        initView();


    }
    public void setview(){
        back =(ImageView)getView(R.id.back);
        tabs =(TabLayout)getView(R.id.tabs);
        pager = (ViewPager)getView(R.id.pager);
        back.setOnClickListener(this);
    }
    public void initView(){
        mark1Fragment = new Mark1Fragment();
        mark2Fragment = new Mark2Fragment();
        mark3Fragment = new Mark3Fragment();
        mark4Fragment = new Mark4Fragment();
        mark5Fragment = new Mark5Fragment();
        pagerContent.add(mark1Fragment);
        pagerContent.add(mark2Fragment);
        pagerContent.add(mark3Fragment);
        pagerContent.add(mark4Fragment);
        pagerContent.add(mark5Fragment);
        // MODE_FIXED spreads all five tabs across the strip without scrolling.
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.addTab(tabs.newTab().setText("租售"));
        tabs.addTab(tabs.newTab().setText("招聘"));
        tabs.addTab(tabs.newTab().setText("项目"));
        tabs.addTab(tabs.newTab().setText("问答"));
        tabs.addTab(tabs.newTab().setText("文章"));
        pagerAdapter = new MarkPagerAdapter(getSupportFragmentManager(),pagerContent);
        // Set the pagerAdapter onto the viewPager
        pager.setAdapter(pagerAdapter);
        // Starting on page 0 matches the first tab, which TabLayout selects when it is the first
        // one added.
        pager.setCurrentItem(0);
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tap on tab 3 moves the pager to the fragment at index 3 of pagerContent.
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
                // A swipe to page 2 selects tab 2. The tab callback then asks for the page already
                // shown, so the pager does not move again.
                tabs.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back image registers this listener, so any click that arrives here closes the
        // screen.
        finish();
    }
}
