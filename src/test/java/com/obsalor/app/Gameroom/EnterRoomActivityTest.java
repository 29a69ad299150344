package com.obsalor.app.Gameroom;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obsalor.app.App;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.UI.Home.LanncherActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.Room;
import standin.RoomServer;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** G1–G8, G28: the room screen with the real socket client, against the stand-in's room. */
@RunWith(RobolectricTestRunner.class)
public class EnterRoomActivityTest {
    private final RoomSupport rooms = new RoomSupport();

    @After
    public void leave() throws Exception {
        rooms.close();
    }

    private static String text(EnterRoomActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void enterRoomSeatsOwnerAndSyncs() throws Exception {
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        RawPlayer bob = rooms.other("g1bob", room);
        User me = StandIn.login("g1");
        EnterRoomActivity activity = rooms.enter(room);
        assertEquals(bob.user.uid, activity.roomMasterUid);
        assertEquals("g1bob", text(activity, R.id.txt_nick_name1));
        assertEquals("g1", text(activity, R.id.txt_nick_name2));

        RawPlayer carol = rooms.other("g1carol", room);
        RoomSupport.await(() -> "g1carol".equals(text(activity, R.id.txt_nick_name3)));
        bob.close();
        RoomSupport.await(() -> activity.roomMasterUid == me.uid);
        assertEquals("", text(activity, R.id.txt_nick_name1));

        // The online tick finds the socket gone and enters again.
        IndexFragment.socketClientCreateRoom.Close();
        RoomSupport.await(() -> !room.players.containsKey(me.uid));
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        RoomSupport.await(() -> room.players.containsKey(me.uid));
        assertEquals(2, room.players.size());
    }

    @Test
    public void rejoinUnfinishedGame() throws Exception {
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        RawPlayer bob = rooms.other("g1rbob", room);
        User me = StandIn.login("g1r");
        rooms.enter(room).finish();
        room.started = true;
        room.step = 2;
        room.players.get(me.uid).mainIdentity = 1;
        IndexFragment.socketClientCreateRoom.Close();
        RoomSupport.await(() -> room.players.get(me.uid).online == 0);
        RoomSupport.await(() -> bob.last(1010) != null);
        App.activities.clear();

        EnterRoomActivity activity = rooms.enter(room);
        assertEquals(2, activity.mPresenter.requestEnterRoom.currentStep);
        assertEquals(1, room.players.get(me.uid).online);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_notice).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_btn_voice).getVisibility());
    }
}
