/*
 * Starts from the feed, where the "more" link opens TitleTypeListActivity for a result. The picked
 * topic is handed back to the launcher, which starts TopicDetailActivity with the topic's title.
 * That list is checked to hold only the topic's posts, newest first. The tag row in the feed
 * header is then shown to start a topic screen carrying the topic number.
 */
package com.obsalor.app.UI.Quan;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.UI.Home.LanncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** A topic picked from the full list or from the feed's tags lists that topic's posts only, a poll with its options. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    @Test
    public void topicFromListOrTagShowsItsPosts() throws Exception {
        StandIn.login("topical");
        User writer = StandIn.server().newUser("ranter");
        // Two posts are made under topic 4 and one under topic 1, which must not appear.
        Feed.post(writer, 3, "4", "吐槽哪个", "甲", "乙");
        Feed.post(writer, 2, "4", "吐槽一下");
        Feed.post(writer, 2, "1", "not this topic");
        LanncherActivity[] main = new LanncherActivity[1];
        ListView feed = QuanFragmentTest.openFeed(main);
        StandIn.await(() -> Feed.rows(feed) > 0);

        feed.getRootView().findViewById(R.id.header2_more_tv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main[0]).getNextStartedActivityForResult();
        TitleTypeListActivity topics = Robolectric.buildActivity(TitleTypeListActivity.class, pick.intent).setup().get();
        ListView list = topics.findViewById(R.id.title_type_lv);
        // The full topic list has five entries.
        assertEquals(5, list.getAdapter().getCount());
        // The result is handed to the launcher with receiveResult, and the launcher then starts
        // the topic screen.
        list.performItemClick(null, 3, 3);
        assertEquals(Activity.RESULT_OK, shadowOf(topics).getResultCode());
        shadowOf(main[0]).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(topics).getResultIntent());
        Intent open = shadowOf(main[0]).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), open.getComponent().getClassName());
        // Entry 3 is 吐槽, and the screen it opens lists the two posts made with topic 4.
        assertEquals("吐槽", open.getStringExtra("title"));

        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
        ListView posts = topic.findViewById(R.id.topic_detail_listview);
        StandIn.await(() -> Feed.rows(posts) > 0);
        for (int i = 0; i < Feed.rows(posts); i++) {
            assertNotEquals("not this topic", ((TextView) Feed.row(posts, i).findViewById(R.id.item_quaner_content_tv)).getText().toString());
        }
        // The newer text post is row 0 and the earlier poll is row 1.
        assertEquals("吐槽一下", ((TextView) Feed.row(posts, 0).findViewById(R.id.item_quaner_content_tv)).getText().toString());
        // false with no options means the text post shows no poll.
        Feed.assertPoll(Feed.row(posts, 0), false);
        Feed.assertPoll(Feed.row(posts, 1), true, "甲", "乙");

        // the feed's tag row opens a topic too
        RecyclerView tags = feed.getRootView().findViewById(R.id.header2_recycler);
        // The tag row is measured and laid out by hand at 1080 by 200 pixels so its first item
        // view exists to be clicked.
        tags.measure(0, 0);
        tags.layout(0, 0, 1080, 200);
        tags.getLayoutManager().findViewByPosition(0).findViewById(R.id.item_quan_typelist_tv).performClick();
        // The first tag opens a topic with num "1".
        assertEquals("1", shadowOf(main[0]).getNextStartedActivity().getStringExtra("num"));
    }
}
