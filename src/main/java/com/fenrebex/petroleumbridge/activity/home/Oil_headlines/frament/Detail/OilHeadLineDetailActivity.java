/*
 * Shows one oil-headline article in a WebView and lets the user share it, mark it as a favourite
 * and open its pictures full screen. onCreate reads id, title, content and imgurl from the
 * launching Intent, posts a click request, builds the views and loads the article page for that
 * id. Replies to both network requests come back through Getsuccess, told apart by request code,
 * and switch the star between its filled and empty drawables. Page JavaScript calls back into the
 * activity through showNewsImages, which the page-finished script wires to every image.
 */
package com.fenrebex.petroleumbridge.activity.home.Oil_headlines.frament.Detail;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.amodule.base.ActivityParam;
import com.fenrebex.petroleumbridge.amodule.base.BaseActivity;
import com.fenrebex.petroleumbridge.amodule.common.photedetail.NewsPhotoBean;
import com.fenrebex.petroleumbridge.amodule.common.photedetail.PhotoDetailActivity;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.utils.ShareUtil;
import com.fenrebex.petroleumbridge.utils.UuidUtil;
import com.zcolin.frame.util.ActivityUtil;
import com.zcolin.frame.util.ToastUtil;

import java.util.HashMap;

//石油头条详情页面
@ActivityParam(isShowToolBar = false)
public class OilHeadLineDetailActivity extends BaseActivity {
    private WebView mWebView;
    private String newsId;
    private String title, content;
    private String imageUrl;
    private ImageView lm_star;
    /**
     * Request codes passed to httpPost and handed back as what in Getsuccess, so the view-count
     * reply can be told from the favourite reply.
     */
    private static final int LOAD_REQUEST_CODE = 1;
    private static final int COLLECTION_REQUEST_CODE = 2;
    private RelativeLayout ivBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_head_line_detail);
        newsId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        imageUrl = getIntent().getStringExtra("imgurl");
        // getData runs before initView, while Getsuccess writes to lm_star, which only initView
        // assigns.
        getData();
        initView();
        setListener();
    }

    /**
     * Posts type 1, the article id and the user's uuid to the click endpoint; the reply also
     * carries is_col, which tells whether this user has already collected the article.
     */
    public void getData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("id", newsId);
        params.put("uid", APP.uuid);
        httpPost(HttpUrl.click, params, LOAD_REQUEST_CODE);
    }

    public void initView() {
        ivBack = (RelativeLayout) findViewById(R.id.iv_back);
        lm_star = (ImageView) getView(R.id.lm_star);
        // The shared link is the WAP news page for this id; when no content extra was given, a
        // fixed prompt text is shared instead.
        getView(R.id.iv_share).setOnClickListener(
                v -> ShareUtil.showShareDialog(OilHeadLineDetailActivity.this, title, content == null ? "点击查看详情" : content, HttpUrl.BASEHTTPURL + "home/wap/news/id/" + newsId, HttpUrl.lll + imageUrl)
        );
        // Logged-out users get no star at all; logged-in users toggle the favourite with one
        // request, and the server's msg says which way it went.
        if (UuidUtil.checkLoginState()) {
            lm_star.setOnClickListener(v -> {
                HashMap<String, String> params = new HashMap<>();
                params.put("type", "1");
                params.put("uid", APP.uuid);
                params.put("id", newsId);
                httpPost(HttpUrl.collection, params, COLLECTION_REQUEST_CODE);
            });
        } else {
            lm_star.setVisibility(View.GONE);
        }
        mWebView = (WebView) getView(R.id.mWebView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Exposes this activity to page scripts as window.native; only methods marked
        // @JavascriptInterface, here showNewsImages, are callable.
        mWebView.addJavascriptInterface(this, "native");
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After every page load, collects the src of each img into one array and gives
                // each image an onclick that passes the whole array plus its own position; with
                // three images, tapping the second calls showNewsImages(srcs, 1).
                view.loadUrl("javascript:(function(){" +
                        "var href=document.getElementsByTagName(\"img\");" +
                        "\t\t " +
                        "var imageSrc = [];\n" +
                        "\t\t " +
                        "for(var i=0;i<href.length;i++){\n" +
                        "\t\t\t " +
                        "  imageSrc.push(href[i].src);\n" +
                        "\t\t\t " +
                        "  href[i].onclick=function(){\n" +
                        "\t\t\t      " +
                        "  window.native.showNewsImages(imageSrc, imageSrc.indexOf(this.src))" +
                        "\t\t\t " +
                        "  };\n" +
                        "\t\t " +
                        "}})()");
            }
        });
        mWebView.loadUrl(HttpUrl.Headlinesindex + "?id=" + newsId);
    }

    private void setListener() {
        ivBack.setOnClickListener(v -> finish());
    }

    @Override
    public void Getsuccess(JSONObject jsonObject, int what) {
        super.Getsuccess(jsonObject, what);
        switch (what) {
            case LOAD_REQUEST_CODE:
                // The star is filled only when both msg and is_col are the string "1"; otherwise
                // the layout's default drawable stays.
                if ("1".equals(jsonObject.getString("msg"))) {
                    if ("1".equals(jsonObject.getString("is_col"))) {
                        lm_star.setImageDrawable(getResources().getDrawable(R.drawable.star2));
                    }
                }
                break;
            case COLLECTION_REQUEST_CODE:
                // msg 1 means the article was collected and 3 means the favourite was removed; any
                // other value leaves the icon unchanged and shows a retry toast.
                int msg = jsonObject.getIntValue("msg");
                if (msg == 1) {
                    ToastUtil.toastShort("收藏成功");
                    lm_star.setImageDrawable(getResources().getDrawable(R.drawable.star2));
                } else if (msg == 3) {
                    lm_star.setImageDrawable(getResources().getDrawable(R.drawable.star));
                    ToastUtil.toastShort("取消收藏成功！");
                } else {
                    ToastUtil.toastShort("失败了再试试！");
                }
                break;

        }
    }

    //查看图片
    @JavascriptInterface
    public void showNewsImages(String[] images, int index) {
        // Runs on a WebView thread, not the UI thread; the URLs and tapped index are packed into a
        // NewsPhotoBean and sent to PhotoDetailActivity under the key data, and any failure is
        // only logged.
        try {
            NewsPhotoBean ph = new NewsPhotoBean();
            ph.images = images;
            ph.index = index;
            ActivityUtil.startActivity(this, PhotoDetailActivity.class, "data", ph);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the WebView's history first and closes the activity only when there
        // is no earlier page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }
}
