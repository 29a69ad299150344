package com.obsalor.app.UI.SpecialRoom.Entity;

/**
 * Result of renewing a private room: its new expiry text and the user's gold left.
 */
public class RenewRoomDTO {
    private String expiredTime;
    private int gold;

    public String getExpiredTime() {
        return expiredTime;
    }

    public int getGold() {
        return gold;
    }
}
