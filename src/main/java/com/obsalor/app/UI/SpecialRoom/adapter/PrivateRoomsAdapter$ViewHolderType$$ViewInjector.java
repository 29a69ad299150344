/*
 * Binds and clears the single label field of PrivateRoomsAdapter.ViewHolderType, in the same way
 * as the row holder's injector.
 */
package com.obsalor.app.UI.SpecialRoom.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalor.app.R;

public class PrivateRoomsAdapter$ViewHolderType$$ViewInjector {
	/**
	 * findRequiredView fails when the header layout lacks tv_private_room_type.
	 */
	public static void inject(ButterKnife.Finder finder, final PrivateRoomsAdapter.ViewHolderType target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_private_room_type, "field 'tvPrivateRoomType'");
		target.tvPrivateRoomType = (TextView) view;
	}

	public static void reset(PrivateRoomsAdapter.ViewHolderType target) {
		target.tvPrivateRoomType = null;
	}
}
