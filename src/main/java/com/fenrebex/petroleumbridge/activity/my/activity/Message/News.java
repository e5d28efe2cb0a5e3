/*
 * Bean for one message. System_adapter shows title, times and count, while id and type identify
 * what a reply points to.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Message;

/**
 * 一条消息：系统公告、到期提醒、回复或邀请
 */
public class News {
    //所指的问题或回答的id
    private String id;
    //回复消息中 2 为问题的回答（id 是问题id），其他为回答的评论（id 是回答id）
    private int type;
    /**
     * Shown as the row heading.
     */
    private String title;
    //正文
    private String count;
    /**
     * Shown as-is. The string is not parsed or formatted here.
     */
    private String times;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }
}
