/*
 * One fan of a private room: the fan's uid, nickname and avatar image, read through getters only.
 */
package com.obsalor.app.UI.SpecialRoom.Entity;

/**
 * One fan of a private room.
 */
public class RoomFansDTO {
    private long uid;
    private String nickname;
    private String image;

    public long getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImage() {
        return image;
    }
}
