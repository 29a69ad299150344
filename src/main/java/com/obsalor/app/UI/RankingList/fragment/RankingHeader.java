package com.obsalor.app.UI.RankingList.fragment;

import android.net.Uri;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

/** 排行榜头部的前三名 */
final class RankingHeader {

    private RankingHeader() {
    }

    /** 名次空缺时清空这一格：昵称、数值、头像和头像的点击 */
    static void clearSlot(TextView nickName, TextView count, SimpleDraweeView people) {
        nickName.setText("");
        count.setText("");
        people.setImageURI((Uri) null);
        people.setOnClickListener(null);
    }
}
