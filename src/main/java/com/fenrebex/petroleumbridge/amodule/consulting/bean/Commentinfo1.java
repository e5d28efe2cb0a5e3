/*
 * Holds one comment as strings (id, userid, conte, times, nickname, header, level, mobilephone)
 * plus a list of picture names, with a getter and setter per field and a toString that prints
 * every field.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.bean;

/**
 *评论
 */
public class Commentinfo1{


    /**
     * id : 3
     * userid : 3
     * conte : 1
     * times : 2017-12-22 11:44:46
     * header : wap.png
     * picture : []
     * level : 6
     */

    private String id;
    private String userid;
    /**
     * conte is stored as a string even when it holds a digit, as with the sample's value 1.
     */
    private String conte;
    private String times;
    private String nickname;
    private String header;
    private String level;
    private String mobilephone;
    /**
     * Unlike Answer, this class does not implement Serializable. picture may be an empty list, as
     * in the sample, or null if it was never set.
     */
    private java.util.List<String> picture;

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }

    public void setConte(String conte) {
        this.conte = conte;
    }

    public String getConte() {
        return conte;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public String getTimes() {
        return times;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getHeader() {
        return header;
    }

    /**
     * Keeps the given list reference rather than a copy, so the caller and this object share one
     * list.
     */
    public void setPicture(java.util.List<String> picture) {
        this.picture = picture;
    }

    public java.util.List<String> getPicture() {
        return picture;
    }

    @Override
    public String toString() {
        // picture is printed without quotes through the list's toString, so an empty list shows as
        // [] and an unset one as null.
        return "Commentinfo1{" +
                "id='" + id + '\'' +
                ", userid='" + userid + '\'' +
                ", conte='" + conte + '\'' +
                ", times='" + times + '\'' +
                ", nickname='" + nickname + '\'' +
                ", header='" + header + '\'' +
                ", picture=" + picture +
                ", level='" + level + '\'' +
                ", mobilephone='" + mobilephone + '\'' +
                '}';
    }
}
