/*
 * Holds one headline item as read from the server JSON: id and title as strings, the list of
 * picture paths, and the is_del flag. The list rows show only the first picture, and Information
 * extends this class with the same fields.
 */
package com.fenrebex.petroleumbridge.activity.home.Oil_headlines.Bean;

import java.util.List;

/**
 * 石油头条（行业动态）的一条，收藏的文章也用它
 */
public class Industry {
    private String id;
    private String title;
    private List<String> picture;
    //1 已删除
    private int is_del;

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

    public List<String> getPicture() {
        return picture;
    }

    public void setPicture(List<String> picture) {
        this.picture = picture;
    }

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }
}
