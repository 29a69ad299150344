// Stand-in for the Weibo SDK (com.sina.weibo.sdk, 4.x API): nothing reaches the real service; sign-in answers with a token for a fixed stand-in uid, shares are kept in memory and reported done.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public abstract class BaseMediaObject {
    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    private Bitmap thumbImage;

    public void setThumbImage(Bitmap bitmap) {
        thumbImage = bitmap;
    }

    public Bitmap getThumbImage() {
        return thumbImage;
    }
}
