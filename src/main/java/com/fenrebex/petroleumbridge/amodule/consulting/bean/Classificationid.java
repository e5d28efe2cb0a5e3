/*
 * Holds three strings, id, pid and names, each read and written through a plain getter and setter
 * with no checks or defaults.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.bean;

/**
 * 分类：问题所属的分类，也是一级分类下的一个子分类（pid 为上级分类）
 */
public class Classificationid {

    private String id;
    private String pid;
    /**
     * Its accessors are getNames and setNames, so the property name a bean mapper sees is names.
     */
    private String names;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }
}
