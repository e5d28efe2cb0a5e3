/*
 * Network check kept with the chat utilities; it passes the context straight to
 * NetworkUtil.isNetworkAvailable.
 */
package com.fenrebex.petroleumbridge.toolclass.utils;

import android.content.Context;

import com.zcolin.frame.util.NetworkUtil;

public class EaseCommonUtils {
    /**
     * 检测网络是否可用
     */
    public static boolean isNetWorkConnected(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }
}
