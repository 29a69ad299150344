/*
 * Tests the add-friends screen, which looks up a user by the id typed into its field and offers to
 * add the result as a friend. The search helper types an id and presses search; the tests then
 * wait on which views become visible and read the toast. The first test covers a successful add,
 * which must make the friendship hold in both directions on the server. The second test covers the
 * refused cases: a blank id, an unknown id, the user's own id, and a user who is already a friend.
 */
package com.obsalor.app.Activitys.message;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalor.app.R;
import com.obsalor.app.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.FriendRoutes;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Search a user by id and add him as a friend. */
@RunWith(RobolectricTestRunner.class)
public class AddFriendsActivityTest {

    /**
     * Only fills the field and presses search; callers wait for the result views themselves.
     */
    private static void search(AddFriendsActivity screen, String id) {
        ((EditText) screen.findViewById(R.id.et_add_friends_id)).setText(id);
        screen.findViewById(R.id.btn_add_friends_search).performClick();
    }

    @Test
    public void searchesAndAddsAFriend() {
        User me = StandIn.login("seeker");
        User other = StandIn.server().newUser("found");
        AddFriendsActivity screen = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
        search(screen, String.valueOf(other.uid));
        // The result row shows up only after the server answers, so the test waits for it before
        // reading the nickname.
        StandIn.await(() -> screen.findViewById(R.id.ll_add_friends_result).getVisibility() == View.VISIBLE);
        assertEquals("found", ((TextView) screen.findViewById(R.id.tv_add_friends_nickname)).getText().toString());

        screen.findViewById(R.id.btn_add_friends_add).performClick();
        StandIn.await(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // Both directions are checked, so an add that records only one side fails.
        assertTrue(FriendRoutes.isFriend(StandIn.server(), me.uid, other.uid));
        assertTrue(FriendRoutes.isFriend(StandIn.server(), other.uid, me.uid));
    }

    @Test
    public void refusesEmptyUnknownSelfAndTwice() {
        User me = StandIn.login("picky");
        AddFriendsActivity screen = Robolectric.buildActivity(AddFriendsActivity.class).setup().get();
        search(screen, " ");
        // Checked with no wait: a blank id is refused by the screen before any request is made.
        assertEquals("请输入用户ID", ShadowToast.getTextOfLatestToast());

        search(screen, "99999999");
        StandIn.await(() -> screen.findViewById(R.id.tv_add_friends_empty).getVisibility() == View.VISIBLE);
        // An unknown id shows the empty view and keeps the result row hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.ll_add_friends_result).getVisibility());

        search(screen, String.valueOf(me.uid));
        StandIn.await(() -> screen.findViewById(R.id.ll_add_friends_result).getVisibility() == View.VISIBLE);
        // Searching one's own id still shows the result, but without the add button.
        assertEquals(View.GONE, screen.findViewById(R.id.btn_add_friends_add).getVisibility());

        User friend = StandIn.server().newUser("already");
        FriendRoutes.befriend(StandIn.server(), me.uid, friend.uid);
        search(screen, String.valueOf(friend.uid));
        StandIn.await(() -> screen.findViewById(R.id.btn_add_friends_add).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.btn_add_friends_add).performClick();
        // Waits for the add button to be enabled before reading the toast for the already-friends
        // case.
        StandIn.await(() -> screen.findViewById(R.id.btn_add_friends_add).isEnabled());
        assertTrue(!"添加成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
