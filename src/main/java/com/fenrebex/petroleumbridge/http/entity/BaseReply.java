/*
 * ZReply base that reports every parsed reply as a success, with code 0 and no error message;
 * subclasses add the fields they need.
 */
package com.fenrebex.petroleumbridge.http.entity;

import com.zcolin.frame.http.ZReply;

/**
 * describe：Reply基类；业务结果由子类的字段（如msg）区分，解析成功即为成功
 */
public class BaseReply implements ZReply {

    @Override
    public boolean isSuccess() {
        return true;
    }

    @Override
    public int getReplyCode() {
        return 0;
    }

    @Override
    public String getErrorMessage() {
        return null;
    }
}
