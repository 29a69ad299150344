/*
 * Covers StateDetailActivity, reached by tapping a post's content in the feed, and the case where
 * the intent carries no post. The first test checks the comment list, the picture load, replies
 * (empty ones refused) and deletion by the comment's owner. The second uses a fixed 360x640dp
 * screen to check that the post, its action bar, poll and comment fit on screen. It then likes and
 * votes, and shows the feed counting the vote after a pull to refresh.
 */
package com.obsalor.app.UI.Quan;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.Touch;
import com.obsalor.app.UI.Home.LanncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post's page with its picture and comments, or its poll; reply (empty refused); delete one's own comment; vote. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // native graphics: the windows are visible, so Fresco's views load their pictures
public class StateDetailActivityTest {

    /**
     * Returns row i's comment text, which the assertions search for both content and names.
     */
    private static String comment(ListView list, int i) {
        return ((TextView) Feed.row(list, i).findViewById(R.id.comment_list_tv)).getText().toString();
    }

    @Test
    public void postPageShowsPictureCommentsAndTakesRepliesAndDeletes() throws Exception {
        User me = StandIn.login("reader");
        User other = StandIn.server().newUser("author");
        // A poll (type 3, title 1) with options 甲 and 乙 and one picture.
        String index = Feed.post(other, 3, "1", "detail me", "甲", "乙", "pic:a.jpg");
        Feed.comment(other, index, "first!");
        // The viewer's own comment becomes row 1, the row later offered for deletion.
        Feed.comment(me, index, "mine");

        LanncherActivity[] main = new LanncherActivity[1];
        ListView feed = QuanFragmentTest.openFeed(main);
        StandIn.await(() -> Feed.rows(feed) > 0
                && "detail me".equals(((TextView) Feed.row(feed, 0).findViewById(R.id.item_quaner_content_tv)).getText().toString()));
        // The post scrolled to the top, its content tapped
        feed.setSelection(feed.getHeaderViewsCount());
        // Idling runs the scroll before the row is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt indexes visible children, so the adapter position is shifted by the first
        // visible position.
        Touch.tap(feed.getChildAt(feed.getHeaderViewsCount() - feed.getFirstVisiblePosition()).findViewById(R.id.content_ll));
        Intent open = shadowOf(main[0]).getNextStartedActivity();
        assertEquals(StateDetailActivity.class.getName(), open.getComponent().getClassName());

        StateDetailActivity detail = Robolectric.buildActivity(StateDetailActivity.class, open).setup().get();
        ListView list = detail.findViewById(R.id.state_detail_listview);
        // Both comments are loaded before anything is checked.
        StandIn.await(() -> Feed.rows(list) == 2);
        assertTrue(comment(list, 0).contains("first!"));
        // Waits until the first picture view in the post is shown.
        StandIn.await(() -> Feed.shown(((ViewGroup) detail.findViewById(R.id.item_quaner_content_pics)).getChildAt(0)));

        // reply to the first comment: empty refused, then sent
        Feed.row(list, 0).findViewById(R.id.comment_list_tv).performClick();
        // Committing the reply dialog with nothing typed is refused.
        ShadowDialog.getLatestDialog().findViewById(R.id.comment_dialog_commit).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        Feed.row(list, 0).findViewById(R.id.comment_list_tv).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.comment_dialog_et)).setText("thanks");
        reply.findViewById(R.id.comment_dialog_commit).performClick();
        // The reply is appended as a third row.
        StandIn.await(() -> Feed.rows(list) == 3);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The reply's text carries the name of the author whose comment it answers.
        assertTrue(comment(list, 2), comment(list, 2).contains("thanks") && comment(list, 2).contains("author"));

        // long press: another's comment offers nothing, one's own can be deleted
        Feed.row(list, 0).findViewById(R.id.comment_list_tv).performLongClick();
        // A long press on another user's comment opens no popup at all.
        assertNull(shadowOf(App.getInstance()).getLatestPopupWindow());
        Feed.row(list, 1).findViewById(R.id.comment_list_tv).performLongClick();
        PopupWindow pop = shadowOf(App.getInstance()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.delete_comment_popimg).performClick();
        // Deleting row 1 ("mine") moves the reply up to row 1.
        StandIn.await(() -> Feed.rows(list) == 2);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(comment(list, 1).contains("thanks"));
    }

    /** Fully inside the screen, nothing of it cut off. */
    private static void assertOnScreen(View view) {
        // Touch.wholeOnScreen decides whether the view's whole area lies within the screen.
        assertTrue("on screen: " + view, Touch.wholeOnScreen(view));
    }

    /**
     * The qualifiers fix a 360x640dp xxhdpi screen, so on-screen checks run against a known size.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void pollPageShowsPostBarPollAndCommentAndTakesAVote() throws Exception {
        StandIn.login("voter");
        User other = StandIn.server().newUser("asker");
        String index = Feed.post(other, 3, "1", "投哪个", "甲", "乙");
        Feed.comment(other, index, "快投");
        LanncherActivity[] main = new LanncherActivity[1];
        ListView feed = QuanFragmentTest.openFeed(main);
        StandIn.await(() -> Feed.rows(feed) > 0
                && "投哪个".equals(((TextView) Feed.row(feed, 0).findViewById(R.id.item_quaner_content_tv)).getText().toString()));
        Touch.tap(Feed.onScreen(feed, 0).findViewById(R.id.content_ll));
        StateDetailActivity detail = Robolectric.buildActivity(StateDetailActivity.class, shadowOf(main[0]).getNextStartedActivity()).setup().get();
        ListView list = detail.findViewById(R.id.state_detail_listview);
        StandIn.await(() -> Feed.rows(list) == 1);
        // Idling lets the list finish laying out before positions are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // As the page opens: the post, its bar, its poll and its comment
        for (int id : new int[]{R.id.item_quaner_content_tv, R.id.item_quaner_feedlike_ll, R.id.item_quaner_comment_ll,
                R.id.item_quaner_share_ll, R.id.vote_item_ll2}) {
            assertOnScreen(detail.findViewById(id));
        }
        // The first row after the headers is the one comment.
        assertOnScreen(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.comment_list_tv));
        // true means voting is still offered, on options 甲 and 乙.
        Feed.assertPoll(list, true, "甲", "乙");

        // A tap on 点赞 counts the like in 点赞's row
        View like = detail.findViewById(R.id.item_quaner_feedlike_ll);
        Touch.tap(like);
        StandIn.await(() -> "1".equals(((TextView) like.findViewById(R.id.item_quaner_feedlike_tv)).getText().toString()));

        // A tap on the first option's 投票: no 投票 left, and the refreshed feed counts it
        Touch.tap(detail.findViewById(R.id.vote_item_ll1_btn));
        Feed.assertPoll(list, false, "甲", "乙");
        QuanFragmentTest.pull(feed);
        // One vote out of one makes the first option's result read "100 %".
        StandIn.await(() -> Feed.rows(feed) > 0 && "100 %".equals(((TextView) Feed.row(feed, 0).findViewById(R.id.vote_item_ll1_result)).getText().toString()));
        Feed.assertPoll(Feed.row(feed, 0), false, "甲", "乙");
    }

    @Test
    public void withoutAPostItSaysSoAndCloses() {
        StandIn.login("lost");
        // The intent names the screen but carries no post extras.
        StateDetailActivity detail = Robolectric.buildActivity(StateDetailActivity.class,
                new Intent(App.getInstance(), StateDetailActivity.class)).setup().get();
        assertEquals("未获取动态详情", ShadowToast.getTextOfLatestToast());
        // The screen finishes itself right after the toast.
        assertTrue(detail.isFinishing());
    }
}
