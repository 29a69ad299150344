/*
 * Binds the view with id rv_private_rooms to UserPrivateRoomsActivity.rvPrivateRooms on inject,
 * failing if that view is missing, and clears the reference again on reset.
 */
package com.obsalor.app.UI.SpecialRoom;

import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.obsalor.app.R;

public class UserPrivateRoomsActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final UserPrivateRoomsActivity target, Object source)
	{
		target.rvPrivateRooms = (RecyclerView) finder.findRequiredView(source, R.id.rv_private_rooms,
				"field 'rvPrivateRooms'");
	}

	public static void reset(UserPrivateRoomsActivity target)
	{
		target.rvPrivateRooms = null;
	}
}
