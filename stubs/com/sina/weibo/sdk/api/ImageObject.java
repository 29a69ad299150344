// Stand-in for the Weibo SDK (com.sina.weibo.sdk, 4.x API): nothing reaches the real service; sign-in answers with a token for a fixed stand-in uid, shares are kept in memory and reported done.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {
    private Bitmap image;

    public void setImageObject(Bitmap bitmap) {
        image = bitmap;
    }

    public Bitmap getImage() {
        return image;
    }
}
