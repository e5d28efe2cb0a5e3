/*
 * Plain data holder for one person's profile, made of string fields plus an int companyid, with a
 * getter and setter per field and a toString that prints every field.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.bean;

/**
 * Has the same field names and types as Recommend. nickname and mobilephone are missing from the
 * sample block below but are set, read and printed like the rest.
 */
public class Adopts{
    /**
     * id : 2
     * header : 564c0010c64e9.jpg
     * adopt : 1
     * goodat : 1,3
     * classificationwzzid : 0
     * companyid : 0
     * aercount : 0
     * answer_num : 3
     * caina_num : 1
     * level : 1
     */

    private String id;
    private String nickname;
    private String header;
    private String adopt;
    private String goodat;
    /**
     * Kept as text, so a check for the value 0 must compare against the string "0" rather than the
     * number.
     */
    private String classificationwzzid;
    /**
     * companyid is an int, so an unset value reads as 0 rather than null, while every other field
     * starts as null.
     */
    private int companyid;
    private String aercount;
    private String answer_num;
    private String caina_num;
    /**
     * Counts and level are strings, so callers must parse them before any arithmetic. When they
     * are joined to text, a null value appears as null.
     */
    private String level;
    private String mobilephone;

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCaina_num() {
        return caina_num;
    }

    public void setCaina_num(String caina_num) {
        this.caina_num = caina_num;
    }

    public String getAnswer_num() {
        return answer_num;
    }

    public void setAnswer_num(String answer_num) {
        this.answer_num = answer_num;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname() {
        return nickname;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getHeader() {
        return header;
    }

    public void setAdopt(String adopt) {
        this.adopt = adopt;
    }

    public String getAdopt() {
        return adopt;
    }

    public void setGoodat(String goodat) {
        this.goodat = goodat;
    }

    public String getGoodat() {
        return goodat;
    }

    public void setClassificationwzzid(String classificationwzzid) {
        this.classificationwzzid = classificationwzzid;
    }

    public String getClassificationwzzid() {
        return classificationwzzid;
    }

    public void setCompanyid(int companyid) {
        this.companyid = companyid;
    }

    public int getCompanyid() {
        return companyid;
    }

    public void setAercount(String aercount) {
        this.aercount = aercount;
    }

    public String getAercount() {
        return aercount;
    }

    @Override
    public String toString() {
        // String fields are quoted and companyid is not, and a null field prints as null inside
        // the quotes, e.g. header='null'.
        return "Adopts{" +
                "id='" + id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", header='" + header + '\'' +
                ", adopt='" + adopt + '\'' +
                ", goodat='" + goodat + '\'' +
                ", classificationwzzid='" + classificationwzzid + '\'' +
                ", companyid=" + companyid +
                ", aercount='" + aercount + '\'' +
                ", answer_num='" + answer_num + '\'' +
                ", caina_num='" + caina_num + '\'' +
                ", level='" + level + '\'' +
                ", mobilephone='" + mobilephone + '\'' +
                '}';
    }
}
