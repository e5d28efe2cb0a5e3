/*
 * Stand-in for ZFrame's device helper (com.zcolin.frame): the device id is the system's ANDROID_ID.
 */
package com.zcolin.frame.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtil {
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
