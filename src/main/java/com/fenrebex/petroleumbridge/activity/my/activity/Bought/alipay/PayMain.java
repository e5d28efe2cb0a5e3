/*
 * Builds an order string from the partner, seller, order number, amount and notify address. It
 * signs the string with MD5 over the string followed by the key, then runs the SDK payment on a
 * new thread. The result map is posted to the CallBack, whose handler runs on the main thread.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Bought.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.fenrebex.petroleumbridge.utils.MD5;

import java.util.Map;

/**
 * 支付宝支付：在客户端拼好订单信息并签名，交给支付宝 SDK，结果由 CallBack 在主线程收到
 */
public class PayMain {
    //商户的合作者id、收款账号和密钥（由支付宝分配）
    private static final String PARTNER = "YOUR_ALIPAY_PARTNER_ID";
    private static final String SELLER = "YOUR_ALIPAY_SELLER_ID";
    private static final String KEY = "YOUR_ALIPAY_KEY";

    private Activity activity;
    private CallBack callBack;
    private String notifyUrl;

    /**
     * @param notifyUrl 服务器接收支付宝异步通知的地址
     */
    public PayMain(Activity activity, CallBack callBack, String notifyUrl) {
        this.activity = activity;
        this.callBack = callBack;
        this.notifyUrl = notifyUrl;
    }

    /**
     * @param price   金额（元）
     * @param orderSn 服务器生成的订单号
     */
    public void Pay(String price, String orderSn) {
        // Values are joined exactly as given, with no encoding, so price and orderSn must already
        // be in the form the SDK accepts, for example total_fee=0.01.
        String orderInfo = "partner=" + PARTNER + "&seller_id=" + SELLER + "&out_trade_no=" + orderSn
                + "&subject=石油桥套餐&total_fee=" + price + "&notify_url=" + notifyUrl;
        // The signature covers orderInfo followed by KEY. sign and sign_type are appended
        // afterwards, so they are not part of the signed text.
        String sign = MD5.getMessageDigest((orderInfo + KEY).getBytes());
        final String payInfo = orderInfo + "&sign=" + sign + "&sign_type=MD5";
        // 支付调用会阻塞，放在子线程
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(payInfo, true);
            // obtainMessage ties the message to callBack, so sendToTarget delivers the result on
            // the main looper.
            callBack.obtainMessage(CallBack.SDK_PAY_FLAG, result).sendToTarget();
        }).start();
    }
}
