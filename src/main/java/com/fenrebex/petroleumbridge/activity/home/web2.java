/*
 * Shows one fixed server page: on creation the WebView loads HttpUrl.grade once, and no WebView
 * settings or client are changed here.
 */
package com.fenrebex.petroleumbridge.activity.home;

import android.os.Bundle;
import android.webkit.WebView;

import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.BarBaseActivity;

/**
 * 等级说明（服务器的网页）
 */
public class web2 extends BarBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_layout);
        setTitleString("等级说明");
        WebView mWebView = getView(R.id.mWebView);
        mWebView.loadUrl(HttpUrl.grade);
    }
}
