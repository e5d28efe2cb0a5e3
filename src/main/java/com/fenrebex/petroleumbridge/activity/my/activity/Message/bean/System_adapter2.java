/*
 * Adds nothing to System_adapter: the constructor hands the context and list straight to it, so
 * rows render the same way.
 */
package com.fenrebex.petroleumbridge.activity.my.activity.Message.bean;

import android.content.Context;

import com.fenrebex.petroleumbridge.activity.my.activity.Message.News;

import java.util.List;

/**
 * 回复、邀请消息列表，行与系统消息相同
 */
public class System_adapter2 extends System_adapter {
    public System_adapter2(Context context, List<News> list) {
        super(context, list);
    }
}
