/*
 * Tests NearByUserActivity with location permission granted and a home IndexFragment registered at
 * latitude 39.91, longitude 116.41. A neighbour reports his place through the nearby-search route
 * over HTTP and enters a room over a raw socket. A friend is given a place with
 * HomeRoutes.putPlace. Both must be listed, and the friend's row must lack the add and play
 * buttons. On the neighbour's row, a tap on the row opens his page, the add button befriends him,
 * and the play button starts EnterRoomActivity for his room.
 */
package com.obsalor.app.Activitys.message;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obsalor.app.App;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.MessageFactory;
import com.obsalor.app.Message.SocketMessages.RequestEnterRoom;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.Touch;
import com.obsalor.app.UI.TaskAchiev.TaskAchievActivityTest;

import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.FriendRoutes;
import standin.HomeRoutes;
import standin.Room;
import standin.RoomServer;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nearby players: the location permission, the list, a page, add friend, join a player's room. */
@RunWith(RobolectricTestRunner.class)
public class NearByUserActivityTest {
    /**
     * Registered with App.addFragment inside the test and removed by class name in close(); its
     * latitude and longitude are set by hand.
     */
    private final IndexFragment home = new IndexFragment();
    private ActivityController<NearByUserActivity> controller;

    @Before
    public void noOtherScreens() {
        App.finishAllActivity();
    }

    @After
    public void close() {
        App.destroyActivityByClassName(IndexFragment.class.getName());
        // The controller stays null if a test fails before building the screen, so it is only torn
        // down when set.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Another user who reported a place near here and sits in a room of the room stand-in. */
    /** The other player's connection, held so that he stays in his room. */
    private static Socket socket;

    private static User playerNearby(Room room) throws Exception {
        User other = StandIn.server().newUser("neighbour");
        // The same token goes to the nearby-search call and into the enter-room request, so both
        // carry one identity.
        other.token = "token-" + other.uid;
        // The search request carries the neighbour's own coordinates, which reports his place;
        // only the response is closed, and its body is not read.
        new OkHttpClient().newCall(new Request.Builder().url("http://203.0.113.10:88/Web_QuanEr/friend/nearbySearch")
                .post(new FormBody.Builder().add("uid", "" + other.uid).add("token", other.token)
                        .add("longitude", "116.40").add("latitude", "39.90").add("page", "1").build()).build()).execute().close();
        // a plain socket: the app's own client would hand the room's answer to this device's screens
        socket = new Socket("127.0.0.1", RoomServer.of(StandIn.server()).port());
        RequestEnterRoom enter = (RequestEnterRoom) MessageFactory.CreateInstance(CmdUtils.ENTER_ROOM);
        enter.setReqEnteroom(other.uid, other.token, room.id);
        // The serialized enter-room request goes straight to the room server's port. The wait
        // reads the room's players map under the room's own lock.
        socket.getOutputStream().write(enter.BegSerialize());
        StandIn.await(() -> {
            synchronized (room) {
                return room.players.containsKey(other.uid);
            }
        });
        return other;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // native graphics: the avatar is drawn
    public void listsNearbyPlayersToAddVisitAndJoin() throws Exception {
        User me = StandIn.login("local");
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        User other = playerNearby(room);
        // a friend a little farther off, in no room
        User friend = StandIn.server().newUser("friend");
        FriendRoutes.befriend(StandIn.server(), me.uid, friend.uid);
        // 116.40, 39.85 lies a little south of the neighbour's 116.40, 39.90, so, seen from 39.91,
        // 116.41, the friend is expected in row 1 after him.
        HomeRoutes.putPlace(StandIn.server(), friend.uid, 116.40, 39.85);
        // the home tab has located this device
        home.latitude = 39.91;
        home.longitude = 116.41;
        App.addFragment(home);
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller = Robolectric.buildActivity(NearByUserActivity.class).setup();
        NearByUserActivity nearby = controller.get();
        RecyclerView list = nearby.findViewById(R.id.rv_nearby_users);
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        // Idling the main looper lays out the rows, so findViewByPosition returns them and the
        // avatar can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(0);
        TaskAchievActivityTest.assertDefaultHead(row.findViewById(R.id.pic_nearby_avatar));
        // the friend's row offers neither 加好友 nor a game to join
        View friendsRow = list.getLayoutManager().findViewByPosition(1);
        assertEquals("friend", ((TextView) friendsRow.findViewById(R.id.tv_nearby_nickname)).getText().toString());
        // isShown is false when the view or any ancestor is not visible, so this holds however the
        // row hides the buttons.
        assertFalse(friendsRow.findViewById(R.id.btn_nearby_add_friend).isShown());
        assertFalse(friendsRow.findViewById(R.id.btn_nearby_play).isShown());

        Touch.tap(row.findViewById(R.id.root_view));
        Intent page = shadowOf(nearby).getNextStartedActivity();
        assertEquals(UserHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("" + other.uid, page.getStringExtra("fuid"));

        Touch.tap(row.findViewById(R.id.btn_nearby_add_friend));
        StandIn.await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(FriendRoutes.isFriend(StandIn.server(), me.uid, other.uid));

        Touch.tap(row.findViewById(R.id.btn_nearby_play));
        StandIn.await(() -> shadowOf(nearby).peekNextStartedActivity() != null);
        Intent next = shadowOf(nearby).getNextStartedActivity();
        assertEquals(EnterRoomActivity.class.getName(), next.getComponent().getClassName());
        // The activity's roomId must be the neighbour's room once play has been tapped.
        assertEquals(room.id, nearby.roomId);
        // the room screen keeps the room's state where the home tab's entry leaves it
        assertSame(next.getSerializableExtra("message"), IndexFragment.requestEnterRoom);
    }
}
