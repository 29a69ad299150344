// Stand-in for the Tencent IM SDK (com.tencent.imsdk): nothing reaches the real service; users, conversations and messages are kept in memory in this process.
package com.tencent.imsdk;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

/** Thumb and original both point at the sender's local file. */
public class TIMImageElem extends TIMElem {
    private final ArrayList<TIMImage> images = new ArrayList<>();

    public TIMImageElem() {
        super(TIMElemType.Image);
    }

    public void setPath(String path) {
        String url = Uri.fromFile(new File(path)).toString();
        images.clear();
        images.add(new TIMImage(TIMImageType.Thumb, url));
        images.add(new TIMImage(TIMImageType.Original, url));
    }

    public ArrayList<TIMImage> getImageList() {
        return new ArrayList<>(images);
    }
}
