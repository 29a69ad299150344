package com.obsalor.app.bean.LoginInfo;

import java.io.Serializable;

/**
 * How the user last logged in, kept in the cache under "user_login_info"; its presence means a
 * login happened. type is 3 WeChat, 4 Weibo, 5 phone: token, unionId, image and sex come from the
 * third-party account, phone and code from a phone login.
 */
public class UserLoginInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int type;
    private String uid;
    private String nickname;
    private String token;
    private String unionId;
    private String image;
    private String sex;
    private String phone;
    private String code;

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getPhone() {
        return phone;
    }
}
