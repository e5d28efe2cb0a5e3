/*
 * Holds three strings, id, uid and keywords, each with a plain getter and setter and no checks.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Resume.bean;

/**
 * 屏蔽公司的关键词
 */
public class Keywords {
    /**
     * Identifies the entry itself.
     */
    private String id;
    private String uid;
    private String keywords;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
