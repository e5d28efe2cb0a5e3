/*
 * Stand-in for the Easemob chat SDK (com.easemob): a text message, kept on the device as JSON.
 */
package com.easemob.chat;

public class EMMessage {
    public String from;
    public String to;
    public String text;
    public long msgTime;

    public static EMMessage createTxtSendMessage(String text, String to) {
        EMMessage message = new EMMessage();
        message.text = text;
        message.to = to;
        message.msgTime = System.currentTimeMillis();
        return message;
    }
}
