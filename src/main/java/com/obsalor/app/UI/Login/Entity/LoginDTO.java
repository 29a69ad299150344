package com.obsalor.app.UI.Login.Entity;

/**
 * The logged-in user as the login answers it. The fields are those of UserPersonalInfo, which is
 * filled from this one; sex and signedFlag come as text and are parsed to int when copied.
 * room is the user's own private room; cloudSign is the IM login signature.
 */
public class LoginDTO {
    private int uid;
    private String token;
    private String nickname;
    private String image;
    private String sex;
    private int level;
    private int gold;
    private int diamond;
    private int flower;
    private int worth;
    private int room;
    private String signedFlag;
    private String cloudSign;

    public int getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImage() {
        return image;
    }

    public String getSex() {
        return sex;
    }

    public int getLevel() {
        return level;
    }

    public int getGold() {
        return gold;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getFlower() {
        return flower;
    }

    public int getWorth() {
        return worth;
    }

    public int getRoom() {
        return room;
    }

    public String getSignedFlag() {
        return signedFlag;
    }

    public String getCloudSign() {
        return cloudSign;
    }

    @Override
    public String toString() {
        return "LoginDTO{uid=" + uid + ", nickname=" + nickname + ", sex=" + sex + ", level=" + level
                + ", gold=" + gold + ", diamond=" + diamond + ", flower=" + flower + ", worth=" + worth
                + ", room=" + room + ", signedFlag=" + signedFlag + "}";
    }
}
