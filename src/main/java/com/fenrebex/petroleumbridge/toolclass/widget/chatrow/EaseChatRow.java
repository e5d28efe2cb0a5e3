/*
 * One row of the chat list: the constructor inflates the row layout into this vertical
 * LinearLayout and keeps its time and text views, and setUpView fills them from a message and sets
 * the row's alignment.
 */
package com.fenrebex.petroleumbridge.toolclass.widget.chatrow;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.fenrebex.petroleumbridge.R;
import com.fenrebex.petroleumbridge.app.APP;

/**
 * 聊天的一行：时间和消息，自己发的靠右，对方的靠左
 */
public class EaseChatRow extends LinearLayout {

    private final TextView timestamp;
    private final TextView content;

    public EaseChatRow(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ease_row_chat, this);
        timestamp = (TextView) findViewById(R.id.timestamp);
        content = (TextView) findViewById(R.id.tv_chatcontent);
    }

    public void setUpView(EMMessage message) {
        // Month-day hour:minute with no year, e.g. a message sent at 14:05 on 7 March shows 03-07
        // 14:05.
        timestamp.setText(DateFormat.format("MM-dd HH:mm", message.msgTime));
        content.setText(message.text);
        // Only a sender exactly equal to APP.username counts as your own message, so while
        // username is still empty every row aligns left.
        setGravity(APP.username.equals(message.from) ? Gravity.END : Gravity.START);
    }
}
