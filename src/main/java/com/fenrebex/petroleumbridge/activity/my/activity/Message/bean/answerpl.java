/*
 * Declares three private string fields: id, content and nickname.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Message.bean;

public class answerpl {

    private String id;
    private String content;
    private String nickname;
}
