package com.obsalor.app.UI.Message.Entity;

import java.util.List;

/**
 * A user's home page (FriendsService.getHomePageData / getMyHomePageData), read by
 * UserHomePageActivity.
 */
public class UserHomePageDTO {
    private String nickname;
    private String image;
    private int sex;
    private int level;
    private int flower;
    private int worth;
    /** Achievement ids of the medals the user holds. */
    private List<Integer> medals;
    /** Pictures of the user's latest posts. */
    private List<String> picture;

    public String getNickname() {
        return nickname;
    }

    public String getImage() {
        return image;
    }

    public int getSex() {
        return sex;
    }

    public int getLevel() {
        return level;
    }

    public int getFlower() {
        return flower;
    }

    public int getWorth() {
        return worth;
    }

    public List<Integer> getMedals() {
        return medals;
    }

    public List<String> getPicture() {
        return picture;
    }
}
