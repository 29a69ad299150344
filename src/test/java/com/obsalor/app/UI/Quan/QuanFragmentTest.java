package com.obsalor.app.UI.Quan;

import android.app.Dialog;
import android.content.Intent;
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
import com.obsalor.app.UI.Home.LanncherActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Q1, Q4, Q5, Q7, Q8, Q9: the feed on the main screen's third tab. */
@RunWith(RobolectricTestRunner.class)
public class QuanFragmentTest {

    static ListView openFeed(LanncherActivity[] main) {
        main[0] = Robolectric.buildActivity(LanncherActivity.class, new Intent().putExtra("tabNum", "3")).setup().get();
        QuanFragment feed = (QuanFragment) App.getActivityOrFragmentByClassName(QuanFragment.class.getName());
        return feed.getView().findViewById(R.id.find_quan_listview);
    }

    static void pull(ListView list) {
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
        for (int i = 0; i < 12; i++) {
            Feed.post(writer, 2, "1", "post " + i);
        }
        Feed.post(shouter, 1, "", "大家好");
        LanncherActivity[] main = new LanncherActivity[1];
        ListView list = openFeed(main);
        StandIn.await(() -> Feed.rows(list) == 10);
        // other tests' posts may follow these on the server
        assertEquals("shouter", ((TextView) list.getRootView().findViewById(R.id.header_quaner_name)).getText().toString());
        assertEquals("大家好", ((TextView) list.getRootView().findViewById(R.id.header_quaner_content)).getText().toString());
        RecyclerView topics = list.getRootView().findViewById(R.id.header2_recycler);
        assertEquals(5, topics.getAdapter().getItemCount());
        assertEquals("post 11", ((TextView) Feed.row(list, 0).findViewById(R.id.item_quaner_content_tv)).getText().toString());
        assertEquals("狼人杀", ((TextView) Feed.row(list, 0).findViewById(R.id.item_quaner_tag_tv)).getText().toString());

        // load more: the footer
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        StandIn.await(() -> Feed.rows(list) > 10);
        assertEquals("post 1", ((TextView) Feed.row(list, 10).findViewById(R.id.item_quaner_content_tv)).getText().toString());
        assertEquals("post 0", ((TextView) Feed.row(list, 11).findViewById(R.id.item_quaner_content_tv)).getText().toString());

        // refresh: a new post shows on top
        Feed.post(writer, 2, "2", "newest");
        pull(list);
        StandIn.await(() -> Feed.rows(list) == 10
                && "newest".equals(((TextView) Feed.row(list, 0).findViewById(R.id.item_quaner_content_tv)).getText().toString()));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void likeCommentVoteShareDeleteAndComplain() throws Exception {
        User me = StandIn.login("active");
        User other = StandIn.server().newUser("other");
        Feed.post(other, 3, "2", "选哪个", "甲", "乙");
        String theirs = Feed.post(other, 2, "1", "theirs");
        Feed.post(me, 2, "1", "mine");
        LanncherActivity[] main = new LanncherActivity[1];
        ListView list = openFeed(main);
        StandIn.await(() -> Feed.rows(list) >= 3 && "mine".equals(text(Feed.row(list, 0), R.id.item_quaner_content_tv)));

        // Q4 like "theirs"
        Feed.row(list, 1).findViewById(R.id.item_quaner_feedlike_ll).performClick();
        StandIn.await(() -> "1".equals(text(Feed.row(list, 1), R.id.item_quaner_feedlike_tv)));

        // Q5 comment: empty refused, then sent
        Feed.row(list, 1).findViewById(R.id.item_quaner_comment_ll).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        comment.findViewById(R.id.comment_dialog_commit).performClick();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        Feed.row(list, 1).findViewById(R.id.item_quaner_comment_ll).performClick();
        comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.comment_dialog_et)).setText("好帖");
        comment.findViewById(R.id.comment_dialog_commit).performClick();
        StandIn.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(Feed.row(list, 1), R.id.item_quaner_comment_tv));

        // Q7 vote for the first option
        Feed.row(list, 2).findViewById(R.id.vote_item_ll1_btn).performClick();
        assertEquals(View.GONE, Feed.row(list, 2).findViewById(R.id.vote_item_ll2_btn).getVisibility());

        // Q9 share "theirs" to QQ
        Feed.row(list, 1).findViewById(R.id.item_quaner_share_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dynamic_share_qq).performClick();
        StandIn.await(() -> ShareAction.getLastShare() != null);
        String url = ((UMWeb) ShareAction.getLastShare().getMedia()).toUrl();
        assertTrue(url, url.endsWith("share.html?version=1&index=" + theirs + "&uid=" + other.uid));

        // Q8 complain about another's post (a message only), delete one's own
        Feed.row(list, 1).findViewById(R.id.quaner_item_menurl).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals("投诉", text(menu.getWindow().getDecorView(), R.id.dynamic_menu_dialog_tv1));
        menu.findViewById(R.id.dynamic_menu_dialog_tv1).performClick();
        assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());
        Feed.row(list, 0).findViewById(R.id.quaner_item_menurl).performClick();
        menu = ShadowDialog.getLatestDialog();
        assertEquals("删除", text(menu.getWindow().getDecorView(), R.id.dynamic_menu_dialog_tv1));
        menu.findViewById(R.id.dynamic_menu_dialog_tv1).performClick();
        StandIn.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));

        // after the refresh the server's state shows: mine gone, the like, comment and vote kept
        StandIn.await(() -> Feed.rows(list) >= 2 && "theirs".equals(text(Feed.row(list, 0), R.id.item_quaner_content_tv)));
        assertEquals("1", text(Feed.row(list, 0), R.id.item_quaner_feedlike_tv));
        assertEquals("1", text(Feed.row(list, 0), R.id.item_quaner_comment_tv));
        assertTrue(text(Feed.row(list, 0), R.id.comment_list_tv1).contains("好帖"));
        assertEquals("100 %", text(Feed.row(list, 1), R.id.vote_item_ll1_result));
        assertEquals(View.GONE, Feed.row(list, 1).findViewById(R.id.vote_item_ll1_btn).getVisibility());
    }
}
