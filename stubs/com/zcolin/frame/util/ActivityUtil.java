/*
 * Stand-in for ZFrame's activity helper (com.zcolin.frame): opens a screen with one Parcelable extra.
 */
package com.zcolin.frame.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;

public class ActivityUtil {
    public static void startActivity(Activity activity, Class<?> cls, String key, Parcelable value) {
        activity.startActivity(new Intent(activity, cls).putExtra(key, value));
    }
}
