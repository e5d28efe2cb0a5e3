/*
 * Wraps a page layout in a vertical LinearLayout under an inflated toolbar. The toolbar's back
 * view finishes the given activity, and setTitle fills its centered title view. getContentView
 * returns the wrapper holding both.
 */
package com.fenrebex.petroleumbridge.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrebex.petroleumbridge.R;

/**
 * 标题栏：把页面布局放在自定义的Toolbar（返回键、居中标题）下面
 */
public class ToolBarHelper {

    private final LinearLayout contentView;
    private final Toolbar toolbar;
    private final TextView title;

    public ToolBarHelper(Context context, int layoutResId, Activity activity) {
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        // Inflating with contentView as parent, but without attaching, lets the XML layout params
        // resolve as LinearLayout params. The view is then added explicitly, in order.
        toolbar = (Toolbar) inflater.inflate(R.layout.toolbar, contentView, false);
        title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar.findViewById(R.id.toolbar_back).setOnClickListener(v -> activity.finish());
        contentView.addView(toolbar);
        // Added second so it sits under the toolbar. MATCH_PARENT makes the page take the full
        // width and the space below the toolbar.
        contentView.addView(inflater.inflate(layoutResId, contentView, false),
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public Toolbar getToolBar() {
        return toolbar;
    }

    public View getContentView() {
        return contentView;
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
