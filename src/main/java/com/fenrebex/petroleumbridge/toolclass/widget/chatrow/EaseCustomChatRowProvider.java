package com.fenrebex.petroleumbridge.toolclass.widget.chatrow;

import android.widget.BaseAdapter;

import com.easemob.chat.EMMessage;

/**
 * 自定义ChatRow的提供者
 */
public interface EaseCustomChatRowProvider {
    /**
     * 获取自定义chatrow类型的数量
     */
    int getCustomChatRowTypeCount();

    /**
     * 获取指定消息的自定义chatrowtype
     *
     * @param message
     */
    int getCustomChatRowType(EMMessage message);

    /**
     * 创建自定义的ChatRow
     *
     * @param message
     */
    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);

}
