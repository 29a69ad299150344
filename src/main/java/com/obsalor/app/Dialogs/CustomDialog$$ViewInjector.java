/*
 * Binds the ten annotated view fields of CustomDialog to views found by id, and clears them again.
 * inject looks up each id through the ButterKnife Finder on the given source, casts the view to
 * the field's declared widget type and stores it on the target. reset sets the same fields back to
 * null. inject must run only after a layout containing every one of these ids is in place.
 */
package com.obsalor.app.Dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.obsalor.app.R;

public class CustomDialog$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, so an id missing from source makes the Finder throw rather
   * than leave the field null. The description string names the field in that error. Each cast
   * below must match the field type declared on CustomDialog, or the assignment fails at run time.
   */
  public static void inject(ButterKnife.Finder finder, final com.obsalor.app.Dialogs.CustomDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_configure, "field 'rlConfigure'");
    target.rlConfigure = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_watch_configure, "field 'tvWatchConfigure'");
    target.tvWatchConfigure = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_room_number, "field 'tvRoomNumber'");
    target.tvRoomNumber = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rl_watch_room_msg_title, "field 'rlWatchRoomMsgTitle'");
    target.rlWatchRoomMsgTitle = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_my_coin_num, "field 'tvMyCoinNum'");
    target.tvMyCoinNum = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.music_switch_btn, "field 'musicSwitchBtn'");
    target.musicSwitchBtn = (com.obsalor.app.views.SwitchButton) view;
    view = finder.findRequiredView(source, R.id.beijing_music_switch_btn, "field 'beijingMusicSwitchBtn'");
    target.beijingMusicSwitchBtn = (com.obsalor.app.views.SwitchButton) view;
    view = finder.findRequiredView(source, R.id.rl_game_rules, "field 'rlGameRules'");
    target.rlGameRules = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.fans_vip_room_btn, "field 'fansVipRoomBtn'");
    target.fansVipRoomBtn = (com.obsalor.app.views.SwitchButton) view;
    view = finder.findRequiredView(source, R.id.rl_invite_friends, "field 'rlInviteFriends'");
    target.rlInviteFriends = (android.widget.RelativeLayout) view;
  }

  /**
   * Clears exactly the fields inject filled, in the same order. A field added to inject needs a
   * matching line here, or the dialog keeps holding that view.
   */
  public static void reset(com.obsalor.app.Dialogs.CustomDialog target) {
    target.rlConfigure = null;
    target.tvWatchConfigure = null;
    target.tvRoomNumber = null;
    target.rlWatchRoomMsgTitle = null;
    target.tvMyCoinNum = null;
    target.musicSwitchBtn = null;
    target.beijingMusicSwitchBtn = null;
    target.rlGameRules = null;
    target.fansVipRoomBtn = null;
    target.rlInviteFriends = null;
  }
}
