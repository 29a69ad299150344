package com.obsalor.app.Gameroom;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.obsalor.app.Dialogs.ReportDialog;
import com.obsalor.app.Dialogs.WolfRoomUserInfoDialog;
import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.MessageFactory;
import com.obsalor.app.Message.SocketMessages.TextChatReceive;
import com.obsalor.app.Message.SocketMessages.TextChatSend;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.UI.TaskAchiev.TaskAchievActivityTest;

import com.tencent.gcloud.voice.GCloudVoiceEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Room;
import standin.RoomServer;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat, a player's card with its report and gifts, in the room screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RoomActionsTest {
    private final RoomSupport rooms = new RoomSupport();

    @After
    public void leave() throws Exception {
        rooms.close();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void textChatSentOnNewline() throws Exception {
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        RawPlayer bob = rooms.other("g9bob", room);
        User me = StandIn.login("g9");
        EnterRoomActivity activity = rooms.enter(room);
        EditText chat = activity.findViewById(R.id.et_chat);
        RoomSupport.tap(chat);
        chat.append("大家好"); // typed
        // Typing alone sends nothing, so bob has no chat frame yet and last returns null.
        assertEquals(null, bob.last(CmdUtils.TEXT_CHAT_SYN));
        // The view holding focus after the tap is the one a hardware Enter reaches, so both key
        // halves go to it.
        View typing = activity.getWindow().getDecorView().findFocus(); // Enter, as a keyboard sends it
        typing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        typing.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        // bob's reader thread adds frames on its own, so the check waits instead of reading once.
        RoomSupport.await(() -> bob.last(CmdUtils.TEXT_CHAT_SYN) != null);
        assertEquals("大家好", ((TextChatReceive) bob.last(CmdUtils.TEXT_CHAT_SYN)).talkContent);
        // A sent line clears the field.
        assertEquals("", chat.getText().toString());
        // The user's own line is listed once it goes out.
        RoomSupport.await(() -> activity.newChatContentList.size() == 1);

        // The reverse path: bob sends TEXT_CHAT with his own uid and token, and the app lists it
        // as the second line.
        TextChatSend reply = (TextChatSend) MessageFactory.CreateInstance(CmdUtils.TEXT_CHAT);
        reply.chatContent(bob.user.uid, bob.user.token, room.id, "hi g9");
        bob.send(reply);
        RoomSupport.await(() -> activity.newChatContentList.size() == 2);
    }

    @Test
    public void chatClosedOutsideTurnToSpeak() throws Exception {
        // gameType 3 by day: only the player the step names may type.
        Room room = RoomServer.of(StandIn.server()).openRoom(3, 0);
        rooms.other("g9dbob", room);
        User me = StandIn.login("g9d");
        me.level = 10;
        // Only rejoin's last argument differs between the two gameType 1 cases below: with 2 the
        // cover is gone, with 1 it stays.
        EnterRoomActivity activity = rooms.rejoin(room, me, 25, 1);
        assertTrue(activity.isday);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_edit_cover).getVisibility());
        // The first room is closed before the next opens, so each case starts with one room and
        // one other player.
        rooms.close();
        // gameType 1 at night: the werewolves talk among themselves, the others are closed.
        room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        rooms.other("g9nbob", room);
        me = StandIn.login("g9n");
        activity = rooms.rejoin(room, me, 10, 2);
        assertFalse(activity.isday);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_edit_cover).getVisibility());
        rooms.close();
        room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        rooms.other("g9vbob", room);
        me = StandIn.login("g9v");
        activity = rooms.rejoin(room, me, 10, 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_edit_cover).getVisibility());
    }

    /** The card of the player in that seat (tapping the avatar). */
    private static WolfRoomUserInfoDialog card(EnterRoomActivity activity, int avatar) {
        // Cast to the card type, so any other dialog showing up fails here.
        activity.findViewById(avatar).performClick();
        return (WolfRoomUserInfoDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void playerCardAndReport() throws Exception {
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        RawPlayer bob = rooms.other("g12bob", room);
        StandIn.login("g12");
        EnterRoomActivity activity = rooms.enter(room);
        WolfRoomUserInfoDialog card = card(activity, R.id.iv_actor_iconleft1);
        // The nickname fills in after a reply, hence the wait.
        RoomSupport.await(() -> "g12bob".equals(((TextView) card.findViewById(R.id.tv_nickname)).getText().toString()));
        // 举报 and 个人主页 stand apart as buttons, each a finger's size
        View reportWord = card.findViewById(R.id.tv_report);
        View page = card.findViewById(R.id.tv_user_home_pager);
        // 48dp in pixels; under the xxhdpi qualifier density is 3, so 48 × 3 = 144.
        int finger = Math.round(48 * activity.getResources().getDisplayMetrics().density);
        // Heights and edges are zero until a frame has laid the card out.
        RoomSupport.frame();
        // reportWord's right edge left of page's left edge means the two don't overlap and report
        // sits on the left.
        assertTrue(reportWord.getHeight() >= finger && page.getHeight() >= finger && reportWord.getRight() < page.getLeft());
        assertTrue(reportWord.getBackground() != null && page.getBackground() != null);
        RoomSupport.tap(reportWord);
        Dialog report = ShadowDialog.getLatestDialog();
        assertTrue(report instanceof ReportDialog);
        report.findViewById(R.id.btn_report_confirm).performClick();
        // Confirming with no reason chosen only toasts; the report dialog stays open.
        assertEquals("请选择举报理由", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isShowing());
    }

    @Test
    public void sendFlowers() throws Exception {
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        RawPlayer bob = rooms.other("g13bob", room);
        User me = StandIn.login("g13");
        StandIn.gold(me, 30);
        EnterRoomActivity activity = rooms.enter(room);
        // Not to oneself.
        card(activity, R.id.iv_actor_iconleft2).findViewById(R.id.gift_img1).performClick();
        assertEquals("为什么要给自己送礼物呢?", ShadowToast.getTextOfLatestToast());

        card(activity, R.id.iv_actor_iconleft1).findViewById(R.id.gift_img1).performClick();
        Dialog count = ShadowDialog.getLatestDialog();
        EditText input = count.findViewById(R.id.et_general_dialog);
        count.findViewById(R.id.btn_general_confirm).performClick();
        assertEquals("送花数量不能为空", ShadowToast.getTextOfLatestToast());
        // 31 flowers against 30 gold is refused; the next try at 5 shows each flower costs one: 30
        // − 5 = 25.
        input.setText("31");
        count.findViewById(R.id.btn_general_confirm).performClick();
        assertEquals("您的金币不够,请前往充值", ShadowToast.getTextOfLatestToast());
        int flowers = bob.user.flower;
        input.setText("5");
        count.findViewById(R.id.btn_general_confirm).performClick();
        RoomSupport.await(() -> "送花成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(25, me.gold);
        assertEquals(flowers + 5, bob.user.flower);
        assertEquals(25, activity.mUserPersonalInfo.getGold());
        // Success closes the count dialog.
        assertFalse(count.isShowing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sendEmojiNeedsTenGold() throws Exception {
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        RawPlayer bob = rooms.other("g14bob", room);
        User me = StandIn.login("g14");
        // Nine gold, one short of the 10 the emoji needs.
        StandIn.gold(me, 9);
        EnterRoomActivity activity = rooms.enter(room);
        card(activity, R.id.iv_actor_iconleft1).findViewById(R.id.gift_img2).performClick();
        assertEquals("您的金币不足", ShadowToast.getTextOfLatestToast());
        me.gold = 10;
        activity.mUserPersonalInfo.setGold(10);
        WolfRoomUserInfoDialog card = card(activity, R.id.iv_actor_iconleft1);
        RoomSupport.frame();
        RoomSupport.tap(card.findViewById(R.id.gift_img2)); // 666
        RoomSupport.await(() -> bob.last(CmdUtils.GIVE_EMOJI_IN_GAME_ROOM_SYN) != null && activity.mUserPersonalInfo.getGold() == 0);
        assertEquals(0, me.gold);
        // its shape flies from my seat (2) to bob's (1), drawn in 666's colour
        ViewGroup root = activity.findViewById(R.id.root_root_view);
        // The animation view is appended as root's last child and has no width until laid out.
        RoomSupport.await(() -> root.getChildAt(root.getChildCount() - 1) instanceof LottieAnimationView
                && root.getChildAt(root.getChildCount() - 1).getWidth() > 0);
        View gift = root.getChildAt(root.getChildCount() - 1);
        // NaN compares unequal to every float, so the first wait passes at any y; later waits need
        // a new position, giving two samples from different points of the flight.
        float[] at = {Float.NaN};
        for (int i = 0; i < 2; i++) {
            RoomSupport.await(() -> gift.getY() != at[0]); // on its way
            at[0] = gift.getY();
            int drawn = TaskAchievActivityTest.drawn(root).getPixel(Math.round(gift.getX() + gift.getWidth() / 2f),
                    Math.round(gift.getY() + gift.getHeight() / 2f));
            // The mask drops the low four bits of each colour channel so blending shifts pass:
            // 0xFFFFC107 masked is 0xFFF0C000; the hex string names the pixel on failure.
            assertEquals(Integer.toHexString(drawn), 0xFFFFC107 & 0xFFF0F0F0, drawn & 0xFFF0F0F0);
        }
    }

    private static void touch(View view, int action) {
        // A single event at (1, 1) with zero down and event times and no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    @Test
    public void pushToTalkAsksPermissionFirst() throws Exception {
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        RawPlayer bob = rooms.other("g10bob", room);
        User me = StandIn.login("g10");
        EnterRoomActivity activity = rooms.enter(room);
        // Joined the voice room, the others hear of it (1015 -> 1016).
        RoomSupport.await(() -> GCloudVoiceEngine.getInstance().getJoinedRoom() != null && bob.last(CmdUtils.ENTER_SPEAK_ROOM_SYN) != null);
        View talk = activity.findViewById(R.id.iv_btn_voice);
        touch(talk, MotionEvent.ACTION_DOWN);
        // Without permissions, touching the button requests them with code 100 instead of opening
        // the mic.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The denial is delivered straight to the activity, as the system would after the prompt.
        activity.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("游戏录音 需要您的授权", ShadowToast.getTextOfLatestToast());
        assertFalse(GCloudVoiceEngine.getInstance().isMicOpen());

        // Once both permissions are granted, the same touch opens the mic.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        touch(talk, MotionEvent.ACTION_DOWN);
        assertTrue(GCloudVoiceEngine.getInstance().isMicOpen());
        // No changing seats while talking.
        activity.findViewById(R.id.rl_set_five).performClick();
        assertEquals(activity.getString(R.string.talking_do_not_change_other_side), ShadowToast.getTextOfLatestToast());
        touch(talk, MotionEvent.ACTION_UP);
        assertFalse(GCloudVoiceEngine.getInstance().isMicOpen());
        activity.findViewById(R.id.rl_set_five).performClick();
        RoomSupport.await(() -> room.players.get(me.uid).seat == 5);
    }
}
