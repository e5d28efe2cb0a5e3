package com.fenrebex.petroleumbridge.activity.home.Oil_headlines;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 石油头条的两个标签页
 */
public class OilHeadLine_adapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public OilHeadLine_adapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
