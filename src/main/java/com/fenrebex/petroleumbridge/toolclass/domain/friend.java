/*
 * Bean for one friend row, holding only the friend's phone, read and set through its getter and
 * setter.
 */
package com.fenrebex.petroleumbridge.toolclass.domain;

/**
 * 好友（friendList 接口的一行）
 */
public class friend {
    private String friend_phone;

    public String getFriend_phone() {
        return friend_phone;
    }

    public void setFriend_phone(String friend_phone) {
        this.friend_phone = friend_phone;
    }
}
