// Stand-in for the Umeng share/auth SDK (com.umeng.socialize): nothing reaches the real service; sign-in answers with ids made from the platform name, shares are kept in memory and reported done.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final String url;
    private final Bitmap bitmap;

    public UMImage(Context context, String url) {
        this.url = url;
        this.bitmap = null;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.url = null;
        this.bitmap = bitmap;
    }

    /** The URL given, or null for a bitmap. */
    public String toUrl() {
        return url;
    }

    /** The bitmap given, or null for a URL. */
    public Bitmap asBitmap() {
        return bitmap;
    }
}
