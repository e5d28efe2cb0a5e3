/*
 * The handler is bound to the main looper, so any thread can post to it, as PayMain does from its
 * worker thread. Subclasses implement both call methods and receive them on the main thread.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Bought.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Map;

/**
 * 支付宝支付的回调：在主线程收到 PayMain 发来的消息，支付结果交给 call(PayResult)，其他状态交给
 * call(int, Object)
 */
public abstract class CallBack extends Handler {
    public static final int SDK_PAY_FLAG = 1;

    public CallBack(Activity activity) {
        // Bound to the main looper whichever thread constructs it.
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == SDK_PAY_FLAG) {
            // The cast expects an SDK_PAY_FLAG message to carry the Map<String, String> that payV2
            // returns.
            call(new PayResult((Map<String, String>) msg.obj));
        } else {
            call(msg.what, msg.obj);
        }
    }

    public abstract void call(PayResult payResult);

    public abstract void call(int state, Object object);
}
