// Stand-in for the Weibo SDK (com.sina.weibo.sdk, 4.x API): nothing reaches the real service; sign-in answers with a token for a fixed stand-in uid, shares are kept in memory and reported done.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * shareMessage keeps the message as the last share (getLastShare). The result is told through
 * doResultIntent, as when Weibo returns to the app; an activity that is itself a WbShareCallback
 * gets it on the main looper without waiting for an intent.
 */
public class WbShareHandler {
    private static volatile WeiboMultiMessage lastShare;

    private final Activity activity;
    private boolean pending;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public void registerApp() {
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        lastShare = message;
        pending = true;
        if (activity instanceof WbShareCallback) {
            new Handler(Looper.getMainLooper()).post(() -> doResultIntent(activity.getIntent(), (WbShareCallback) activity));
        }
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (pending) {
            pending = false;
            callback.onWbShareSuccess();
        }
    }

    /** The last message shared, or null. For tests. */
    public static WeiboMultiMessage getLastShare() {
        return lastShare;
    }
}
