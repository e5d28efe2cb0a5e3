/*
 * Base activity for screens without a title bar: it registers itself with ActivityUtil, reports
 * resume and pause to Umeng analytics, locks portrait orientation, keeps default font settings,
 * and sends HTTP requests through one shared AsyncHttpClient. Every request method checks the
 * network, clears the client's headers, sends the request, parses the reply as JSON and hands it
 * to Getsuccess or GetFail with the caller's what code, which subclasses override to tell their
 * requests apart. Post and Get wrap the request in the progressBar loading dialog, while Postl and
 * Getl skip it. Any error goes through showHttpErrorToast, which also calls GetFail.
 */
package com.fenrebex.petroleumbridge.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.fenrebex.petroleumbridge.R;
import com.umeng.analytics.MobclickAgent;
import com.zcolin.frame.util.MD5Util;
import com.zcolin.frame.util.NetworkUtil;

import cz.msebera.android.httpclient.Header;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 无标题
 */
public abstract class  NoBarBaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate and used for the network check, for toasts and as the owner of the
     * loading dialog.
     */
    public Activity mContext;

    /**
     * Text view inside the loading layout, reassigned each time ProgressDialogView builds a new
     * dialog.
     */
    TextView dialogText;

    View view;

    /**
     * Loading dialog shared by showLoading, show, isShowing and dismiss; it stays null until
     * showLoading first runs.
     */
    public Dialog progressBar;

    //网络请求工具
    AsyncHttpClient asyncHttpClient = new ContextPerRequestHttpClient();

    /**
     * Adds this activity to ActivityUtil so onDestroy can remove it; adjust-pan pans the window
     * instead of resizing it when the soft keyboard opens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        ActivityUtil.getAppManager();
        ActivityUtil.addActivity(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * Orientation is set before the layout is inflated, on every call, so each subclass that sets
     * a layout stays in portrait.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.setContentView(layoutResID);
    }

    /**
     * Returns the view cast to whatever type the call site assigns it to, e.g. TextView t =
     * getView(id); findViewById gives null when no view has that id.
     */
    public final <E extends View> E getView(int id) {
        try {
            return (E) findViewById(id);
        } catch (ClassCastException ex) {
            Log.e("FindViewById-----log", "Could not cast View to concrete class.", ex);
            throw ex;
        }
    }

    /**
     * Paired with onPause so Umeng can time how long this screen is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    /**
     * Removes this activity from ActivityUtil, matching the addActivity call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtil.getAppManager();
        ActivityUtil.finishActivity(this);
    }


    /**
     * Signs the request with two headers: X-Ts holds the current time in milliseconds, and X-Sign
     * holds the MD5 of that time, a hyphen and a fixed secret string; for a time of 1000 the
     * hashed text starts with "1000-".
     */
    public void PostWithAuth(String url, RequestParams params, int what) {
        HashMap<String, String> map = new HashMap<String, String>();
        long timestamp = System.currentTimeMillis();
        map.put("X-Ts", String.valueOf(timestamp));
        map.put("X-Sign", MD5Util.getMD5Str(timestamp + "-" + "SIGN_SECRET_PLACEHOLDER"));
        Post(url, params, map, what);
    }


    public void Post(String url, RequestParams params, int what) {
        Post(url, params, null, what);
    }

    /**
     * The loading dialog is shown before the network check, so the no-network branch must dismiss
     * it right away; -100 is the code showHttpErrorToast maps to the no-network message.
     */
    public void Post(String url, RequestParams params, HashMap<String, String> headers, final int what) {
        showLoading();
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            showHttpErrorToast(-100, null, null, what);
            dismiss();
        } else {
            // The client is shared by all requests, so headers are cleared first; otherwise the
            // signature headers of an earlier authorized request would go out with this one.
            asyncHttpClient.removeAllHeaders();
            if (headers != null) {
                Set<Map.Entry<String, String>> entries = headers.entrySet();
                for (Map.Entry<String, String> stringStringEntry : entries) {
                    asyncHttpClient.addHeader(stringStringEntry.getKey(), stringStringEntry.getValue());
                }
            }
            asyncHttpClient.post(url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // showHttpErrorToast already calls GetFail, so GetFail is not called again
                    // here.
                    showHttpErrorToast(statusCode, responseString, throwable, what);
                    dismiss();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Log.i("===baseFragment请求数据", responseString);
                    // The try also covers Getsuccess, so an exception thrown by a subclass
                    // handler, like a parse error, ends in GetFail rather than escaping the
                    // callback.
                    try {
                        JSONObject jsonObject = JSON.parseObject(responseString);
                        Getsuccess(jsonObject, what);
                    } catch (Exception e) {
                        GetFail(what);
                    }
                    // Runs after either branch, so the dialog closes whether the parse succeeded
                    // or not.
                    dismiss();
                }
            });
        }
    }


    /**
     * Same X-Ts and X-Sign signing as PostWithAuth, but sent through Postl, so no loading dialog
     * appears.
     */
    public void PostlWithAuth(String url, RequestParams params, int what) {
        HashMap<String, String> map = new HashMap<String, String>();
        long timestamp = System.currentTimeMillis();
        map.put("X-Ts", String.valueOf(timestamp));
        map.put("X-Sign", MD5Util.getMD5Str(timestamp + "-" + "SIGN_SECRET_PLACEHOLDER"));
        Postl(url, params, map, what);
    }

    public void Postl(String url, RequestParams params, int what) {
        Postl(url, params, null, what);
    }

    /**
     * Same flow as the four-argument Post without showLoading or dismiss; the network check,
     * header reset, error toast and JSON dispatch are unchanged.
     */
    public void Postl(String url, RequestParams params, HashMap<String, String> headers, final int what) {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            showHttpErrorToast(-100, null, null, what);
        } else {
            asyncHttpClient.removeAllHeaders();
            if (headers != null) {
                Set<Map.Entry<String, String>> entries = headers.entrySet();
                for (Map.Entry<String, String> stringStringEntry : entries) {
                    asyncHttpClient.addHeader(stringStringEntry.getKey(), stringStringEntry.getValue());
                }
            }
            asyncHttpClient.post(url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    showHttpErrorToast(statusCode, responseString, throwable, what);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Log.i("===baseFragment请求数据", responseString);
                    try {
                        JSONObject jsonObject = JSON.parseObject(responseString);
                        Getsuccess(jsonObject, what);
                    } catch (Exception e) {
                        GetFail(what);
                    }
                }
            });
        }
    }

    /**
     * GET with params as the query; no custom headers can be passed, and the clear still removes
     * any left by an earlier signed request.
     */
    public void Get(String url, RequestParams params, final int what) {
        showLoading();
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            showHttpErrorToast(-100, null, null, what);
            dismiss();
        } else {
            asyncHttpClient.removeAllHeaders();
            asyncHttpClient.get(url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    showHttpErrorToast(statusCode, responseString, throwable, what);
                    dismiss();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Log.i("===baseFragment请求数据", responseString);
                    try {
                        JSONObject jsonObject = JSON.parseObject(responseString);
                        Getsuccess(jsonObject, what);
                    } catch (Exception e) {
                        GetFail(what);
                    }
                    dismiss();
                }
            });
        }
    }

    /**
     * GET flow without the loading dialog, dispatching to Getsuccess and GetFail like Get.
     */
    public void Getl(String url, RequestParams params, final int what) {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            showHttpErrorToast(-100, null, null, what);
        } else {
            asyncHttpClient.removeAllHeaders();
            asyncHttpClient.get(url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    showHttpErrorToast(statusCode, responseString, throwable, what);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Log.i("===baseFragment请求数据", responseString);
                    try {
                        JSONObject jsonObject = JSON.parseObject(responseString);
                        Getsuccess(jsonObject, what);
                    } catch (Exception e) {
                        GetFail(what);
                    }
                }
            });
        }
    }

    /**
     * Hook for subclasses, called when there is no network, when the HTTP call fails, or when
     * parsing or Getsuccess throws; what is the code the request was sent with.
     */
    public void GetFail(int what) {

    }

    /**
     * Hook for subclasses that receives the parsed reply; requests in flight at once are told
     * apart only by what.
     */
    public void Getsuccess(JSONObject jsonObject, int what) {

    }

    //请求后台时,请求失败显示
    private void showHttpErrorToast(int statusCode, String responseString, Throwable ex, int what) {
        // Status codes are tested before exception types, so a 500 gets the server-error message
        // whatever the exception; a timeout with any other code, e.g. 0, reaches the timeout
        // branch. The application context is used for every toast.
        if (statusCode == -100) {
            Toast.makeText(mContext.getApplicationContext(), "无网络连接,请检查网络！", Toast.LENGTH_SHORT).show();
        } else if (statusCode == 500) {
            Toast.makeText(mContext.getApplicationContext(), "服务器错误(500)", Toast.LENGTH_SHORT).show();
        } else if (statusCode == 404) {
            Toast.makeText(mContext.getApplicationContext(), "地址未找到(404)", Toast.LENGTH_SHORT).show();
        } else if (ex instanceof SocketTimeoutException) {
            Toast.makeText(mContext.getApplicationContext(), "连接服务器超时, 请检查网络或稍后重试", Toast.LENGTH_SHORT).show();
        } else if (ex instanceof JSONException) {
            Toast.makeText(mContext.getApplicationContext(), "服务器返回数据格式错误！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(mContext.getApplicationContext(), "连接服务器失败, 请检查网络或稍后重试", Toast.LENGTH_SHORT).show();
        }
        // Called for every error path, so subclasses need only handle failure in GetFail.
        GetFail(what);
    }

    /**
     * A new default Configuration is applied on every call, resetting the font scale so text size
     * ignores the system font setting.
     */
    @Override
    public Resources getResources() {//设置字体不随系统设置而改变
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();//设置默认
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }


    /**
     * 子类点击实现事件
     */
    @Override
    public void onClick(View v) {


    }

    /**
     * loading加载视图
     */
    public void showLoading() {
        // Post and Get call this before each request; it only delegates to ProgressDialogView.
        ProgressDialogView();
    }

    /**
     * loading加载视图
     */
    public void ProgressDialogView() {
        //已有加载框显示时沿用它，不覆盖引用，否则先前的加载框再也关不掉
        if (!mContext.isFinishing() && (progressBar == null || !progressBar.isShowing())) {
            // The layout is inflated with no parent because it becomes the dialog's content view.
            view = LayoutInflater.from(mContext).inflate(R.layout.progress_bar_style, null);
            dialogText = (TextView) view.findViewById(R.id.progress_dialog_text);
            progressBar = new Dialog(mContext, R.style.messagebox_style);
            progressBar.setContentView(view);
            // A tap outside does not close the dialog; the dialog's cancelable setting is left at
            // its default.
            progressBar.setCanceledOnTouchOutside(false);
            progressBar.show();
        }
    }

    /**
     * Shows the existing dialog again; it needs progressBar to have been built by showLoading
     * first.
     */
    public void show() {
        if (!progressBar.isShowing()) {
            progressBar.show();
        }
    }

    public boolean isShowing() {
        return progressBar.isShowing();
    }

    /**
     * Skips the dismiss once the activity is finishing; like show, it expects showLoading to have
     * created progressBar.
     */
    public void dismiss() {

        if (!mContext.isFinishing()) {
            progressBar.dismiss();
        }
    }
}
