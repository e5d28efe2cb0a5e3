/*
 * Shows a dialog with the share title, the text and an optional image preview. Tapping the
 * positive button sends a plain-text ACTION_SEND through the system chooser.
 */
package com.fenrebex.petroleumbridge.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.fenrebex.petroleumbridge.R;
import com.zcolin.frame.imageloader.ImageLoaderUtils;

/**
 * 分享面板：显示要分享的内容，点“分享”把标题、描述和链接交给系统的分享菜单
 */
public class ShareUtil {

    public static void showShareDialog(Activity activity, String title, String text, String url) {
        // Passes a null image, so the dialog shows no preview.
        showShareDialog(activity, title, text, url, null);
    }

    /**
     * @param imageUrl 分享图片的地址，可为null；只在面板上预览
     */
    public static void showShareDialog(Activity activity, String title, String text, String url, String imageUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton("分享", (dialog, which) -> {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, title);
                    // The shared text joins title, text and url on three lines. The title also
                    // goes in as the subject, for targets that use one.
                    intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + text + "\n" + url);
                    activity.startActivity(Intent.createChooser(intent, "分享到"));
                })
                .setNegativeButton("取消", null);
        // An ImageView is made only when there is an image address. The loader fills it, showing
        // the placeholder until then, and adjustViewBounds lets it keep the image's proportions.
        if (imageUrl != null) {
            ImageView imageView = new ImageView(activity);
            imageView.setAdjustViewBounds(true);
            ImageLoaderUtils.displayImage(activity, imageUrl, imageView, R.drawable.ic_placeholder);
            builder.setView(imageView);
        }
        builder.show();
    }
}
