/*
 * Each subclass of this base holds one TIMMessage in message and builds its one-line summary from
 * that message.
 */
package com.obsalor.app.UI.Message.Entity;

import com.tencent.imsdk.TIMMessage;

/**
 * 聊天消息：包装一条 TIMMessage，子类按元素类型给出摘要
 */
public abstract class BaseMessage {

    protected TIMMessage message;

    /**
     * 要发送或已收到的 IM 消息
     */
    public TIMMessage getMessage() {
        return message;
    }

    /**
     * 会话列表和通知栏里显示的一行摘要
     */
    public abstract String getSummary();
}
