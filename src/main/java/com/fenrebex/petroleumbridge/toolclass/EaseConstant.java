/*
 * Holds static constants shared across the app: integer chat-type codes, Intent extra keys, and
 * string keys for message attributes and a shared-preferences name.
 */
package com.fenrebex.petroleumbridge.toolclass;

/**
 * 常量类
 */
public class EaseConstant {
    /**
     * Chat-type codes are the distinct integers 1, 2 and 3, and any comparison against them must
     * use exactly these values.
     */
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
    public static final int CHATTYPE_CHATROOM = 3;

    /**
     * Only the string value is seen by the receiving side, so both sender and reader of an extra
     * must use the same key text.
     */
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_CHAT_TYPE = "chatType";

    public static final String PROLMELE_ID = "id";
    public static final String PROLMELE_TYPE = "type";
    public static final String bouth = "mai";

    public static final String EASE_ATTR_REVOKE = "em_revoke";

    public static final String EASE_ATTR_REVOKE_MSG_ID = "em_revoke_messageId";

    public static final String EASE_ATTR_READFIRE = "em_readFire";

    public static final String EASE_ATTR_MSG_ID = "em_msg_id";

    public static final String EASEUI_SHARED_NAME = "ease_shared";

    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";

    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";

    public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";

    public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";
}
