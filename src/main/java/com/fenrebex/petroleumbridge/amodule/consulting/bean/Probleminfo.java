/*
 * Adds a type property that reads and writes through getClassificationid and setClassificationid,
 * so both property names reach one value.
 */
package com.fenrebex.petroleumbridge.amodule.consulting.bean;

/**
 * 问题列表中的问题：字段同问题实体类，所属分类在 "type" 下
 */
public class Probleminfo extends question {

    public Classificationid getType() {
        return getClassificationid();
    }

    public void setType(Classificationid type) {
        setClassificationid(type);
    }
}
