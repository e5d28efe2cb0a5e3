/*
 * Stand-in for ZFrame's toast helper (com.zcolin.frame): toasts on the application context.
 */
package com.zcolin.frame.util;

import android.widget.Toast;

import com.zcolin.frame.app.BaseApp;

public class ToastUtil {
    public static void toastShort(String text) {
        Toast.makeText(BaseApp.APP_CONTEXT, text, Toast.LENGTH_SHORT).show();
    }

    public static void toastLong(String text) {
        Toast.makeText(BaseApp.APP_CONTEXT, text, Toast.LENGTH_LONG).show();
    }
}
