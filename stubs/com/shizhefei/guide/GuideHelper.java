/*
 * Stand-in for GuideHelper (com.shizhefei.guide, not served by a registry here): a plain overlay
 * over the screen that shows one page of tips at a time, each tip a picture placed beside the
 * view it points at, with the inflated view at the bottom. A tap on it shows the next page, or
 * closes it after the last.
 */
package com.shizhefei.guide;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class GuideHelper {
    private final Activity activity;
    private final FrameLayout overlay;
    private View custom;
    private final List<TipData[]> pages = new ArrayList<>();
    private int page = -1;

    public GuideHelper(Activity activity) {
        this.activity = activity;
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.argb(160, 0, 0, 0));
        overlay.setOnClickListener(v -> nextPage());
    }

    public View inflate(int layoutId) {
        custom = LayoutInflater.from(activity).inflate(layoutId, overlay, false);
        return custom;
    }

    public void addPage(TipData... tips) {
        pages.add(tips);
    }

    /** Shows the next page, or closes the overlay after the last. */
    public void nextPage() {
        page++;
        if (page >= pages.size()) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).removeView(overlay);
        } else if (overlay.getParent() != null) {
            overlay.post(this::showPage);
        }
    }

    public void show(boolean autoPlay) {
        page = Math.max(page, 0);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(overlay);
        overlay.post(this::showPage);
    }

    private void showPage() {
        overlay.removeAllViews();
        int[] base = new int[2];
        overlay.getLocationInWindow(base);
        for (TipData tip : pages.get(page)) {
            ImageView image = new ImageView(activity);
            image.setImageResource(tip.drawable);
            image.setOnClickListener(tip.listener);
            int[] at = new int[2];
            tip.target.getLocationInWindow(at);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = at[0] - base[0] + tip.x + ((tip.gravity & Gravity.RIGHT) == Gravity.RIGHT ? tip.target.getWidth() : 0);
            params.topMargin = at[1] - base[1] + tip.y + ((tip.gravity & Gravity.BOTTOM) == Gravity.BOTTOM ? tip.target.getHeight()
                    : -image.getDrawable().getIntrinsicHeight());
            overlay.addView(image, params);
        }
        if (custom != null) {
            overlay.addView(custom, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
    }

    /** A tip: a picture beside a view (gravity BOTTOM puts it below, else above; RIGHT at its right edge). */
    public static class TipData {
        final int drawable;
        final int gravity;
        final View target;
        int x;
        int y;
        View.OnClickListener listener;

        public TipData(int drawable, int gravity, View target) {
            this.drawable = drawable;
            this.gravity = gravity;
            this.target = target;
        }

        public void setLocation(int x, int y) {
            this.x = x;
            this.y = y;
        }

        public void setOnClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }
    }
}
