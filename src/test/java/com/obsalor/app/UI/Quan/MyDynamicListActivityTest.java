/*
 * Checks the list of one's own posts, reached from the profile screen. Posts are seeded on the
 * server for the logged-in user and for another user. The list must show only the user's two
 * posts, newest first, with the poll's options open for voting. A like then raises a count, and
 * deleting from the row menu removes the poll. The server afterwards still holds the like on the
 * remaining post.
 */
package com.obsalor.app.UI.Quan;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.UI.Mine.MyUserDetailActivity;
import com.obsalor.app.UI.TaskAchiev.TaskAchievActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** One's own posts, from one's profile: only one's own, newest first; like and delete there. */
@RunWith(RobolectricTestRunner.class)
public class MyDynamicListActivityTest {

    private static String content(ListView list, int i) {
        // Feed.row lays the list out before every read, so each call sees the current adapter
        // data.
        return ((TextView) Feed.row(list, i).findViewById(R.id.item_quaner_content_tv)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // native graphics: the avatar is drawn
    public void myPostsOnlyWithLikeAndDelete() throws Exception {
        User me = StandIn.login("diarist");
        User other = StandIn.server().newUser("stranger");
        Feed.post(me, 2, "3", "我的第一条");
        // The stranger's post is on the same server and must not appear in this list.
        Feed.post(other, 2, "3", "not mine");
        Feed.post(me, 3, "3", "我的投票", "是", "否");

        MyUserDetailActivity profile = Robolectric.buildActivity(MyUserDetailActivity.class).setup().get();
        profile.findViewById(R.id.layout_my_dynamic).performClick();
        Intent open = shadowOf(profile).getNextStartedActivity();
        assertEquals(MyDynamicListActivity.class.getName(), open.getComponent().getClassName());
        MyDynamicListActivity mine = Robolectric.buildActivity(MyDynamicListActivity.class, open).setup().get();
        ListView list = mine.findViewById(R.id.topic_detail_listview);
        // Two rows means the stranger's post was left out.
        StandIn.await(() -> Feed.rows(list) == 2);
        TaskAchievActivityTest.assertDefaultHead(Feed.row(list, 0).findViewById(R.id.quaner_item_headimg));
        // Newest first: the poll was posted last, so it is row 0.
        assertEquals("我的投票", content(list, 0));
        assertEquals("我的第一条", content(list, 1));
        Feed.assertPoll(Feed.row(list, 0), true, "是", "否");
        // A plain post shows no option rows.
        Feed.assertPoll(Feed.row(list, 1), false);

        Feed.row(list, 1).findViewById(R.id.item_quaner_feedlike_ll).performClick();
        // Waits on the count text because the like is sent to the server and the row updates
        // afterwards.
        StandIn.await(() -> Feed.rows(list) > 1 && "1".equals(((TextView) Feed.row(list, 1).findViewById(R.id.item_quaner_feedlike_tv)).getText().toString()));

        Feed.row(list, 0).findViewById(R.id.quaner_item_menurl).performClick();
        // For one's own post, the first menu entry deletes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.dynamic_menu_dialog_tv1).performClick();
        StandIn.await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        StandIn.await(() -> Feed.rows(list) == 1 && "我的第一条".equals(content(list, 0)));
        // Reads the server directly: the like given in the list was stored on the remaining post.
        assertEquals(1, Feed.newest(me).getInt("praiseNumber"));
    }
}
