/*
 * Exercises the chat screen in Robolectric, with the IM SDK logged in as a fresh user before every
 * test and a second user as the chat partner. Messages are put into the conversation through
 * TIMManager.deliver or sent from the screen, and then read two ways: shown() reads what the chat
 * list displays, and lastKept() reads what the IM conversation holds. The tests cover paged
 * history, text, voice playback and recording, camera and gallery pictures, flowers paid in gold,
 * clearing the chat and deleting the friend, and the read-only notice chat. Flows that open
 * another screen, such as SendFlowersActivity or ChatDetailsActivity, build that screen from the
 * recorded intent and drive it the same way.
 */
package com.obsalor.app.Activitys.message;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.obsalor.app.App;
import com.obsalor.app.MediaProvider;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.Touch;
import com.obsalor.app.UI.Message.SendFlowersActivity;
import com.obsalor.app.UI.Mine.PayActivity;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.lib.cache.ACache;
import com.obsalor.app.instantMessaging.business.LoginBusiness;
import com.obsalor.app.modelbean.ChatMessageBean;
import com.obsalor.app.util.MediaManager;
import com.obsalor.app.util.TIMUtil;
import com.obsalor.app.util.RecordMediaManager.AudioRecordButton;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.FriendRoutes;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A chat's history, sending text, voice, pictures and flowers, against the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private User me;
    private User friend;

    @Before
    public void loginIm() {
        // Logs out any IM user left from an earlier test, so the await below waits for this test's
        // own login.
        TIMManager.getInstance().logout(null);
        me = StandIn.login("chatter");
        friend = StandIn.server().newUser("friend");
        TIMUtil.initIMSDK();
        // The IM identity comes from the user's uid, and the signature comes from the server's
        // login.
        LoginBusiness.loginIm(TIMUtil.getIdentity((int) me.uid), me.cloudSign, null);
        StandIn.await(() -> !TIMManager.getInstance().getLoginUser().isEmpty());
    }

    /**
     * Builds a chat with the friend through the intent extras the screen reads; the type
     * "home_page" is the ordinary chat, unlike "judge" further down.
     */
    private ChatActivity open() {
        Intent intent = new Intent(App.getInstance(), ChatActivity.class)
                .putExtra("fuid", String.valueOf(friend.uid))
                .putExtra("identity", TIMUtil.getIdentity((int) friend.uid))
                .putExtra("type", "home_page")
                .putExtra("userNickName", friend.nickname);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /**
     * Reads every item in the list's adapter, not only the rows on screen, in display order with
     * the oldest first.
     */
    private static List<ChatMessageBean> shown(Activity chat) {
        ListView list = chat.findViewById(R.id.activity_add_topics_dialog_zrclistview);
        List<ChatMessageBean> beans = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            beans.add((ChatMessageBean) list.getAdapter().getItem(i));
        }
        return beans;
    }

    /** The newest message of my conversation with the friend, as the IM keeps it. */
    private TIMMessage lastKept() {
        final List<TIMMessage> got = new ArrayList<>();
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, TIMUtil.getIdentity((int) friend.uid))
                .getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> msgs) {
                        got.addAll(msgs);
                        // Appends a null marker, so the list is non-empty even when the
                        // conversation has no messages. get(0) then returns the newest message, or
                        // null for an empty conversation, which the clearing test relies on.
                        got.add(null);
                    }
                });
        StandIn.await(() -> !got.isEmpty());
        return got.get(0);
    }

    @Test
    public void historyLoadsNewestPageThenOlderOnPull() {
        // Delivers 25 messages, "m0" to "m24", from the friend to me.
        for (int i = 0; i < 25; i++) {
            TIMMessage msg = new TIMMessage();
            TIMTextElem elem = new TIMTextElem();
            elem.setText("m" + i);
            msg.addElement(elem);
            TIMManager.getInstance().deliver(TIMUtil.getIdentity((int) friend.uid), TIMConversationType.C2C,
                    TIMUtil.getIdentity((int) me.uid), msg);
        }
        StandIn.await(() -> true); // the live notices of these arrive before the chat opens
        ChatActivity chat = open();
        // The first page holds 20 messages: the newest 20 are m5 to m24, so the oldest shown is
        // m5.
        StandIn.await(() -> shown(chat).size() == 20);
        assertEquals("m24", shown(chat).get(19).getBody());
        assertEquals("m5", shown(chat).get(0).getBody());
        // Opening the chat marks the conversation as read.
        assertEquals(0, TIMManager.getInstance().getConversation(TIMConversationType.C2C,
                TIMUtil.getIdentity((int) friend.uid)).getUnreadMessageNum());

        // Pulling for older messages loads the remaining 5, giving 25 with m0 first.
        chat.onRefresh();
        StandIn.await(() -> shown(chat).size() == 25);
        assertEquals("m0", shown(chat).get(0).getBody());
    }

    @Test
    public void textIsSentOnEnterAndBlankIsNot() {
        ChatActivity chat = open();
        EditText input = chat.findViewById(R.id.activity_idea_submit_keyboard_edittext);
        input.setText("   ");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        StandIn.await(() -> true);
        // A message of only spaces is not sent.
        assertEquals(0, shown(chat).size());

        input.setText("hello friend");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        StandIn.await(() -> shown(chat).size() == 1);
        assertEquals("hello friend", shown(chat).get(0).getBody());
        // The input is cleared once the message is sent.
        assertEquals("", input.getText().toString());
        assertEquals("hello friend", ((TIMTextElem) lastKept().getElement(0)).getText());
    }

    @Test
    public void voiceRecordedIsSentAndPointsAtTheLocalFile() {
        // Recording needs this permission.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatActivity chat = open();
        // The voice/keyboard toggle shows its picture from the start, and the other one once tapped.
        ImageView toggle = chat.findViewById(R.id.activity_idea_submit_keyboard_audio_imageview);
        assertEquals(R.mipmap.icon_chat_voice, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        Touch.tap(toggle);
        assertEquals(R.mipmap.icon_chat_keyboard, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        AudioRecordButton button = chat.findViewById(R.id.activity_idea_submit_audio_button);
        // The long click starts recording; the looper is then advanced 2 seconds so the recording
        // has a length before the release.
        button.performLongClick();
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        long now = SystemClock.uptimeMillis();
        // Releasing the finger on the button ends the recording and sends it.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        StandIn.await(() -> shown(chat).size() == 1);
        ChatMessageBean voice = shown(chat).get(0);
        assertEquals("audio", voice.getContentType());
        // The message is marked as mine by my uid as its subject id.
        assertEquals(String.valueOf(me.uid), voice.getSubjectId());
        // one's own voice plays from the file just recorded
        assertEquals(((TIMSoundElem) lastKept().getElement(0)).getPath(), voice.getFileUrl());
    }

    /**
     * The chat opens in text mode without the record button; a text message has no play
     * button, a voice message has one, and a tap on it plays the message.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void onlyAVoiceMessageHasAPlayButton() throws Exception {
        TIMMessage text = new TIMMessage();
        TIMTextElem words = new TIMTextElem();
        words.setText("hi");
        text.addElement(words);
        File recorded = new File(App.getInstance().getCacheDir(), "friend.amr");
        // A small local file that serves as the friend's voice recording; its contents are never
        // played.
        java.nio.file.Files.write(recorded.toPath(), new byte[] {1, 2, 3});
        TIMMessage voice = new TIMMessage();
        TIMSoundElem sound = new TIMSoundElem();
        sound.setPath(recorded.getPath());
        sound.setDuration(3);
        voice.addElement(sound);
        for (TIMMessage msg : new TIMMessage[] {text, voice}) {
            TIMManager.getInstance().deliver(TIMUtil.getIdentity((int) friend.uid), TIMConversationType.C2C,
                    TIMUtil.getIdentity((int) me.uid), msg);
        }
        StandIn.await(() -> true); // the live notices of these arrive before the chat opens
        ChatActivity chat = open();
        StandIn.await(() -> shown(chat).size() == 2);
        assertTrue(chat.findViewById(R.id.activity_idea_submit_keyboard_edittext).isShown());
        // The chat opens in text mode, so the record button is hidden.
        assertFalse(chat.findViewById(R.id.activity_idea_submit_audio_button).isShown());

        ListView list = chat.findViewById(R.id.activity_add_topics_dialog_zrclistview);
        // Lets the list lay out its rows, so getChildAt returns the text row at 0 and the voice
        // row at 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.getChildAt(0).findViewById(R.id.item_left_voice_comment_backgroud_framelayout).isShown());
        View play = list.getChildAt(1).findViewById(R.id.item_left_voice_comment_backgroud_framelayout);
        assertTrue(play.isShown());
        Touch.tap(play);
        // MediaManager keeps its player in a static field, read here by reflection; get(null)
        // works only because the field is static.
        Field field = MediaManager.class.getDeclaredField("mMediaPlayer");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(null);
        assertTrue(player.isPlaying());
        // The player must be loaded from the message's file URL.
        assertEquals(DataSource.toDataSource(shown(chat).get(1).getFileUrl()), shadowOf(player).getDataSource());
    }

    /** Opens the more menu with its button, then taps one of its entries, each where it is drawn. */
    private static void fromMoreMenu(ChatActivity chat, int entry) {
        Touch.tap(chat.findViewById(R.id.activity_idea_submit_photo_imageview));
        // Gives the menu 500 ms to open, so the entry is laid out where the tap lands.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Touch.tap(chat.findViewById(entry));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void picturesFromGalleryAndCameraAreSent() throws Exception {
        // Registers MediaProvider under the media authority, so content URIs of the media store
        // resolve to the files it writes.
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        ChatActivity chat = open();
        // camera: asks for the permission first, then writes to the file it names
        fromMoreMenu(chat, R.id.rl_chat_camera);
        // Without the camera permission the first tap only requests it.
        assertEquals(Manifest.permission.CAMERA, shadowOf(chat).getLastRequestedPermission().requestedPermissions[0]);
        // Takes off any activity started by the first tap, so the next read comes from the tap
        // made after the grant.
        shadowOf(chat).getNextStartedActivityForResult();
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        fromMoreMenu(chat, R.id.rl_chat_camera);
        Intent capture = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        MediaProvider.writePicture(MediaProvider.scanned); // the file behind the content URI the camera gets
        // The camera's result carries no data; the picture is read from the file the capture
        // intent named.
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, null);
        StandIn.await(() -> shown(chat).size() == 1);
        assertEquals("image", shown(chat).get(0).getContentType());
        assertEquals(TIMElemType.Image, lastKept().getElement(0).getType());

        // gallery: the picker answers a content URI of the media provider
        MediaProvider.file = new File(chat.getCacheDir(), "picked.jpg").getPath();
        MediaProvider.writePicture(MediaProvider.file);
        fromMoreMenu(chat, R.id.rl_chat_photo);
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        StandIn.await(() -> shown(chat).size() == 2);
        assertEquals("image", shown(chat).get(1).getContentType());
        // The small image points at a local file that must hold the picture's bytes.
        assertTrue(new File(Uri.parse(shown(chat).get(1).getImageSmall()).getPath()).length() > 0);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void flowersAreSentWithinOnesGoldElseTopUpIsOffered() {
        ChatActivity chat = open();
        // the more menu's rows stay folded until its button opens them
        View menu = chat.findViewById(R.id.ll_more_menu);
        // Height 0 keeps the menu's rows folded.
        assertEquals(0, menu.getLayoutParams().height);
        Touch.tap(chat.findViewById(R.id.activity_idea_submit_photo_imageview));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(213, menu.getLayoutParams().height);
        Touch.tap(chat.findViewById(R.id.rl_chat_flower));
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(SendFlowersActivity.class.getName(), next.getComponent().getClassName());

        SendFlowersActivity flowers = Robolectric.buildActivity(SendFlowersActivity.class, next).setup().get();
        ((EditText) flowers.findViewById(R.id.et_send_flowers_num)).setText("5000");
        flowers.findViewById(R.id.btn_send_flowers).performClick();
        AlertDialog topUp = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("金币余额不足", shadowOf(topUp).getMessage().toString());
        topUp.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> true);
        // Accepting the offer opens the pay screen.
        assertEquals(PayActivity.class.getName(), shadowOf(flowers).getNextStartedActivity().getComponent().getClassName());

        // a tap on the row of 9 fills in the number
        RecyclerView choices = flowers.findViewById(R.id.rv_send_flowers);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 of the choices is the row of 9.
        Touch.tap(choices.getLayoutManager().findViewByPosition(1).findViewById(R.id.root_view));
        assertEquals("9", ((EditText) flowers.findViewById(R.id.et_send_flowers_num)).getText().toString());
        flowers.findViewById(R.id.btn_send_flowers).performClick();
        // A send that succeeds closes the flowers screen.
        assertTrue(flowers.isFinishing());
        StandIn.await(() -> shown(chat).size() == 1);
        assertEquals("flower", shown(chat).get(0).getContentType());
        assertEquals("9", shown(chat).get(0).getBody());
        // 1000 − 9 = 991: each flower costs one gold, charged on the server and in the cached
        // user_info.
        assertEquals(991, me.gold);
        assertEquals(9, friend.flower);
        assertEquals(991, ((UserPersonalInfo) ACache.get(chat).getAsObject("user_info")).getGold());
    }

    @Test
    public void detailsClearTheChatAndDeleteTheFriend() {
        FriendRoutes.befriend(StandIn.server(), me.uid, friend.uid);
        ChatActivity chat = open();
        EditText input = chat.findViewById(R.id.activity_idea_submit_keyboard_edittext);
        input.setText("to be cleared");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        StandIn.await(() -> shown(chat).size() == 1);

        // The toolbar's right button opens the chat details.
        chat.findViewById(R.id.btn_toolbar_right).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatDetailsActivity.class.getName(), next.getComponent().getClassName());
        ChatDetailsActivity details = Robolectric.buildActivity(ChatDetailsActivity.class, next).setup().get();
        details.findViewById(R.id.tv_chat_details_clean).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Clearing has to empty both the list on screen and the IM conversation; lastKept()
        // returns null once it is empty.
        StandIn.await(() -> shown(chat).isEmpty() && lastKept() == null);
        assertEquals(chat.getString(R.string.clean_success), ShadowToast.getTextOfLatestToast());

        // A fresh details screen is built from the same intent for the delete step.
        details = Robolectric.buildActivity(ChatDetailsActivity.class, next).setup().get();
        details.findViewById(R.id.tv_chat_details_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deleting the friend closes the chat as well as the details screen.
        StandIn.await(chat::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(details.isFinishing());
        assertFalse(FriendRoutes.isFriend(StandIn.server(), me.uid, friend.uid));
        // The deleted friend's conversation is also removed from the IM.
        assertTrue(TIMManager.getInstance().getConversationList().isEmpty());
    }

    @Test
    public void judgeChatIsReadOnly() throws Exception {
        TIMMessage notice = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // The notice arrives as a custom element whose JSON field "msg" holds the text to show.
        elem.setData("{\"msg\":\"你获得了一枚勋章\"}".getBytes("UTF-8"));
        notice.addElement(elem);
        TIMManager.getInstance().deliver("quan.obsalor", TIMConversationType.C2C, TIMUtil.getIdentity((int) me.uid), notice);
        StandIn.await(() -> true);
        Intent intent = new Intent(App.getInstance(), ChatActivity.class)
                .putExtra("fuid", "quan.obsalor").putExtra("identity", "quan.obsalor").putExtra("type", "judge");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        StandIn.await(() -> shown(chat).size() == 1);
        assertEquals("你获得了一枚勋章", shown(chat).get(0).getBody());
        // The whole bottom input bar is hidden, so no text, voice or flowers can be sent.
        assertEquals(View.GONE, chat.findViewById(R.id.ll_bottom).getVisibility());
        for (int input : new int[]{R.id.activity_idea_submit_keyboard_edittext, R.id.activity_idea_submit_audio_button, R.id.rl_chat_flower}) {
            assertFalse(chat.findViewById(input).isShown());
        }
        // The details button is hidden too, so this chat cannot be cleared or deleted from here.
        assertEquals(View.GONE, chat.findViewById(R.id.btn_toolbar_right).getVisibility());
    }
}
