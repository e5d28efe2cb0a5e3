/*
 * Stand-in for ZFrame's SharedPreferences helper (com.zcolin.frame): one preferences file of the app.
 */
package com.zcolin.frame.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zcolin.frame.app.BaseApp;

public class SPUtil {
    private static SharedPreferences sp() {
        return BaseApp.APP_CONTEXT.getSharedPreferences("zframe", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
