/*
 * One banner page for ConvenientBanner: createView builds a single center-cropped ImageView, and
 * UpdateUI loads the image for each position into it.
 */
package com.fenrebex.petroleumbridge.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.zcolin.frame.imageloader.ImageLoaderUtils;

/**
 * 轮播图的一页：服务器上的图片（相对路径）
 */
public class NetworkImageHolderView implements Holder<String> {
    /**
     * Set in createView, so createView must run before UpdateUI uses it.
     */
    protected ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // The data path is appended to HttpUrl.lll as is, so it must be relative to that base.
        ImageLoaderUtils.displayImageCenterCrop(context, HttpUrl.lll + data, imageView, R.drawable.ic_placeholder);
    }
}
