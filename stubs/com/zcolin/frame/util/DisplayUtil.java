/*
 * Stand-in for ZFrame's display helper (com.zcolin.frame): dp to pixels.
 */
package com.zcolin.frame.util;

import android.content.Context;

public class DisplayUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
