/*
 * Binds each view field of a HotPrivateRoomsAdapter row holder to the view with the matching id
 * inside source, and later clears those fields. inject looks up seven ids through the finder and
 * casts each result to the field's type. findRequiredView fails when an id is missing instead of
 * leaving a null field. reset sets the same seven fields back to null so the holder stops
 * referring to the row's views.
 */
package com.obsalor.app.UI.SpecialRoom.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalor.app.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HotPrivateRoomsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final HotPrivateRoomsAdapter.ViewHolder target, Object source) {
    View view;
    // The quoted field name is used only in the error message if this lookup fails.
    view = finder.findRequiredView(source, R.id.iv_private_room_icon, "field 'ivPrivateRoomIcon'");
    // If the view at this id is of another type, this cast throws a ClassCastException during
    // inject, before convert ever runs.
    target.ivPrivateRoomIcon = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.tv_private_room_num, "field 'tvPrivateRoomNum'");
    target.tvPrivateRoomNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_private_room_level, "field 'tvPrivateRoomLevel'");
    target.tvPrivateRoomLevel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_private_room_desc, "field 'tvPrivateRoomDesc'");
    target.tvPrivateRoomDesc = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_private_room_game_type, "field 'tvPrivateRoomGameType'");
    target.tvPrivateRoomGameType = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_private_room_game_state, "field 'tvPrivateRoomGameState'");
    target.tvPrivateRoomGameState = (TextView) view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = (RelativeLayout) view;
  }

  public static void reset(HotPrivateRoomsAdapter.ViewHolder target) {
    target.ivPrivateRoomIcon = null;
    target.tvPrivateRoomNum = null;
    target.tvPrivateRoomLevel = null;
    target.tvPrivateRoomDesc = null;
    target.tvPrivateRoomGameType = null;
    target.tvPrivateRoomGameState = null;
    target.rootView = null;
  }
}
