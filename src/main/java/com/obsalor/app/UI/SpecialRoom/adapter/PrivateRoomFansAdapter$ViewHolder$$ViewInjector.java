/*
 * Binds the avatar, root layout and nickname fields of a PrivateRoomFansAdapter row holder to
 * views found by id in source, and fails on a missing id. reset sets all three fields back to
 * null.
 */
package com.obsalor.app.UI.SpecialRoom.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalor.app.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PrivateRoomFansAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PrivateRoomFansAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pic_friends_avatar, "field 'picFriendsAvatar'");
    // The cast assumes the view at pic_friends_avatar is a SimpleDraweeView; any other type throws
    // a ClassCastException here.
    target.picFriendsAvatar = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_friend_nickname, "field 'tvFriendNickname'");
    target.tvFriendNickname = (TextView) view;
  }

  public static void reset(PrivateRoomFansAdapter.ViewHolder target) {
    target.picFriendsAvatar = null;
    target.rootView = null;
    target.tvFriendNickname = null;
  }
}
