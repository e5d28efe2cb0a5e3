/*
 * Wraps the raw result map that the Alipay SDK returns. The constructor copies out two entries,
 * and the getters return them unchanged.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Bought.alipay;

import java.util.Map;

/**
 * 支付宝 SDK 返回的支付结果：resultStatus 为 "9000" 时支付成功，"8000" 时结果确认中
 */
public class PayResult {
    private String resultStatus;
    private String result;

    /**
     * A key missing from the map leaves its field null, and a null map throws NullPointerException
     * here.
     */
    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
