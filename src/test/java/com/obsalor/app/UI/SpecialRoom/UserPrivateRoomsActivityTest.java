package com.obsalor.app.UI.SpecialRoom;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obsalor.app.Activitys.message.UserHomePageActivity;
import com.obsalor.app.App;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.Touch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Another user's rooms, opened from that user's page. */
@RunWith(RobolectricTestRunner.class)
public class UserPrivateRoomsActivityTest {
    private User other;
    private int first;
    private int second;

    @Before
    public void setUp() {
        // App.activities is static and would still hold earlier tests' screens.
        App.activities.clear();
        RoomCalls.loadTables();
        StandIn.login("me");
        other = RoomCalls.user("other");
        // Both rooms have gameType 1; buy gives the user a room's price in gold first, so each
        // purchase can go through.
        first = RoomCalls.buy(other, 1, "one");
        second = RoomCalls.buy(other, 1, "two");
    }

    /** Leaves the room socket an entry opened (IndexFragment keeps the last one). */
    @After
    public void tearDown() {
        if (IndexFragment.socketClientCreateRoom != null) {
            IndexFragment.socketClientCreateRoom.Close();
            IndexFragment.socketClientCreateRoom = null;
        }
    }

    /**
     * openType goes on the home page's intent: null for an ordinary visit, the EnterRoomActivity
     * class name when the page is opened from a game room.
     */
    private UserPrivateRoomsActivity openFromUsersPage(String openType) {
        Intent page = new Intent(App.getInstance(), UserHomePageActivity.class)
                .putExtra("fuid", String.valueOf(other.uid)).putExtra("openType", openType);
        UserHomePageActivity home = Robolectric.buildActivity(UserHomePageActivity.class, page).setup().get();
        home.findViewById(R.id.tv_user_home_rooms).performClick();
        // The click only records the intent; the rooms screen is built from it by hand.
        Intent rooms = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        UserPrivateRoomsActivity activity = Robolectric.buildActivity(UserPrivateRoomsActivity.class, rooms).setup().get();
        // The list is answered asynchronously; the second room's row being present shows it has
        // arrived.
        StandIn.await(() -> row(activity, second) != null);
        return activity;
    }

    private static View row(UserPrivateRoomsActivity activity, int rID) {
        RecyclerView rv = activity.findViewById(R.id.rv_private_rooms);
        // A fixed 1080x4000 layout makes the RecyclerView create child views for its rows; before
        // that it may have none to search.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView num = rv.getChildAt(i).findViewById(R.id.tv_private_room_num);
            // Rows are matched by their number label, e.g. room 12 reads "12房间"; null comes back
            // when no laid-out row has that label.
            if (num != null && num.getText().toString().equals(rID + "房间")) {
                return rv.getChildAt(i).findViewById(R.id.root_view);
            }
        }
        return null;
    }

    /** Taps room {@code rID}'s row at its place on screen. */
    private static void tap(UserPrivateRoomsActivity activity, int rID) {
        RecyclerView rv = activity.findViewById(R.id.rv_private_rooms);
        int position = rv.getChildAdapterPosition(rv.findContainingItemView(row(activity, rID)));
        rv.scrollToPosition(position);
        // Idling runs the scroll's layout, so findViewByPosition finds the row at its new place.
        shadowOf(Looper.getMainLooper()).idle();
        Touch.tap(rv.getLayoutManager().findViewByPosition(position).findViewById(R.id.root_view));
    }

    @Test
    public void theUsersRoomsAreListedAndEntered() {
        UserPrivateRoomsActivity activity = openFromUsersPage(null);
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.rv_private_rooms)).getAdapter().getItemCount());
        // Zeroed so the await below can pass only through this tap.
        IndexFragment.roomId = 0;
        tap(activity, first);
        // room/find answered: the room socket's address is taken for this room.
        StandIn.await(() -> IndexFragment.roomId == first && IndexFragment.socketClientCreateRoom != null);
    }

    @Test
    public void fromAGameRoomTheRoomsCannotBeEntered() {
        UserPrivateRoomsActivity activity = openFromUsersPage("com.obsalor.app.Gameroom.EnterRoomActivity");
        IndexFragment.roomId = 0;
        tap(activity, first);
        assertEquals("邀请好友时不能进入自己的包间", ShadowToast.getTextOfLatestToast());
        // In the game-room case the toast is shown and the tap does not set roomId to the room.
        assertNotEquals(first, IndexFragment.roomId);
    }
}
