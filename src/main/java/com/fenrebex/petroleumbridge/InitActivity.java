/*
 * Splash screen that starts three independent jobs in onCreate. It loads a launch image from the
 * server into the full-screen ImageView, schedules navigation after three seconds, and on first
 * run reports a hashed device id. Navigation does not wait for the image or the report. The next
 * screen depends on APP.is_guide, which WelcomeGuideActivity sets.
 */
package com.fenrebex.petroleumbridge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.fenrebex.petroleumbridge.amodule.base.ActivityParam;
import com.fenrebex.petroleumbridge.amodule.base.BaseActivity;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.http.HttpHeaderUtil;
import com.fenrebex.petroleumbridge.http.HttpUrl;
import com.fenrebex.petroleumbridge.http.entity.CommonReply;
import com.fenrebex.petroleumbridge.http.entity.LaunchReply;
import com.zcolin.frame.http.response.ZResponse;
import com.zcolin.frame.imageloader.ImageLoaderUtils;
import com.zcolin.frame.util.DeviceUtil;
import com.zcolin.frame.util.LogUtil;
import com.zcolin.frame.util.MD5Util;
import com.zcolin.frame.util.SPUtil;

import java.util.HashMap;

import okhttp3.Response;

@ActivityParam(isFullScreen = true)
public class InitActivity extends BaseActivity {

    private ImageView imageView;
    /**
     * Created on the main thread during construction, so posted tasks run on the UI thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_activty);
        imageView = (ImageView) getView(R.id.img);
        // All three calls return at once, since their work is asynchronous or delayed.
        requestImage();
        startPage();
        requestOCPC();
    }

    //请求启动页图片
    private void requestImage() {
        RequestParams params = new RequestParams();
        HttpHeaderUtil.post(HttpUrl.launch, params, new ZResponse<LaunchReply>(LaunchReply.class) {
            @Override
            public void onSuccess(Response response, LaunchReply resObj) {
                // msg equal to 1 marks success; otherwise the layout's own image stays. The image
                // address is HttpUrl.lll joined with the relative launch.url.
                if (resObj.msg == 1) {
                    ImageLoaderUtils.displayImageCenterCrop(InitActivity.this, HttpUrl.lll + resObj.launch.url, imageView);
                }
            }
        });
    }

    private void startPage() {
        // The Handler binds to the main thread. After 3000 ms one target starts, and this activity
        // finishes so Back cannot return to the splash. Leaving the splash earlier (Back) removes
        // the task in onDestroy, so no screen opens after the user has left.
        handler.postDelayed(() -> {
            // An empty is_guide means the guide has not been completed, so the guide is shown;
            // enterMainActivity in WelcomeGuideActivity sets it to "1".
            if ("".equals(APP.is_guide)) {
                Intent intent = new Intent(InitActivity.this, WelcomeGuideActivity.class);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(InitActivity.this, MainActivity.class);
                // Any view_intent extra the splash received is forwarded to MainActivity; when it
                // is absent, null is put and MainActivity gets no value.
                Parcelable viewIntent = getIntent().getParcelableExtra("view_intent");
                intent.putExtra("view_intent", viewIntent);
                startActivity(intent);
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token matches every pending callback and message, not one specific runnable.
        handler.removeCallbacksAndMessages(null);
    }

    private void requestOCPC() {
        // Runs only while the IS_FIRST_RUN preference is true, which is its default on a fresh
        // install.
        if (SPUtil.getBoolean("IS_FIRST_RUN", true)) {
            HashMap<String, String> map = new HashMap<>();
            // The device id is MD5-hashed before sending, so only the digest is posted.
            map.put("imei_md5", MD5Util.getMD5Str(DeviceUtil.getDeviceId(mActivity)));
            HttpHeaderUtil.post(HttpUrl.OCPC, map, new ZResponse<CommonReply>(CommonReply.class) {

                @Override
                public void onSuccess(Response response, CommonReply resObj) {
                    if (resObj.msg == 1) {
                        // The flag is cleared only on msg 1; an error or any other msg leaves it
                        // true, so the report is sent again on the next launch.
                        SPUtil.putBoolean("IS_FIRST_RUN", false);
                        LogUtil.i("OCPC", "OCPC调用成功！");
                    }
                }

                @Override
                public void onError(int code, String error) {
                    LogUtil.i("OCPC", "OCPC调用失败！");
                }
            });
        }
    }
}
