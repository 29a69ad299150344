/*
 * Tests for the room screen (EnterRoomActivity) under Robolectric. Each test opens a room on the
 * server from StandIn.server(), logs a user in and enters through RoomSupport.enter, then clicks
 * or touches views. It checks the started intents, toasts, dialogs or static state that result.
 * Answers arrive on other threads, so checks wait through RoomSupport.await, which runs frames
 * until a condition holds. The rooms field collects other players and the shared socket, and
 * leave() closes them after every test.
 */
package com.obsalor.app.Gameroom;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obsalor.app.Activitys.message.FriendsListActivity;
import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.Touch;
import com.obsalor.app.UI.SpecialRoom.PrivateRoomFansActivity;
import com.obsalor.app.UI.SpecialRoom.PrivateRoomSettingActivity;
import com.obsalor.app.event.RefreshGoldNumEvent;
import com.obsalor.app.util.RxBus;
import com.obsalor.app.util.SharedPreferencesUtil;
import com.obsalor.app.voice.GameStepVoiceUtil;
import com.obsalor.app.views.adapter.NewChatListBaseAdapter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Room;
import standin.RoomServer;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat history, inviting friends and the room menu (rules page), in the room screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RoomMenuTest {
    /**
     * JUnit builds a new test object per method, so each test gets its own RoomSupport and its own
     * list of other players.
     */
    private final RoomSupport rooms = new RoomSupport();

    @After
    public void leave() throws Exception {
        // Closes the other players, then the static IndexFragment.socketClientCreateRoom, and
        // clears App.activities, so the next test's enter() starts from nothing.
        rooms.close();
    }

    @Test
    public void chatHistoryTabs() throws Exception {
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        // other() returns only once the server lists the player's uid in room.players, so the room
        // already has a second member when the screen opens.
        rooms.other("g11bob", room);
        StandIn.login("g11");
        EnterRoomActivity activity = rooms.enter(room);
        ((EditText) activity.findViewById(R.id.et_chat)).setText("one\n");
        RoomSupport.await(() -> activity.newChatContentList.size() == 1);
        ListView history = activity.findViewById(R.id.lv_history_msgs);
        int[] tabs = {R.id.btn_all_chat_history, R.id.btn_judge_chat_history, R.id.btn_player_chat_history};
        // The loop index is also the expected adapter type: tab 0 (all) gives type 0, judge 1,
        // player 2. The one line sent counts once in each of the three tabs.
        for (int type = 0; type < 3; type++) {
            activity.findViewById(tabs[type]).performClick();
            assertEquals(type, ((NewChatListBaseAdapter) history.getAdapter()).type);
            assertEquals(1, history.getAdapter().getCount());
        }
    }

    @Test
    public void inviteFriends() throws Exception {
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        User friend = StandIn.server().newUser("g15friend");
        // Same token form as RoomSupport.other; the later receive call is made with this token.
        friend.token = "token-" + friend.uid;
        User me = StandIn.login("g15");
        // Makes the two users friends over HTTP before entering, so the friends list has a row to
        // tap.
        RoomSupport.post("Web_QuanEr/TXFriend/add", "uid", "" + me.uid, "token", me.token, "fUID", "" + friend.uid);
        EnterRoomActivity activity = rooms.enter(room);
        invitePopup(activity).findViewById(R.id.rl_invite_friends).performClick();
        // Robolectric records started activities without launching them, so the list screen is
        // built from this intent below.
        Intent friends = shadowOf(activity).getNextStartedActivity();
        assertEquals(FriendsListActivity.class.getName(), friends.getComponent().getClassName());

        FriendsListActivity list = Robolectric.buildActivity(FriendsListActivity.class, friends).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_friends_list);
        RoomSupport.await(() -> rows.getAdapter().getItemCount() > 0);
        // The rows are laid out only on a frame, so without it getChildAt(0) could still be null.
        RoomSupport.frame();
        Touch.tap(rows.getChildAt(0).findViewById(R.id.root_view));
        RoomSupport.await(() -> "邀请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(list.isFinishing());
        // Kept for the friend until his message screen fetches it.
        String kept = RoomSupport.post("Web_QuanEr/friend/receive", "uid", "" + friend.uid, "token", friend.token);
        // The answer must hold the inviter's uid directly followed by the room id; the whole
        // answer is the failure message.
        assertTrue(kept, kept.contains("\"inviter\":" + me.uid + ",\"roomId\":" + room.id));
    }

    /**
     * Each call clicks the invite button again and returns the popup's content view, so every row
     * click below reopens the popup first.
     */
    private static View invitePopup(EnterRoomActivity activity) {
        activity.findViewById(R.id.iv_btn_invite_pre).performClick();
        return activity.popUpContentView;
    }

    @Test
    public void inviteThroughQqAndWeChat() throws Exception {
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        StandIn.login("g15share");
        EnterRoomActivity activity = rooms.enter(room);
        String page = "http://m.game.example/web/download.html?room=" + room.id;
        invitePopup(activity).findViewById(R.id.rl_invite_qq).performClick();
        // Waits until the last recorded share carries the download page URL for this room, then
        // checks it went to QQ.
        RoomSupport.await(() -> ShareAction.getLastShare() != null
                && page.equals(((UMWeb) ShareAction.getLastShare().getMedia()).toUrl()));
        assertEquals(SHARE_MEDIA.QQ, ShareAction.getLastShare().getPlatform());

        // No WeChat on the device: told so, nothing waits for WeChat's answer.
        invitePopup(activity).findViewById(R.id.rl_invite_weixin).performClick();
        RoomSupport.await(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        // The flag for a WeChat share or invite stays false when WeChat is missing.
        assertFalse(App.isWxShareOrInvite);

        // Registering a package named com.tencent.mm in the shadow package manager makes the next
        // click find WeChat installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(App.getInstance().getPackageManager()).installPackage(weChat);
        invitePopup(activity).findViewById(R.id.rl_invite_weixin).performClick();
        // The hand-off to WeChat is started on the application, not the room activity, so it is
        // looked for there.
        RoomSupport.await(() -> shadowOf(App.getInstance()).peekNextStartedActivity() != null);
        Intent toWeChat = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        assertTrue(App.isWxShareOrInvite);
    }

    /**
     * Clicking the settings icon shows a dialog; ShadowDialog.getLatestDialog returns the most
     * recently shown one.
     */
    private static Dialog menu(EnterRoomActivity activity) {
        activity.findViewById(R.id.iv_open_room_setting_activity).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void roomMenuOpensRules() throws Exception {
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        StandIn.login("g31");
        EnterRoomActivity activity = rooms.enter(room);
        Dialog menu = menu(activity);
        // Not a private room: none of its rows.
        assertEquals(View.GONE, menu.findViewById(R.id.rl_private_room_info).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.rl_call_fans).getVisibility());
        // The rules row starts the introduction web screen, checked by the end of its class name.
        menu.findViewById(R.id.rl_game_rules).performClick();
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertTrue(rules.getComponent().getClassName().endsWith("CommonWebViewIntroduceActivity"));
    }

    @Test
    public void musicSwitchTurnsTheNightLoopOffAndOn() throws Exception {
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        rooms.other("g31mbob", room);
        User me = StandIn.login("g31m");
        // rejoin rebuilds the screen mid-game at step 4 with identity 1, which the next line
        // expects to be night.
        EnterRoomActivity activity = rooms.rejoin(room, me, 4, 1);
        assertFalse(activity.isday);
        // On unless turned off: the night's loop plays.
        assertNotNull(GameStepVoiceUtil.perMusicVoiceMediaPlayer);
        View music = menu(activity).findViewById(R.id.beijing_music_switch_btn);
        // A lone ACTION_DOWN at (1,1) flips the switch. Each flip both stops or restarts the
        // loop's player and writes the preference. The menu is fetched again before the second
        // flip.
        music.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertNull(GameStepVoiceUtil.perMusicVoiceMediaPlayer);
        assertFalse(SharedPreferencesUtil.readBooleanStateAboutApp("game_background_music"));
        music = menu(activity).findViewById(R.id.beijing_music_switch_btn);
        music.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertNotNull(GameStepVoiceUtil.perMusicVoiceMediaPlayer);
        assertTrue(SharedPreferencesUtil.readBooleanStateAboutApp("game_background_music"));
    }

    @Test
    public void closedMenuLeavesTheBusAndShownAgainStillGetsTheGold() throws Exception {
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        StandIn.login("g31bus");
        EnterRoomActivity activity = rooms.enter(room);
        // A real tap plus a frame, not performClick: the posted click waits behind the layout
        // pass, so the dialog exists only after the frame.
        RoomSupport.tap(activity.findViewById(R.id.iv_open_room_setting_activity));
        Dialog menu = ShadowDialog.getLatestDialog();
        // Back closes the menu. RxBus's private subjects map, keyed by subscriber, must then no
        // longer hold the dialog.
        menu.onBackPressed();
        Field subjects = RxBus.class.getDeclaredField("subjects");
        subjects.setAccessible(true);
        assertFalse(((Map<?, ?>) subjects.get(RxBus.getInstance())).containsKey(menu));
        // Shown again, the dialog must receive a new gold event: 1234 posted shows as "1234" in
        // its coin count.
        menu.show();
        RxBus.getInstance().post(new RefreshGoldNumEvent(1234));
        assertEquals("1234", ((TextView) menu.findViewById(R.id.tv_my_coin_num)).getText().toString());
    }

    @Test
    public void privateRoomRowsOpenTheirScreens() throws Exception {
        User me = StandIn.login("g31p");
        me.gold = 5000;
        String bought = RoomSupport.post("Web_QuanEr/privateRoom/buy", "uid", "" + me.uid, "token", me.token,
                "gameType", "1", "timeType", "1", "notice", "g31");
        // Takes the first "rID" number from the buy answer, e.g. "rID":123 gives 123, and looks up
        // that Room in the server's map.
        Matcher rID = Pattern.compile("\"rID\":(\\d+)").matcher(bought);
        assertTrue(bought, rID.find());
        Room room = RoomServer.of(StandIn.server()).rooms.get(Integer.parseInt(rID.group(1)));
        EnterRoomActivity activity = rooms.enter(room);
        Dialog menu = menu(activity);
        menu.findViewById(R.id.rl_private_room_info).performClick();
        Intent info = shadowOf(activity).getNextStartedActivity();
        // The info row marks the settings screen as opened from inside the room.
        assertTrue(info.getBooleanExtra("isInRoom", false));
        PrivateRoomSettingActivity settings = Robolectric.buildActivity(PrivateRoomSettingActivity.class, info).setup().get();
        TextView id = settings.findViewById(R.id.tv_private_room_id);
        // The settings screen fills in its room id after an answer arrives, so the check waits for
        // it.
        RoomSupport.await(() -> ("" + room.id).equals(id.getText().toString()));

        // The same dialog stays open; the fans row passes type "invite" and the room id as a
        // string.
        menu.findViewById(R.id.rl_call_fans).performClick();
        Intent fans = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivateRoomFansActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals("invite", fans.getStringExtra("type"));
        assertEquals("" + room.id, fans.getStringExtra("roomId"));
    }
}
