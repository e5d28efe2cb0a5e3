/*
 * Hosts two fragment pages in a ViewPager linked to a TabLayout, and handles the back and setting
 * buttons in onClick.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Resume;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.adapter.MarkPagerAdapter;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的简历：两页，我的简历（Resume1Fragment）和投递记录（Resume2Fragment）；设置打开隐私设置
 */
public class ResumeActivity extends NoBarBaseActivity {
    /**
     * Fragment list given to MarkPagerAdapter, which serves pages straight from it.
     */
    private List<Fragment> pagerContent = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume);
        getView(R.id.back).setOnClickListener(this);
        getView(R.id.setting).setOnClickListener(this);
        TabLayout tabs = getView(R.id.tabs);
        ViewPager pager = getView(R.id.pager);
        // Keep this order: index 0 and index 1 must match the tab labels set below.
        pagerContent.add(new Resume1Fragment());
        pagerContent.add(new Resume2Fragment());
        pager.setAdapter(new MarkPagerAdapter(getSupportFragmentManager(), pagerContent));
        // setupWithViewPager creates one tab per adapter page, so the tabs exist only after the
        // adapter is set. getTabAt returns null for any index past the page count.
        tabs.setupWithViewPager(pager);
        tabs.getTabAt(0).setText("我的简历");
        tabs.getTabAt(1).setText("投递记录");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.setting:
                startActivity(new Intent(mContext, Resume_setting.class));
                break;
        }
    }
}
