/*
 * Holds string fields for one resume entry with plain accessors. Nothing here validates or
 * converts them.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Resume.bean;

/**
 * 我的简历列表中的一份简历：is_public 为 "1" 时已公开
 */
public class Resumeinfo {
    private String id;
    private String title;
    private String time;
    /**
     * Kept as a string, so callers compare it to "1" as text rather than as a number. Null and any
     * other value mean not public.
     */
    private String is_public;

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

    public String getIs_public() {
        return is_public;
    }

    public void setIs_public(String is_public) {
        this.is_public = is_public;
    }
}
