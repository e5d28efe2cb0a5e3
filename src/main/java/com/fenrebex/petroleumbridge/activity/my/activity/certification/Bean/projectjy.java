/*
 * Four string fields with plain accessors for one project. JSON binding matches them by property
 * name.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean;

/**
 * 简历中的一段项目经验（键名即接口 JSON 的键名）
 */
public class projectjy {
    private String projectname;
    /**
     * Dates are raw strings. Neither format nor order is checked.
     */
    private String starttime;
    private String endtime;
    private String sketch;

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getSketch() {
        return sketch;
    }

    public void setSketch(String sketch) {
        this.sketch = sketch;
    }
}
