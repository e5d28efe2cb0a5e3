/*
 * Base activity that wraps each layout in a toolbar, locks portrait orientation, hands itself to
 * ActivityUtil and reports resume and pause to MobclickAgent. Its request helpers share one async
 * HTTP client per activity: each checks connectivity, sends the request and routes the reply to
 * the overridable Getsuccess hook with the parsed JSON and the caller's what tag, or to GetFail on
 * any failure. The POST helpers first replace the client's headers with the given ones, and the
 * WithAuth variants add a timestamp header plus an MD5 signature of it. Post and Get show a
 * loading dialog and dismiss it when the reply arrives; Postl and Getl skip the dialog.
 */
package com.fenrebex.petroleumbridge.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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

/**
 * Activity基类
 */

public abstract class BarBaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Placeholder only; onCreate replaces it with the local class name.
     */
    private String TAG = "BarBaseActivity";

    /**
     * Set to this activity in onCreate; dialogs, toasts and network checks all go through it, so
     * no request helper may run before onCreate.
     */
    public Activity mContext;// 当前的类对象
    Context mContextl;
    private ToolBarHelper mToolBarHelper;
    public Toolbar toolbar;
    public Dialog progressBar;
    TextView dialogText;
    View view;
    public ProgressDialog dialog;
    /**
     * One client per activity instance; headers added to it persist between calls, which is why
     * the POST helpers clear them before each request.
     */
    AsyncHttpClient asyncHttpClient = new ContextPerRequestHttpClient();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getLocalClassName();
        mContext = this;
        ActivityUtil.getAppManager();
        // onDestroy later passes this same instance to ActivityUtil.finishActivity.
        ActivityUtil.addActivity(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Orientation is fixed on every setContentView(int) call, before the view is built.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 强制为竖屏
        // ToolBarHelper builds the toolbar and the content view around the given layout; it reads
        // mContext, which onCreate must already have set.
        mToolBarHelper = new ToolBarHelper(this, layoutResID, mContext);
        toolbar = mToolBarHelper.getToolBar();
        // The title is blanked here; visible titles go through setTitleString.
        toolbar.setTitle("");
        // This passes a View, so it resolves to the inherited setContentView(View) overload rather
        // than recursing into this method.
        setContentView(mToolBarHelper.getContentView());
        //把 toolbar 设置到Activity 中
        setSupportActionBar(toolbar);
        //自定义的一些操作
        onCreateCustomToolBar(toolbar);

    }


    public void setTitleString(String title) {
        // Only valid after setContentView(int) has created mToolBarHelper.
        mToolBarHelper.setTitle(title);
    }

    public void onCreateCustomToolBar(Toolbar toolbar) {
        // Default hook run after setSupportActionBar; it zeroes the toolbar's start and end
        // content insets, which a subclass override keeps only if it calls super.
        toolbar.setContentInsetsRelative(0, 0);
    }

    public final <E extends View> E getView(int id) {
        try {
            // Unchecked cast to the type the caller assigns to; the catch logs and rethrows any
            // ClassCastException raised here.
            return (E) findViewById(id);
        } catch (ClassCastException ex) {
            Log.e("FindViewById-----log", "Could not cast View to concrete class.", ex);
            throw ex;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause so MobclickAgent sees each foreground period of every subclass.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityUtil.getAppManager();
        ActivityUtil.finishActivity(this);
    }


    /**
     * 带验证
     *
     * @param url
     * @param params
     * @param what
     */
    public void PostWithAuth(String url, RequestParams params, final int what) {
        HashMap<String, String> headers = new HashMap<>();
        // The same value goes into both headers: at time 1000, X-Ts is "1000" and X-Sign is the
        // MD5 of "1000" followed by the fixed suffix.
        long timestamp = System.currentTimeMillis();
        headers.put("X-Ts", String.valueOf(timestamp));
        headers.put("X-Sign", MD5Util.getMD5Str(timestamp + "-SIGN_SECRET_PLACEHOLDER"));

        Post(url, params, headers, what);

    }

    /**
     * 不带验证,默认
     *
     * @param url    请求的地址
     * @param params 请求的参数
     * @param what   请求标志，用来区分请求
     */
    public void Post(String url, RequestParams params, int what) {

        // Null headers mean the shared client is only cleared, so no custom headers are sent.
        Post(url, params, null, what);

    }


    /**
     * post请求 通过url、params、header
     *
     * @param url    请求的接口地址
     * @param params 请求的参数
     * @param headers 请求头的参数
     * @param what   请求标志，用来区分请求
     */
    public void Post(String url, RequestParams params, HashMap<String, String> headers, final int what) {
        // The loader is shown before the connectivity check, which is why the no-network branch
        // must dismiss it as well.
        showLoading();
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            // -100 is not an HTTP status; showHttpErrorToast maps it to the no-network message and
            // then calls GetFail.
            showHttpErrorToast(-100, null, null, what);
            dismiss();
            return;
        }
        // Clears headers left by an earlier signed call on this shared client, so an unsigned Post
        // does not resend them.
        asyncHttpClient.removeAllHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                asyncHttpClient.addHeader(entry.getKey(), entry.getValue());
            }
        }
        asyncHttpClient.post(url, params, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                showHttpErrorToast(statusCode, responseString, throwable, what);
                dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.i("===baseFragment请求数据", responseString);
                try {
                    // Any throw here, whether from a non-JSON body or from the subclass's
                    // Getsuccess, is caught and reported only as GetFail(what), with no toast.
                    JSONObject jsonObject = JSON.parseObject(responseString);

                    Getsuccess(jsonObject, what);
                } catch (Exception e) {
                    GetFail(what);

                }

                // Runs after either branch, so the loader closes once the success handling
                // finishes.
                dismiss();
            }
        });
    }

    // post请求，不显示加载框

    /**
     * 带验证
     *
     * @param url
     * @param params
     * @param what
     */
    public void PostlWithAuth(String url, RequestParams params, final int what) {
        HashMap<String, String> headers = new HashMap<>();
        long timestamp = System.currentTimeMillis();
        headers.put("X-Ts", String.valueOf(timestamp));
        headers.put("X-Sign", MD5Util.getMD5Str(timestamp + "-SIGN_SECRET_PLACEHOLDER"));

        Postl(url, params, headers, what);

    }

    /**
     * 不带验证,默认
     *
     * @param url
     * @param params
     * @param what
     */
    public void Postl(String url, RequestParams params, int what) {

        Postl(url, params, null, what);

    }

    /**
     * post请求 通过url、params、header
     *
     * @param url
     * @param params
     * @param headers
     * @param what
     */
    public void Postl(String url, RequestParams params, HashMap<String, String> headers, final int what) {

        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            showHttpErrorToast(-100, null, null, what);
            return;
        }
        // Same header reset as Post; without a loader, no path here needs to dismiss anything.
        asyncHttpClient.removeAllHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                asyncHttpClient.addHeader(entry.getKey(), entry.getValue());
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


    /**
     * 不带验证
     *
     * @param url
     * @param params
     * @param what
     */
    public void Get(String url, RequestParams params, final int what) {
        showLoading();
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            showHttpErrorToast(-100, null, null, what);
            dismiss();
            return;
        }
        // Unlike the POST helpers, GET leaves the client's current headers in place.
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

    /**
     * get请求，不显示加载框
     */

    public void Getl(String url, RequestParams params, final int what) {


        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            showHttpErrorToast(-100, null, null, what);


            return;
        }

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

    /**
     * Checks run in order, so the status code wins over the exception type: a 500 always shows the
     * server-error text whatever the exception, and only other statuses fall through to the
     * timeout or JSON checks; toasts use the application context rather than the activity.
     */
    private void showHttpErrorToast(int statusCode, String responseString, Throwable ex, int what) {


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
        // Every failure path, including no network, ends in the GetFail hook after the toast.
        GetFail(what);

    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        // Each call resets the resources' configuration to defaults, so settings such as the
        // system font scale are reset before the resources are returned.
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }


    @Override
    public void onClick(View v) {

    }

    /**
     * 显示提示对话框
     */
    public void showLoading() {
        ProgressDialogView();
    }

    /**
     * 取消提示对话框
     */
    public void cleanLoading() {
        // Closes the ProgressDialog field, not the progressBar dialog that showLoading shows.
        dialog.dismiss();
    }

    /**
     * Builds a new dialog only when the activity is not finishing and no loader is showing;
     * overlapping Post or Get calls therefore share one loader, and the first reply to arrive
     * dismisses it.
     */
    public void ProgressDialogView() {
        //已有加载框显示时沿用它，不覆盖引用，否则先前的加载框再也关不掉
        if (!mContext.isFinishing() && (progressBar == null || !progressBar.isShowing())) {
            view = LayoutInflater.from(mContext).inflate(R.layout.progress_bar_style, null);

            dialogText = (TextView) view.findViewById(R.id.progress_dialog_text);
            progressBar = new Dialog(mContext, R.style.messagebox_style);
            progressBar.setContentView(view);
            // Outside touches do not close it; nothing here blocks the back key.
            progressBar.setCanceledOnTouchOutside(false);
            progressBar.show();
        }


    }

    public boolean isShowing() {
        // Requires progressBar to exist, i.e. an earlier showLoading.
        return progressBar.isShowing();
    }

    public void dismiss() {
        // Skipped while finishing; otherwise needs progressBar from an earlier showLoading, which
        // Post and Get make before they can reach here.
        if (!mContext.isFinishing()) {
            progressBar.dismiss();
        }
    }

    /**
     * Subclass hook keyed by the request's what; called for no network, HTTP failures, and any
     * exception from parsing or from Getsuccess.
     */
    public void GetFail(int what) {//请求失败或返回数据解析失败时调用
    }

    /**
     * 请求成功时调用
     *
     * @param jsonObject
     * @param what
     */
    public void Getsuccess(JSONObject jsonObject, int what) {
    }
}
