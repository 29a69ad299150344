/*
 * Serializable holder for the logged-in user's profile and balances, as plain get/set pairs. It
 * holds identity data (uid, token, nickname, image, sex, identity, cloudSign), the currencies
 * gold, diamond and flower, and level, worth, room and the sign-in flag. Callers set each field
 * one by one; the class has no checks or derived values.
 */
package com.obsalor.app.bean.LoginInfo;

import java.io.Serializable;

/**
 * The logged-in user, kept in the cache under "user_info" and re-read by every screen. Filled
 * field by field from LoginDTO (same names). sex is 0 female, 1 male; signedFlag is 1 once today's
 * sign-in is done; identity is the IM identity (TIMUtil.getIdentity of uid); room is the user's
 * own private room.
 */
public class UserPersonalInfo implements Serializable {
    /**
     * The version is fixed, so cached copies still deserialize after compatible field changes; an
     * incompatible change makes old cached copies fail to read.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A long here, while UserLoginInfo keeps uid as a String.
     */
    private long uid;
    private String token;
    private String nickname;
    private String image;
    private int sex;
    private int level;
    private int gold;
    private int diamond;
    private int flower;
    private int worth;
    /**
     * Has a setter but no getter; toString is the only place that reads it.
     */
    private int room;
    private int signedFlag;
    private String identity;
    private String cloudSign;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getGold() {
        return gold;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public int getFlower() {
        return flower;
    }

    public void setFlower(int flower) {
        this.flower = flower;
    }

    public int getWorth() {
        return worth;
    }

    public void setWorth(int worth) {
        this.worth = worth;
    }

    public void setRoom(int room) {
        this.room = room;
    }

    public int getSignedFlag() {
        return signedFlag;
    }

    public void setSignedFlag(int signedFlag) {
        this.signedFlag = signedFlag;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getCloudSign() {
        return cloudSign;
    }

    public void setCloudSign(String cloudSign) {
        this.cloudSign = cloudSign;
    }

    @Override
    public String toString() {
        // Leaves out token, image and cloudSign; every other field is printed.
        return "UserPersonalInfo{uid=" + uid + ", nickname=" + nickname + ", sex=" + sex + ", level=" + level
                + ", gold=" + gold + ", diamond=" + diamond + ", flower=" + flower + ", worth=" + worth
                + ", room=" + room + ", signedFlag=" + signedFlag + ", identity=" + identity + "}";
    }
}
