/*
 * Holds an id, a names string and a list of Classificationid children, all through plain getters
 * and setters.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.bean;

/**
 * 一级分类及其子分类（问题分类、专家领域）
 */
public class Classificationinfo {

    private String id;
    private String names;
    /**
     * Stored and returned by reference, so every caller of getList shares one list, and it stays
     * null until set.
     */
    private java.util.List<Classificationid> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public java.util.List<Classificationid> getList() {
        return list;
    }

    public void setList(java.util.List<Classificationid> list) {
        this.list = list;
    }
}
