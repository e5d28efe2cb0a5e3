/*
 * Stand-in for the JPush push SDK (cn.jpush, not served by a registry here): the push service's
 * servers are not rebuilt. The device's registration id is made once and kept on the device.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class JPushInterface {
    public static String getRegistrationID(Context context) {
        SharedPreferences sp = context.getSharedPreferences("jpush", Context.MODE_PRIVATE);
        if (!sp.contains("registration_id")) {
            sp.edit().putString("registration_id", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        return sp.getString("registration_id", null);
    }
}
