// Stand-in for the Weibo SDK (com.sina.weibo.sdk, 4.x API): nothing reaches the real service; sign-in answers with a token for a fixed stand-in uid, shares are kept in memory and reported done.
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

public class Oauth2AccessToken {
    private final String token;
    private final String uid;
    private final long expiresAt;

    /** expiresAt in milliseconds since the epoch. */
    public Oauth2AccessToken(String token, String uid, long expiresAt) {
        this.token = token;
        this.uid = uid;
        this.expiresAt = expiresAt;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresAt;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
