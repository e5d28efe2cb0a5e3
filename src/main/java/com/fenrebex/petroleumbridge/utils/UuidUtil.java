/*
 * Copies APP's login fields to and from the private "login" SharedPreferences file. It also keeps
 * the followed categories there as a JSON array under "userlist". saveLoginInfo and loadLoginInfo
 * mirror each other key for key, so a field added to one needs the same key in the other.
 */
package com.fenrebex.petroleumbridge.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.fenrebex.petroleumbridge.app.APP;
import com.fenrebex.petroleumbridge.bean.UserList;
import com.fenrebex.petroleumbridge.consts.SpKeyConst;

import java.util.Iterator;
import java.util.List;

/**
 * 登录状态：登录信息（键名同APP的字段名）和引导页标记（键名见SpKeyConst）存在SharedPreferences里；
 * 另存用户关注的问题分类（JSON）
 */
public class UuidUtil {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    /**
     * Logged in means APP.uuid is anything but the empty string. loadLoginInfo sets the empty
     * string when no uuid was stored.
     */
    public static boolean checkLoginState() {
        return !"".equals(APP.uuid);
    }

    public static void saveLoginInfo(Context context) {
        // All ten values go in one edit. apply updates the in-memory preferences at once and
        // writes the file in the background.
        sp(context).edit()
                .putString("uuid", APP.uuid)
                .putString("username", APP.username)
                .putString("header", APP.header)
                .putString("chatPassword", APP.chatPassword)
                .putInt("rental1", APP.rental1)
                .putInt("recruit1", APP.recruit1)
                .putInt("project1", APP.project1)
                .putInt("consultation1", APP.consultation1)
                .putString(SpKeyConst.IS_GUIDE_MAIN, APP.is_guide)
                .putString(SpKeyConst.IS_GUIDE_MINE, APP.is_guide_mine)
                .apply();
    }

    public static void loadLoginInfo(Context context) {
        SharedPreferences sp = sp(context);
        // Defaults on a first run are: empty uuid and name (logged out), null header and chat
        // password, zero for the four package values, and empty guide marks.
        APP.uuid = sp.getString("uuid", "");
        APP.username = sp.getString("username", "");
        APP.header = sp.getString("header", null);
        APP.chatPassword = sp.getString("chatPassword", null);
        APP.rental1 = sp.getInt("rental1", 0);
        APP.recruit1 = sp.getInt("recruit1", 0);
        APP.project1 = sp.getInt("project1", 0);
        APP.consultation1 = sp.getInt("consultation1", 0);
        APP.is_guide = sp.getString(SpKeyConst.IS_GUIDE_MAIN, "");
        APP.is_guide_mine = sp.getString(SpKeyConst.IS_GUIDE_MINE, "");
    }

    //用户关注的问题分类
    public static List<UserList> GetList(Context context) {
        // Each call parses a fresh list from the stored JSON, or "[]" when nothing is stored.
        // Changes to the returned list therefore last only when written back.
        return JSON.parseArray(sp(context).getString("userlist", "[]"), UserList.class);
    }

    //关注一个分类（已关注的不重复添加）
    public static void AddList(Context context, String name, String id) {
        List<UserList> list = GetList(context);
        for (UserList userList : list) {
            // Duplicates are judged by name only. Adding name A again with another id returns here
            // without writing anything.
            if (userList.getName().equals(name)) {
                return;
            }
        }
        UserList userList = new UserList();
        userList.setId(id);
        userList.setName(name);
        list.add(userList);
        sp(context).edit().putString("userlist", JSON.toJSONString(list)).apply();
    }

    //按名称取消关注
    public static void RemoveList(Context context, String name) {
        List<UserList> list = GetList(context);
        // Every entry with that name is removed, through the iterator so the list can change
        // during the loop. The list is written back even when nothing matched.
        for (Iterator<UserList> it = list.iterator(); it.hasNext(); ) {
            if (it.next().getName().equals(name)) {
                it.remove();
            }
        }
        sp(context).edit().putString("userlist", JSON.toJSONString(list)).apply();
    }
}
