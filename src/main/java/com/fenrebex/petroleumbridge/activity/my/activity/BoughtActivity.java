/*
 * Runs a two-page purchase screen: a tab strip and a ViewPager holding a package-purchase fragment
 * and a purchase-record fragment, kept in step in both directions. Page changes also swap which of
 * two header layouts is visible. onCreate must bind the back button and header layouts, then build
 * the pager, then attach the visibility listener, because that listener needs both. A payment
 * result comes back through onActivityResult, which toasts the outcome and moves to the record
 * page on success.
 */
package com.fenrebex.petroleumbridge.activity.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.activity.my.activity.Bought.Bought_buy;
import com.fenrebex.petroleumbridge.activity.my.activity.Bought.Boughtfragmentbuy;
import com.fenrebex.petroleumbridge.activity.my.activity.bean.Modeinfo;
import com.fenrebex.petroleumbridge.activity.my.adapter.Bought_adapter;
import com.fenrebex.petroleumbridge.activity.my.adapter.MarkPagerAdapter;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.zcolin.frame.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class BoughtActivity extends NoBarBaseActivity {
    ListView listBought;
    private MarkPagerAdapter pagerAdapter;
    private List<Fragment> pagerContent = new ArrayList<>();
    ViewPager pager;
    private List<Modeinfo> list1 = new ArrayList<>();
    Bought_adapter adapter;
    RelativeLayout back;
    Bought_buy bought_buy;
    Boughtfragmentbuy boughtfragmentbuy;
    public RelativeLayout have_layout;
    public RelativeLayout want1_layout;
    TabLayout tabs;
    /**
     * Set to the newest instance in onCreate so code outside the activity can reach it, for
     * example to call chouse.
     */
    public static BoughtActivity boughtActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        boughtActivity = this;
        setContentView(R.layout.activity_bought);
        visitview();
        initView();

        // Runs last because it uses have_layout from visitview and pager from initView; both would
        // still be null if it ran earlier.
        pagerlistener();
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered with this listener, so any click here closes the
        // screen.
        finish();
    }

    public void initView() {
        boughtfragmentbuy = new Boughtfragmentbuy();
        bought_buy = new Bought_buy();
        // The list order fixes the page indexes: 0 is the purchase fragment and 1 the record
        // fragment, matching the two tabs added below and the index checks in pagerlistener and
        // onActivityResult.
        pagerContent.add(bought_buy);
        pagerContent.add(boughtfragmentbuy);
        tabs = getView(R.id.tabs);
        pager = getView(R.id.pager);
        tabs.setTabMode(TabLayout.MODE_FIXED);
        tabs.addTab(tabs.newTab().setText("套餐购买"));
        tabs.addTab(tabs.newTab().setText("购买记录"));
        pagerAdapter = new MarkPagerAdapter(getSupportFragmentManager(), pagerContent);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(0);
        // Tab taps drive the pager and page swipes select the tab; selecting the tab that is
        // already selected only reaches the empty onTabReselected, so the two listeners do not
        // bounce back and forth.
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabSelected(TabLayout.Tab tab) {
                pager.setCurrentItem(tab.getPosition());
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }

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

    public void pagerlistener() {
        // Sets the state for page 0 directly, because the listener below only reacts to later page
        // changes.
        want1_layout.setVisibility(View.INVISIBLE);
        have_layout.setVisibility(View.VISIBLE);
        // This listener is held separately from the one added in initView, so both run on each
        // page selection: one selects the tab, this one swaps the layouts.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        have_layout.setVisibility(View.VISIBLE);
                        want1_layout.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        have_layout.setVisibility(View.INVISIBLE);
                        want1_layout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Public so holders of the static boughtActivity reference can switch to the record page,
     * index 1.
     */
    public void chouse(){
        pager.setCurrentItem(1);
    }
    public void visitview() {
        View view = getView(R.id.back);
        view.setOnClickListener(this);
        have_layout = (RelativeLayout) findViewById(R.id.have_layout);
        want1_layout = (RelativeLayout) findViewById(R.id.want1_layout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned Intent is handled whatever the request code; it must carry extras with a
        // pay_result string, compared case-insensitively against success, fail and cancel.
        if (data != null) {
            String msg = "";
            String result = data.getExtras().getString("pay_result");

            Log.v("zftphone", "2 " + data.getExtras().getString("merchantOrderId"));
            /**
             * 支付成功之后返回支付信息。
             */
            if (result.equalsIgnoreCase("success")) {
                msg = "支付成功！";
                // Moving to index 1 also swaps the header layouts through the listener set in
                // pagerlistener.
                pager.setCurrentItem(1);
            }else
				/**
				 * 支付失败之后返回支付信息。
				 */
                if (result.equalsIgnoreCase("fail")) {
                    msg = "支付失败！";
                } else
					/**
					 * 取消支付之后返回支付信息。
					 */
                    if (result.equalsIgnoreCase("cancel")) {
                        msg = "用户取消了支付";
                    }
            ToastUtil.toastShort(msg);
        }
    }
}
