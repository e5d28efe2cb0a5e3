/*
 * Keeps a serializable map from message ID to sender that callers fill, drain or replace
 * wholesale.
 */
package com.fenrebex.petroleumbridge.toolclass.utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 保存要发送已读回执的数据实体类，以消息id为键保存对应的用户。
 */
public class EaseACKData implements Serializable {
    private static final long serialVersionUID = 521125L;
    private Map<String, String> ackMap = new HashMap<String, String>();

    public Map<String, String> getACKMap() {
        return ackMap;
    }

    public void setACKMap(Map<String, String> ack) {
        // Stores the caller's map itself, not a copy; adding an ID already present overwrites its
        // sender.
        this.ackMap = ack;
    }

    public void addACKData(String msgID, String from) {
        ackMap.put(msgID, from);
    }

    public void removeACKData(String msgID) {
        ackMap.remove(msgID);
    }
}
