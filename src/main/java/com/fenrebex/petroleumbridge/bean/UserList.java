/*
 * Plain holder for one question category, an id and a display name, filled through its setters;
 * toString prints both for logging.
 */
package com.fenrebex.petroleumbridge.bean;

/**
 * 用户关注的一个问题分类（咨询页的标签）
 */
public class UserList {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "UserList{id='" + id + "', name='" + name + "'}";
    }
}
