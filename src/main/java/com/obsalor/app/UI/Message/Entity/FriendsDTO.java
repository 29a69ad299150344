package com.obsalor.app.UI.Message.Entity;

/**
 * One row of the friend list. fUID is the friend's IM identity (one letter followed by the uid,
 * see TIMUtil.getUid); remark, when not empty, is shown instead of the nickname.
 */
public class FriendsDTO {
    private String fUID;
    private String nickname;
    private String remark;
    private String image;

    public String getfUID() {
        return fUID;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRemark() {
        return remark;
    }

    public String getImage() {
        return image;
    }
}
