/*
 * Shows one carousel page by passing the data string unchanged to the image loader. It is
 * center-cropped into the imageView inherited from NetworkImageHolderView, with a placeholder.
 */
package com.fenrebex.petroleumbridge.utils;

import android.content.Context;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.adapters.NetworkImageHolderView;
import com.zcolin.frame.imageloader.ImageLoaderUtils;

/**
 * 轮播图的一页：本地选中的图片（Uri）
 */
public class NetworkImageHolderView2 extends NetworkImageHolderView {

    @Override
    public void UpdateUI(Context context, int position, String data) {
        ImageLoaderUtils.displayImageCenterCrop(context, data, imageView, R.drawable.ic_placeholder);
    }
}
