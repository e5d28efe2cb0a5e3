/*
 * Holds SharedPreferences key strings for the main, chat and mine page guide flags.
 */
package com.fenrebex.petroleumbridge.consts;

/**
 * describe：SharePreference的key常量封装
 */
public class SpKeyConst {

    public static final String IS_GUIDE_MAIN = "is_guide";//主页面引导页
    public static final String IS_GUIDE_CHAT = "getIs_guide2";//聊天界面引导页
    public static final String IS_GUIDE_MINE = "getIs_guide3";//我的页面引导页
}
