/*
 * Reply body whose outcome is told apart only by its integer msg field.
 */
package com.fenrebex.petroleumbridge.http.entity;

/**
 * describe：以msg进行区分的通用Reply
 */
public class CommonReply extends BaseReply {
    public int msg;
}
