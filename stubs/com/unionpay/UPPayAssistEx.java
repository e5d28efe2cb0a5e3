/*
 * Stand-in for the UnionPay payment plug-in (com.unionpay, not served by a registry here): the
 * payment service is not rebuilt, so every payment ends unpaid (see uppay.PayActivity).
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                     String tn, String mode) {
        activity.startActivityForResult(new Intent(activity, payActivity).putExtra("tn", tn).putExtra("mode", mode), 10);
    }
}
