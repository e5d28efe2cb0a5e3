package com.fenrebex.petroleumbridge.activity.home.Recruitment.bean;

import java.util.List;

/**
 * A job category of the "classificationinfo" tree: a top category holds its sub-categories in
 * list, and a sub-category has its id and the id of its top category (pid). Ids are Strings.
 */
public class classinfo {
    private String id;
    private String pid;
    private String names;
    private List<classinfo> list;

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

    public List<classinfo> getList() {
        return list;
    }

    public void setList(List<classinfo> list) {
        this.list = list;
    }
}
