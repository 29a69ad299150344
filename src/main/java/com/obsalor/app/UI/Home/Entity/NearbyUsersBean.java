package com.obsalor.app.UI.Home.Entity;

/**
 * A user near the current location, as the home page gallery shows it. sex is 0 for female and 1
 * for male; distance is in metres; loginTime is in seconds.
 */
public class NearbyUsersBean {
    private long uid;
    private String nickname;
    private String image;
    private int sex;
    private int distance;
    private int loginTime;

    public long getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImage() {
        return image;
    }

    public int getSex() {
        return sex;
    }

    public int getDistance() {
        return distance;
    }

    public int getLoginTime() {
        return loginTime;
    }
}
