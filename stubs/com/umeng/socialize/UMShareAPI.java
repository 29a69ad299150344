// Stand-in for the Umeng share/auth SDK (com.umeng.socialize): nothing reaches the real service; sign-in answers with ids made from the platform name, shares are kept in memory and reported done.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final int ACTION_AUTHORIZE = 0;
    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /**
     * Signs in at once: uid, openid and unionid are the same for every sign-in on a platform,
     * access_token and refresh_token are new each time. Answered on the main looper.
     */
    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String id = UUID.nameUUIDFromBytes(("umeng:" + platform).getBytes()).toString().replace("-", "");
        final Map<String, String> data = new HashMap<>();
        data.put("uid", id);
        data.put("openid", id);
        data.put("unionid", id);
        data.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        data.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, ACTION_AUTHORIZE, data);
        });
    }

    /** Sign-in answers without leaving the app, so no result ever waits here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
