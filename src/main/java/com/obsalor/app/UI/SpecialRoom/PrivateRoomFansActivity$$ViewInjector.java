/*
 * Binds the two views of PrivateRoomFansActivity by id. inject looks up the fans list and the
 * empty-state image in source through the finder and casts them into the target's fields, and
 * reset sets both fields back to null.
 */
package com.obsalor.app.UI.SpecialRoom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obsalor.app.R;

public class PrivateRoomFansActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.obsalor.app.UI.SpecialRoom.PrivateRoomFansActivity target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description in its message if the id is
        // absent.
        view = finder.findRequiredView(source, R.id.rv_private_room_fans, "field 'rvPrivateRoomFans'");
        target.rvPrivateRoomFans = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
        target.ivEmpty = (ImageView) view;
    }

    public static void reset(com.obsalor.app.UI.SpecialRoom.PrivateRoomFansActivity target) {
        target.rvPrivateRoomFans = null;
        target.ivEmpty = null;
    }
}
