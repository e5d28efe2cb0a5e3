/*
 * Serves pages straight from the list given to the constructor: getItem returns the fragment at
 * that position, and getCount returns the list size.
 */
package com.fenrebex.petroleumbridge.activity.my.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的页面：每页一个 Fragment，标签页由调用方自己添加
 */
public class MarkPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public MarkPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for a position yet, so
        // replacing list entries later may not change pages already created.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
