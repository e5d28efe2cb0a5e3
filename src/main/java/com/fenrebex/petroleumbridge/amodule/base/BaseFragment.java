/*
 * Lets subclasses supply only a layout id and an init hook. onCreateView inflates the layout into
 * rootView and keeps the bundle; initViews later passes that bundle to createView.
 */
package com.fenrebex.petroleumbridge.amodule.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;

/**
 * Fragment基类：子类给出布局，在createView里初始化页面；网络请求的参数用HashMap
 */
public abstract class BaseFragment extends com.fenrebex.petroleumbridge.BaseFragment {

    /**
     * Stored by onCreateView so initViews, which takes no bundle, can pass it on; it is null on
     * first creation.
     */
    private Bundle savedInstanceState;

    protected abstract int getRootViewLayId();

    protected void createView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        rootView = inflater.inflate(getRootViewLayId(), container, false);
        return rootView;
    }

    public void httpPost(String url, HashMap<String, String> params, int what) {
        // Converts the map and calls the inherited RequestParams overload; httpPostWithBar below
        // does the same for its variant.
        httpPost(url, new RequestParams(params), what);
    }

    public void httpPostWithBar(String url, HashMap<String, String> params, int what) {
        httpPostWithBar(url, new RequestParams(params), what);
    }

    @Override
    public void initViews() {
        createView(savedInstanceState);
    }
}
