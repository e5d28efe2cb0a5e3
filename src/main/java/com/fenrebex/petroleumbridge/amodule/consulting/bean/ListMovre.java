/*
 * Serializable holder for one entry in a list of answerers. It carries profile strings, a level,
 * mobilephone and an int companyid, each with a getter and setter, plus a toString that prints
 * every field.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.bean;

import java.io.Serializable;

/**
 * 更多答主实体类
 */
public class ListMovre implements Serializable {


    /**
     * userid : 3
     * goodat : 3,3
     * header : 1702172012516.png
     * answer_num : 71
     * caina_num : 0
     * adopt : 0
     */
    String userid;
    /**
     * The first seven fields have package access, so code in this package can read them directly
     * as well as through the getters. The rest are private.
     */
    String goodat;
    String nickname;
    String header;
    String answer_num;
    String caina_num;
    String adopt;
    /**
     * Same names and types as in Recommend and Adopts; companyid defaults to 0 when unset.
     */
    private String classificationwzzid;
    private int companyid;
    private String level;
    /**
     * Every field is a String or an int, so Java serialization of an entry needs no other
     * serializable type.
     */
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

    public int getCompanyid() {
        return companyid;
    }

    public void setCompanyid(int companyid) {
        this.companyid = companyid;
    }

    public String getClassificationwzzid() {
        return classificationwzzid;
    }

    public void setClassificationwzzid(String classificationwzzid) {
        this.classificationwzzid = classificationwzzid;
    }

    public String getAdopt() {
        return adopt;
    }

    public void setAdopt(String adopt) {
        this.adopt = adopt;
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

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * goodat holds several values in one string, comma-separated as in the sample 3,3, and is
     * returned without splitting.
     */
    public String getGoodat() {
        return goodat;
    }

    public void setGoodat(String goodat) {
        this.goodat = goodat;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        // companyid is printed unquoted and the string fields quoted, with unset ones shown as
        // 'null'.
        return "listmovre{" +
                "userid='" + userid + '\'' +
                ", goodat='" + goodat + '\'' +
                ", nickname='" + nickname + '\'' +
                ", header='" + header + '\'' +
                ", answer_num='" + answer_num + '\'' +
                ", caina_num='" + caina_num + '\'' +
                ", adopt='" + adopt + '\'' +
                ", classificationwzzid='" + classificationwzzid + '\'' +
                ", companyid=" + companyid +
                ", level='" + level + '\'' +
                ", mobilephone='" + mobilephone + '\'' +
                '}';
    }
}
