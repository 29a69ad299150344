/*
 * Robolectric tests of the private-room list screen. They cover listing my and followed rooms
 * beside the hot rooms, buying a room through the create dialog, and entering a room from the
 * list. setUp logs in a user, and each test seeds rooms with RoomCalls before open builds the
 * screen and waits for its banned-word list. list lays out one of the two pages' RecyclerViews so
 * that row can find a room by its "<id>房间" label. tap scrolls to that room and taps it, and
 * awaitStarted polls for the activity it started.
 */
package com.obsalor.app.UI.SpecialRoom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalor.app.App;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.Touch;
import com.obsalor.app.UI.Mine.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.PrivateRoomRoutes;
import standin.RoomServer;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The private-room list, buying a room, and entering one. */
@RunWith(RobolectricTestRunner.class)
public class PrivateRoomsActivityTest {
    private User me;
    private PrivateRoomsActivity activity;

    @Before
    public void setUp() {
        App.activities.clear();
        RoomCalls.loadTables();
        me = StandIn.login("me");
    }

    /** Leaves the room socket an entry opened (IndexFragment keeps the last one). */
    @After
    public void tearDown() {
        // The socket field is static and outlives the activity. Closing and clearing it keeps one
        // test's room connection out of the next.
        if (IndexFragment.socketClientCreateRoom != null) {
            IndexFragment.socketClientCreateRoom.Close();
            IndexFragment.socketClientCreateRoom = null;
        }
    }

    private void open() {
        activity = Robolectric.buildActivity(PrivateRoomsActivity.class).setup().get();
        // maskWords arrives asynchronously, and the banned-word refusal in the buying test depends
        // on it.
        StandIn.await(() -> ReflectionHelpers.getField(activity, "maskWords") != null);
    }

    private RecyclerView list(int id) {
        // rv_private_rooms lives on the page of my rooms; any other id is looked up on the page of
        // all rooms.
        String page = id == R.id.rv_private_rooms ? "viewMinePrivateRooms" : "viewAllPrivateRooms";
        RecyclerView rv = ((View) ReflectionHelpers.getField(activity, page)).findViewById(id);
        rv.measure(0, 0);
        // A 40000-pixel-high layout gives every adapter item a child view, so row can scan all
        // rooms without scrolling.
        rv.layout(0, 0, 1080, 40000);
        return rv;
    }

