/*
 * A grid of three columns that reports item clicks through its own listener and measures to its
 * full height.
 */
package com.fenrebex.petroleumbridge.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 九宫格图片（每行三张），放在列表或ScrollView里显示全部高度
 */
public class NineGridView extends GridView {

    public interface OnImageClickListener {
        void onImageClicked(int position, View view);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(3);
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        // This sets the grid's item click listener, so it replaces any listener set before.
        setOnItemClickListener((parent, view, position, id) -> listener.onImageClicked(position, view));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asking for up to Integer.MAX_VALUE >> 2, the largest size beside the mode bits, makes
        // the grid as tall as all its rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
