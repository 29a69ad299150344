package com.obsalor.app.bean.Message;

/**
 * One unread friend message. type 1 is text (content is the text), type 2 is voice (content is the
 * file, voiceLength its length in seconds). sendTime is kept as the server sends it.
 */
public class MessageBean {
    private int type;
    private String content;
    private int voiceLength;
    private String sendTime;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int getVoiceLength() {
        return voiceLength;
    }

    public String getSendTime() {
        return sendTime;
    }
}
