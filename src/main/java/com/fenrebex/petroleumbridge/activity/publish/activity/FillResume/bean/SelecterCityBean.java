/*
 * Models one node of a nested region tree, holding a name and a list of child nodes of the same
 * shape.
 */
package com.fenrebex.petroleumbridge.activity.publish.activity.FillResume.bean;

import java.util.List;

/**
 * 省市区（getcity返回的list）：省下面是市，市下面是区
 */
public class SelecterCityBean {
    private String area_name;
    /**
     * Child extends this class, so each child carries its own child list and the tree can nest to
     * any depth.
     */
    private List<Child> child;

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public List<Child> getChild() {
        return child;
    }

    public void setChild(List<Child> child) {
        this.child = child;
    }

    //下一级（市、区），字段相同
    public static class Child extends SelecterCityBean {
    }
}
