package com.fenrebex.petroleumbridge.activity.home.Project_released.Bean;

import java.util.List;

/**
 * One project of the "projectinfo" lists. The id is a String because the detail screen reads the
 * "id" extra with getString. A price of "0.00" means negotiable; expired and is_del are 1 or 0.
 */
public class Projectinfo {
    private String id;
    private String title;
    private String price;
    private String address;
    private List<String> picture;
    private int expired;
    private int is_del;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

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
}
