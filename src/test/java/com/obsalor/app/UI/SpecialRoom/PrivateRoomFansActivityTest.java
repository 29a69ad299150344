/*
 * Robolectric tests of a private room's fans list, of inviting a fan into a game from that list,
 * and of following and unfollowing a room through BaoJianModel. setUp logs in an owner, buys a
 * level-1 room and makes one user follow it, so every test starts with exactly one fan.
 * fansOfSettings reaches the list as a user would, by clicking the fans row on the room's setting
 * page. open builds the fans screen from the resulting intent and waits until its first row
 * exists. The invite test instead builds the intent that the room menu sends.
 */
package com.obsalor.app.UI.SpecialRoom;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.obsalor.app.Activitys.message.UserHomePageActivity;
import com.obsalor.app.App;
import com.obsalor.app.MVP.Model.BaoJianModel;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.Touch;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.Base.TaskException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fans list and removing a fan, calling fans into the game, following a room. */
@RunWith(RobolectricTestRunner.class)
public class PrivateRoomFansActivityTest {
    private User me;
    private User fan;
    private int room;

    @Before
    public void setUp() {
        App.activities.clear();
        RoomCalls.loadTables();
        me = StandIn.login("owner");
        room = RoomCalls.buy(me, 1, "");
        fan = RoomCalls.user("fan");
        RoomCalls.post(fan, "privateRoom/attend", "rID", String.valueOf(room));
    }

    private PrivateRoomFansActivity open(Intent intent) {
        PrivateRoomFansActivity activity = Robolectric.buildActivity(PrivateRoomFansActivity.class, intent).setup().get();
        // The list fills asynchronously, so callers can use fanRow afterwards without a null
        // check.
        StandIn.await(() -> fanRow(activity) != null);
        return activity;
    }

    private static View fanRow(PrivateRoomFansActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv_private_room_fans);
        // Null while the list has no children; otherwise it returns the first row's root_view,
        // which is the view that tap and long-press are aimed at.
        return rv.getChildCount() == 0 ? null : rv.getChildAt(0).findViewById(R.id.root_view);
    }

    /** The fans row of the room's page, as the owner (or not) opens it. */
    private Intent fansOfSettings(String master) {
        Intent intent = new Intent(App.getInstance(), PrivateRoomSettingActivity.class)
                .putExtra("roomId", String.valueOf(room)).putExtra("roomMasterId", master);
        PrivateRoomSettingActivity setting = Robolectric.buildActivity(PrivateRoomSettingActivity.class, intent).setup().get();
        setting.findViewById(R.id.rl_private_room_fans).performClick();
        // Robolectric only records started activities, so the intent is returned and open builds
        // the fans screen from it.
        return shadowOf(setting).getNextStartedActivity();
    }

    @Test
    public void theOwnerSeesTheFansOpensOnesPageAndRemovesOne() {
        PrivateRoomFansActivity activity = open(fansOfSettings(String.valueOf(me.uid)));
        View row = fanRow(activity);
        // The nickname is found through the parent of root_view, not through root_view itself.
        assertEquals("fan", ((TextView) ((View) row.getParent()).findViewById(R.id.tv_friend_nickname)).getText().toString());
        Touch.tap(row);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserHomePageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(String.valueOf(fan.uid), page.getStringExtra("fuid"));

        Touch.longPress(row);
        // Confirming the long-press dialog removes the fan. The empty view then shows, and the
        // server's fans list for the room is empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_general_confirm).performClick();
        StandIn.await(() -> activity.findViewById(R.id.iv_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, RoomCalls.post(me, "privateRoom/fansList", "rID", String.valueOf(room)).getAsJsonArray("data").size());
    }

    @Test
    public void othersCannotRemoveFans() {
        // A second user logs in after setUp while roomMasterId still names the owner, so the list
        // is opened by a non-owner.
        StandIn.login("visitor");
        PrivateRoomFansActivity activity = open(fansOfSettings(String.valueOf(me.uid)));
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        Touch.longPress(fanRow(activity));
        // The latest dialog is still the same object, so the long press opened no confirmation.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void callingAFanSendsTheInvitation() {
        // What the room menu's "call fans" row starts (CustomDialog, R.id.rl_call_fans).
        Intent intent = new Intent(App.getInstance(), PrivateRoomFansActivity.class)
                .putExtra("type", "invite").putExtra("roomId", String.valueOf(room)).putExtra("gametype", "1");
        PrivateRoomFansActivity activity = open(intent);
        Touch.tap(fanRow(activity));
        // In invite mode, a tap sends the invitation and finishes the list instead of opening the
        // fan's page, as the null started-activity check confirms.
        StandIn.await(activity::isFinishing);
        assertEquals(activity.getString(R.string.invite_success), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The invitation is read back as the fan, from the first of that fan's received invitation
        // messages.
        JsonArray got = RoomCalls.post(fan, "friend/receive").getAsJsonObject("data").getAsJsonArray("invitationMsgs");
        assertEquals(room, got.get(0).getAsJsonObject().getAsJsonObject("invitation").get("roomId").getAsInt());
    }

    @Test
    public void followingFromTheRoomFlipsAndStopsAtTheLevelsFanLimit() {
        // What the room menu's fans switch calls (EnterRoomActivity, R.id.fans_vip_room_btn).
        StandIn.login("guest");
        // A one-slot array lets the anonymous listener store either the reply or the error, which
        // the test then polls for.
        Object[] answer = new Object[1];
        OnLoadListener<String> listener = new OnLoadListener<String>() {
            @Override
            public void onSuccess(String data) {
                answer[0] = data;
            }

            @Override
            public void onFailure(Throwable e) {
                answer[0] = e;
            }
        };
        // The guest's first call adds a second fan and the second call takes it away, so
        // attendRoom toggles following.
        BaoJianModel.getmInstance().attendRoom(App.uid + "", App.token, room + "", listener);
        StandIn.await(() -> answer[0] != null);
        assertEquals(2, RoomCalls.post(me, "privateRoom/fansList", "rID", String.valueOf(room)).getAsJsonArray("data").size());
        // Clearing the slot makes the next await wait for the new reply instead of returning on
        // the old one.
        answer[0] = null;
        BaoJianModel.getmInstance().attendRoom(App.uid + "", App.token, room + "", listener);
        StandIn.await(() -> answer[0] != null);
        assertEquals(1, RoomCalls.post(me, "privateRoom/fansList", "rID", String.valueOf(room)).getAsJsonArray("data").size());

        // A level-1 room holds 50 fans.
        for (int i = 1; i < 50; i++) {
            RoomCalls.post(RoomCalls.user("f" + i), "privateRoom/attend", "rID", String.valueOf(room));
        }
        answer[0] = null;
        BaoJianModel.getmInstance().attendRoom(App.uid + "", App.token, room + "", listener);
        StandIn.await(() -> answer[0] != null);
        assertTrue(answer[0] instanceof TaskException);
        assertEquals(152, ((TaskException) answer[0]).error);
    }
}
