package com.obsalor.app.UI.SpecialRoom.Entity;

/**
 * Result of buying a private room: the room bought (rID), its owner's uid and the buyer's gold left.
 */
public class BuyRoomDTO {
    private int rID;
    private long master;
    private int gold;

    public int getrID() {
        return rID;
    }

    public long getMaster() {
        return master;
    }

    public int getGold() {
        return gold;
    }
}
