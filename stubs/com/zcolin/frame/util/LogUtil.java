/*
 * Stand-in for ZFrame's log helper (com.zcolin.frame): hands on to android.util.Log.
 */
package com.zcolin.frame.util;

import android.util.Log;

public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
