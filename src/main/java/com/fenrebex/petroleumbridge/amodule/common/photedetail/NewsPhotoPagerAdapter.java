/*
 * Builds one zoomable PhotoView per page on demand from a fixed array of image addresses, and
 * removes it when the pager drops the page.
 */
package com.fenrebex.petroleumbridge.amodule.common.photedetail;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.library.PhotoView;
import com.fenrebex.petroleumbridge.R;
import com.zcolin.frame.imageloader.ImageLoaderUtils;

/**
 * 看大图：每页一张可缩放的图片，地址是网页里图片的完整地址
 */
public class NewsPhotoPagerAdapter extends PagerAdapter {
    private String[] images;

    public NewsPhotoPagerAdapter(String[] images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        // An empty array gives zero pages.
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is created on every instantiation, so page views are never reused.
        PhotoView photoView = new PhotoView(container.getContext());
        // enable() switches on the library's zoom gestures for this view.
        photoView.enable();
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Unlike the banner and thumbnail adapters, no HttpUrl.lll prefix is added; each entry is
        // loaded as given.
        ImageLoaderUtils.displayImage(container.getContext(), images[position], photoView, R.drawable.ic_placeholder);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
