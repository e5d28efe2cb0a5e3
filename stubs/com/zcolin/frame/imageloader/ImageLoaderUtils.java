/*
 * Stand-in for ZFrame's image loader (com.zcolin.frame): hands each call on to Glide.
 */
package com.zcolin.frame.imageloader;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoaderUtils {
    public static void displayImageCenterCrop(Context context, Object source, ImageView imageView) {
        display(Glide.with(context), source, imageView, new RequestOptions().centerCrop());
    }

    public static void displayImageCenterCrop(Context context, Object source, ImageView imageView, int placeholder) {
        display(Glide.with(context), source, imageView, new RequestOptions().centerCrop().placeholder(placeholder));
    }

    public static void displayImageCenterCrop(Fragment fragment, Object source, ImageView imageView) {
        display(Glide.with(fragment), source, imageView, new RequestOptions().centerCrop());
    }

    public static void displayImage(Context context, String url, ImageView imageView, int placeholder) {
        display(Glide.with(context), url, imageView, new RequestOptions().placeholder(placeholder));
    }

    public static void displayImage(Context context, String url, ImageView imageView, RequestOptions options) {
        display(Glide.with(context), url, imageView, options);
    }

    private static void display(RequestManager manager, Object source, ImageView imageView, RequestOptions options) {
        manager.load(source).apply(options).into(imageView);
    }
}
