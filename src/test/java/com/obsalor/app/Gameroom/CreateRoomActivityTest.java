/*
 * Builds CreateRoomActivity directly after a login and checks that its left history-chat drawer
 * stays locked closed until the begin button is clicked, which unlocks it.
 */
package com.obsalor.app.Gameroom;

import android.support.v4.widget.DrawerLayout;

import com.obsalor.app.R;
import com.obsalor.app.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** CreateRoomActivity (declared, opened by nothing): the owner's local view starts and starts its game. */
@RunWith(RobolectricTestRunner.class)
public class CreateRoomActivityTest {

    @Test
    public void startsAndBeginsItsLocalGame() {
        StandIn.login("create");
        CreateRoomActivity activity = Robolectric.buildActivity(CreateRoomActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.dl_history_chat_msg);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(android.view.Gravity.LEFT));
        // Clicking begin starts the local game, and only then can the drawer be opened.
        activity.findViewById(R.id.iv_btn_begin).performClick();
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(android.view.Gravity.LEFT));
    }
}
