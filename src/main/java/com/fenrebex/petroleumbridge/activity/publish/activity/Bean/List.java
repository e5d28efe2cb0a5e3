package com.fenrebex.petroleumbridge.activity.publish.activity.Bean;

/**
 * A sub-category of Classificationinfo: its id, the id of its top category (pid) and its name.
 */
public class List {
    private String id;
    private String pid;
    private String name;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
