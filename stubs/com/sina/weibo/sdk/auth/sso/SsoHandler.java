// Stand-in for the Weibo SDK (com.sina.weibo.sdk, 4.x API): nothing reaches the real service; sign-in answers with a token for a fixed stand-in uid, shares are kept in memory and reported done.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;

import java.util.UUID;

/** Signs in at once, on the main looper: the uid is the same each time, the token new, valid for a day. */
public class SsoHandler {
    private static final String UID = UUID.nameUUIDFromBytes("weibo".getBytes()).toString().replace("-", "");

    public SsoHandler(Activity activity) {
    }

    public void authorize(final WbAuthListener listener) {
        final Oauth2AccessToken token = new Oauth2AccessToken(UUID.randomUUID().toString().replace("-", ""),
                UID, System.currentTimeMillis() + 24 * 3600 * 1000L);
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(token));
    }

    /** There is no Weibo client here; it signs in the same way. */
    public void authorizeClientSso(WbAuthListener listener) {
        authorize(listener);
    }

    /** Sign-in answers without leaving the app, so no result ever waits here. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
