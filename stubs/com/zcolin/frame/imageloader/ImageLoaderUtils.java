/*
 * Stand-in for ZFrame's image loader (com.zcolin.frame): hands each call on to Glide. The caller
 * is an Activity, a Fragment or any other object (then the application's context loads it).
 */
package com.zcolin.frame.imageloader;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.zcolin.frame.app.BaseApp;

public class ImageLoaderUtils {
    public static void displayImageCenterCrop(Object caller, Object source, ImageView imageView) {
        displayImage(caller, source, imageView, new RequestOptions().centerCrop());
    }

    public static void displayImageCenterCrop(Object caller, Object source, ImageView imageView, int placeholder) {
        displayImage(caller, source, imageView, new RequestOptions().centerCrop().placeholder(placeholder));
    }

    public static void displayImage(Object caller, Object source, ImageView imageView, int placeholder) {
        displayImage(caller, source, imageView, new RequestOptions().placeholder(placeholder));
    }

    public static void displayImage(Object caller, Object source, ImageView imageView, RequestOptions options) {
        manager(caller).load(source).apply(options).into(imageView);
    }

    private static RequestManager manager(Object caller) {
        if (caller instanceof Fragment) {
            return Glide.with((Fragment) caller);
        }
        return Glide.with(caller instanceof Context ? (Context) caller : BaseApp.APP_CONTEXT);
    }
}
