/*
 * Keeps one shared helper for the chat service. init passes the context to EMChatManager, and
 * logout ends the chat login and then reports success to the caller. The remaining hooks have
 * empty bodies because the chat service tracks the current user itself. getInstance returns the
 * shared helper, which also hands out a single UserProfileManager.
 */
package com.fenrebex.petroleumbridge;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

/**
 * 聊天（环信）帮助类：初始化、登录后的设置、退出登录
 */
public class DemoHelper {

    private static DemoHelper instance;
    private final UserProfileManager userProfileManager = new UserProfileManager();

    /**
     * Synchronized so two threads calling at once cannot each create a helper; the first call
     * creates it and every later call returns that same one.
     */
    public synchronized static DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * 应用启动时调用：聊天数据存在本机
     */
    public void init(Context context) {
        EMChatManager.getInstance().init(context);
    }

    /**
     * 当前聊天账号由聊天服务自己记住（EMChatManager.getCurrentUser），这里不另存
     */
    public void setCurrentUserName(String username) {
    }

    /**
     * 聊天服务不推送联系人和群组的变化，没有要监听的
     */
    public void registerGroupAndContactListener() {
    }

    public UserProfileManager getUserProfileManager() {
        return userProfileManager;
    }

    /**
     * 退出聊天登录
     */
    public void logout(boolean unbindDeviceToken, EMCallBack callback) {
        // The callback gets onSuccess as soon as logout returns, whatever logout did; a null
        // callback is skipped.
        EMChatManager.getInstance().logout();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static class UserProfileManager {
        /**
         * 个人资料在应用自己的服务器上（我的页面读取），聊天不另存
         */
        public void asyncGetCurrentUserInfo() {
        }
    }
}
