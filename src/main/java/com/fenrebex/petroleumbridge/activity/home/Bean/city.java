/*
 * Holds one row of the city list. toString returns the name, which ArrayAdapter displays and
 * filters on. id stays null until setId is called.
 */
package com.fenrebex.petroleumbridge.activity.home.Bean;

/**
 * 城市列表的一项：名称和拼音首字母（排序、索引用）
 */
public class city {
    private String name;
    private String id;

    public city(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    //列表显示和搜索过滤都用名称
    @Override
    public String toString() {
        return name;
    }
}