    /** The row of a list that shows room {@code rID}, or null. */
    private View row(int id, int rID) {
        RecyclerView rv = list(id);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView num = rv.getChildAt(i).findViewById(R.id.tv_private_room_num);
            // Header rows have no tv_private_room_num, so num is null for them and they are
            // skipped.
            if (num != null && num.getText().toString().equals(rID + "房间")) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    private View awaitRow(int id, int rID) {
        StandIn.await(() -> row(id, rID) != null);
        return row(id, rID);
    }

    /** Taps the row of room {@code rID} in my and followed rooms. */
    private void tap(int rID) {
        View row = awaitRow(R.id.rv_private_rooms, rID);
        RecyclerView rv = list(R.id.rv_private_rooms);
        // The row is found again by adapter position after scrolling and idling, since the scroll
        // may rebind views.
        int position = rv.getChildAdapterPosition(row);
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        Touch.tap(rv.getLayoutManager().findViewByPosition(position).findViewById(R.id.root_view));
    }

    private Intent awaitStarted() {
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so the array keeps the one that
        // ended the wait.
        StandIn.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    private Dialog buyDialog(int timeButton) {
        // The toolbar's right button opens the duration choice; timeButton picks one, and the
        // latest dialog is then the create dialog.
        activity.findViewById(R.id.tv_toolbar_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(timeButton).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void buyingAMonthEntersTheNewRoom() {
        StandIn.gold(me, 5000);
        open();
        Dialog create = buyDialog(R.id.btn_buy_month);
        ((EditText) create.findViewById(R.id.et_room_declaration)).setText("今晚开黑");
        create.findViewById(R.id.btn_define).performClick();

        Intent next = awaitStarted();
        assertEquals(EnterRoomActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getSerializableExtra("message"));
        // The month costs 4280, so 5000 becomes 720.
        assertEquals(720, me.gold);
        // The wait ends either when the new room's row shows or when the list holds two items, a
        // header and the room.
        StandIn.await(() -> row(R.id.rv_private_rooms, me.room) != null || list(R.id.rv_private_rooms).getAdapter().getItemCount() == 2);
    }

    @Test
    public void myFollowedAndHotRoomsListAndHotRoomsRefresh() {
        User other = RoomCalls.user("other");
        int mine = RoomCalls.buy(me, 1, "mine");
        int followed = RoomCalls.buy(other, 1, "theirs");
        RoomCalls.post(me, "privateRoom/attend", "rID", String.valueOf(followed));
        RoomCalls.post(other, "privateRoom/attend", "rID", String.valueOf(mine));
        open();
        // Header, my room, header, the followed room; the hot rooms hold both.
        StandIn.await(() -> list(R.id.rv_private_rooms).getAdapter().getItemCount() == 4);
        assertEquals(activity.getString(R.string.concern_private_rooms),
                ((TextView) list(R.id.rv_private_rooms).getChildAt(2).findViewById(R.id.tv_private_room_type)).getText().toString());
        assertNotNull(row(R.id.rv_private_rooms, mine));
        assertNotNull(row(R.id.rv_private_rooms, followed));
        awaitRow(R.id.rv_private_rooms_all, mine);
        assertNotNull(row(R.id.rv_private_rooms_all, followed));

        int fresh = RoomCalls.buy(other, 1, "new");
        RoomCalls.post(me, "privateRoom/attend", "rID", String.valueOf(fresh));
        RoomCalls.post(RoomCalls.user("third"), "privateRoom/attend", "rID", String.valueOf(fresh));
        // Refreshing is turned on first, so the later wait shows that this refresh turned it off
        // again.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list(R.id.rv_private_rooms_all).getParent();
        swipe.setRefreshing(true);
        activity.onRefresh();
        awaitRow(R.id.rv_private_rooms_all, fresh);
        StandIn.await(() -> !swipe.isRefreshing());
    }

    @Test
    public void buyingIsRefusedForLevelBannedWordsAndGold() {
        StandIn.gold(me, 5000);
        open();
        Dialog create = buyDialog(R.id.btn_buy_half_year);
        TextView type = create.findViewById(R.id.tv_create_game_type);
        CharSequence before = type.getText().toString();
        // The standard mode is refused with the level toast. The advanced mode click leaves the
        // type text as it was.
        create.findViewById(R.id.tv_wolf_standard).performClick();
        assertEquals(activity.getString(R.string.level_short), ShadowToast.getTextOfLatestToast());
        create.findViewById(R.id.tv_wolf_advanced).performClick();
        assertEquals(before, type.getText().toString());

        ((EditText) create.findViewById(R.id.et_room_declaration)).setText("官方包间");
        create.findViewById(R.id.btn_define).performClick();
        assertEquals("用户名含有非法字符", ShadowToast.getTextOfLatestToast());

        // A new create dialog with no notice reaches the gold check. The half year costs more than
        // 5000, so the recharge offer appears; its positive button starts PayActivity and no gold
        // is spent.
        create = buyDialog(R.id.btn_buy_half_year);
        create.findViewById(R.id.btn_define).performClick();
        AlertDialog recharge = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("金币余额不足", shadowOf(recharge).getMessage().toString());
        recharge.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(PayActivity.class.getName(), awaitStarted().getComponent().getClassName());
        assertEquals(5000, me.gold);
    }

    @Test
    public void gameTypeFoldsTheThreeModesOpenAndShutAndPickingOneClosesThem() {
        open();
        Dialog create = buyDialog(R.id.btn_buy_month);
        View modes = create.findViewById(R.id.ll_private_game_type);
        View row = create.findViewById(R.id.rl_create_game_type);
        View standard = create.findViewById(R.id.tv_wolf_standard);
        assertFalse(standard.isShown());
        // The first tap unfolds the three modes and the second folds them again.
        Touch.tap(row);
        assertTrue(standard.isShown());
        Touch.tap(row);
        StandIn.awaitFrames(() -> modes.getVisibility() == View.GONE, 2040); // the fold is an animation of the drawn frames
        // Picking a mode after unfolding also folds the modes away.
        Touch.tap(row);
        Touch.tap(create.findViewById(R.id.tv_wolf_entertainment));
        StandIn.awaitFrames(() -> modes.getVisibility() == View.GONE, 2040);
    }

    @Test
    public void enteringAsksThePasswordAndRefusesWrongOnes() {
        User other = RoomCalls.user("other");
        int room = RoomCalls.buy(other, 1, "locked");
        // The owner sets a password on the server. The logged-in user then follows the room so it
        // appears in their list.
        RoomCalls.post(other, "privateRoom/modifyPassword", "rID", String.valueOf(room), "password", "123456");
        RoomCalls.post(me, "privateRoom/attend", "rID", String.valueOf(room));
        open();
        tap(room);
        StandIn.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.et_general_dialog) != null);
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.et_general_dialog)).setText("111111");
        pwd.findViewById(R.id.btn_general_confirm).performClick();
        // The wrong password is refused with a toast and starts nothing.
        StandIn.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        tap(room);
        // The wait needs a dialog other than pwd, so the second tap's password dialog is the one
        // filled in.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != pwd && ShadowDialog.getLatestDialog().findViewById(R.id.et_general_dialog) != null);
        Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.et_general_dialog)).setText("123456");
        again.findViewById(R.id.btn_general_confirm).performClick();
        assertEquals(EnterRoomActivity.class.getName(), awaitStarted().getComponent().getClassName());
    }

    @Test
    public void enteringRefusesLowLevelsMissingRoomsAndOffersRenewalWhenExpired() {
        User other = RoomCalls.user("other");
        // At level 3 the other user can buy a type-2 room, which the logged-in user is then
        // refused entry to.
        other.level = 3;
        int standard = RoomCalls.buy(other, 2, "standard");
        int expired = RoomCalls.buy(other, 1, "old");
        int gone = RoomCalls.buy(other, 1, "gone");
        for (int room : new int[]{standard, expired, gone}) {
            RoomCalls.post(me, "privateRoom/attend", "rID", String.valueOf(room));
        }
        open();
        tap(standard);
        StandIn.await(() -> "等级不足".equals(ShadowToast.getTextOfLatestToast()));

        // The room's expiry is moved on the server before the tap, so the entry finds it expired.
        PrivateRoomRoutes.expire(StandIn.server(), expired);
        tap(expired);
        StandIn.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_general_dialog_desc) != null);
        Dialog renew = ShadowDialog.getLatestDialog();
        assertEquals("您的包间已到期，续费后可继续使用",
                ((TextView) renew.findViewById(R.id.tv_general_dialog_desc)).getText().toString());
        // Confirming the renewal prompt opens the room's setting page for that room id.
        renew.findViewById(R.id.btn_general_confirm).performClick();
        Intent setting = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivateRoomSettingActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals(String.valueOf(expired), setting.getStringExtra("roomId"));

        // Removing the room from the server's room table makes the entry answer that it does not
        // exist; nothing is started.
        RoomServer.of(StandIn.server()).rooms.remove(gone);
        tap(gone);
        StandIn.await(() -> "房间不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
