/*
 * A conversation backed by an IM conversation whose peer becomes identify. Its summary and time
 * come from whatever last message the caller sets.
 */
package com.obsalor.app.UI.Message.Entity;

import com.tencent.imsdk.TIMConversation;

/**
 * 单聊或群聊会话
 */
public class NomalConversation extends Conversation {

    private final TIMConversation conversation;

    private BaseMessage lastMessage;

    public NomalConversation(TIMConversation conversation) {
        this.conversation = conversation;
        this.identify = conversation.getPeer();
    }

    public void setLastMessage(BaseMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    /**
     * 实时读取 IM 里的未读数
     */
    @Override
    public long getUnreadNum() {
        return conversation.getUnreadMessageNum();
    }

    @Override
    public String getLastMessageSummary() {
        return lastMessage == null ? "" : lastMessage.getSummary();
    }

    @Override
    public long getLastMessageTime() {
        // Until setLastMessage is called the time is 0, so this entry sorts after any entry with
        // messages, and the adapter shows no time.
        return lastMessage == null ? 0 : lastMessage.getMessage().timestamp();
    }
}
