/*
 * Covers ShoutListActivity, opened by tapping the feed's shout header. The list shows shouts
 * newest first, with the latest also in the header. A like is stored on the server, so a second
 * screen shows it, and the shout button checks cached gold. The second test builds the screen with
 * no intent and comments on the top shout.
 */
package com.obsalor.app.UI.Quan;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.Touch;
import com.obsalor.app.UI.Home.LanncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The shouts, newest on top, opened from the feed's shout header; shouting from there needs 100 gold. */
@RunWith(RobolectricTestRunner.class)
public class ShoutListActivityTest {

    @Test
    public void shoutsListNewestOnTopAndLikeIt() throws Exception {
        StandIn.login("listener");
        User a = StandIn.server().newUser("early");
        User b = StandIn.server().newUser("latest");
        // The shout by b is posted after the one by a, so it is the newest.
        Feed.post(a, 1, "", "先喊");
        Feed.post(b, 1, "", "后喊");
        LanncherActivity[] main = new LanncherActivity[1];
        ListView feed = QuanFragmentTest.openFeed(main);
        // Waits until the feed's shout header exists and shows the newest shout.
        StandIn.await(() -> feed.getRootView().findViewById(R.id.rl_hanhua_content) != null
                && "后喊".equals(((TextView) feed.getRootView().findViewById(R.id.header_quaner_content)).getText().toString()));
        feed.getRootView().findViewById(R.id.rl_hanhua_content).performClick();
        Intent open = shadowOf(main[0]).getNextStartedActivity();
        assertEquals(ShoutListActivity.class.getName(), open.getComponent().getClassName());

        // The screen is built from the captured intent, so it gets the same extras the feed
        // passed.
        ShoutListActivity shouts = Robolectric.buildActivity(ShoutListActivity.class, open).setup().get();
        ListView list = shouts.findViewById(R.id.shout_list_listview);
        StandIn.await(() -> Feed.rows(list) >= 2);
        TextView top = list.getRootView().findViewById(R.id.header_quaner_content);
        assertEquals("后喊", top.getText().toString());
        // Row 0 holds the newer shout and row 1 the older one.
        assertEquals("后喊", ((TextView) Feed.row(list, 0).findViewById(R.id.tv_shout_content)).getText().toString());
        assertEquals("先喊", ((TextView) Feed.row(list, 1).findViewById(R.id.tv_shout_content)).getText().toString());

        View like = list.getRootView().findViewById(R.id.item_quaner_feedlike_ll);
        Touch.tap(like);
        // The like count reads 1 after a single tap.
        assertEquals("1", ((TextView) like.findViewById(R.id.item_quaner_feedlike_tv)).getText().toString());

        // shouting from here needs 100 gold too
        StandIn.cacheGold(10);
        // A second screen built from the same intent reloads from the server, so a like count of 1
        // there shows the like was stored.
        ShoutListActivity again = Robolectric.buildActivity(ShoutListActivity.class, open).setup().get();
        ListView list2 = again.findViewById(R.id.shout_list_listview);
        StandIn.await(() -> Feed.rows(list2) >= 2);
        assertEquals("1", ((TextView) list2.getRootView().findViewById(R.id.item_quaner_feedlike_tv)).getText().toString());
        again.findViewById(R.id.shout_list_shout_tv).performClick();
        // This screen's refusal toast extends the send dialog's wording with 请充值.
        assertEquals("您的金币不足100,请充值", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void commentOnTheTopShoutLandsOnIt() throws Exception {
        StandIn.login("answerer");
        Feed.post(StandIn.server().newUser("crier"), 1, "", "最新一条");
        // No intent is given, so the screen loads its list without extras.
        ShoutListActivity shouts = Robolectric.buildActivity(ShoutListActivity.class).setup().get();
        ListView list = shouts.findViewById(R.id.shout_list_listview);
        StandIn.await(() -> Feed.rows(list) > 0);
        Touch.tap(list.getRootView().findViewById(R.id.item_quaner_comment_ll));
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.comment_dialog_et)).setText("顶");
        Touch.tap(comment.findViewById(R.id.comment_dialog_commit));
        StandIn.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the comment succeeds, the top row's comment count reads 1.
        assertEquals("1", ((TextView) Feed.row(list, 0).findViewById(R.id.item_quaner_comment_tv)).getText().toString());
    }
}
