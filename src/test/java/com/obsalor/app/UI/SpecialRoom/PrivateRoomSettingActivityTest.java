/*
 * Robolectric tests of a private room's setting page as its owner or a visitor sees it. They cover
 * showing the room's data, editing the notice, the access password, the game type, upgrading from
 * the small treasury, donating and renewing. setUp logs in an owner and buys a level-1 room with a
 * notice. open builds the page for a given room master and in-room flag, then waits until the room
 * id is shown. confirm drives the page's general dialogs. query reads the stored room from the
 * server, so tests check the saved state as well as the screen.
 */
package com.obsalor.app.UI.SpecialRoom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.Touch;
import com.obsalor.app.UI.TaskAchiev.TaskAchievActivityTest;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.lib.cache.ACache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A private room's information page and what its owner and visitors do there. */
@RunWith(RobolectricTestRunner.class)
public class PrivateRoomSettingActivityTest {
    private User me;
    private int room;
    private PrivateRoomSettingActivity activity;

    @Before
    public void setUp() {
        App.activities.clear();
        RoomCalls.loadTables();
        me = StandIn.login("owner");
        room = RoomCalls.buy(me, 1, "公告");
    }

    private void open(User master, boolean inRoom) {
        Intent intent = new Intent(App.getInstance(), PrivateRoomSettingActivity.class)
                .putExtra("roomId", String.valueOf(room))
                .putExtra("roomMasterId", String.valueOf(master.uid))
                .putExtra("isInRoom", inRoom);
        activity = Robolectric.buildActivity(PrivateRoomSettingActivity.class, intent).setup().get();
        // The room id is filled in only once the room's data arrives, so this wait means the rest
        // of the page has been bound too.
        StandIn.await(() -> text(R.id.tv_private_room_id).equals(String.valueOf(room)));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JsonObject query() {
        // The query is posted as the owner, whichever user the screen was opened as.
        return RoomCalls.post(me, "privateRoom/query", "rID", String.valueOf(room)).getAsJsonObject("data");
    }

    /** Taps a row, types into the dialog it opens (when there is a field) and confirms. */
    private void confirm(int row, String input) {
        activity.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A null input is for dialogs without a text field, such as the upgrade confirmation.
        if (input != null) {
            ((EditText) dialog.findViewById(R.id.et_general_dialog)).setText(input);
        }
        dialog.findViewById(R.id.btn_general_confirm).performClick();
    }

    private void awaitToast(String toast) {
        // The toast follows an asynchronous server reply, so this polls until the expected text is
        // the latest toast.
        StandIn.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    private void assertRechargeOffered() {
        // The recharge offer is a platform AlertDialog, so its message is read through its
        // Robolectric shadow rather than a view id.
        AlertDialog recharge = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("金币余额不足", shadowOf(recharge).getMessage().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // native graphics: the avatar is drawn
    public void showsTheRoomsInformation() {
        // One follower added before opening makes the fans count "1".
        RoomCalls.post(RoomCalls.user("fan"), "privateRoom/attend", "rID", String.valueOf(room));
        open(me, false);
        assertEquals("owner", text(R.id.tv_private_room_master_nickname));
        assertEquals("公告", text(R.id.tv_private_room_declaration));
        assertEquals("1", text(R.id.tv_private_room_level));
        assertEquals("1", text(R.id.tv_private_room_fans));
        assertEquals(activity.getString(R.string.private_room_fast_join), text(R.id.tv_private_room_access_settings));
        assertEquals(activity.getString(R.string.wolf_entertainment_setting), text(R.id.tv_private_room_game_type));
        // The expiry is shown exactly as the server's expiredTime string.
        assertEquals(query().get("expiredTime").getAsString(), text(R.id.tv_private_room_property_rights));
        assertEquals("0", text(R.id.tv_private_room_small_treasury));
        // Checking the drawn avatar needs the native graphics mode set on this test.
        TaskAchievActivityTest.assertDefaultHead(activity.findViewById(R.id.pic_private_room_master_avatar));
    }

    @Test
    public void theOwnerEditsTheNoticeButNotWithBannedWords() {
        open(me, false);
        confirm(R.id.rl_private_room_declaration, "客服专用");
        // Checked with no wait, so the banned-word refusal happens on the page before any server
        // call.
        assertEquals("用户名含有非法字符", ShadowToast.getTextOfLatestToast());
        confirm(R.id.rl_private_room_declaration, "新公告");
        awaitToast(activity.getString(R.string.change_success));
        assertEquals("新公告", text(R.id.tv_private_room_declaration));
        assertEquals("新公告", query().get("notice").getAsString());
    }

    @Test
    public void visitorsCannotChangeTheOwnersRows() {
        // The visitor logs in after setUp while roomMasterId still names the owner. All four owner
        // rows are then clicked.
        StandIn.login("visitor");
        open(me, false);
        Dialog before = ShadowDialog.getLatestDialog();
        for (int row : new int[]{R.id.rl_private_room_declaration, R.id.rl_private_room_level,
                R.id.rl_private_room_access_settings, R.id.rl_private_room_game_type}) {
            activity.findViewById(row).performClick();
        }
        // No row opened a dialog or started an activity for the non-owner.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theOwnerSetsANumericPasswordOfSixDigitsOrOpensTheRoom() {
        open(me, false);
        activity.findViewById(R.id.rl_private_room_access_settings).performClick();
        // In the access dialog, btn_buy_half_year leads to the password field and btn_buy_month
        // (clicked later in this test) turns the password off.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_buy_half_year).performClick();
        EditText field = ShadowDialog.getLatestDialog().findViewById(R.id.et_general_dialog);
        field.setText("12345678");
        // The field keeps at most six characters, so typing eight digits leaves "123456".
        assertEquals("123456", field.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_general_confirm).performClick();
        awaitToast(activity.getString(R.string.set_password_success));
        assertEquals(activity.getString(R.string.search_room_with_password), text(R.id.tv_private_room_access_settings));
        assertEquals("123456", query().get("password").getAsString());

        activity.findViewById(R.id.rl_private_room_access_settings).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_buy_month).performClick();
        StandIn.await(() -> text(R.id.tv_private_room_access_settings).equals(activity.getString(R.string.private_room_fast_join)));
        // Opening the room stores an empty password, and the label goes back to fast join.
        assertEquals("", query().get("password").getAsString());
    }

    @Test
    public void theOwnerChangesTheGameTypeWithinTheLevelGateAndOnlyOutsideTheRoom() {
        open(me, false);
        activity.findViewById(R.id.rl_private_room_game_type).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The game-type screen is built from the recorded intent. Idling the main looper runs the
        // pending work that gives the RecyclerView its child rows.
        PrivateRoomGameTypeActivity types = Robolectric.buildActivity(PrivateRoomGameTypeActivity.class, intent).setup().get();
        RecyclerView rv = types.findViewById(R.id.rv_private_room_game_type);
        shadowOf(Looper.getMainLooper()).idle();
        Touch.tap(rv.getChildAt(1).findViewById(R.id.root_view));
        // At the level the owner has after login, the type at position 1 is refused by the level
        // gate.
        assertEquals(activity.getString(R.string.level_short), ShadowToast.getTextOfLatestToast());

        // The level is raised both on the server user and in the cached user_info object. The
        // screen is then built again so it starts after the change.
        me.level = 3;
        UserPersonalInfo info = (UserPersonalInfo) ACache.get(App.getInstance()).getAsObject("user_info");
        info.setLevel(3);
        ACache.get(App.getInstance()).put("user_info", info);
        types = Robolectric.buildActivity(PrivateRoomGameTypeActivity.class, intent).setup().get();
        rv = types.findViewById(R.id.rv_private_room_game_type);
        shadowOf(Looper.getMainLooper()).idle();
        // At level 3, the type at position 2 is still refused, while position 1 is accepted.
        Touch.tap(rv.getChildAt(2).findViewById(R.id.root_view));
        assertEquals(activity.getString(R.string.level_short), ShadowToast.getTextOfLatestToast());
        Touch.tap(rv.getChildAt(1).findViewById(R.id.root_view));
        // types is reassigned above, so it cannot be used in the lambda; this final copy is used
        // instead.
        PrivateRoomGameTypeActivity chosen = types;
        StandIn.await(chosen::isFinishing);
        assertEquals(activity.getString(R.string.change_success), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.wolf_standard_setting), text(R.id.tv_private_room_game_type));
        // The accepted type is stored as "2" and shown as the standard setting on the page.
        assertEquals("2", query().get("type").getAsString());

        // With isInRoom true, the game-type row starts nothing, so the type can only be changed
        // from outside the room.
        open(me, true);
        activity.findViewById(R.id.rl_private_room_game_type).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void upgradingPaysFromTheTreasuryAndStopsAtTheFullLevel() {
        StandIn.gold(me, 5000);
        open(me, false);
        confirm(R.id.rl_private_room_level, null);
        // With an empty treasury the upgrade is refused, even though the owner has 5000 gold.
        assertEquals(activity.getString(R.string.small_treasury_short), ShadowToast.getTextOfLatestToast());

        // Donating 5000 fills the treasury. The upgrade dialog then offers to spend exactly that
        // amount, and afterwards the level is 2 and the treasury 0.
        confirm(R.id.rl_private_room_small_treasury, "5000");
        StandIn.await(() -> text(R.id.tv_private_room_small_treasury).equals("5000"));
        activity.findViewById(R.id.rl_private_room_level).performClick();
        assertEquals("\t\t是否花费小金库中5000金币升级包间？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_general_dialog_desc)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_general_confirm).performClick();
        awaitToast(activity.getString(R.string.upgrade_success));
        assertEquals("2", text(R.id.tv_private_room_level));
        assertEquals("0", text(R.id.tv_private_room_small_treasury));

        // Up to level 10 from the treasury, then the page refuses any further level.
        int[] costs = {20000, 50000, 100000, 200000, 300000, 400000, 600000, 800000};
        // Each cost is added to the owner's gold, donated and spent on an upgrade that returns
        // result 1. The eight costs take the room from level 2 to level 10.
        for (int cost : costs) {
            me.gold += cost;
            RoomCalls.post(me, "privateRoom/donate", "rID", String.valueOf(room), "gold", String.valueOf(cost));
            assertEquals(1, RoomCalls.post(me, "privateRoom/upgrade", "rID", String.valueOf(room)).get("result").getAsInt());
        }
        // The page is reopened so it loads level 10 from the server.
        open(me, false);
        assertEquals("10", text(R.id.tv_private_room_level));
        confirm(R.id.rl_private_room_level, null);
        assertEquals("房间已到达满级", ShadowToast.getTextOfLatestToast());
        // The server also refuses a level past 10, returning result 0.
        assertEquals(0, RoomCalls.post(me, "privateRoom/upgrade", "rID", String.valueOf(room)).get("result").getAsInt());
    }

    @Test
    public void donatingIsLimitedToOnesGold() {
        User visitor = StandIn.login("visitor");
        StandIn.gold(visitor, 5000);
        open(me, false);
        // 5001 is one more than the visitor's 5000 gold, so the recharge offer appears instead of
        // a donation.
        confirm(R.id.rl_private_room_small_treasury, "5001");
        assertRechargeOffered();
        confirm(R.id.rl_private_room_small_treasury, "");
        // An empty amount closes the donation dialog without a donation.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        confirm(R.id.rl_private_room_small_treasury, "3000");
        awaitToast(activity.getString(R.string.donate_success));
        assertEquals("3000", text(R.id.tv_private_room_small_treasury));
        // 5000 minus the 3000 donated leaves 2000, both on the server and in the app's cached
        // gold.
        assertEquals(2000, visitor.gold);
        assertEquals(2000, StandIn.cachedGold());
    }

    @Test
    public void aDonationPastAnyBalanceOffersToTopUp() {
        open(me, false);
        View row = activity.findViewById(R.id.rl_private_room_small_treasury);
        // This brings the row into the visible area, so the touch-driven tap lands on it.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        Touch.tap(row);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_general_dialog)).setText("99999999999");
        Touch.tap(dialog.findViewById(R.id.btn_general_confirm));
        assertRechargeOffered();
    }

    @Test
    public void aSecondPasswordKeepsThePasswordLabel() {
        open(me, false);
        for (String password : new String[]{"123456", "654321"}) {
            // The toast count is taken before each round, so the wait ends on this round's reply
            // and not an earlier toast.
            int toasts = ShadowToast.shownToastCount();
            Touch.tap(activity.findViewById(R.id.rl_private_room_access_settings));
            Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_buy_half_year));
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_general_dialog)).setText(password);
            Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_general_confirm));
            StandIn.await(() -> ShadowToast.shownToastCount() > toasts);
        }
        // Setting a second password keeps the password label.
        assertEquals(activity.getString(R.string.search_room_with_password), text(R.id.tv_private_room_access_settings));
    }

    @Test
    public void renewingNeedsTheGoldOrOffersToTopUp() {
        StandIn.gold(me, 5000);
        open(me, false);
        String expiry = text(R.id.tv_private_room_property_rights);
        activity.findViewById(R.id.rl_private_room_property_rights).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_renewal_half_year).performClick();
        assertEquals(activity.getString(R.string.renewal_half_year),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_general_dialog_desc)).getText().toString());
        // The half-year renewal costs more than 5000, so confirming it offers a recharge and
        // leaves the gold at 5000.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_general_confirm).performClick();
        assertRechargeOffered();
        assertEquals(5000, me.gold);

        activity.findViewById(R.id.rl_private_room_property_rights).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_renewal_month).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_general_confirm).performClick();
        awaitToast(activity.getString(R.string.renewal_success));
        // The month renewal leaves 720 of the 5000, a cost of 4280.
        assertEquals(720, me.gold);
        assertEquals(720, StandIn.cachedGold());
        assertNotEquals(expiry, text(R.id.tv_private_room_property_rights));
        // The new expiry string sorts after the old one.
        assertTrue(text(R.id.tv_private_room_property_rights).compareTo(expiry) > 0);
    }
}
