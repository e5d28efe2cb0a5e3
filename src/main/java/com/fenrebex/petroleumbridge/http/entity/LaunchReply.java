/*
 * Launch screen reply: an integer msg plus a nested Launch carrying url and time strings.
 */
package com.fenrebex.petroleumbridge.http.entity;

/**
 * describe：启动页返回数据
 */
public class LaunchReply extends BaseReply {
    public int msg;
    public Launch launch;

    /**
     * describe：启动页地址和时间
     */
    public static class Launch {
        public String url;
        public String time;
    }

}
