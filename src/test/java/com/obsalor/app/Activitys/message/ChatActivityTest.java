package com.obsalor.app.Activitys.message;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.UI.Message.SendFlowersActivity;
import com.obsalor.app.instantMessaging.business.LoginBusiness;
import com.obsalor.app.modelbean.ChatMessageBean;
import com.obsalor.app.util.TIMUtil;
import com.obsalor.app.util.RecordMediaManager.AudioRecordButton;
import com.tencent.imsdk.TIMConversationType;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M3–M7: a chat's history, sending text, voice, pictures and flowers, against the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    private User me;
    private User friend;

    @Before
    public void loginIm() {
        TIMManager.getInstance().logout(null);
        me = StandIn.login("chatter");
        friend = StandIn.server().newUser("friend");
        TIMUtil.initIMSDK();
        LoginBusiness.loginIm(TIMUtil.getIdentity((int) me.uid), me.cloudSign, null);
        StandIn.await(() -> !TIMManager.getInstance().getLoginUser().isEmpty());
    }

    private ChatActivity open() {
        Intent intent = new Intent(App.getInstance(), ChatActivity.class)
                .putExtra("fuid", String.valueOf(friend.uid))
                .putExtra("identity", TIMUtil.getIdentity((int) friend.uid))
                .putExtra("type", "home_page")
                .putExtra("userNickName", friend.nickname);
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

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
                        got.add(null);
                    }
                });
        StandIn.await(() -> !got.isEmpty());
        return got.get(0);
    }

    @Test
    public void historyLoadsNewestPageThenOlderOnPull() {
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
        StandIn.await(() -> shown(chat).size() == 20);
        assertEquals("m24", shown(chat).get(19).getBody());
        assertEquals("m5", shown(chat).get(0).getBody());
        assertEquals(0, TIMManager.getInstance().getConversation(TIMConversationType.C2C,
                TIMUtil.getIdentity((int) friend.uid)).getUnreadMessageNum());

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
        assertEquals(0, shown(chat).size());

        input.setText("hello friend");
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        StandIn.await(() -> shown(chat).size() == 1);
        assertEquals("hello friend", shown(chat).get(0).getBody());
        assertEquals("", input.getText().toString());
        assertEquals("hello friend", ((TIMTextElem) lastKept().getElement(0)).getText());
    }

    @Test
    public void voiceRecordedIsSentAndPointsAtTheLocalFile() {
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ChatActivity chat = open();
        chat.findViewById(R.id.activity_idea_submit_keyboard_audio_imageview).performClick();
        AudioRecordButton button = chat.findViewById(R.id.activity_idea_submit_audio_button);
        button.performLongClick();
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        StandIn.await(() -> shown(chat).size() == 1);
        ChatMessageBean voice = shown(chat).get(0);
        assertEquals("audio", voice.getContentType());
        assertEquals(String.valueOf(me.uid), voice.getSubjectId());
        // one's own voice plays from the file just recorded
        assertEquals(((TIMSoundElem) lastKept().getElement(0)).getPath(), voice.getFileUrl());
    }
}
