/*
 * Shows the rent-and-sale screen with two tabs, "我有设备" (have equipment) and "我要设备" (want
 * equipment). Each tab is a fragment in a ViewPager linked to a TabLayout. have_layout and
 * want_layout are toggled so that only the layout for the selected page is visible. A menu item
 * opens the search screen.
 */
package com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Recruitment.search.search_activity;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.fragment.HaveTheEquipment_fragment;
import com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.fragment.WantToEquipment_fragment;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

import java.util.ArrayList;
import java.util.List;

public class Second_hand_leasing_activity extends BarBaseActivity {

    /**
     * Titles are matched to fragmentList by index, and mTabCount must equal the length of both.
     */
    private String[] tabTitles = new String[]{"我有设备", "我要设备"};
    List<Fragment> fragmentList;
    private int mTabCount = 2;
    /**
     * Bound by initView, which has to run before onCreate sets their visibility.
     */
    public RelativeLayout have_layout,want_layout;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_hand_leasing_activity);
        setTitleString("租售");
        // Must come before the setVisibility calls below, which need both layouts bound.
        initView();
        mTabLayout = (TabLayout) findViewById(R.id.id_tablayout);
        mViewPager = (ViewPager) findViewById(R.id.id_viewpager);
        fragmentList = new ArrayList<>();
        fragmentList.add(new HaveTheEquipment_fragment());
        fragmentList.add(new WantToEquipment_fragment());
        // The adapter hands out the prebuilt fragment instances; getCount returns mTabCount, so
        // fragmentList needs at least that many entries.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager())
        {

            @Override
            public Fragment getItem(int position)
            {   return fragmentList.get(position);
        }

            @Override
            public int getCount()
            {
                return mTabCount;
            }

            @Override
            public CharSequence getPageTitle(int position)
            {
                return tabTitles[position];
            }
        });
        // Builds the tabs from getPageTitle and keeps the tabs and pages in step.
        mTabLayout.setupWithViewPager(mViewPager);
        // Sets the state for page 0 by hand, because onPageSelected fires only when the page
        // changes.
        have_layout.setVisibility(View.VISIBLE);
        want_layout.setVisibility(View.INVISIBLE);
        // setOnPageChangeListener sets a separate listener from the one setupWithViewPager added,
        // so the tabs still follow swipes.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 shows have_layout and page 1 shows want_layout; the other layout stays
                // INVISIBLE, keeping its space.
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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.rentandsale_search, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The search item opens search_activity; every other item goes to the default handling.
        if (id==R.id.search){
            startActivity(new Intent(this, search_activity.class));
        return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Binds the two layouts that are toggled on page changes.
     */
    public void  initView(){
        want_layout= (RelativeLayout) findViewById(R.id.want_layout);
        have_layout= (RelativeLayout) findViewById(R.id.have_layout);
    }

}
