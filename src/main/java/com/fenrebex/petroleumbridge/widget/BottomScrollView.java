/*
 * Reports to a single listener whenever the scroll position reaches the bottom of the first child.
 */
package com.fenrebex.petroleumbridge.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 滑到底部时通知的ScrollView（用来加载下一页）
 */
public class BottomScrollView extends ScrollView {

    public interface OnScrollToBottomListener {
        void onScrollToBottom(boolean isBottom);
    }

    private OnScrollToBottomListener listener;

    public BottomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollToBottomListener(OnScrollToBottomListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With a 2000-pixel child in an 800-pixel view, this fires once t reaches 1200. It fires
        // again on each further scroll change there, always passing true.
        if (listener != null && getChildCount() > 0 && t + getHeight() >= getChildAt(0).getHeight()) {
            listener.onScrollToBottom(true);
        }
    }
}
