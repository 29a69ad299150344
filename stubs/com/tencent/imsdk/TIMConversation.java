// Stand-in for the Tencent IM SDK (com.tencent.imsdk): nothing reaches the real service; users, conversations and messages are kept in memory in this process.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/** One user's side of a conversation: its messages (oldest first) and how many from the peer are unread. */
public class TIMConversation {
    final String owner;
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> msgs = new ArrayList<>();
    private long unread;

    TIMConversation(String owner, TIMConversationType type, String peer) {
        this.owner = owner;
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    synchronized void add(TIMMessage msg, boolean fromOther) {
        msgs.add(msg);
        if (fromOther) {
            unread++;
        }
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        TIMManager manager = TIMManager.getInstance();
        if (owner.isEmpty() || !owner.equals(manager.getLoginUser())) {
            msg.status = TIMMessageStatus.SendFail;
            TIMManager.fail(cb, TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        manager.deliver(owner, type, peer, msg);
        TIMManager.answer(cb, msg);
    }

    /** Up to count messages older than last (the newest when last is null), newest first. */
    public void getMessage(int count, TIMMessage last, TIMValueCallBack<List<TIMMessage>> cb) {
        List<TIMMessage> page = new ArrayList<>();
        synchronized (this) {
            int end = last == null ? msgs.size() : msgs.indexOf(last);
            for (int i = end - 1; i >= 0 && page.size() < count; i--) {
                page.add(msgs.get(i));
            }
        }
        TIMManager.answer(cb, page);
    }

    public synchronized long getUnreadMessageNum() {
        return unread;
    }

    /** Marks everything up to msg read (everything when msg is null or not here). */
    public void setReadMessage(TIMMessage msg, TIMCallBack cb) {
        synchronized (this) {
            int from = msgs.indexOf(msg);
            unread = 0;
            for (int i = from + 1; from >= 0 && i < msgs.size(); i++) {
                if (!owner.equals(msgs.get(i).getSender())) {
                    unread++;
                }
            }
        }
        TIMManager.answer(cb, 0, "");
    }

    public void deleteLocalMessage(TIMCallBack cb) {
        synchronized (this) {
            msgs.clear();
            unread = 0;
        }
        TIMManager.answer(cb, 0, "");
    }
}
