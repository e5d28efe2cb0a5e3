/*
 * Three string fields, phone, nickname and icon, each with a plain getter and setter; nothing is
 * checked or defaulted, so unset fields stay null.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.bean;

/**
 * 邀请回答时搜到的用户
 */
public class UserList {

    private String phone;
    private String nickname;
    private String icon;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
