/*
 * Binds the views of one private-room row to the fields of PrivateRoomsAdapter.ViewHolder, and
 * clears those fields again.
 */
package com.obsalor.app.UI.SpecialRoom.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalor.app.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class PrivateRoomsAdapter$ViewHolder$$ViewInjector {
	/**
	 * Looks up each id in source through finder and casts the view to the field's declared type.
	 * The field name passed to findRequiredView goes into its error message when an id is missing,
	 * so the row layout must contain all seven ids. ButterKnife.inject in the ViewHolder
	 * constructor reaches this method.
	 */
	public static void inject(ButterKnife.Finder finder, final PrivateRoomsAdapter.ViewHolder target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.iv_private_room_icon, "field 'ivPrivateRoomIcon'");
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

	/**
	 * Nulls all seven fields so the holder stops referencing the row's views; the views themselves
	 * are not changed.
	 */
	public static void reset(PrivateRoomsAdapter.ViewHolder target) {
		target.ivPrivateRoomIcon = null;
		target.tvPrivateRoomNum = null;
		target.tvPrivateRoomLevel = null;
		target.tvPrivateRoomDesc = null;
		target.tvPrivateRoomGameType = null;
		target.tvPrivateRoomGameState = null;
		target.rootView = null;
	}
}
