/*
 * Holds nickname, sex and headimgurl as strings, filled by field name, with getters only and no
 * setters.
 */
package com.obsalor.app.util;

/**
 * 微信 sns/userinfo 返回的用户资料（Gson 解析）。sex：1 男，2 女。
 */
public class UserInfo {

    private String nickname;
    private String sex;
    private String headimgurl;

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
