// Stand-in for the Tencent IM SDK (com.tencent.imsdk): nothing reaches the real service; users, conversations and messages are kept in memory in this process.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elems;
    private String sender;
    private long timestamp;
    private TIMConversation conversation;
    TIMMessageStatus status = TIMMessageStatus.Sending;

    public TIMMessage() {
        elems = new ArrayList<>();
    }

    /** The receiver's copy of a sent message: same content, kept in the receiver's conversation. */
    TIMMessage(TIMMessage sent, TIMConversation conversation) {
        elems = sent.elems;
        sender = sent.sender;
        timestamp = sent.timestamp;
        status = sent.status;
        this.conversation = conversation;
    }

    void sent(String sender, long timestamp, TIMConversation conversation) {
        this.sender = sender;
        this.timestamp = timestamp;
        this.conversation = conversation;
        status = TIMMessageStatus.SendSucc;
    }

    public int addElement(TIMElem elem) {
        if (elem == null) {
            return TIMManager.ERR_INVALID_PARAMETERS;
        }
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elems.size() ? elems.get(i) : null;
    }

    /** Before it is sent, a message is the logged-in user's. */
    public String getSender() {
        return sender != null ? sender : TIMManager.getInstance().getLoginUser();
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    /** Seconds since the epoch. */
    public long timestamp() {
        return timestamp;
    }

    public TIMMessageStatus status() {
        return status;
    }

    public boolean isSelf() {
        return getSender().equals(TIMManager.getInstance().getLoginUser());
    }

    /** No conversation is set to a quieter option here. */
    public TIMGroupReceiveMessageOpt getRecvFlag() {
        return TIMGroupReceiveMessageOpt.ReceiveAndNotify;
    }

    /** Null unless the sender has set a nickname or face. */
    public TIMUserProfile getSenderProfile() {
        return TIMFriendshipManager.getInstance().knownProfile(getSender());
    }
}
