/*
 * Robolectric tests that drive EnterRoomActivity through its socket client against rooms opened on
 * StandIn.server(), with other players joined as RawPlayer connections through a shared
 * RoomSupport. Each test opens a room, logs the local user in with StandIn.login, and then enters
 * with rooms.enter or rooms.rejoin. It then acts on views, dialogs and started activities, and
 * checks both the screen and the server's Room (players, seats, ready flags, step, gold). Effects
 * that arrive over the socket are checked with RoomSupport.await, while immediate ones such as
 * toasts and finishing are asserted at once. leave() closes the RoomSupport after every test.
 */
package com.obsalor.app.Gameroom;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obsalor.app.App;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.MessageFactory;
import com.obsalor.app.Message.SocketMessages.ReqReadyGameSyn;
import com.obsalor.app.Message.SocketMessages.RequestReadyGame;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.Touch;
import com.obsalor.app.UI.Home.LanncherActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.Room;
import standin.RoomServer;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The room screen with the real socket client, against the stand-in's room. */
@RunWith(RobolectricTestRunner.class)
public class EnterRoomActivityTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own RoomSupport and
     * nothing in it carries over.
     */
    private final RoomSupport rooms = new RoomSupport();

    @After
    public void leave() throws Exception {
        // @After runs even when the test failed, so this close still happens after an assertion
        // error.
        rooms.close();
    }

    private static String text(EnterRoomActivity activity, int id) {
        // Empty seats read as "" in the asserts below; an id that is not a TextView throws
        // ClassCastException here.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void enterRoomSeatsOwnerAndSyncs() throws Exception {
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        // Bob joins before the local user, so he becomes room master in seat 1 and the user takes
        // seat 2, as the next three asserts check.
        RawPlayer bob = rooms.other("g1bob", room);
        User me = StandIn.login("g1");
        EnterRoomActivity activity = rooms.enter(room);
        assertEquals(bob.user.uid, activity.roomMasterUid);
        assertEquals("g1bob", text(activity, R.id.txt_nick_name1));
        assertEquals("g1", text(activity, R.id.txt_nick_name2));

        RawPlayer carol = rooms.other("g1carol", room);
        // Carol is the third to join and lands in seat 3; the await is needed because her arrival
        // reaches the screen on the socket thread.
        RoomSupport.await(() -> "g1carol".equals(text(activity, R.id.txt_nick_name3)));
        // Closing Bob's connection removes the owner, so ownership passes to the user and seat 1's
        // name is cleared.
        bob.close();
        RoomSupport.await(() -> activity.roomMasterUid == me.uid);
        assertEquals("", text(activity, R.id.txt_nick_name1));

        // The online tick finds the socket gone and enters again.
        IndexFragment.socketClientCreateRoom.Close();
        // The server must first see the user gone; otherwise the later re-entry check could pass
        // on the old membership.
        RoomSupport.await(() -> !room.players.containsKey(me.uid));
        // Advancing the main looper by 20 seconds lets the screen's scheduled online check run
        // without waiting in real time.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        RoomSupport.await(() -> room.players.containsKey(me.uid));
        // The user and Carol are the only two left, so the re-entry adds no duplicate player.
        assertEquals(2, room.players.size());
    }

    @Test
    public void rejoinUnfinishedGame() throws Exception {
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        RawPlayer bob = rooms.other("g1rbob", room);
        User me = StandIn.login("g1r");
        // This first entry only seats the user; its screen is finished right away.
        rooms.enter(room).finish();
        // The room is marked started at step 2, with the user's identity set on the server, so the
        // next entry looks like a return to a game in progress.
        room.started = true;
        room.step = 2;
        room.players.get(me.uid).mainIdentity = 1;
        IndexFragment.socketClientCreateRoom.Close();
        // The user must be offline on the server, and Bob told of it, before entering again;
        // otherwise the rejoin would meet a live player.
        RoomSupport.await(() -> room.players.get(me.uid).online == 0);
        RoomSupport.await(() -> bob.last(CmdUtils.PLAYER_ONLINE_STATE_SYN) != null);
        // Clearing App.activities drops the finished screen so the next enter starts from an empty
        // list.
        App.activities.clear();

        EnterRoomActivity activity = rooms.enter(room);
        // The new screen takes the current step (2) from the server's enter reply.
        assertEquals(2, activity.mPresenter.requestEnterRoom.currentStep);
        assertEquals(1, room.players.get(me.uid).online);
        // During the game the room notice is hidden and the voice button is invisible.
        assertEquals(View.GONE, activity.findViewById(R.id.layout_notice).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_btn_voice).getVisibility());
    }

    private static void click(EnterRoomActivity activity, int id) {
        // performClick calls the listener directly on this thread, with no touch or layout
        // involved.
        activity.findViewById(id).performClick();
    }

    /** The latest CustomDialog's view with that id. */
    private static android.view.View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void takeSeatAndWatch() throws Exception {
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        rooms.other("g2bob", room);
        User me = StandIn.login("g2");
        EnterRoomActivity activity = rooms.enter(room);
        // Clicking the empty fifth seat moves the user there; seat numbers match the txt_nick_name
        // suffixes.
        click(activity, R.id.rl_set_five);
        RoomSupport.await(() -> "g2".equals(text(activity, R.id.txt_nick_name5)));
        assertEquals(5, room.players.get(me.uid).seat);
        // The user's old seat 2 is cleared once the move is drawn.
        assertEquals("", text(activity, R.id.txt_nick_name2));
        // To the spectators, then the list of them.
        click(activity, R.id.tv_if_non_set_btn);
        // Seat 13 is where the server puts spectators.
        RoomSupport.await(() -> room.players.get(me.uid).seat == 13);
        RoomSupport.await(() -> "".equals(text(activity, R.id.txt_nick_name5)));
        click(activity, R.id.rl_open_watching_list);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.on_the_side_lines).getVisibility());
        // The spectator list counts the one watcher, the user.
        assertEquals("1", text(activity, R.id.txt_room_num_of_gamers));
    }

    @Test
    public void matchSpectatorKeepsToTheSideLines() throws Exception {
        Room room = RoomServer.of(StandIn.server()).openRoom(4, 0);
        List<RawPlayer> seated = new ArrayList<>();
        // Twelve others fill every playing seat, so the user can only enter as spectator in seat
        // 13.
        for (int i = 0; i < 12; i++) {
            seated.add(rooms.other("g2m" + i, room));
        }
        User me = StandIn.login("g2m");
        EnterRoomActivity activity = rooms.enter(room);
        assertEquals(13, room.players.get(me.uid).seat);
        // The fifth joiner held seat 5; closing that player frees the seat.
        seated.get(4).close();
        RoomSupport.await(() -> "".equals(text(activity, R.id.txt_nick_name5)));
        click(activity, R.id.rl_set_five);
        // The refusal toast shows at once, with no server round trip.
        assertEquals(activity.getString(R.string.match_room_do_not_change_sit), ShadowToast.getTextOfLatestToast());
        // The sleep and the frame give any seat change that was sent anyway time to reach the
        // server before the seat is checked.
        Thread.sleep(300);
        RoomSupport.frame();
        assertEquals(13, room.players.get(me.uid).seat);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void readyThenOwnerStartsAfterConfirming() throws Exception {
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        User me = StandIn.login("g5");
        // The user enters an empty room first and so is the owner who may start the game.
        EnterRoomActivity activity = rooms.enter(room);
        List<RawPlayer> players = new ArrayList<>();
        // The user holds seat 1, so the five others fill seats 2 to 6 in join order.
        int[] seats = {R.id.txt_nick_name2, R.id.txt_nick_name3, R.id.txt_nick_name4, R.id.txt_nick_name5, R.id.txt_nick_name6};
        for (int i = 0; i < 5; i++) {
            RawPlayer p = rooms.other("g5p" + i, room);
            // Each other player sends its own READY_GAME over its raw connection, carrying its
            // uid, token and room id.
            RequestReadyGame ready = (RequestReadyGame) MessageFactory.CreateInstance(CmdUtils.READY_GAME);
            ready.setReqReadyGame(p.user.uid, p.user.token, room.id);
            p.send(ready);
            players.add(p);
            // One at a time: the presenter adds to its player map on the socket thread while the
            // screen walks it (a race in the app, see the report).
            int seat = seats[i];
            RoomSupport.await(() -> p.user.nickname.equals(text(activity, seat)));
        }
        // Five ready players are required; the owner is not counted among them.
        RoomSupport.await(() -> room.players.values().stream().filter(p -> p.ready == 1).count() == 5);
        // The begin button is enabled only after the server's ready syncs arrive.
        RoomSupport.await(() -> activity.findViewById(R.id.iv_btn_begin).isEnabled());
        RoomSupport.tap(activity.findViewById(R.id.iv_btn_begin));
        // Six seated in game type 1: asked first whether to start; cancelling sends nothing.
        RoomSupport.await(() -> dialogView(R.id.tv_cancel_exit_wolf_kill_room).getWidth() > 0);
        // With six seated, the confirm dialog says there are fewer than 12 players.
        assertEquals("人数不足12人，确定要开始游戏吗？",
                ((android.widget.TextView) dialogView(R.id.tv_exit_wolf_kill_room_dialog_content)).getText().toString());
        // Cancelling closes the dialog, so the second tap on begin must open it again.
        RoomSupport.tap(dialogView(R.id.tv_cancel_exit_wolf_kill_room));
        RoomSupport.tap(activity.findViewById(R.id.iv_btn_begin));
        RoomSupport.await(() -> dialogView(R.id.tv_exit_wolf_kill_room).getWidth() > 0);
        RoomSupport.tap(dialogView(R.id.tv_exit_wolf_kill_room));
        // Both the server's flag and the presenter's flag are awaited, so the start is seen on
        // both sides.
        RoomSupport.await(() -> room.started && activity.mPresenter.isGameStart);
        // The first other player receives START_GAME_SYN, so the start reached the other players
        // too.
        assertNotNull(players.get(0).last(CmdUtils.START_GAME_SYN));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void getReady() throws Exception {
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        // The owner joins first, so for the user the begin button means getting ready rather than
        // starting.
        RawPlayer owner = rooms.other("g4owner", room);
        User me = StandIn.login("g4");
        EnterRoomActivity activity = rooms.enter(room);
        RoomSupport.tap(activity.findViewById(R.id.iv_btn_begin));
        RoomSupport.await(() -> room.players.get(me.uid).ready == 1);
        RoomSupport.await(() -> owner.last(CmdUtils.READY_GAME_SYN) != null);
        // The sync the owner receives names the user's uid as the one who got ready.
        assertEquals(me.uid, ((ReqReadyGameSyn) owner.last(CmdUtils.READY_GAME_SYN)).uid);
    }

    /** The room menu's configure row, clicked; returns the role-set list dialog if one opened. */
    private static android.app.Dialog configureRow(EnterRoomActivity activity) {
        click(activity, R.id.iv_open_room_setting_activity);
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.rl_configure).performClick();
        // If the latest dialog is still the menu, the configure row opened nothing, so null means
        // refused.
        return ShadowDialog.getLatestDialog() == menu ? null : ShadowDialog.getLatestDialog();
    }

    @Test
    public void ownerChangesRoleSet() throws Exception {
        Room room = RoomServer.of(StandIn.server()).openRoom(2, 0);
        User me = StandIn.login("g6");
        // Level 3 is set on the user before entering so that level is not the cause of a refusal.
        me.level = 3;
        EnterRoomActivity activity = rooms.enter(room);
        // Bob joins after the user, so the user stays owner and Bob can observe the change.
        RawPlayer bob = rooms.other("g6bob", room);
        android.support.v7.widget.RecyclerView list = configureRow(activity).findViewById(R.id.rv_configure);
        // A frame lays out the list so its child rows exist before the second row is tapped.
        RoomSupport.frame();
        Touch.tap(list.getChildAt(1).findViewById(R.id.root_view));
        // The second row sets gameMode 3 on the server, and Bob is sent CHANGE_ROOM_SETTING_SYN.
        RoomSupport.await(() -> room.gameMode == 3 && bob.last(CmdUtils.CHANGE_ROOM_SETTING_SYN) != null);
    }

    @Test
    public void roleSetRefusals() throws Exception {
        Room room = RoomServer.of(StandIn.server()).openRoom(2, 0);
        rooms.other("g6owner", room);
        StandIn.login("g6no").level = 3;
        EnterRoomActivity activity = rooms.enter(room);
        // The first refusal is for not being room master.
        assertNull(configureRow(activity));
        assertEquals(activity.getString(R.string.set_room_no_room_master), ShadowToast.getTextOfLatestToast());
        // The screen's fields are set by hand so each earlier refusal no longer applies and the
        // next one is reached.
        activity.roomMasterUid = App.uid;
        activity.mPresenter.isGameStart = true;
        assertNull(configureRow(activity));
        assertEquals(activity.getString(R.string.set_room_game_start), ShadowToast.getTextOfLatestToast());
        // gameType 4 is refused as a match room.
        activity.mPresenter.requestEnterRoom.gameType = 4;
        assertNull(configureRow(activity));
        assertEquals(activity.getString(R.string.set_room_no_room_match), ShadowToast.getTextOfLatestToast());
    }

    /** The owner's kick: the player card's home page answers with the player, then the priced dialog. */
    private static void kickFromHomePage(EnterRoomActivity activity, RawPlayer target) {
        // Opening the player's page passes isRoomMaster true, because the user owns the room.
        activity.toHomePage("" + target.user.uid);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(true, page.getBooleanExtra("isRoomMaster", false));
        // The faked page result returns fuid and nickname, which makes the screen show the priced
        // kick dialog that is confirmed next.
        shadowOf(activity).receiveResult(page, android.app.Activity.RESULT_OK,
                new Intent().putExtra("fuid", target.user.uid).putExtra("nickname", target.user.nickname));
        dialogView(R.id.btn_general_confirm).performClick();
    }

    @Test
    public void ownerKicksForGold() throws Exception {
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        User me = StandIn.login("g7");
        EnterRoomActivity activity = rooms.enter(room);
        RawPlayer bob = rooms.other("g7bob", room);
        // Gold is read before the kick so the cost can be checked as a difference of exactly 200.
        int gold = me.gold;
        kickFromHomePage(activity, bob);
        assertEquals("花费200金币踢掉g7bob", ((TextView) dialogView(R.id.tv_general_dialog_desc)).getText().toString());
        RoomSupport.await(() -> !room.players.containsKey(bob.user.uid));
        RoomSupport.await(() -> activity.getString(R.string.enter_room_web_drop_people_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(gold - 200, me.gold);
        // Bob is sent NOTIFIED_EXIT_ROOM, so the kicked player learns of it.
        assertNotNull(bob.last(CmdUtils.NOTIFIED_EXIT_ROOM));
    }

    @Test
    public void kickRefusedWithTooLittleGold() throws Exception {
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        User me = StandIn.login("g7poor");
        // 150 gold is below the 200 a kick costs here, so it is refused with a toast.
        StandIn.gold(me, 150);
        EnterRoomActivity activity = rooms.enter(room);
        RawPlayer bob = rooms.other("g7pbob", room);
        kickFromHomePage(activity, bob);
        assertEquals(activity.getString(R.string.kick_people_fail_with_no_gold), ShadowToast.getTextOfLatestToast());
        // The sleep and the frame let any kick that was sent anyway reach the server before Bob's
        // presence is checked.
        Thread.sleep(300);
        RoomSupport.frame();
        assertTrue(room.players.containsKey(bob.user.uid));
        // The private room's master pays 50.
        activity.mPresenter.requestEnterRoom.privateRoomMaster = me.uid;
        activity.toHomePage("" + bob.user.uid);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().putExtra("fuid", bob.user.uid).putExtra("nickname", "g7pbob"));
        // With the user as privateRoomMaster the same dialog prices the kick at 50.
        assertEquals("花费50金币踢掉g7pbob", ((TextView) dialogView(R.id.tv_general_dialog_desc)).getText().toString());
    }

    @Test
    public void leaveRoom() throws Exception {
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        RawPlayer bob = rooms.other("g8bob", room);
        User me = StandIn.login("g8");
        EnterRoomActivity activity = rooms.enter(room);
        click(activity, R.id.iv_drop_room);
        // The screen finishes right after the click, before the server replies.
        assertTrue(activity.isFinishing());
        RoomSupport.await(() -> !room.players.containsKey(me.uid) && bob.last(CmdUtils.DROP_ROOM_SYN) != null);
        // Leaving clears the static socket client, so a later entry has to create a new one.
        assertNull(IndexFragment.socketClientCreateRoom);
    }

    /** Once the left room's screen is destroyed, its voice engine is polled no more. */
    @Test
    public void leftRoomStopsPollingVoice() throws Exception {
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        rooms.other("g8vbob", room);
        StandIn.login("g8v");
        EnterRoomActivity activity = rooms.enter(room);
        RoomSupport.tap(activity.findViewById(R.id.iv_drop_room));
        // The controller takes the screen through pause, stop and destroy, which should stop the
        // voice polling.
        rooms.controller.pause().stop().destroy();
        // Removing any message 1 already queued leaves only messages posted after destruction to
        // show up.
        activity.voiceSDKUtils.handler.removeMessages(1);
        // 1.2 seconds gives a still-running poll time to post message 1 again.
        Thread.sleep(1200);
        assertFalse(activity.voiceSDKUtils.handler.hasMessages(1));
    }

    @Test
    public void leaveDuringGameAsksFirst() throws Exception {
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        rooms.other("g8gbob", room);
        User me = StandIn.login("g8g");
        EnterRoomActivity activity = rooms.enter(room);
        // The presenter is marked in game with the user's lifeState 0, which makes back ask before
        // leaving.
        activity.mPresenter.isGameStart = true;
        activity.mPresenter.mapUid.get(me.uid).lifeState = 0;
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // Cancelling keeps the screen open and the user in the room.
        dialogView(R.id.tv_cancel_exit_wolf_kill_room).performClick();
        assertTrue(room.players.containsKey(me.uid));
        activity.onBackPressed();
        dialogView(R.id.tv_exit_wolf_kill_room).performClick();
        // Confirming finishes the screen, and the server then drops the user.
        assertTrue(activity.isFinishing());
        RoomSupport.await(() -> !room.players.containsKey(me.uid));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void endTurnSkipsStep() throws Exception {
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        rooms.other("g28bob", room);
        User me = StandIn.login("g28");
        // The user rejoins a game already under way, with the arguments 2 and 1 passed to
        // rooms.rejoin.
        EnterRoomActivity activity = rooms.rejoin(room, me, 2, 1);
        View pass = activity.findViewById(R.id.iv_btn_begin);
        // The pass button is made visible and laid out so the tap lands on it.
        pass.setVisibility(View.VISIBLE);
        RoomSupport.frame();
        RoomSupport.tap(pass);
        // Ending the turn hides the button again as INVISIBLE.
        RoomSupport.await(() -> pass.getVisibility() == View.INVISIBLE);
    }
}
