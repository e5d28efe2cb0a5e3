/*
 * Holds one job row with its fields filled by name from the server JSON. The setters only store
 * values and make no checks. Salary and the welfare flags stay strings, so they must be compared
 * as strings, for example "1".equals(getBonus()). expired and is_del are plain ints and read as 0
 * if never set.
 */
package com.fenrebex.petroleumbridge.activity.home.Recruitment.bean;

/**
 * One job of the job lists: the job, its salary, the company's welfare flags ("1" offered, "0"
 * not), the company name and logo. The id is a String because the job screen reads the "id" extra
 * with getString. expired and is_del are 1 or 0.
 */
public class recurtiuiinfo {
    private String id;
    private String name;
    /**
     * Kept as the text that was sent; nothing here parses it into a number.
     */
    private String monthly;
    private String fangjoa;
    /**
     * Like the other flags near it, this holds the string "1" or "0", not a boolean.
     */
    private String bonus;
    private String insurance;
    private String attendance;
    private String subsidy;
    private String companyname;
    /**
     * A single picture path as a string, unlike the picture lists used by headline and equipment
     * items.
     */
    private String picture;
    /**
     * Both ints read as 0 when never set, which looks the same as a live, unexpired job.
     */
    private int expired;
    private int is_del;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMonthly() {
        return monthly;
    }

    public void setMonthly(String monthly) {
        this.monthly = monthly;
    }

    public String getFangjoa() {
        return fangjoa;
    }

    public void setFangjoa(String fangjoa) {
        this.fangjoa = fangjoa;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getInsurance() {
        return insurance;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public String getAttendance() {
        return attendance;
    }

    public void setAttendance(String attendance) {
        this.attendance = attendance;
    }

    public String getSubsidy() {
        return subsidy;
    }

    public void setSubsidy(String subsidy) {
        this.subsidy = subsidy;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getExpired() {
        return expired;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }
}
