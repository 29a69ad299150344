/*
 * Connects a chat-list row's ViewHolder to its layout: inject finds six views by resource id
 * through the finder and casts each into its field. They are the round avatar, nickname, last
 * message, time, unread red point and root; reset sets the same six fields back to null.
 */
package com.obsalor.app.views.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalor.app.R;
import com.obsalor.app.views.XCRoundImageView;

public class FriendsMsgAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FriendsMsgAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_friends_msg_avatar, "field 'ivFriendsMsgAvatar'");
    target.ivFriendsMsgAvatar = (XCRoundImageView) view;
    view = finder.findRequiredView(source, R.id.tv_friend_msg_nickname, "field 'tvFriendMsgNickname'");
    target.tvFriendMsgNickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_friend_msg, "field 'tvFriendMsg'");
    target.tvFriendMsg = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_friends_msg_time, "field 'tvFriendsMsgTime'");
    target.tvFriendsMsgTime = (TextView) view;
    // The red point is a TextView, so the row can show the unread count in it, not just a dot.
    view = finder.findRequiredView(source, R.id.tv_red_point_friends_msg, "field 'tvRedPointFriendsMsg'");
    target.tvRedPointFriendsMsg = (TextView) view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = (RelativeLayout) view;
  }

  /**
   * After reset the holder must be injected again before any bind touches these views.
   */
  public static void reset(FriendsMsgAdapter.ViewHolder target) {
    target.ivFriendsMsgAvatar = null;
    target.tvFriendMsgNickname = null;
    target.tvFriendMsg = null;
    target.tvFriendsMsgTime = null;
    target.tvRedPointFriendsMsg = null;
    target.rootView = null;
  }
}
