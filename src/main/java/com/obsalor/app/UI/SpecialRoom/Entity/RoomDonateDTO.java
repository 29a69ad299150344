package com.obsalor.app.UI.SpecialRoom.Entity;

/**
 * Result of giving gold to a private room: the room's gold store (bank) and level afterwards, and
 * the giver's gold left.
 */
public class RoomDonateDTO {
    private int bank;
    private int level;
    private int gold;

    public int getBank() {
        return bank;
    }

    public int getLevel() {
        return level;
    }

    public int getGold() {
        return gold;
    }
}
