/*
 * Stand-in for ZFrame's screen helper (com.zcolin.frame): the status bar's height from the system.
 */
package com.zcolin.frame.util;

import android.content.Context;

public class ScreenUtil {
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
