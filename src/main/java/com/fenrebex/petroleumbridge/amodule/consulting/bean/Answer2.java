/*
 * A data holder of four fields, read and written through plain getters and setters; userid holds a
 * nested Adopts object, not a string.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.bean;

/**
 * 专家回答过的问题：id 为问题id，userid 为带头像、昵称的用户
 */
public class Answer2 {

    private String id;
    private String title;
    private String time;
    /**
     * Typed Adopts, so this property maps to an object rather than an id string.
     */
    private Adopts userid;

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

    public Adopts getUserid() {
        return userid;
    }

    public void setUserid(Adopts userid) {
        this.userid = userid;
    }
}
