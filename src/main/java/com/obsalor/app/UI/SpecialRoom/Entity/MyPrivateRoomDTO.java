package com.obsalor.app.UI.SpecialRoom.Entity;

/**
 * One private room of a room list. type is the game type "1" to "3"; state is 1 closed, 2 in
 * game, 3 ready, 4 idle, 5 expired; master is the owner's uid.
 */
public class MyPrivateRoomDTO {
    private int rID;
    private long master;
    private String image;
    private int level;
    private String notice;
    private String type;
    private int state;

    public int getrID() {
        return rID;
    }

    public long getMaster() {
        return master;
    }

    public String getImage() {
        return image;
    }

    public int getLevel() {
        return level;
    }

    public String getNotice() {
        return notice;
    }

    public String getType() {
        return type;
    }

    public int getState() {
        return state;
    }
}
