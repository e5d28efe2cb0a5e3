/*
 * Full-screen pager that shows the images passed in a NewsPhotoBean under the intent extra "data",
 * starting at the bean's index. onCreate reads the bean, then either closes on bad data or pads
 * the header for the status bar and hands the image array to NewsPhotoPagerAdapter. A
 * "current/total" counter is kept in step by PagerLinstener as pages are selected, and initData
 * sets it directly only when the start page is the first one.
 */
package com.fenrebex.petroleumbridge.amodule.common.photedetail;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.zcolin.frame.util.ScreenUtil;
import com.zcolin.frame.util.ToastUtil;
import com.zcolin.gui.ZViewPager;

public class PhotoDetailActivity extends NoBarBaseActivity {

    private TextView tvLeft;
    private TextView tvNum;

    private ZViewPager    viewPager;
    private NewsPhotoBean newsPhotoBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_newsphoto);

        viewPager = (ZViewPager) getView(R.id.view_pager);
        viewPager.setCatchTouchException(true);
        tvNum = (TextView) getView(R.id.tv_num);

        newsPhotoBean = getIntent().getParcelableExtra("data");

        tvLeft = (TextView) findViewById(R.id.btn_left);
        // A missing bean, null images or an empty array shows a toast and closes the screen.
        if (newsPhotoBean == null || newsPhotoBean.images == null || newsPhotoBean.images.length == 0) {
            ToastUtil.toastShort("数据出错！");
            finish();
        } else {
            resizeHeaderLayout();
            tvLeft.setOnClickListener(v -> finish());
            initData();
        }
    }

    private void resizeHeaderLayout() {
        //为状态栏留出空间
        RelativeLayout rlTab = (RelativeLayout) getView(R.id.rl_header);
        int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
        rlTab.setPadding(0, statusBarHeight, 0, 0);
        // Growing the height by the same amount as the top padding keeps the area below the status
        // bar unchanged, e.g. a 48px header with a 24px status bar becomes 72px.
        rlTab.getLayoutParams().height = rlTab.getLayoutParams().height + statusBarHeight;
    }

    private void initData() {
        viewPager.setAdapter(new NewsPhotoPagerAdapter(newsPhotoBean.images));
        // The listener has to be attached before setCurrentItem so that a nonzero start index
        // reaches onPageSelected.
        viewPager.setOnPageChangeListener(new PagerLinstener());

        // setCurrentItem fires onPageSelected only when the index differs from the pager's current
        // item, which starts at 0. So index 0 gets no callback and the counter is set below, while
        // index 2 of 5 lets the listener show 3/5.
        int index = newsPhotoBean.index;
        viewPager.setCurrentItem(index, false);

        if (index == 0) {
            tvNum.setText((index + 1) + "/" + newsPhotoBean.images.length);
        }
    }

    class PagerLinstener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            tvNum.setText((position + 1) + "/" + newsPhotoBean.images.length);

        }

    }

}
