/*
 * Checks the feed on the main screen's third tab against posts seeded on the server. The tests
 * cover the header (the newest shout and five topics), paging in ten-row pages through the footer,
 * and pull-to-refresh. One test checks the drawn colours of the selected and unselected tabs, and
 * another runs like, comment, vote, share, complain and delete on feed rows. openFeed and pull are
 * package-level helpers. Each test waits with StandIn.await because the rows fill from server
 * replies.
 */
package com.obsalor.app.UI.Quan;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.Touch;
import com.obsalor.app.UI.Home.LanncherActivity;
import com.obsalor.app.UI.TaskAchiev.TaskAchievActivityTest;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feed on the main screen's third tab, opened with its 圈子 tab marked. */
@RunWith(RobolectricTestRunner.class)
public class QuanFragmentTest {

    /**
     * The one-element array hands back the activity, while the return value is the feed list. The
     * fragment is looked up in App's registry by class name.
     */
    static ListView openFeed(LanncherActivity[] main) {
        main[0] = Robolectric.buildActivity(LanncherActivity.class, new Intent().putExtra("tabNum", "3")).setup().get();
        QuanFragment feed = (QuanFragment) App.getActivityOrFragmentByClassName(QuanFragment.class.getName());
        return feed.getView().findViewById(R.id.find_quan_listview);
    }

