/*
 * Stand-in for the Easemob chat SDK's chat manager (com.easemob, not served by a registry here).
 * The chat service's servers are not rebuilt: any account logs in at once, and the logged-in user
 * (with its password, as for an automatic login) and the text messages sent are kept on the device
 * (SharedPreferences "easemob"); nothing is delivered to another device. Callbacks run on the caller's thread.
 */
package com.easemob.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.easemob.EMCallBack;

import java.util.List;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();
    private final EMChatOptions options = new EMChatOptions();
    private SharedPreferences sp;

    public static EMChatManager getInstance() {
        return instance;
    }

    /** Where the chat keeps its data: called once with the application's context. */
    public void init(Context context) {
        sp = context.getSharedPreferences("easemob", Context.MODE_PRIVATE);
    }

    SharedPreferences sp() {
        return sp;
    }

    public void login(String username, String password, EMCallBack callback) {
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            callback.onError(1, "用户名或密码为空");
            return;
        }
        sp.edit().putString("user", username).putString("password", password).apply();
        callback.onSuccess();
    }

    public void logout() {
        sp.edit().remove("user").remove("password").apply();
    }

    /** The logged-in user; with nobody logged in the connection is gone, and it throws. */
    public String getCurrentUser() {
        String user = sp.getString("user", null);
        if (user == null) {
            throw new IllegalStateException("未登录聊天服务器");
        }
        return user;
    }

    /** The conversations are read from the device when asked for: nothing to load ahead. */
    public void loadAllConversations() {
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    /** The logged-in user's messages with username, oldest first. */
    public List<EMMessage> getMessages(String username) {
        return JSON.parseArray(sp.getString(key(username), "[]"), EMMessage.class);
    }

    /** Keeps a message sent by the logged-in user in its conversation. */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        message.from = sp.getString("user", null);
        if (message.from == null) {
            callback.onError(2, "未登录聊天服务器");
            return;
        }
        List<EMMessage> messages = getMessages(message.to);
        messages.add(message);
        sp.edit().putString(key(message.to), JSON.toJSONString(messages)).apply();
        callback.onSuccess();
    }

    private String key(String username) {
        return "messages/" + sp.getString("user", null) + "/" + username;
    }
}
