/*
 * Shows a detail page in a WebView loaded from HttpUrl.carousel, with the intent extra "url" used
 * as the page id. After each load, an injected script makes the page's images call back through
 * the "native" bridge into showNewsImages, which opens PhotoDetailActivity. The share button
 * builds a link from the same id. Getsuccess switches the ivShare icon between star states for the
 * two collect request codes. Back navigates the WebView's history before closing.
 */
package com.fenrebex.petroleumbridge.activity.home;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.amodule.common.photedetail.NewsPhotoBean;
import com.fenrebex.petroleumbridge.amodule.common.photedetail.PhotoDetailActivity;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.NoBarBaseActivity;
import com.fenrebex.petroleumbridge.utils.ShareUtil;
import com.zcolin.frame.util.ActivityUtil;
import com.zcolin.frame.util.ToastUtil;

public class web extends NoBarBaseActivity {
    private RelativeLayout ivBack;
    RelativeLayout rlShare;
    WebView mWebView;
    String title;
    String message;
    int SATAR = 1;
    int START = 2;
    ImageView ivShare;
    String url;
    private String picUrl;
    /**
     * These are final constants, so they can serve as case labels in Getsuccess.
     */
    final int queryCollectType = 1;
    final int toggleCollectType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsdetail);
        // The intent must carry extras. "url" is a page id, used both as the id query parameter
        // and in the share link.
        url = getIntent().getExtras().getString("url");
        title = getIntent().getExtras().getString("title");
        picUrl = getIntent().getExtras().getString("picUrl");
        initView();
        setListener();
    }

    public void initView() {

        ivBack = (RelativeLayout) findViewById(R.id.iv_back);
        ivShare = (ImageView) getView(R.id.iv_share);
        rlShare = (RelativeLayout) getView(R.id.rl_share);
        mWebView = (WebView) getView(R.id.mWebView);

        // JavaScript must be on for the injected script to run; addJavascriptInterface exposes
        // this activity's @JavascriptInterface methods to pages as window.native.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(this, "native");
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // The script collects the src of every img not wrapped in a link with an href, so
                // linked images keep their navigation. Each collected image gets an onclick that
                // sends the whole array and the clicked image's index to native.showNewsImages.
                super.onPageFinished(view, url);
                //添加图片点击放大效果
                view.loadUrl("javascript:(function(){" +
                        "\t\t var href=document.getElementsByTagName(\"img\");" +
                        "\t\t var imageSrc = [];\n" +
                        "\t\t for(var i=0;i<href.length;i++){\n" +
                        "\t\t\t   if(href[i].parentElement.nodeName ==='A' && href[i].parentElement.href){\n" +
                        "\t\t\t\t   continue;\n" +
                        "\t\t\t   }\n" +
                        "\t\t\t   imageSrc.push(href[i].src);\n" +
                        "\t\t\t   href[i].onclick=function(){\n" +
                        "\t\t\t\t   window.native.showNewsImages(imageSrc, imageSrc.indexOf(this.src))" +
                        "\t\t\t   };\n" +
                        "\t\t }" +
                        "})()");
            }
        });
        mWebView.loadUrl(HttpUrl.carousel + "?id=" + url);

    }

    private void setListener() {
        ivBack.setOnClickListener(this);
        rlShare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_share:
                // Shares the title, a fixed caption, a link made from BASEHTTPURL plus
                // "home/wap/banner/id/" and the id, and an image from HttpUrl.lll plus picUrl.
                ShareUtil.showShareDialog(this, title,
                        "点击查看详情",
                        HttpUrl.BASEHTTPURL + "home/wap/banner/id/" + url,
                        HttpUrl.lll + picUrl);
                break;
        }
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        // For the status query, the filled star is set only when msg is 1 and is_col is 1;
        // otherwise the icon stays as it is. For the toggle, msg 1 means added, 3 means removed
        // and any other value shows a failure toast.
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case queryCollectType:
                //查询收藏状态
                int msg_ = jsonObject.getIntValue("msg");
                if (msg_ == 1) {
                    int iscol = jsonObject.getIntValue("is_col");
                    if (iscol == 1) {
                        ivShare.setImageDrawable(getResources().getDrawable(R.drawable.star2));
                    }
                }

                break;

            case toggleCollectType:
                //切换收藏
                int msg = jsonObject.getIntValue("msg");
                if (msg == 1) {
                    //收藏成功
                    ToastUtil.toastShort("收藏成功");
                    ivShare.setImageDrawable(getResources().getDrawable(R.drawable.star2));
                } else if (msg == 3) {
                    //取消收藏成功
                    ivShare.setImageDrawable(getResources().getDrawable(R.drawable.star));
                    ToastUtil.toastShort("取消收藏成功！");
                } else {
                    //失败
                    ToastUtil.toastShort("失败了再试试！");
                }
                break;
        }
    }

    @JavascriptInterface
    public void showNewsImages(String[] images, int index) {
        try {
            NewsPhotoBean data = new NewsPhotoBean();
            data.images = images;
            data.index = index;

            ActivityUtil.startActivity(this, PhotoDetailActivity.class, "data", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Steps back through the pages visited inside the WebView, and closes the activity only
        // when there is no history left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }
}
