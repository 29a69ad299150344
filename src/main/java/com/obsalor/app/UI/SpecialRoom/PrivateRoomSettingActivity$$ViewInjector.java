/*
 * Binds the private room settings screen's layout views to the activity's fields and releases them
 * again. inject looks up each of 22 view ids in the given source through ButterKnife's Finder,
 * casts each result to the field's declared widget type and stores it on the target. reset sets
 * those same 22 fields back to null. inject needs the target's layout in place, since every lookup
 * is required, and after reset any code reading these fields sees null.
 */
package com.obsalor.app.UI.SpecialRoom;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalor.app.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PrivateRoomSettingActivity$$ViewInjector {
  /**
   * The Finder decides how source is searched, so the same method serves an activity or a view as
   * source. Fields are assigned in order; if a lookup fails partway, the fields assigned before it
   * stay set and the rest keep their old values.
   */
  public static void inject(ButterKnife.Finder finder, final PrivateRoomSettingActivity target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted field description
    // goes into that exception's message so the missing binding can be traced to its field.
    view = finder.findRequiredView(source, R.id.iv_private_room_bg, "field 'ivPrivateRoomBg'");
    // The cast is not checked against the layout: if the id belongs to a different widget class,
    // this line throws ClassCastException.
    target.ivPrivateRoomBg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pic_private_room_master_avatar, "field 'picPrivateRoomMasterAvatar'");
    // A Fresco drawee view rather than a plain ImageView; the activity loads the owner's avatar
    // into it with setImageURI.
    target.picPrivateRoomMasterAvatar = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.rl_avatar, "field 'rlAvatar'");
    target.rlAvatar = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_private_room_master_nickname, "field 'tvPrivateRoomMasterNickname'");
    target.tvPrivateRoomMasterNickname = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_private_room_id, "field 'tvPrivateRoomId'");
    target.tvPrivateRoomId = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_private_room_num, "field 'rlPrivateRoomNum'");
    target.rlPrivateRoomNum = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_private_room_declaration, "field 'tvPrivateRoomDeclaration'");
    target.tvPrivateRoomDeclaration = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_private_room_declaration, "field 'rlPrivateRoomDeclaration'");
    target.rlPrivateRoomDeclaration = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_private_room_level, "field 'tvPrivateRoomLevel'");
    target.tvPrivateRoomLevel = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_private_room_level, "field 'rlPrivateRoomLevel'");
    target.rlPrivateRoomLevel = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_private_room_fans, "field 'tvPrivateRoomFans'");
    target.tvPrivateRoomFans = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_private_room_fans, "field 'rlPrivateRoomFans'");
    target.rlPrivateRoomFans = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_private_room_access_settings, "field 'tvPrivateRoomAccessSettings'");
    target.tvPrivateRoomAccessSettings = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_private_room_access_settings, "field 'rlPrivateRoomAccessSettings'");
    target.rlPrivateRoomAccessSettings = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_private_room_game_type, "field 'tvPrivateRoomGameType'");
    target.tvPrivateRoomGameType = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_private_room_game_type, "field 'rlPrivateRoomGameType'");
    target.rlPrivateRoomGameType = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_private_room_property_rights, "field 'tvPrivateRoomPropertyRights'");
    target.tvPrivateRoomPropertyRights = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_private_room_property_rights, "field 'rlPrivateRoomPropertyRights'");
    target.rlPrivateRoomPropertyRights = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_private_room_small_treasury, "field 'tvPrivateRoomSmallTreasury'");
    target.tvPrivateRoomSmallTreasury = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_private_room_small_treasury, "field 'rlPrivateRoomSmallTreasury'");
    target.rlPrivateRoomSmallTreasury = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.btn_toolbar_back, "field 'btnToolbarBack'");
    target.btnToolbarBack = (ImageButton) view;
    // The close row; the activity's click handler finishes the screen when it is tapped.
    view = finder.findRequiredView(source, R.id.rl_cancel, "field 'rlCancel'");
    target.rlCancel = (RelativeLayout) view;
  }

  /**
   * Clears each field inject assigns so the target no longer holds the view hierarchy.
   */
  public static void reset(PrivateRoomSettingActivity target) {
    target.ivPrivateRoomBg = null;
    target.picPrivateRoomMasterAvatar = null;
    target.rlAvatar = null;
    target.tvPrivateRoomMasterNickname = null;
    target.tvPrivateRoomId = null;
    target.rlPrivateRoomNum = null;
    target.tvPrivateRoomDeclaration = null;
    target.rlPrivateRoomDeclaration = null;
    target.tvPrivateRoomLevel = null;
    target.rlPrivateRoomLevel = null;
    target.tvPrivateRoomFans = null;
    target.rlPrivateRoomFans = null;
    target.tvPrivateRoomAccessSettings = null;
    target.rlPrivateRoomAccessSettings = null;
    target.tvPrivateRoomGameType = null;
    target.rlPrivateRoomGameType = null;
    target.tvPrivateRoomPropertyRights = null;
    target.rlPrivateRoomPropertyRights = null;
    target.tvPrivateRoomSmallTreasury = null;
    target.rlPrivateRoomSmallTreasury = null;
    target.btnToolbarBack = null;
    target.rlCancel = null;
  }
}
