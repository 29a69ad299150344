/*
 * Binds PrivateRoomGameTypeActivity's single list view. inject finds it in source through the
 * finder, failing with the quoted field name if absent, and casts it into the target field; reset
 * sets that field to null.
 */
package com.obsalor.app.UI.SpecialRoom;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.obsalor.app.R;

public class PrivateRoomGameTypeActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.obsalor.app.UI.SpecialRoom.PrivateRoomGameTypeActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_private_room_game_type, "field 'rvPrivateRoomGameType'");
        target.rvPrivateRoomGameType = (RecyclerView) view;
    }

    public static void reset(com.obsalor.app.UI.SpecialRoom.PrivateRoomGameTypeActivity target) {
        target.rvPrivateRoomGameType = null;
    }
}
