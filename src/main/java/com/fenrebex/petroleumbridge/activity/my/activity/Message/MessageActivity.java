package com.fenrebex.petroleumbridge.activity.my.activity.Message;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.adapter.MarkPagerAdapter;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Message center: three tabs over a ViewPager. img1 to img3 are badge dots, one per tab, driven by
 * setUI.
 */
public class MessageActivity extends NoBarBaseActivity {


    ImageView back;
    TabLayout tabs;
    ViewPager pager;
    private MarkPagerAdapter pagerAdapter;

    ImageView img1;
    ImageView img2;
    ImageView img3;

    private List<Fragment> pagerContent = new ArrayList<>();
    private Message1Fragment message1Fragment;
    private Message2Fragment message2Fragment;
    private Message3Fragment message3Fragment;

    private int requestCode = 1;
    /**
     * Set in onCreate, so it refers to the most recently created instance. Message2Fragment
     * updates badges through it.
     */
    public static MessageActivity messageActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageActivity = this;
        setContentView(R.layout.activity_message);
        setview();
        initView();

    }

    public void setview() {
        getView(R.id.back).setOnClickListener(this);
        tabs = (TabLayout) getView(R.id.tabs);
        pager = (ViewPager) getView(R.id.pager);
        img1 = (ImageView) getView(R.id.img1);
        img2 = (ImageView) getView(R.id.img2);
        img3 = (ImageView) getView(R.id.img3);
    }

    public void getData() {
        RequestParams params = new RequestParams();
        params.put("id", APP.uuid);
        // Type 4 with no page number. Only the badge counts are read from the response.
        params.put("type", 4);
        Get(HttpUrl.mynews, params, requestCode);
    }

    private void initView() {
        // The pagerContent order must match the tab order (系统, 回复, 邀请), because tabs and pages are
        // linked by index.
        message1Fragment = new Message1Fragment();
        message2Fragment = new Message2Fragment();
        message3Fragment = new Message3Fragment();
        pagerContent.add(message1Fragment);
        pagerContent.add(message2Fragment);
        pagerContent.add(message3Fragment);
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.addTab(tabs.newTab().setText("系统"));
        tabs.addTab(tabs.newTab().setText("回复"));
        tabs.addTab(tabs.newTab().setText("邀请"));
        pagerAdapter = new MarkPagerAdapter(getSupportFragmentManager(), pagerContent);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);

        // The two listeners mirror each other. The second call targets the tab or page that is
        // already current, which ends the chain.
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

    @Override
    protected void onResume() {
        super.onResume();
        // Badge counts are fetched again on every resume.
        getData();
    }

    @Override
    public void onClick(View v) {
        // back is the only view with this listener, so any click finishes the activity.
        finish();
    }

    /**
     * Arguments are the system, reply and invite counts. Nonzero shows the dot; zero makes it
     * INVISIBLE, which keeps its space.
     */
    public void setUI(int tongzhi, int huifu, int yaoqin) {

        if (tongzhi != 0) {
            img1.setVisibility(View.VISIBLE);
        } else {
            img1.setVisibility(View.INVISIBLE);
        }
        if (huifu != 0) {
            img2.setVisibility(View.VISIBLE);
        } else {
            img2.setVisibility(View.INVISIBLE);
        }
        if (yaoqin != 0) {
            img3.setVisibility(View.VISIBLE);
        } else {
            img3.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);

        // A missing key reads as 0 and hides that dot.
        int system = jsonObject.getIntValue("system");
        int replay = jsonObject.getIntValue("replay");
        int invite = jsonObject.getIntValue("invite");
        setUI(system, replay, invite);
    }
}
