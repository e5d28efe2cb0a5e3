/*
 * Reads the subclass's ActivityParam once per instance and uses it twice: to switch on full-screen
 * before the window is set up, and to decide whether the layout is wrapped with a toolbar.
 * Requests built from a HashMap go through the inherited post helpers.
 */
package com.fenrebex.petroleumbridge.amodule.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.fenrebex.petroleumbridge.utils.ToolBarHelper;

import java.util.HashMap;

/**
 * Activity基类：页面参数由 {@link ActivityParam} 给出，网络请求的参数用HashMap
 */
public abstract class BaseActivity extends NoBarBaseActivity {

    public Activity mActivity;
    /**
     * Read from the runtime class, so it sees the subclass's annotation; it is null when the
     * subclass has none, and then the toolbar branch is taken.
     */
    private final ActivityParam param = getClass().getAnnotation(ActivityParam.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mActivity = this;
        if (param != null && param.isFullScreen()) {
            // Set before super.onCreate so the flag is in place before the parent sets up the
            // window.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Full screen wins: a full-screen page never gets the toolbar, even when isShowToolBar is
        // true.
        if (param != null && (param.isFullScreen() || !param.isShowToolBar())) {
            super.setContentView(layoutResID);
        } else {
            ToolBarHelper toolBarHelper = new ToolBarHelper(this, layoutResID, this);
            toolBarHelper.getToolBar().setTitle("");
            // Calls the View overload of setContentView, not this int one, so there is no
            // recursion.
            setContentView(toolBarHelper.getContentView());
            setSupportActionBar(toolBarHelper.getToolBar());
        }
    }

    /**
     * post请求，不显示加载框
     */
    public void httpPost(String url, HashMap<String, String> params, int what) {
        // Wraps the map in RequestParams and hands it to the inherited Postl.
        Postl(url, new RequestParams(params), what);
    }
}
