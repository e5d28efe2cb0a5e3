package com.fenrebex.petroleumbridge.activity.publish.activity.Bean;

/**
 * A top category of the "classificationinfo" tree (projects and equipment): its name and its
 * sub-categories. The item class is named List, so java.util.List is written in full here.
 */
public class Classificationinfo {
    private String name;
    private java.util.List<List> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public java.util.List<List> getList() {
        return list;
    }

    public void setList(java.util.List<List> list) {
        this.list = list;
    }
}
