/*
 * First-run guide opened from the splash screen. onCreate inflates one page per entry in
 * pageLayouts, loads the paired image into each page, and hands the pages to a ViewPager adapter;
 * only the last page shows its start button. That button and the screen-level enter button both
 * call enterMainActivity. It marks the guide as seen, saves info through UuidUtil, opens
 * MainActivity and finishes this screen.
 */
package com.fenrebex.petroleumbridge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fenrebex.petroleumbridge.adapters.GuideViewPagerAdapter;
import com.fenrebex.petroleumbridge.amodule.base.ActivityParam;
import com.fenrebex.petroleumbridge.amodule.base.BaseActivity;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.utils.UuidUtil;
import com.zcolin.frame.imageloader.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

@ActivityParam(isShowToolBar = false)
public class WelcomeGuideActivity extends BaseActivity {
    /**
     * pageLayouts and pageImages are paired by index. pageImages needs at least as many entries
     * as pageLayouts, or pageImages[i] throws.
     */
    private static final int[] pageLayouts = new int[]{R.layout.guid_view4,R.layout.guid_view4,R.layout.guid_view4};
    private static final int[] pageImages=new int[]{R.drawable.yindao1,R.drawable.yindao2,R.drawable.yindaothreed};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        List<View> views = new ArrayList<>();
        for(int i = 0; i< pageLayouts.length; i++) {
            // Inflated with no parent; the adapter attaches each page to the pager later.
            View view = LayoutInflater.from(this).inflate(pageLayouts[i], null);

            ImageView imageView =(ImageView)view.findViewById(R.id.img1);
            ImageLoaderUtils.displayImageCenterCrop(this,pageImages[i],imageView);
            // Only the final page, index 2 with three layouts, gets a visible button tagged enter.
            if (i == pageLayouts.length - 1) {
                Button startBtn = (Button) view.findViewById(R.id.btn_login);
                startBtn.setTag("enter");
                startBtn.setOnClickListener((p) -> enterMainActivity());
                startBtn.setVisibility(View.VISIBLE);
            }
            views.add(view);
            // Looked up on the activity, so it is found in activity_guide rather than in a page;
            // each pass sets the same listener again, and the last assignment is the one kept.
            findViewById(R.id.btn_enter).setOnClickListener((p) -> enterMainActivity());
        }
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_guide);
        GuideViewPagerAdapter adapter = new GuideViewPagerAdapter(views);
        viewPager.setAdapter(adapter);
    }
    private void enterMainActivity() {
        // A non-empty is_guide makes InitActivity's check route to MainActivity instead of this
        // guide.
        APP.is_guide = "1";
        UuidUtil.saveLoginInfo(this);
        Intent intent = new Intent(WelcomeGuideActivity.this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the guide from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }
}
