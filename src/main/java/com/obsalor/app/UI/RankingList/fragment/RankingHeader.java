/*
 * Static helpers that blank one top-three slot of the ranking header when that rank is empty. Each
 * clears both texts and the avatar, and removes the avatar's click listener. The Fresco version
 * clears the image by URI. The XCRoundImageView version first cancels any pending ImageLoader
 * task, so a late load cannot refill the cleared slot.
 */
package com.obsalor.app.UI.RankingList.fragment;

import android.net.Uri;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obsalor.app.views.XCRoundImageView;

/** 排行榜头部的前三名 */
public final class RankingHeader {

    /**
     * Only static helpers, so no instances.
     */
    private RankingHeader() {
    }

    /** 名次空缺时清空这一格：昵称、数值、头像和头像的点击 */
    static void clearSlot(TextView nickName, TextView count, SimpleDraweeView people) {
        nickName.setText("");
        count.setText("");
        people.setImageURI((Uri) null);
        people.setOnClickListener(null);
    }

    /** 同上，头像由 ImageLoader 加载的一格：先取消还没完成的加载 */
    public static void clearSlot(TextView nickName, TextView count, XCRoundImageView people) {
        nickName.setText("");
        count.setText("");
        ImageLoader.getInstance().cancelDisplayTask(people);
        people.setImageDrawable(null);
        people.setOnClickListener(null);
    }
}
