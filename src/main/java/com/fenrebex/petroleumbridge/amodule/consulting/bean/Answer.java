/*
 * Serializable holder for one answer: content, time, author profile fields, abopt, click and
 * is_caina kept as strings, and a list of picture file names. Each field has a getter and setter,
 * and toString prints every field.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.bean;

import java.io.Serializable;

/**
 * 回答实体类
 */

public class Answer implements Serializable {


    /**
     * id : 14
     * content : 比如你P一个形状边缘的渐变
     * time : 2017-12-18 14:24:26
     * abopt : 0
     * click : 0
     * is_caina : 0
     * userid : 4
     * header : 15043090542649.jpg
     * picture : ["15027252447682.jpg","15027252462975.jpg","15027252470840.jpg"]
     * level : 7
     */

    private String id;
    private String content;
    private String time;
    private String abopt;
    private String click;
    /**
     * abopt and is_caina are strings, so a flag test must compare text such as "0" and must not
     * call equals on a field left null.
     */
    private String is_caina;
    private String userid;
    private String nickname;
    private String header;
    /**
     * nickname and mobilephone are missing from the sample block above yet are set, read and
     * printed like the other fields.
     */
    private String mobilephone;
    private String level;
    /**
     * Java serialization of an Answer succeeds only if the list object stored here is itself
     * serializable, such as an ArrayList, because the declared List type does not guarantee it.
     */
    private java.util.List<String> picture;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getIs_caina() {
        return is_caina;
    }

    public void setIs_caina(String is_caina) {
        this.is_caina = is_caina;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setAbopt(String abopt) {
        this.abopt = abopt;
    }

    public String getAbopt() {
        return abopt;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getClick() {
        return click;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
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
     * Stores the caller's list reference as given, so later changes to that list show through
     * getPicture.
     */
    public void setPicture(java.util.List<String> picture) {
        this.picture = picture;
    }

    /**
     * Returns null if setPicture was never called.
     */
    public java.util.List<String> getPicture() {
        return picture;
    }

    @Override
    public String toString() {
        // picture is printed through the list's own toString without quotes, so a null list
        // appears as picture=null.
        return "Answer{" +
                "id='" + id + '\'' +
                ", content='" + content + '\'' +
                ", time='" + time + '\'' +
                ", abopt='" + abopt + '\'' +
                ", click='" + click + '\'' +
                ", is_caina='" + is_caina + '\'' +
                ", userid='" + userid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", header='" + header + '\'' +
                ", picture=" + picture +
                ", mobilephone='" + mobilephone + '\'' +
                ", level='" + level + '\'' +
                '}';
    }
}
