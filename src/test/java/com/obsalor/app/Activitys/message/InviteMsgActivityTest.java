/*
 * Tests InviteMsgActivity with invitations written as JSON into the cache under invite_msg, after
 * LanncherActivity is opened on its message tab to sit behind it. Accepting an invitation to an
 * opened room removes it from the list and the cache. It also starts EnterRoomActivity with the
 * request object the home tab holds. Accepting one for a room that does not exist only shows a
 * toast. close() takes the invitation screen through pause, stop and destroy after each test.
 */
package com.obsalor.app.Activitys.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.obsalor.app.App;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.UI.Home.LanncherActivity;
import com.obsalor.lib.cache.ACache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.RoomServer;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** The invitation list; accepting one joins that room, a missing room says so. */
@RunWith(RobolectricTestRunner.class)
public class InviteMsgActivityTest {
    private ActivityController<InviteMsgActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Before
    public void mainScreenBehind() {
        // Finishes the screens left by a previous test, so the launcher opened in open() is the
        // only main screen behind.
        App.finishAllActivity();
    }

    private InviteMsgActivity open(int... rooms) {
        // the invitations are opened from the message tab: the main screen (its home tab registered) stays behind
        Robolectric.buildActivity(LanncherActivity.class, new Intent().putExtra("tabNum", "2")).setup();
        StringBuilder json = new StringBuilder("[");
        // One object per room id, with a comma before each one except the first: once '[' is in
        // the buffer, its length exceeds 1 only after an object is added. Rooms 7 and 9 give
        // [{…7…},{…9…}], and no rooms give [].
        for (int room : rooms) {
            json.append(json.length() > 1 ? "," : "").append("{\"nickname\":\"host\",\"invitation\":{\"gameType\":1,\"roomId\":")
                    .append(room).append("}}");
        }
        ACache.get(App.getInstance()).put("invite_msg", json.append("]").toString());
        controller = Robolectric.buildActivity(InviteMsgActivity.class).setup();
        return controller.get();
    }

    private static void accept(InviteMsgActivity invites, int position) {
        RecyclerView list = invites.findViewById(R.id.rv_invite);
        // A manual measure and layout at 1080 by 1920 px attaches the rows so that
        // findViewByPosition finds the one to accept.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getLayoutManager().findViewByPosition(position).findViewById(R.id.btn_enter_room).performClick();
    }

    @Test
    public void acceptingAnInvitationEntersItsRoom() {
        StandIn.login("invited");
        int room = RoomServer.of(StandIn.server()).openRoom(1, 0).id;
        InviteMsgActivity invites = open(room);
        RecyclerView list = invites.findViewById(R.id.rv_invite);
        assertEquals(1, list.getAdapter().getItemCount());

        accept(invites, 0);
        // The accepted invitation leaves both the adapter and the cached JSON, which becomes the
        // empty array.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("[]", ACache.get(invites).getAsString("invite_msg"));
        StandIn.await(() -> shadowOf(invites).peekNextStartedActivity() != null);
        Intent next = shadowOf(invites).getNextStartedActivity();
        assertEquals(EnterRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(room, invites.roomId);
        // the room screen keeps the room's state where the home tab's entry leaves it
        assertSame(next.getSerializableExtra("message"), IndexFragment.requestEnterRoom);
    }

    @Test
    public void aMissingRoomIsReported() {
        StandIn.login("late");
        // No room was opened under this id, so the join is answered with the missing-room toast.
        InviteMsgActivity invites = open(987654);
        accept(invites, 0);
        StandIn.await(() -> "房间不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
