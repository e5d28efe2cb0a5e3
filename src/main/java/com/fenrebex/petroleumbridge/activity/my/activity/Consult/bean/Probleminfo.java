/*
 * Bean for one question, filled by fastjson from the probleminfo array, as ConsultingActivity does
 * through parseArray. JSON keys are matched to property names, so renaming an accessor changes
 * which key it reads.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Consult.bean;

import com.fenrebex.petroleumbridge.activity.my.bean.userinfo;
import com.fenrebex.petroleumbridge.amodule.consulting.bean.Classificationid;

import java.util.List;

/**
 * 用户提的一个问题：提问人、分类、图片和回答人数
 */
public class Probleminfo {
    /**
     * Passed as the id extra when the question detail screen is opened.
     */
    private String id;
    private String title;
    /**
     * Kept as the raw string from the response. It is not parsed here.
     */
    private String time;
    //回答人数
    private String count;
    /**
     * One string per picture. It stays null when the JSON has no picture key.
     */
    private List<String> picture;
    //提问人（头像、昵称）
    private userinfo user;
    //问题分类（pid、名称）
    private Classificationid classificationwzzid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<String> getPicture() {
        return picture;
    }

    public void setPicture(List<String> picture) {
        this.picture = picture;
    }

    public userinfo getUser() {
        return user;
    }

    public void setUser(userinfo user) {
        this.user = user;
    }

    public Classificationid getClassificationwzzid() {
        return classificationwzzid;
    }

    public void setClassificationwzzid(Classificationid classificationwzzid) {
        this.classificationwzzid = classificationwzzid;
    }
}
