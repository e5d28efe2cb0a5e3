/*
 * Records the push alias only in shared preferences under jpush_alias; deleteAlias stores an empty
 * string there instead of removing the key.
 */
package com.fenrebex.petroleumbridge.jpush;

import com.zcolin.frame.util.SPUtil;

/**
 * 极光推送别名：设置的别名记在 "jpush_alias"（JPushUtil 据此判断是否设置过），删除时清空
 */
public class TagAliasOperatorHelper {

    public static void setAlias(String alias) {
        SPUtil.putString("jpush_alias", alias);
    }

    public static void deleteAlias() {
        SPUtil.putString("jpush_alias", "");
    }
}
