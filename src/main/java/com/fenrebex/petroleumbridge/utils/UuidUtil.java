package com.fenrebex.petroleumbridge.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.consts.SpKeyConst;

/**
 * 登录状态：登录信息和引导页标记存在SharedPreferences里，键名同APP的字段名
 */
public class UuidUtil {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    public static boolean checkLoginState() {
        return !"".equals(APP.uuid);
    }

    public static void saveLoginInfo(Context context) {
        sp(context).edit()
                .putString("uuid", APP.uuid)
                .putString("username", APP.username)
                .putString("header", APP.header)
                .putInt("rental1", APP.rental1)
                .putInt("recruit1", APP.recruit1)
                .putInt("project1", APP.project1)
                .putInt("consultation1", APP.consultation1)
                .putString(SpKeyConst.IS_GUIDE_MAIN, APP.is_guide)
                .putString(SpKeyConst.IS_GUIDE_MINE, APP.getIs_guide3)
                .apply();
    }

    public static void loadLoginInfo(Context context) {
        SharedPreferences sp = sp(context);
        APP.uuid = sp.getString("uuid", "");
        APP.username = sp.getString("username", "");
        APP.header = sp.getString("header", null);
        APP.rental1 = sp.getInt("rental1", 0);
        APP.recruit1 = sp.getInt("recruit1", 0);
        APP.project1 = sp.getInt("project1", 0);
        APP.consultation1 = sp.getInt("consultation1", 0);
        APP.is_guide = sp.getString(SpKeyConst.IS_GUIDE_MAIN, "");
        APP.getIs_guide3 = sp.getString(SpKeyConst.IS_GUIDE_MINE, "");
    }
}
