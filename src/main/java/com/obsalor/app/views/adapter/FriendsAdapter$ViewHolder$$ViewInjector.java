/*
 * Connects a friend row's ViewHolder to its layout: inject looks up the avatar, root and nickname
 * views by resource id through the finder and casts each into its field, and reset clears all
 * three to null.
 */
package com.obsalor.app.views.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalor.app.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class FriendsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FriendsAdapter.ViewHolder target, Object source) {
    View view;
    // The quoted field name is what the finder reports if the id is missing from the row.
    view = finder.findRequiredView(source, R.id.pic_friends_avatar, "field 'picFriendsAvatar'");
    target.picFriendsAvatar = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_friend_nickname, "field 'tvFriendNickname'");
    target.tvFriendNickname = (TextView) view;
  }

  public static void reset(FriendsAdapter.ViewHolder target) {
    target.picFriendsAvatar = null;
    target.rootView = null;
    target.tvFriendNickname = null;
  }
}
