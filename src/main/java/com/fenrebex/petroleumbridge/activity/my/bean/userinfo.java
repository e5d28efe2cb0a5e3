package com.fenrebex.petroleumbridge.activity.my.bean;

/**
 * Holds a user's profile: header, nickname, classification id, autograph and an int company value,
 * each with a plain getter and setter, plus a toString that prints all five fields.
 */
public class userinfo {
    private String header;
    private String nickname;
    private String classificationid;
    private String autograph;
    /**
     * As a primitive, company reads 0 until it is set, while the String fields read null.
     */
    private int company;
    public void setHeader(String header){
        this.header=header;
    }
    public String getHeader(){
        return header;
    }
    public void setNickname(String nickname){
        this.nickname=nickname;
    }
    public String getNickname(){
        return nickname;
    }
    public void setClassificationid(String classificationid){
        this.classificationid=classificationid;
    }
    public String getClassificationid(){
        return classificationid;
    }
    public void setAutograph(String autograph){
        this.autograph=autograph;
    }
    public String getAutograph(){
        return autograph;
    }
    public void setCompany(int company){
        this.company=company;
    }
    public int getCompany(){
        return company;
    }

    @Override
    public String toString() {
        // An empty instance prints header='null', nickname='null', classificationid='null',
        // autograph='null', company=0, because null Strings are concatenated as the text null.
        return "userinfo{" +
                "header='" + header + '\'' +
                ", nickname='" + nickname + '\'' +
                ", classificationid='" + classificationid + '\'' +
                ", autograph='" + autograph + '\'' +
                ", company=" + company +
                '}';
    }
}
