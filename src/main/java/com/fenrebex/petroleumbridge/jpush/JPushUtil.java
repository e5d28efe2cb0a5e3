/*
 * Static JPush alias helpers that delegate to TagAliasOperatorHelper.
 */
package com.fenrebex.petroleumbridge.jpush;

import android.text.TextUtils;

import com.zcolin.frame.util.SPUtil;

/**
 * describe：Jpush工具类
 */
public class JPushUtil {

    /**
     * 设置Jpush别名
     *
     * @param alias 设置别名
     */
    public static void setAlias(String alias) {

        // A missing key yields null and counts as unset like an empty string, so any stored alias,
        // even a different one, blocks the new alias.
        String strAlias = SPUtil.getString("jpush_alias", null);

        // 如果没设置过设备别名
        if (TextUtils.isEmpty(strAlias)) {
            TagAliasOperatorHelper.setAlias(alias);
        }
    }

    /**
     * 删除Jpush别名
     */
    public static void deleteAlias() {
        TagAliasOperatorHelper.deleteAlias();
    }
}
