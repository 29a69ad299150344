/*
 * Shared constants: credentials for the SINA_ and WX_ services, string keys, and twelve numbered
 * byte values.
 */
package com.obsalor.lib.utils;

/**
 * 静态常量
 */

public class Constants {

    /**
     * The SINA_ settings belong together as one set: app key, redirect address, scope and secret.
     * APP_ID and WX_SECRET form the second service's pair.
     */
    public final static String SINA_APPKEY = "YOUR_SINA_APP_KEY";
    public static final String SINA_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    public static final String SINA_SCOPE = "all";
    public static final String SINA_SECRET = "YOUR_SINA_SECRET";

    public final static String APP_ID = "YOUR_WX_APP_ID";
    public static final String WX_SECRET="YOUR_WX_SECRET";


    /**
     * 创建ShowMsgActivity所需要的常量
     *
     */
    public static class ShowMsgActivity {
        /**
         * These values start with showmsg_, so they cannot collide with the unprefixed keys below.
         */
        public static final String STitle = "showmsg_title";
        public static final String SMessage = "showmsg_message";
        public static final String BAThumbData = "showmsg_thumb_data";
    }

    /**
     * Each key's value is its name in lowercase, so the keys stay distinct as long as the names
     * do.
     */
    public static final String JUDGE_MSG = "judge_msg";
    public static final String INVITE_MSG= "invite_msg";
    public static final String LOCATION = "location";
    public static final String NEARBY_USER = "nearby_user";
    public static final String USER_INFO = "user_info";
    public static final String FIRST_RUN = "first_run";
    public static final String GAME_MUSIC = "game_music";
    public static final String GAME_BACKGROUND_MUSIC = "game_background_music";
    public static final String BUTTON_SOUND = "button_sound";
    public static final String USER_LOGIN_INFO = "user_login_info";
    /**
     * Byte values equal to their ordinal, one through twelve; they have the same type as the byte
     * arguments WolfKillUtil switches on.
     */
    public static final byte  SITE_ONE = 1;
    public static final byte  SITE_TWO = 2;
    public static final byte  SITE_THREE = 3;
    public static final byte  SITE_FOUR = 4;
    public static final byte  SITE_FIVE = 5;
    public static final byte  SITE_SIX = 6;
    public static final byte  SITE_SEVEN = 7;
    public static final byte  SITE_EIGHT = 8;
    public static final byte  SITE_NINE = 9;
    public static final byte  SITE_TEN = 10;
    public static final byte  SITE_ELEVEN= 11;
    public static final byte  SITE_TWELVE = 12;
}
