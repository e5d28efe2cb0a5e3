/*
 * Stand-in for the Easemob chat SDK's contact manager (com.easemob): the friend requests sent and
 * the blacklist of the logged-in user are kept on the device (see EMChatManager); no request
 * reaches another device.
 */
package com.easemob.chat;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EMContactManager {
    private static final EMContactManager instance = new EMContactManager();

    public static EMContactManager getInstance() {
        return instance;
    }

    public void addContact(String username, String reason) throws EaseMobException {
        add("requests/", username);
    }

    /** both: whether they are also kept from seeing my messages; the stand-in keeps one list. */
    public void addUserToBlackList(String username, boolean both) throws EaseMobException {
        add("blacklist/", username);
    }

    public List<String> getBlackListUsernames() {
        return new ArrayList<>(set("blacklist/"));
    }

    private Set<String> set(String name) {
        SharedPreferences sp = EMChatManager.getInstance().sp();
        return sp.getStringSet(name + sp.getString("user", null), Collections.emptySet());
    }

    private synchronized void add(String name, String username) throws EaseMobException {
        SharedPreferences sp = EMChatManager.getInstance().sp();
        if (sp.getString("user", null) == null) {
            throw new EaseMobException("未登录聊天服务器");
        }
        if (TextUtils.isEmpty(username)) {
            throw new EaseMobException("用户名为空");
        }
        Set<String> users = new HashSet<>(set(name));
        users.add(username);
        sp.edit().putStringSet(name + sp.getString("user", null), users).apply();
    }
}
