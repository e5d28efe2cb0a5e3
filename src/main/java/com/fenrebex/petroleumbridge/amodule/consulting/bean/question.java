/*
 * Holds one question: id, title, time, count, profile fields (nickname, header, level,
 * mobilephone), picture names, a nested Classificationid object and an int is_del. Each field has
 * a getter and setter, and toString prints every field.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.bean;

/**
 * 问题实体类
 */
public class question {


    /**
     * id : 1
     * title : sfsdf
     * classificationwzzid : 0
     * time : 2017-12-26 12:44:48
     * header : 564c0010c64e9.jpg
     * picture : ["15023174341903.png"]
     * count : 13
     * classificationid : {"classificationwzzid":0,"id":0}
     * is_del : 0
     * level : 1
     */

    private String id;
    private String title;
    /**
     * Both this flat string and the nested classificationid are kept, each with its own setter,
     * and nothing here keeps them in step.
     */
    private String classificationwzzid;
    private String time;
    private String nickname;
    private String header;
    /**
     * count is kept as a string, as with the sample value 13, so callers must parse it before
     * arithmetic.
     */
    private String count;
    /**
     * A nested object rather than a flat id. It stays null until setClassificationid is called, so
     * readers must check for null before use.
     */
    private Classificationid classificationid;
    /**
     * is_del is an int and starts at 0 when unset, while every String field starts as null.
     */
    private int is_del;
    private String level;
    private String mobilephone;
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

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setClassificationwzzid(String classificationwzzid) {
        this.classificationwzzid = classificationwzzid;
    }

    public String getClassificationwzzid() {
        return classificationwzzid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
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
     * Stores the reference given, not a copy.
     */
    public void setPicture(java.util.List<String> picture) {
        this.picture = picture;
    }

    public java.util.List<String> getPicture() {
        return picture;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCount() {
        return count;
    }

    public void setClassificationid(Classificationid classificationid) {
        this.classificationid = classificationid;
    }

    public Classificationid getClassificationid() {
        return classificationid;
    }


    @Override
    public String toString() {
        // classificationid is printed through its own toString and picture through the list's,
        // both unquoted, and either shows as null when unset.
        return "question{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", classificationwzzid='" + classificationwzzid + '\'' +
                ", time='" + time + '\'' +
                ", nickname='" + nickname + '\'' +
                ", header='" + header + '\'' +
                ", picture=" + picture +
                ", count='" + count + '\'' +
                ", classificationid=" + classificationid +
                ", is_del=" + is_del +
                ", level='" + level + '\'' +
                ", mobilephone='" + mobilephone + '\'' +
                '}';
    }
}
