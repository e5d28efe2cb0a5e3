/*
 * Plain data holder for one person in the search results that SearchListAdapter binds to a row.
 * Every field has a getter and setter, and toString prints them all.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.bean;

public class Recommend {
    private String id;
    private String nickname;
    /**
     * SearchListAdapter appends this to HttpUrl.lll to form the address of the avatar image.
     */
    private String header;
    private String adopt;
    private String goodat;
    /**
     * SearchListAdapter calls equals on this value, so it must not be null when the item is bound.
     * The badge shows unless the value is exactly "0".
     */
    private String classificationwzzid;
    /**
     * An int, so an absent value defaults to 0, which makes SearchListAdapter hide the qiye icon.
     */
    private int companyid;
    private String aercount;
    /**
     * answer_num, caina_num and level are strings joined directly to row labels, so a null value
     * shows up as the text null.
     */
    private String answer_num;
    private String caina_num;
    private String level;
    /**
     * Passed as the "username" extra when the avatar is tapped in SearchListAdapter.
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
        // String fields are printed quoted and companyid unquoted.
        return "Recommend{" +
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
