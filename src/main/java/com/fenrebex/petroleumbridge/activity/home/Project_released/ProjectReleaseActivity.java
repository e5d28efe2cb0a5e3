/*
 * Shows two project lists, one fragment per page, in a ViewPager with a tab label and an underline
 * view for each page. Tab highlighting is carried by the views' selected state: a page change
 * clears all four views and selects the label and underline for the new page. Tapping a label only
 * moves the pager, so highlight updates go through onPageSelected. initView must run before
 * setAdapter and setListener, which both use the views it looks up.
 */
package com.fenrebex.petroleumbridge.activity.home.Project_released;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.home.Project_released.frament.IHaveProjectFragment;
import com.fenrebex.petroleumbridge.activity.home.Project_released.frament.IWanaProjectFragment;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;

import java.util.ArrayList;
import java.util.List;

//项目发布页面
public class ProjectReleaseActivity extends NoBarBaseActivity {
    //Viewpager
    private ViewPager projectReleaseViewPager;
    //我有项目
    private TextView tvIHaveProject;
    //我要项目
    private TextView tvIWanaProject;
    private RelativeLayout rlBack;
    private MyPagerAdapter adapter;
    private List<Fragment> fragments;
    int selectedTab = 1;
    private View v1, v2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_release);
        initView();
        setAdapter();
        setListener();
    }

    public void initView() {
        projectReleaseViewPager = (ViewPager) findViewById(R.id.vp_project_Release);
        tvIHaveProject = (TextView) findViewById(R.id.tv_i_have_project);
        tvIWanaProject = (TextView) findViewById(R.id.tv_i_wana_project);
        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        // The first tab is selected here by hand because onPageSelected is not called for the page
        // shown when the adapter is first set.
        v1.setSelected(true);
        tvIHaveProject.setSelected(true);
    }

    private void setAdapter() {
        fragments = new ArrayList<>();
        // List order fixes the page index: 0 is the have-project fragment and 1 the want-project
        // fragment, matching the cases in onPageSelected and onClick.
        fragments.add(new IHaveProjectFragment());
        fragments.add(new IWanaProjectFragment());
        adapter = new MyPagerAdapter(fragments, getSupportFragmentManager());
        projectReleaseViewPager.setAdapter(adapter);
    }

    private void setListener() {
        projectReleaseViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                resetColor();
                switch (position) {
                    case 0:
                        tvIHaveProject.setSelected(true);
                        v1.setSelected(true);
                        break;
                    case 1:
                        tvIWanaProject.setSelected(true);
                        v2.setSelected(true);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tvIHaveProject.setOnClickListener(this);
        tvIWanaProject.setOnClickListener(this);
        rlBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Label taps only call setCurrentItem, which triggers onPageSelected to move the highlight
        // when the page actually changes.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_i_have_project:
                projectReleaseViewPager.setCurrentItem(0);
                break;
            case R.id.tv_i_wana_project:
                projectReleaseViewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    /**
     * Clears every label and underline so that after onPageSelected exactly one label and
     * underline pair remains selected.
     */
    private void resetColor() {
        tvIHaveProject.setSelected(false);
        tvIWanaProject.setSelected(false);
        v1.setSelected(false);
        v2.setSelected(false);
    }
}
