/*
 * Stand-in for ZFrame's typed response (com.zcolin.frame): an okhttp callback that parses the body
 * with fastjson into the reply class and answers on the main thread.
 */
package com.zcolin.frame.http.response;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.zcolin.frame.http.ZReply;
import com.zcolin.frame.util.LogUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class ZResponse<T extends ZReply> implements Callback {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Class<T> replyClass;

    public ZResponse(Class<T> replyClass) {
        this.replyClass = replyClass;
    }

    public abstract void onSuccess(Response response, T resObj);

    public void onError(int code, String error) {
        LogUtil.w("ZResponse", code + " " + error);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        MAIN.post(() -> onError(0, e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        MAIN.post(() -> {
            T reply;
            try {
                reply = JSON.parseObject(body, replyClass);
            } catch (Exception e) {
                onError(response.code(), e.getMessage());
                return;
            }
            if (!response.isSuccessful() || reply == null) {
                onError(response.code(), body);
            } else if (reply.isSuccess()) {
                onSuccess(response, reply);
            } else {
                onError(reply.getReplyCode(), reply.getErrorMessage());
            }
        });
    }
}
