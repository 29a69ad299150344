/*
 * Drives the home tab of LanncherActivity under Robolectric to check three ways a player reaches a
 * game room: typing a number into the search dialog of the row typed "-2", tapping the first page
 * of the row typed "1", or picking a type in the create dialog. Each test logs a user in with
 * StandIn.login, sets up rooms through RoomServer on StandIn.server(), then reads the
 * RequestEnterRoom carried as the "message" extra of the EnterRoomActivity intent. leave() runs
 * after every test and clears the static socket client and App.activities, so that static state
 * does not reach the next test.
 */
package com.obsalor.app.Fragment;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.obsalor.app.App;
import com.obsalor.app.Dialogs.CustomDialog;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.Message.SocketMessages.RequestEnterRoom;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.UI.Home.LanncherActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Room;
import standin.RoomServer;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Entering a game room from the home tab, through room/apply or room/find and the socket's 1004. */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentRoomTest {
    private LanncherActivity home;

    @After
    public void leave() {
        // The socket is closed before the static field is set to null, so the field never drops an
        // open client.
        if (IndexFragment.socketClientCreateRoom != null) {
            IndexFragment.socketClientCreateRoom.Close();
        }
        IndexFragment.socketClientCreateRoom = null;
        App.activities.clear();
    }

    /** The home tab with its list loaded; returns the row view of the given type. */
    private View row(String type) {
        // Each call builds a new activity and stores it in home, which entered() reads, so row()
        // or searchDialog() must run before entered().
        home = Robolectric.buildActivity(LanncherActivity.class).setup().get();
        ListView list = home.findViewById(R.id.lv_index);
        // The list loads asynchronously; more than two rows means the server's data has arrived,
        // since the list always holds two rows beyond the banner rows.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        IndexFragment index = (IndexFragment) App.getActivityOrFragmentByClassName(IndexFragment.class.getName());
        // Positions in indexPageDataList match adapter positions, so getView(i) with a null
        // convertView builds a fresh view for exactly that row.
        for (int i = 0; i < index.homepageListViewBaseAdapter.indexPageDataList.size(); i++) {
            if (type.equals(index.homepageListViewBaseAdapter.indexPageDataList.get(i).getType())) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("no row " + type);
    }

    private RequestEnterRoom entered() {
        // Entering a room waits on a server reply, so the test polls; peekNextStartedActivity
        // leaves the intent for getNextStartedActivity to take.
        StandIn.await(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(EnterRoomActivity.class.getName(), next.getComponent().getClassName());
        return (RequestEnterRoom) next.getSerializableExtra("message");
    }

    /**
     * Opens the enter-room dialog from a freshly built home tab, types the input and presses
     * enter, returning the dialog for further checks.
     */
    private CustomDialog searchDialog(String input) {
        row("-2").findViewById(R.id.iv_enter_room).performClick();
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.contentView.findViewById(R.id.et_room_num)).setText(input);
        dialog.contentView.findViewById(R.id.btn_enter).performClick();
        return dialog;
    }

    @Test
    public void joinRoomByNumber() {
        User me = StandIn.login("h5");
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        // The room id is typed as text, exactly as a player would enter it.
        searchDialog("" + room.id);
        RequestEnterRoom msg = entered();
        assertEquals(1, msg.isError);
        assertEquals(me.uid, msg.roomMaster);
    }

    @Test
    public void joinRoomRefusals() {
        User me = StandIn.login("h5no");
        Room standard = RoomServer.of(StandIn.server()).openRoom(2, 0);
        // The empty and non-numeric inputs are refused by the app itself, so their toasts are
        // asserted at once, without waiting.
        searchDialog("");
        assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
        searchDialog("12a");
        assertEquals("输入有误！", ShadowToast.getTextOfLatestToast());
        searchDialog("99999");
        // An unknown room number and the refused room both need a server round trip, so these
        // toasts are awaited.
        StandIn.await(() -> "房间不存在".equals(ShadowToast.getTextOfLatestToast()));
        searchDialog("" + standard.id);
        StandIn.await(() -> "等级不足".equals(ShadowToast.getTextOfLatestToast()));
        // The refused player was never added to the room.
        assertEquals(0, standard.players.size());
    }

    @Test
    public void joinRoomWithPassword() {
        StandIn.login("h5pw");
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        // The password is set before the search, so the server already requires it when the room
        // is looked up.
        room.password = "4321";
        searchDialog("" + room.id);
        // The search dialog is still the latest dialog at first, so the wait holds until a dialog
        // containing et_general_dialog, the password dialog, has replaced it.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_general_dialog) != null);
        android.app.Dialog pwd = ShadowDialog.getLatestDialog();
        EditText input = pwd.findViewById(R.id.et_general_dialog);
        pwd.findViewById(R.id.btn_general_confirm).performClick();
        // An empty password is refused locally at once; the wrong one below needs the server, so
        // it is awaited.
        assertEquals("输入密码不能为空", ShadowToast.getTextOfLatestToast());
        input.setText("1111");
        pwd.findViewById(R.id.btn_general_confirm).performClick();
        StandIn.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        input.setText("4321");
        pwd.findViewById(R.id.btn_general_confirm).performClick();
        assertEquals(room.id, entered().reqRoomId);
    }

    @Test
    public void quickStartFromBanner() {
        User me = StandIn.login("h3");
        View banner = row("1");
        android.support.v4.view.ViewPager pager = banner.findViewById(R.id.vp_center);
        ((View) pager.getAdapter().instantiateItem(pager, 0)).performClick();
        RequestEnterRoom msg = entered();
        assertEquals(1, msg.gameType);
        // IndexFragment.roomId holds the id of the room the server opened, and that room has game
        // type 1 too.
        assertEquals(1, RoomServer.of(StandIn.server()).rooms.get(IndexFragment.roomId).gameType);
    }

    @Test
    public void createRoomOfChosenType() {
        User me = StandIn.login("h4");
        // The level is set before row() builds the activity, so the home tab reads the raised
        // level.
        me.level = 10;
        row("-2").findViewById(R.id.iv_create_room).performClick();
        CustomDialog types = (CustomDialog) ShadowDialog.getLatestDialog();
        // The third icon in the type dialog requests game type 3, and the creating user becomes
        // roomMaster.
        types.contentView.findViewById(R.id.iv_create_room_dialog_three).performClick();
        RequestEnterRoom msg = entered();
        assertEquals(3, msg.gameType);
        assertEquals(me.uid, msg.roomMaster);
    }
}
