/*
 * Stand-in for Alipay's payment SDK (com.alipay.sdk): no payment service can be reached here, so
 * nothing is paid and every order comes back unpaid (status "4000").
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers the order string with an unpaid result: resultStatus and result. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("result", "");
        return result;
    }
}
