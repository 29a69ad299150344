/*
 * Tests FriendsListActivity against friends created on the server. An empty list shows the empty
 * image, and 25 friends load as a page of 20 plus a second page of 5 on scrolling. Tapping a row
 * opens that friend's page, but when the screen is opened with a RequestEnterRoom extra, a tap
 * sends an invitation to that room and closes the screen. A remark saved after both pages have
 * loaded must reload the list to its first 20 rather than append the second page again.
 */
package com.obsalor.app.Activitys.message;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.obsalor.app.App;
import com.obsalor.app.Message.SocketMessages.RequestEnterRoom;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.Touch;
import com.obsalor.app.UI.TaskAchiev.TaskAchievActivityTest;
import com.obsalor.app.instantMessaging.business.LoginBusiness;
import com.obsalor.app.util.TIMUtil;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.FriendRoutes;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The friend list, 20 at a time; a friend's page; inviting a friend into one's room. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FriendsListActivityTest {

    /**
     * Scrolls the row into place and drains the main looper so the row is laid out, because
     * findViewByPosition returns null for rows not attached; the tap goes to the row's root_view.
     */
    static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        Touch.tap(list.getLayoutManager().findViewByPosition(position).findViewById(R.id.root_view));
    }

    /** Scrolls the 25 friends' list to its end, so that the second page is loaded after the first 20. */
    private static RecyclerView scrolledToSecondPage(FriendsListActivity friends) {
        RecyclerView list = friends.findViewById(R.id.rv_friends_list);
        // Waits for the first page, then scrolls to its last row (index 19) and forces a measure
        // and layout at 1080 by 1920 px so that row is really laid out. 20 plus the 5 remaining
        // friends gives the 25 awaited.
        StandIn.await(() -> list.getAdapter().getItemCount() == 20);
        list.scrollToPosition(19);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        StandIn.await(() -> list.getAdapter().getItemCount() == 25);
        return list;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // native graphics: the avatar is drawn
    public void listPagesAndOpensAFriendsPage() {
        User me = StandIn.login("popular");
        FriendsListActivity empty = Robolectric.buildActivity(FriendsListActivity.class).setup().get();
        // With no friends yet, the list itself is hidden and the empty image is shown instead.
        StandIn.await(() -> empty.findViewById(R.id.rv_friends_list).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.iv_empty).getVisibility());

        User first = null;
        for (int i = 0; i < 25; i++) {
            User friend = StandIn.server().newUser("friend" + i);
            // Keeps the first friend created, friend0, whose row is expected at position 0 below.
            first = first == null ? friend : first;
            FriendRoutes.befriend(StandIn.server(), me.uid, friend.uid);
        }
        FriendsListActivity friends = Robolectric.buildActivity(FriendsListActivity.class).setup().get();
        RecyclerView list = scrolledToSecondPage(friends);

        // Back to the top so that row 0 is attached again before it is tapped.
        list.scrollToPosition(0);
        tap(list, 0);
        TaskAchievActivityTest.assertDefaultHead(list.getLayoutManager().findViewByPosition(0).findViewById(R.id.pic_friends_avatar));
        Intent next = shadowOf(friends).getNextStartedActivity();
        assertEquals(UserHomePageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(first.uid), next.getStringExtra("fuid"));
        assertEquals("friend0", next.getStringExtra("name"));
    }

    @Test
    public void invitesAFriendIntoOnesRoom() {
        User me = StandIn.login("host");
        User friend = StandIn.server().newUser("guest");
        FriendRoutes.befriend(StandIn.server(), me.uid, friend.uid);
        // gameType is set on the instance, but reqRoomId is a static field set on the class; the
        // invitation stored for the friend must contain its value 4321.
        RequestEnterRoom room = new RequestEnterRoom();
        room.gameType = 1;
        RequestEnterRoom.reqRoomId = 4321;
        FriendsListActivity friends = Robolectric.buildActivity(FriendsListActivity.class,
                new Intent(App.getInstance(), FriendsListActivity.class).putExtra("type", room)).setup().get();
        RecyclerView list = friends.findViewById(R.id.rv_friends_list);
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        tap(list, 0);
        // In invite mode a tap finishes the screen instead of opening a friend's page.
        StandIn.await(friends::isFinishing);
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
        assertTrue(FriendRoutes.invitationsOf(StandIn.server(), friend.uid).contains("4321"));
    }

    @Test
    public void aRemarkSetAfterPagingShowsTheFirstPageAgain() {
        User me = StandIn.login("paging");
        User first = StandIn.server().newUser("pal");
        FriendRoutes.befriend(StandIn.server(), me.uid, first.uid);
        for (int i = 1; i < 25; i++) {
            FriendRoutes.befriend(StandIn.server(), me.uid, StandIn.server().newUser("pal" + i).uid);
        }
        FriendsListActivity friends = Robolectric.buildActivity(FriendsListActivity.class).setup().get();
        RecyclerView list = scrolledToSecondPage(friends);

        // The IM login is needed because SetRemarkActivity also saves the remark on the IM
        // profile, as the settings test checks.
        TIMUtil.initIMSDK();
        LoginBusiness.loginIm(TIMUtil.getIdentity((int) me.uid), me.cloudSign, null);
        StandIn.await(() -> !TIMManager.getInstance().getLoginUser().isEmpty());
        SetRemarkActivity remark = Robolectric.buildActivity(SetRemarkActivity.class,
                new Intent(App.getInstance(), SetRemarkActivity.class).putExtra("fuid", "" + first.uid)).setup().get();
        ((EditText) remark.findViewById(R.id.et_remark)).setText("老王");
        Touch.tap(remark.findViewById(R.id.tv_toolbar_right));
        StandIn.await(remark::isFinishing);
        // the refresh loads the first page again instead of adding the second one twice
        StandIn.await(() -> list.getAdapter().getItemCount() == 20);
    }
}
