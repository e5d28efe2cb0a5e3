/*
 * Holds one listing as plain mutable fields, each with a getter and a setter, and stores whatever
 * it is given as is. The list adapters read its fields straight through the getters, so they rely
 * on title, oldnew, nickname, address and picture being non-null. Both also need price to be
 * non-null, because the sale adapter compares it as text.
 */
package com.fenrebex.petroleumbridge.activity.home.Second_hand_leasing.fragment.bean;

import java.util.List;

/**
 * One equipment listing ("carouselinfo"): the list rows read id, title, price, oldnew, nickname,
 * address, picture, expired and is_del; the detail fields follow. Price, click and userid are kept
 * as strings, exactly as set, with no parsing or checks. The id is a String because the detail
 * screen reads the "id" extra with getString.
 */
public class Carouselinfo {

    private String id;
    private String nickname;
    /**
     * Image paths; the adapters load only element 0 after HttpUrl.lll and show a placeholder when
     * the list is empty.
     */
    private List<String> picture;
    /**
     * 1 marks the listing expired and shows the badge in both adapters; 0 hides it.
     */
    private int expired;
    private int is_del;

    /**
     * toString prints this through Nameid's own toString, and a null value prints as null.
     */
    private Nameid nameid;
    private String title;
    private String telephone;
    /**
     * The sale adapter compares this as text, so only exactly "0.00" counts as no price and shows
     * 面议.
     */
    private String price;
    /**
     * An empty string hides the condition label in the sale adapter, while null makes that adapter
     * throw.
     */
    private String oldnew;
    private String address;
    private String demand;
    private String click;
    private String userid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this listing too.
     */
    public List<String> getPicture() {
        return picture;
    }

    public void setPicture(List<String> picture) {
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

    public void setNameid(Nameid nameid) {
        this.nameid = nameid;
    }

    public Nameid getNameid() {
        return nameid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setOldnew(String oldnew) {
        this.oldnew = oldnew;
    }

    public String getOldnew() {
        return oldnew;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setDemand(String demand) {
        this.demand = demand;
    }

    public String getDemand() {
        return demand;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getClick() {
        return click;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserid() {
        return userid;
    }

    @Override
    public String toString() {
        // Prints nameid and the detail fields only; id, nickname, picture, expired and is_del are
        // left out, so two different listings can print the same.
        return "Carouselinfo{" +
                "nameid=" + nameid +
                ", title='" + title + '\'' +
                ", telephone='" + telephone + '\'' +
                ", price='" + price + '\'' +
                ", oldnew='" + oldnew + '\'' +
                ", address='" + address + '\'' +
                ", demand='" + demand + '\'' +
                ", click='" + click + '\'' +
                ", userid='" + userid + '\'' +
                '}';
    }
}
