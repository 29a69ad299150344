/*
 * Shared string constants for the chat socket layer: event names such as the logout and
 * unread-count events, message type values, and the JSON-style field keys used when building
 * outgoing messages. Broadcast action strings sit alongside them. Everything is final except
 * isCircleOrChat, a mutable static shared by every reader in the process.
 */
package com.obsalor.app.consts;

public class ChatMessageTypeConstant {

    public static final String CHAT_SERVER_URL = "https://chat.example:443";

    public static final String USER_LOGIN_OUT
            = "user:logout";

    public static final String CHAT_MESSAGE_TEXT
            = "text";
    public static final String CHAT_MESSAGE_AUDIO
            = "audio";
    public static final String CHAT_MESSAGE_IMAGE
            = "image";
    public static final String CHAT_MESSAGE_FLOWER
            = "flower";
    public static final String CHAT_MESSAGE_EXITGROUP
            = "exitGroup";
    public static final String CHAT_MESSAGE_JOINGROUP
            = "joinGroup";
    public static final String CHAT_MESSAGE_TAKEOUTGROUP
            = "takeOutGroup";
    public static final String CHAT_MESSAGE_ACTIVITY
            = "activity";
    public static final String CHAT_MESSAGE_EVENT
            = "message:friend:new";

    public static final String SEND_MESSAGE_ID
            = "id";
    public static final String SEND_MESSAGE_NAME
            = "name";
    public static final String SEND_MESSAGE_AVATAR
            = "avatar";
    /**
     * It has the same value "text" as CHAT_MESSAGE_TEXT, but one is a field key and the other a
     * type value. A comparison by value cannot tell the two apart.
     */
    public static final String SEND_MESSAGE_TEXT
            = "text";
    public static final String SEND_MESSAGE_TARGETID
            = "targetId";
    public static final String SEND_MESSAGE_TYPE
            = "type";
    public static final String SEND_MESSAGE_AUDIOURL
            = "audioUrl";
    public static final String SEND_MESSAGE_IMAGELARGE
            = "imageLarge";
    public static final String SEND_MESSAGE_IMAGESMALL
            = "imageSmall";
    public static final String SEND_MESSAGE_TIMESTAMP
            = "timestamp";
    public static final String SEND_MESSAGE_MSGID
            = "msgId";
    public static final String NEW_CREATE_CIRCLE
            = "create:group:new";
    public static final String MESSAGE_ALL
            = "message:all";
    public static final String CHAT_UNREAD_MESSAGE
            = "message:unread:count";
    /**
     * Not final: any code may reassign it, and every reader sees the latest value, starting from
     * 0.
     */
    public static int isCircleOrChat = 0;//这个变量是刷新消息列表时判断是圈吧还是聊天
    public final static String REFRESH_CHAT_GROUP = "refresh_chat_group";//刷新圈吧消息列表action
    public final static String RECEIVER_FLOWER = "receiver_flower";//收到礼物
    public final static String RECEIVER_CHAT_BROAD = "receiver_chat_broad";//聊天广播动作
}
