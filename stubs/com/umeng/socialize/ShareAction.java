// Stand-in for the Umeng share/auth SDK (com.umeng.socialize): nothing reaches the real service; sign-in answers with ids made from the platform name, shares are kept in memory and reported done.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/** share() keeps the action as the last share (getLastShare) and tells the callback it started and succeeded. */
public class ShareAction {
    private static volatile ShareAction lastShare;

    private SHARE_MEDIA platform;
    private String text;
    private Object media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        final UMShareListener cb = callback;
        if (platform == null) {
            if (cb != null) {
                new Handler(Looper.getMainLooper()).post(() -> cb.onError(null, new IllegalStateException("no platform")));
            }
            return;
        }
        lastShare = this;
        if (cb != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                cb.onStart(platform);
                cb.onResult(platform);
            });
        }
    }

    /** The last action shared, or null. For tests. */
    public static ShareAction getLastShare() {
        return lastShare;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public String getText() {
        return text;
    }

    /** The UMWeb or UMImage shared, or null. */
    public Object getMedia() {
        return media;
    }
}
