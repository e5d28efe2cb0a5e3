/*
 * Adds one string field, id, with a plain getter and setter to everything inherited from Modeinfo.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Bought.bean;

import com.fenrebex.petroleumbridge.activity.my.activity.bean.Modeinfo;

/**
 * 可购买的套餐：与购买记录（Modeinfo）字段相同，另有套餐id（下单时用）
 */
public class plackage extends Modeinfo {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
