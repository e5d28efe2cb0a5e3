/*
 * Stand-in for ZFrame's ZViewPager (com.zcolin.gui, not served by a registry here): a ViewPager
 * that can swallow the touch errors a zooming page may cause (pointer index out of range).
 */
package com.zcolin.gui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ZViewPager extends ViewPager {
    private boolean catchTouchException;

    public ZViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCatchTouchException(boolean catchTouchException) {
        this.catchTouchException = catchTouchException;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            if (!catchTouchException) {
                throw e;
            }
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            if (!catchTouchException) {
                throw e;
            }
            return false;
        }
    }
}
