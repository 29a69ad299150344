/*
 * Checks the message tab of LanncherActivity, opened with the "tabNum" extra "2". It lists IM
 * conversations from TIMManager, shows their unread count on the main tab, opens a chat on tap and
 * deletes a conversation after a long press and a confirm. It also shows friend invitations that
 * arrive through the server poll and as IM custom messages, and it gates the nearby-players screen
 * on the fine-location permission. write() delivers messages between "F" + uid identifiers;
 * assertMark checks how the unread mark is drawn. logoutIm() runs before every test, so IM login
 * starts over each time.
 */
package com.obsalor.app.Fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obsalor.app.Activitys.message.ChatActivity;
import com.obsalor.app.Activitys.message.NearByUserActivity;
import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.Touch;
import com.obsalor.app.Gameroom.RoomDayNightTest;
import com.obsalor.app.UI.TaskAchiev.TaskAchievActivityTest;
import com.obsalor.app.UI.Home.LanncherActivity;
import com.obsalor.lib.cache.ACache;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message tab lists the IM conversations, counts the unread on the main tab, deletes one. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Before
    public void logoutIm() {
        TIMManager.getInstance().logout(null);
    }

    /**
     * Puts one text message into the C2C conversation between the two users, each addressed as "F"
     * + uid.
     */
    static void write(User from, User to, String text) {
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text);
        msg.addElement(elem);
        TIMManager.getInstance().deliver("F" + from.uid, TIMConversationType.C2C, "F" + to.uid, msg);
    }

    /** An unread mark as drawn: a solid dot, its digits in white reading on it at 4.5:1. */
    static void assertMark(TextView mark) {
        // drawnColour reads the colour actually drawn under the mark; alpha 0xFF means the dot is
        // solid, and the hex string serves as the failure message.
        int dot = TaskAchievActivityTest.drawnColour(mark);
        assertEquals(Integer.toHexString(dot), 0xFF, Color.alpha(dot));
        assertEquals(0xFFFFFFFF, mark.getCurrentTextColor());
        // The contrast ratio of white text on the dot must reach 4.5.
        assertTrue(Integer.toHexString(dot), RoomDayNightTest.contrast(0xFFFFFFFF, dot) >= 4.5);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // native graphics: the unread mark is drawn
    public void connectsAndListsConversationsWithUnreadOnTabThenDeletesOne() {
        User me = StandIn.login("reader");
        User other = StandIn.server().newUser("writer");
        write(other, me, "hello");
        write(other, me, "again");

        LanncherActivity main = Robolectric.buildActivity(LanncherActivity.class,
                new Intent().putExtra("tabNum", "2")).setup().get();
        TextView unread = main.findViewById(R.id.tv_lanncher_msg_unread);
        // Both messages come from one writer, so the main tab counts 2 unread.
        StandIn.await(() -> unread.getVisibility() == View.VISIBLE && "2".equals(unread.getText().toString()));
        TextView title = main.findViewById(R.id.tv_message_title);
        assertEquals(main.getString(R.string.message), title.getText().toString());
        RecyclerView list = main.findViewById(R.id.rv_friends_msg);
        // Both messages fall into one conversation, so the list holds only the header and one row.
        assertEquals(2, list.getAdapter().getItemCount()); // header + one conversation
        // Row 1 is scrolled into place and laid out before its views are read.
        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(1);
        TextView name = row.findViewById(R.id.tv_friend_msg_nickname);
        StandIn.await(() -> "writer".equals(name.getText().toString()));
        assertMark(row.findViewById(R.id.tv_red_point_friends_msg));

        // A tap opens the chat
        Touch.tap(row.findViewById(R.id.root_view));
        StandIn.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens on the writer's uid, passed as a string under "fuid".
        assertEquals(String.valueOf(other.uid), chat.getStringExtra("fuid"));

        // Long press, confirm
        Touch.longPress(row.findViewById(R.id.root_view));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除会话?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After the confirm only the header row remains, and the conversation is gone from
        // TIMManager as well.
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(TIMManager.getInstance().getConversationList().isEmpty());
    }

    /** A friend's invitation comes by the tab's poll, another over IM; each is kept once, under the inviter's nickname. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // native graphics: the unread mark is drawn
    public void invitationsArriveByPollAndImOnceEach() throws Exception {
        User me = StandIn.login("invited");
        User host = StandIn.server().newUser("host");
        host.token = "token-" + host.uid;
        // The host sends an invitation for room 321, game type 1, through the server's
        // invitation/send form post, with its uid and token.
        new OkHttpClient().newCall(new Request.Builder().url("http://203.0.113.10:88/Web_QuanEr/invitation/send")
                .post(new FormBody.Builder().add("uid", "" + host.uid).add("token", host.token).add("fUID", "" + me.uid)
                        .add("roomId", "321").add("gameType", "1").build()).build()).execute().close();
        // An empty JSON array under "invite_msg" means no earlier invitations are waiting.
        ACache.get(App.getInstance()).put("invite_msg", "[]"); // earlier invitations, all accepted
        LanncherActivity main = Robolectric.buildActivity(LanncherActivity.class,
                new Intent().putExtra("tabNum", "2")).setup().get();
        StandIn.await(() -> main.findViewById(R.id.tv_invite_msg) != null);
        TextView invite = main.findViewById(R.id.tv_invite_msg);
        StandIn.await(() -> "host邀请您到321房间玩狼人杀游戏".equals(invite.getText().toString()));

        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // The IM invitation is a custom element whose data is UTF-8 JSON carrying roomId and
        // gameType.
        elem.setData("{\"roomId\":654,\"gameType\":1}".getBytes("UTF-8"));
        msg.addElement(elem);
        TIMManager.getInstance().deliver("F" + host.uid, TIMConversationType.C2C, "F" + me.uid, msg);
        StandIn.await(() -> "host邀请您到654房间玩狼人杀游戏".equals(invite.getText().toString()));
        assertMark(main.findViewById(R.id.tv_red_point_invite));
        // Two invitations are stored, one from the poll and one from IM, even though the poll can
        // return the first one again.
        assertEquals(2, new JSONArray(ACache.get(main).getAsString("invite_msg")).length());
    }

    @Test
    public void nearbyPlayersNeedTheLocationPermission() {
        StandIn.login("wanderer");
        LanncherActivity main = Robolectric.buildActivity(LanncherActivity.class,
                new Intent().putExtra("tabNum", "2")).setup().get();
        StandIn.await(() -> main.findViewById(R.id.rl_nearby_player) != null);
        main.findViewById(R.id.rl_nearby_player).performClick();
        // The click asks for ACCESS_FINE_LOCATION instead of opening the screen.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // Robolectric records the system permission dialog as a started activity, so it is taken
        // off the queue before the checks.
        shadowOf(main).getNextStartedActivity(); // the system's permission dialog
        // Denying leads to a toast and no started activity.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("权限获取失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Once the permission is granted, the click opens NearByUserActivity directly.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        main.findViewById(R.id.rl_nearby_player).performClick();
        assertEquals(NearByUserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
