package com.obsalor.app.UI.SpecialRoom.Entity;

/**
 * Settings page of one private room. image and nickname are the owner's; fans is shown as text;
 * an empty password means the room can be joined directly; type is the game type "1" to "3";
 * bank is the room's gold store.
 */
public class QueryRoomDTO {
    private int rID;
    private String image;
    private String nickname;
    private String notice;
    private int level;
    private String fans;
    private String password;
    private String type;
    private String expiredTime;
    private int bank;

    public int getrID() {
        return rID;
    }

    public String getImage() {
        return image;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNotice() {
        return notice;
    }

    public int getLevel() {
        return level;
    }

    public String getFans() {
        return fans;
    }

    public String getPassword() {
        return password;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExpiredTime() {
        return expiredTime;
    }

    public int getBank() {
        return bank;
    }
}
