package com.obsalor.app.Gameroom;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.obsalor.app.Activitys.message.FriendsListActivity;
import com.obsalor.app.Message.SocketMessages.RequestEnterRoom;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.views.adapter.NewChatListBaseAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.Room;
import standin.RoomServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** G11 chat history, G15 inviting friends, G31 the room menu (rules page), in the room screen against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RoomMenuTest {
    private final RoomSupport rooms = new RoomSupport();

    @After
    public void leave() throws Exception {
        rooms.close();
    }

    @Test
    public void chatHistoryTabs() throws Exception {
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        rooms.other("g11bob", room);
        StandIn.login("g11");
        EnterRoomActivity activity = rooms.enter(room);
        ((EditText) activity.findViewById(R.id.et_chat)).setText("one\n");
        RoomSupport.await(() -> activity.newChatContentList.size() == 1);
        ListView history = activity.findViewById(R.id.lv_history_msgs);
        int[] tabs = {R.id.btn_all_chat_history, R.id.btn_judge_chat_history, R.id.btn_player_chat_history};
        for (int type = 0; type < 3; type++) {
            activity.findViewById(tabs[type]).performClick();
            assertEquals(type, ((NewChatListBaseAdapter) history.getAdapter()).type);
            assertEquals(1, history.getAdapter().getCount());
        }
    }

    @Test
    public void inviteFriends() throws Exception {
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        StandIn.login("g15");
        EnterRoomActivity activity = rooms.enter(room);
        activity.findViewById(R.id.iv_btn_invite_pre).performClick();
        activity.popUpContentView.findViewById(R.id.rl_invite_friends).performClick();
        Intent friends = shadowOf(activity).getNextStartedActivity();
        assertEquals(FriendsListActivity.class.getName(), friends.getComponent().getClassName());
        assertEquals(room.id, ((RequestEnterRoom) friends.getSerializableExtra("type")).reqRoomId);
    }

    @Test
    public void roomMenuOpensRules() throws Exception {
        Room room = RoomServer.of(StandIn.server()).openRoom(1, 0);
        StandIn.login("g31");
        EnterRoomActivity activity = rooms.enter(room);
        activity.findViewById(R.id.iv_open_room_setting_activity).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.rl_game_rules).performClick();
        Intent rules = shadowOf(activity).getNextStartedActivity();
        assertTrue(rules.getComponent().getClassName().endsWith("CommonWebViewIntroduceActivity"));
    }
}
