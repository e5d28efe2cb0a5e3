/*
 * Base for fragments that call HTTP endpoints and show a blocking spinner. onActivityCreated
 * stores the host activity in mContext. Every request, toast and spinner step then reads it, so
 * requests must start after that callback. The four request methods share one client and one flow:
 * a network check, then an asynchronous GET or POST. The text body is parsed as JSON and passed to
 * Getsuccess, while each failure goes through showHttpErrorToast to GetFail. The WithBar variants
 * wrap this in showLoading and dismiss, and subclasses override initViews, Getsuccess, GetFail and
 * onClick.
 */
package com.fenrebex.petroleumbridge;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.zcolin.frame.util.NetworkUtil;
import com.fenrebex.petroleumbridge.utils.ContextPerRequestHttpClient;

import cz.msebera.android.httpclient.Header;

import java.net.SocketTimeoutException;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {


    /**
     * 当前fragment需要显示的View
     */
    public View rootView = null;
    /**
     * Host activity, set in onActivityCreated; the network check, the toasts and the spinner all
     * depend on it.
     */
    Activity mContext;
    Context mContextl;
    public ProgressDialog dialog;
    //页面最外层菊花
    public Dialog progressBar;
    View view;
    TextView dialogText;

    /**
     * Replaced with the host activity's local class name once the activity is created.
     */
    private String TAG = "BaseFragment";

    /**
     * One client per fragment instance, used by all four request methods.
     */
    AsyncHttpClient asyncHttpClient = new ContextPerRequestHttpClient();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TAG = getActivity().getLocalClassName();
        // mContext must be assigned before initViews runs, since a subclass that starts a request
        // from initViews reaches NetworkUtil and the toasts through it.
        mContext = getActivity();
        // This ProgressDialog is separate from the spinner Dialog held in progressBar, and only
        // cleanLoading closes it.
        dialog = new ProgressDialog(mContext);
        initViews();
    }

    /**
     * 初始化页面布局
     */
    public void initViews() {
    }

    /**
     * Finds a child of this fragment's root view and returns it as whatever type the caller
     * assigns it to, so no explicit cast is needed; it works only once the fragment has a view.
     */
    @SuppressWarnings("unchecked")
    public final <E extends View> E getView(int id) {
        try {
            return (E) getView().findViewById(id);
        } catch (ClassCastException ex) {
            Log.e("FindViewById-----log", "Could not cast View to concrete class.", ex);
            throw ex;
        }
    }

    /**
     * Shows the spinner first, so it appears even on the offline path, where it is closed again
     * right after the error toast. The value in what is passed unchanged to Getsuccess or GetFail,
     * so an override can tell concurrent requests apart.
     */
    public void httpPostWithBar(String url, RequestParams params, int what) {
        showLoading();
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            // -100 is this class's own marker for no connection; showHttpErrorToast maps it to the
            // offline message.
            showHttpErrorToast(-100, null, null, what);
            dismiss();
        } else {
            asyncHttpClient.post(url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    showHttpErrorToast(statusCode, responseString, throwable, what);
                    dismiss();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {

                    Log.i("===baseFragment请求数据", responseString);

                    // The catch covers both a body that is not valid JSON and any exception thrown
                    // by the subclass's Getsuccess; either way GetFail runs with the same what.
                    try {
                        JSONObject jsonObject = JSON.parseObject(responseString);
                        Getsuccess(jsonObject, what);
                    } catch (Exception e) {
                        GetFail(what);
                    }


                    // Runs after either branch, so the spinner closes whether parsing succeeded or
                    // not.
                    dismiss();
                }

            });
        }

    }

    /**
     * Same flow as httpPostWithBar without the spinner, for requests that should not block the
     * screen.
     */
    public void httpPost(String url, RequestParams params, int what) {

        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            showHttpErrorToast(-100, null, null, what);
        } else {

            asyncHttpClient.post(url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    showHttpErrorToast(statusCode, responseString, throwable, what);

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {

                    Log.i("===baseFragment请求数据", responseString);
                    try {
                        final JSONObject jsonObject = JSON.parseObject(responseString);

                        Getsuccess(jsonObject, what);
                    } catch (Exception e) {
                        GetFail(what);
                    }

                }

            });
        }

    }


    /**
     * GET counterpart of httpPostWithBar: spinner, network check, then the same parse-and-dispatch
     * handling.
     */
    public void httpGetWithBar(String url, RequestParams params, int what) {
        showLoading();
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            showHttpErrorToast(-100, null, null, what);
            dismiss();
        } else {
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
     * GET without a spinner; results reach Getsuccess or GetFail as in httpPost.
     */
    public void httpGet(String url, RequestParams params, int what) {
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            showHttpErrorToast(-100, null, null, what);
        } else {
            asyncHttpClient.get(url, params, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    showHttpErrorToast(statusCode, responseString, throwable, what);

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Log.i("===baseFragment请求数据", responseString);

                    try {
                        final JSONObject jsonObject = JSON.parseObject(responseString);

                        Getsuccess(jsonObject, what);
                    } catch (Exception e) {
                        GetFail(what);
                    }

                }


            });
        }

    }

    /**
     * Picks one toast by testing status codes before exception types, so a 500 shows the server
     * error even if the throwable is also a timeout. Example: status 0 with a
     * SocketTimeoutException fails the -100, 500 and 404 tests and shows the timeout message.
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
        // GetFail runs after every toast, so offline, HTTP errors and failed requests all end in
        // the same hook.
        GetFail(what);

    }

    /**
     * Hook for a failed request; the default does nothing, and what is the value given to the
     * request method.
     */
    public void GetFail(int what) {

    }

    /**
     * Hook that receives the parsed response object; an exception thrown here is caught by the
     * caller and becomes a GetFail call for the same what.
     */
    public void Getsuccess(JSONObject jsonObject, int what) {

    }

    /**
     * Empty default so the fragment can act as a click listener; subclasses override it.
     */
    @Override
    public void onClick(View v) {

    }

    public void showLoading() {
        ProgressDialogView();
    }

    /**
     * Closes the ProgressDialog created in onActivityCreated, not the spinner shown by
     * showLoading; dismiss closes that one.
     */
    public void cleanLoading() {
        dialog.dismiss();
    }

    public void ProgressDialogView() {
        // Showing a Dialog on a finishing activity fails, so it is skipped. A dialog still showing
        // is kept rather than replaced, so dismiss always reaches the one on screen.
        if (!mContext.isFinishing() && (progressBar == null || !progressBar.isShowing())) {
            // A fresh layout is inflated each time, and dialogText is re-pointed to the label
            // inside it.
            view = LayoutInflater.from(mContext).inflate(R.layout.progress_bar_style, null);
            dialogText = (TextView) view.findViewById(R.id.progress_dialog_text);

            progressBar = new Dialog(getContext(), R.style.messagebox_style);
            progressBar.setContentView(view);
            // Touches outside do not close the spinner; whether the Back key cancels it is left
            // unchanged.
            progressBar.setCanceledOnTouchOutside(false);
            progressBar.show();
        }
    }

    /**
     * Reads progressBar, which stays null until showLoading has built a dialog at least once.
     */
    public boolean isShowing() {
        return progressBar.isShowing();
    }

    /**
     * Skipped while the activity is finishing, matching the check in ProgressDialogView.
     */
    public void dismiss() {
        if (!mContext.isFinishing()) {
            progressBar.dismiss();
        }
    }

}