    static void pull(ListView list) {
        // Every event uses the same timestamp. The gesture goes down near the top, moves in
        // 100-pixel steps to y 1900, then lifts there, a long downward drag that triggers the
        // list's refresh.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
        for (int y = 100; y <= 1900; y += 100) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 500, 1900, 0));
    }

    @Test
    public void feedShowsTopShouterTopicsAndPagesAndRefreshes() throws Exception {
        StandIn.login("browser");
        User writer = StandIn.server().newUser("writer");
        User shouter = StandIn.server().newUser("shouter");
        // Twelve posts make more than one ten-row page: post 11 to post 2 on page 1, and post 1
        // and post 0 on page 2.
        for (int i = 0; i < 12; i++) {
            Feed.post(writer, 2, "1", "post " + i);
        }
        // Type 1 is a shout, and the newest shout fills the feed's header.
        Feed.post(shouter, 1, "", "大家好");
        LanncherActivity[] main = new LanncherActivity[1];
        ListView list = openFeed(main);
        // Exactly ten rows: the first page, before any load-more.
        StandIn.await(() -> Feed.rows(list) == 10);
        // other tests' posts may follow these on the server
        assertEquals("shouter", ((TextView) list.getRootView().findViewById(R.id.header_quaner_name)).getText().toString());
        assertEquals("大家好", ((TextView) list.getRootView().findViewById(R.id.header_quaner_content)).getText().toString());
        RecyclerView topics = list.getRootView().findViewById(R.id.header2_recycler);
        assertEquals(5, topics.getAdapter().getItemCount());
        // several topics show at once across the screen
        assertTrue(topics.getChildCount() > 1 && Touch.wholeOnScreen(topics.getChildAt(0)) && Touch.wholeOnScreen(topics.getChildAt(1)));
        assertEquals("post 11", ((TextView) Feed.row(list, 0).findViewById(R.id.item_quaner_content_tv)).getText().toString());
        // The tag label is the text shown for the title value "1" that the posts were saved with.
        assertEquals("狼人杀", ((TextView) Feed.row(list, 0).findViewById(R.id.item_quaner_tag_tv)).getText().toString());

        // load more: the footer
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        StandIn.await(() -> Feed.rows(list) > 10);
        // Rows 10 and 11 come from the second page and hold the two oldest posts.
        assertEquals("post 1", ((TextView) Feed.row(list, 10).findViewById(R.id.item_quaner_content_tv)).getText().toString());
        assertEquals("post 0", ((TextView) Feed.row(list, 11).findViewById(R.id.item_quaner_content_tv)).getText().toString());

        // refresh: a new post shows on top
        Feed.post(writer, 2, "2", "newest");
        pull(list);
        // Refreshing reloads only the first page, so the count falls back to ten with the new post
        // on top.
        StandIn.await(() -> Feed.rows(list) == 10
                && "newest".equals(((TextView) Feed.row(list, 0).findViewById(R.id.item_quaner_content_tv)).getText().toString()));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void feedOpensWithItsTabMarked() {
        StandIn.login("opener");
        LanncherActivity[] main = new LanncherActivity[1];
        openFeed(main);
        // Runs posted layout and page-selection work before the window is drawn to a bitmap.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap drawn = TaskAchievActivityTest.drawn(main[0].getWindow().getDecorView());
        // as FindFragment.onPageSelected(0) marks page 0: 圈子 in #00aafb on its dark half, 广场 in white on blue
        assertTabDrawn(drawn, main[0].findViewById(R.id.btn_find_quaner), 0xFF263238, 0xFF00AAFB);
        // The 广场 tab is expected on blue with white text.
        assertTabDrawn(drawn, main[0].findViewById(R.id.btn_find_square), 0xFF0062CC, 0xFFFFFFFF);
    }

    /** The tab drawn on its background colour, with some of its word in the text colour. */
    static void assertTabDrawn(Bitmap drawn, View tab, int background, int text) {
        int[] at = new int[2];
        tab.getLocationInWindow(at);
        // The background is sampled two pixels below the tab's top edge at its horizontal centre,
        // where no text is expected. Hex strings make a mismatch readable.
        assertEquals(Integer.toHexString(background), Integer.toHexString(drawn.getPixel(at[0] + tab.getWidth() / 2, at[1] + 2)));
        int closest = Integer.MAX_VALUE;
        for (int x = at[0]; x < at[0] + tab.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + tab.getHeight(); y++) {
                int p = drawn.getPixel(x, y);
                // Each pixel's distance to the text colour is the sum of absolute red, green and
                // blue differences. For example, 0xFF00A8FA against 0xFF00AAFB gives 0 + 2 + 1 =
                // 3.
                closest = Math.min(closest, Math.abs(Color.red(p) - Color.red(text)) + Math.abs(Color.green(p) - Color.green(text))
                        + Math.abs(Color.blue(p) - Color.blue(text)));
            }
        }
        // Only the closest pixel has to match. A tolerance of 12 allows for antialiased glyph
        // edges.
        assertTrue("text colour off by " + closest, closest <= 12);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void likeCommentVoteShareDeleteAndComplain() throws Exception {
        User me = StandIn.login("active");
        User other = StandIn.server().newUser("other");
        Feed.post(other, 3, "2", "选哪个", "甲", "乙");
        // The saved post's index is kept to check the share address later.
        String theirs = Feed.post(other, 2, "1", "theirs");
        Feed.post(me, 2, "1", "mine");
        LanncherActivity[] main = new LanncherActivity[1];
        ListView list = openFeed(main);
        // Newest first: "mine" is row 0, "theirs" row 1 and the poll row 2.
        StandIn.await(() -> Feed.rows(list) >= 3 && "mine".equals(text(Feed.row(list, 0), R.id.item_quaner_content_tv)));

        // Like "theirs": the count, in 点赞's row, goes up
        Touch.tap(Feed.onScreen(list, 1).findViewById(R.id.item_quaner_feedlike_ll));
        StandIn.await(() -> Feed.rows(list) > 1 && "1".equals(text(Feed.row(list, 1).findViewById(R.id.item_quaner_feedlike_ll), R.id.item_quaner_feedlike_tv)));

        // Comment: empty refused, then sent
        Feed.row(list, 1).findViewById(R.id.item_quaner_comment_ll).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        // Committing with no text is refused with a toast, and the dialog is opened again below
        // for the real comment.
        comment.findViewById(R.id.comment_dialog_commit).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        Feed.row(list, 1).findViewById(R.id.item_quaner_comment_ll).performClick();
        comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.comment_dialog_et)).setText("好帖");
        comment.findViewById(R.id.comment_dialog_commit).performClick();
        StandIn.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(Feed.row(list, 1).findViewById(R.id.item_quaner_comment_ll), R.id.item_quaner_comment_tv));

        // A post shows no 投票; the poll shows its two options, each with its share and 投票; a tap votes, and 投票 is gone
        Feed.assertPoll(Feed.row(list, 1), false);
        Feed.assertPoll(Feed.row(list, 2), true, "甲", "乙");
        // Votes for the first option, 甲.
        Touch.tap(Feed.onScreen(list, 2).findViewById(R.id.vote_item_ll1_btn));
        Feed.assertPoll(Feed.row(list, 2), false, "甲", "乙");

        // Share "theirs" to QQ
        Feed.row(list, 1).findViewById(R.id.item_quaner_share_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dynamic_share_qq).performClick();
        StandIn.await(() -> ShareAction.getLastShare() != null);
        String url = ((UMWeb) ShareAction.getLastShare().getMedia()).toUrl();
        // The share link carries the post's index and its author's uid.
        assertTrue(url, url.endsWith("share.html?version=1&index=" + theirs + "&uid=" + other.uid));

        // Complain about another's post (a message only), delete one's own
        Feed.row(list, 1).findViewById(R.id.quaner_item_menurl).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // For another user's post, the first menu entry is 投诉 and only shows a toast.
        assertEquals("投诉", text(menu.getWindow().getDecorView(), R.id.dynamic_menu_dialog_tv1));
        menu.findViewById(R.id.dynamic_menu_dialog_tv1).performClick();
        assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());
        Feed.row(list, 0).findViewById(R.id.quaner_item_menurl).performClick();
        menu = ShadowDialog.getLatestDialog();
        // For one's own post, the same menu entry is 删除.
        assertEquals("删除", text(menu.getWindow().getDecorView(), R.id.dynamic_menu_dialog_tv1));
        menu.findViewById(R.id.dynamic_menu_dialog_tv1).performClick();
        StandIn.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));

        // after the refresh the server's state shows: mine gone, the like, comment and vote kept
        StandIn.await(() -> Feed.rows(list) >= 2 && "theirs".equals(text(Feed.row(list, 0), R.id.item_quaner_content_tv)));
        assertEquals("1", text(Feed.row(list, 0), R.id.item_quaner_feedlike_tv));
        assertEquals("1", text(Feed.row(list, 0), R.id.item_quaner_comment_tv));
        assertTrue(text(Feed.row(list, 0), R.id.comment_list_tv1).contains("好帖"));
        // One vote in total, all of it for the first option, so its share is 100 %.
        assertEquals("100 %", text(Feed.row(list, 1), R.id.vote_item_ll1_result));
        // After voting, the poll's vote button stays hidden in the reloaded row.
        assertEquals(View.GONE, Feed.row(list, 1).findViewById(R.id.vote_item_ll1_btn).getVisibility());
    }
}
