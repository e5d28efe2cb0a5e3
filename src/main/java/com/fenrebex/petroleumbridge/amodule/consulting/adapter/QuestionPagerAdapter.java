/*
 * Serves prebuilt ItemListFragment instances by position from the list it was given, so the page
 * count follows that list.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fenrebex.petroleumbridge.amodule.consulting.fragment.ItemListFragment;

import java.util.ArrayList;

/**
 * 问题分类标签页，每个分类一页；标签变化时整体重建，故用 State 适配器
 */
public class QuestionPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<ItemListFragment> fragments;

    public QuestionPagerAdapter(FragmentManager fm, ArrayList<ItemListFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // When a page comes back, FragmentStatePagerAdapter calls getItem again, and gets the same
        // held instance.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
