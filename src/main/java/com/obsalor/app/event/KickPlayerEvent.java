/*
 * Carries a nickname and uid together. Both fields stay mutable through setters after
 * construction.
 */
package com.obsalor.app.event;

/**
 * 踢出玩家消息
 */
public class KickPlayerEvent {
    private String nickName;
    private long fUid;

    public KickPlayerEvent(String nickName, long fUid) {
        this.nickName = nickName;
        this.fUid = fUid;
    }

    public long getfUid() {
        return fUid;
    }

    public void setfUid(long fUid) {
        this.fUid = fUid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
