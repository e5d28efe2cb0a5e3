/*
 * Six string fields with plain getters and setters. JSON binding matches them by property name, so
 * renaming a field or accessor changes which key it reads.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.certification.Bean;

/**
 * 简历中的一段教育经历（键名即接口 JSON 的键名）
 */
public class education {
    private String schoolname;
    private String majorname;
    /**
     * Holds the degree level as text. It has the same name as the class, which Java allows.
     */
    private String education;
    /**
     * Start and end are raw strings. No date format is checked or parsed here, and end may come
     * before start.
     */
    private String starttime;
    private String endtime;
    /**
     * Free-text description of the period of study.
     */
    private String sketch;

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getMajorname() {
        return majorname;
    }

    public void setMajorname(String majorname) {
        this.majorname = majorname;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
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
