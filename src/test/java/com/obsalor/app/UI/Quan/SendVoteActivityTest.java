/*
 * Exercises SendVoteActivity, which openPoll reaches from the feed by tapping the send button and
 * the dialog's poll choice, then building the screen from the intent it started. The first test
 * walks the commit checks in the order the screen applies them: option count, topic, then question
 * length. Along the way it checks the commit label's contrast in both states and finally posts.
 * fillPoll supplies a valid poll for the other two tests, which check the posted pictures after a
 * removal and after a refused post. Pictures upload before commit, so each test waits on
 * uploadFiles before tapping 发布.
 */
package com.obsalor.app.UI.Quan;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.obsalor.app.Gameroom.RoomDayNightTest;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.Touch;
import com.obsalor.app.UI.Home.LanncherActivity;
import com.obsalor.app.UI.TaskAchiev.TaskAchievActivityTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a poll: two option fields, up to five; two options at least, each at most ten characters, a topic and 1-30 characters; a picture; 100 gold. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // native graphics: the picture is really decoded for the upload
public class SendVoteActivityTest {

    /**
     * Replaces the text of the EditText with the given id on the given screen.
     */
    private static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The option fields shown. */
    private static int optionFields(Activity a) {
        // Counts only the five option fields currently shown; a field that exists in the layout
        // but is hidden adds nothing.
        int shown = 0;
        for (int id : new int[]{R.id.vote_et1, R.id.vote_et2, R.id.vote_et3, R.id.vote_et4, R.id.vote_et5}) {
            shown += a.findViewById(id).isShown() ? 1 : 0;
        }
        return shown;
    }

    /** 发布 as drawn on its bar, in its present colour, which reads on the bar at 4.5:1; answers that colour. */
    static int commitDrawn(Activity screen, int id) {
        TextView commit = screen.findViewById(id);
        Bitmap drawn = TaskAchievActivityTest.drawn(screen.getWindow().getDecorView());
        // getLocationInWindow gives the label's top-left corner, and the pixel one step inside it
        // is taken as the bar colour behind the text.
        int[] at = new int[2];
        commit.getLocationInWindow(at);
        int bar = drawn.getPixel(at[0] + 1, at[1] + 1);
        int text = commit.getCurrentTextColor();
        // The failure message prints both colours in hex so a failing pair can be read off
        // directly.
        assertTrue(Integer.toHexString(text) + " on " + Integer.toHexString(bar), RoomDayNightTest.contrast(text, bar) >= 4.5);
        QuanFragmentTest.assertTabDrawn(drawn, commit, bar, text);
        return text;
    }

    /** The poll screen, opened from the feed's 发布 button and its 投票 choice. */
    private static SendVoteActivity openPoll() {
        LanncherActivity[] main = new LanncherActivity[1];
        android.widget.ListView feed = QuanFragmentTest.openFeed(main);
        // Waits until the feed has more than one header view before opening the send dialog.
        StandIn.await(() -> feed.getHeaderViewsCount() > 1);
        main[0].findViewById(R.id.find_sendstate_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.send_state_toupiao).performClick();
        ShadowActivity.IntentForResult open = shadowOf(main[0]).getNextStartedActivityForResult();
        return Robolectric.buildActivity(SendVoteActivity.class, open.intent).setup().get();
    }

    /** Options 甲 and 乙, the question, and the topic 狼人杀 answered as the topic list's result. */
    private static void fillPoll(SendVoteActivity vote, String question) {
        set(vote, R.id.vote_et1, "甲");
        set(vote, R.id.vote_et2, "乙");
        set(vote, R.id.vote_et_state, question);
        Touch.tap(vote.findViewById(R.id.vote_ll_selecttype));
        // The topic list is never built; its pending intent is answered directly with topic number
        // 1 and name 狼人杀, as a pick would return.
        shadowOf(vote).receiveResult(shadowOf(vote).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("typeNum", "1").putExtra("typeStr", "狼人杀"));
    }

    @Test
    public void pollNeedsTwoOptionsTopicAndTextThenIsPosted() throws Exception {
        User me = StandIn.login("pollster");
        SendVoteActivity vote = openPoll();

        // two option fields to start with, one more per 添加选项, up to five
        assertEquals(2, optionFields(vote));
        // i runs from 3 to 5, and each tap on 添加选项 shows one more field, so the count after the
        // tap equals i.
        for (int i = 3; i <= 5; i++) {
            Touch.tap(vote.findViewById(R.id.vote_add_et_rl));
            assertEquals(i, optionFields(vote));
        }
        // A sixth tap is refused with a toast, and the count stays at five.
        Touch.tap(vote.findViewById(R.id.vote_add_et_rl));
        assertEquals("最多添加5项", ShadowToast.getTextOfLatestToast());
        assertEquals(5, optionFields(vote));

        set(vote, R.id.vote_et1, "甲");
        // Only one option is filled, so the first check fails on the option count.
        vote.findViewById(R.id.vote_tv_commit).performClick();
        assertEquals("至少填写两项投票内容", ShadowToast.getTextOfLatestToast());
        set(vote, R.id.vote_et2, "乙乙乙乙乙乙乙乙乙乙乙乙");
        // Twelve characters were typed; the field holds ten, the per-option limit.
        assertEquals(10, ((EditText) vote.findViewById(R.id.vote_et2)).getText().length());
        vote.findViewById(R.id.vote_tv_commit).performClick();
        // Two options now pass, so the next check to fail is the missing topic.
        assertEquals("请选择话题类型", ShadowToast.getTextOfLatestToast());
        DynamicStateActivityTest.pickTopic(vote, R.id.vote_ll_selecttype, 0);
        vote.findViewById(R.id.vote_tv_commit).performClick();
        // With a topic picked, the question is still empty, which fails the 1-30 character rule.
        assertEquals("您输入的字数不符合标准", ShadowToast.getTextOfLatestToast());

        set(vote, R.id.vote_et3, "丙");

        // 发布 reads on its bar before and after the text is typed, and looks apart in the two states
        int empty = commitDrawn(vote, R.id.vote_tv_commit);
        set(vote, R.id.vote_et_state, "选哪个?");
        // The label's colour must change once the question is typed, and commitDrawn checks the
        // contrast in each state.
        assertNotEquals(empty, commitDrawn(vote, R.id.vote_tv_commit));
        DynamicStateActivityTest.addPictures(vote, 1);
        // The upload is complete once one file is listed and that file has content.
        StandIn.await(() -> vote.uploadFiles.size() == 1 && vote.uploadFiles.get(0).length() > 0);
        // Nothing has been posted before 发布 is tapped.
        assertNull(Feed.newest(me));
        vote.findViewById(R.id.vote_tv_commit).performClick();
        StandIn.await(vote::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(vote).getResultCode());
        JSONObject poll = Feed.newest(me);
        // Type 3 is a poll, and the topic picked at position 0 goes out as title 1.
        assertEquals(3, poll.getInt("type"));
        assertEquals(1, poll.getInt("title"));
        assertEquals("选哪个?", poll.getString("content"));
        assertEquals("丙", poll.getString("option3"));
        // Fields 4 and 5 were shown but left empty, so only option3 is sent and option4 is absent.
        assertFalse(poll.has("option4"));
        assertTrue(poll.getJSONArray("picture").getString(0).endsWith(".jpg"));
        // the poll's price, taken on the server as on the screen's profile
        assertEquals(900, me.gold);
        assertEquals(900, StandIn.cachedGold());
    }

    @Test
    public void pictureTakenOffIsNotPosted() throws Exception {
        User me = StandIn.login("chooser");
        SendVoteActivity vote = openPoll();
        fillPoll(vote, "带几张图?");
        DynamicStateActivityTest.addPictures(vote, 2);
        GridView grid = vote.findViewById(R.id.vote_pics_grid);
        // Two pictures plus one further grid cell make three children once both uploads are done.
        StandIn.await(() -> vote.uploadFiles.size() == 2 && grid.getChildCount() == 3);
        // Tapping the image in the third cell removes one entry, leaving two cells in the adapter.
        Touch.tap(grid.getChildAt(2).findViewById(R.id.item_select_adapter_img));
        assertEquals(2, grid.getAdapter().getCount());
        Touch.tap(vote.findViewById(R.id.vote_tv_commit));
        StandIn.await(vote::isFinishing);
        // Only the picture still listed is posted.
        assertEquals(1, Feed.newest(me).getJSONArray("picture").length());
    }

    @Test
    public void pollRefusedKeepsItsPictureForTheRetry() throws Exception {
        User me = StandIn.login("retrier");
        SendVoteActivity vote = openPoll();
        fillPoll(vote, "再来一次?");
        DynamicStateActivityTest.addPictures(vote, 1);
        StandIn.await(() -> vote.uploadFiles.size() == 1 && vote.uploadFiles.get(0).length() > 0);
        // 50 gold is below the poll's 100-gold price.
        StandIn.gold(me, 50); // short of the poll's price: the server refuses it
        Touch.tap(vote.findViewById(R.id.vote_tv_commit));
        // loadingDialog becomes null when the request ends; both the refused and the successful
        // attempt wait on it.
        StandIn.await(() -> vote.loadingDialog == null);
        assertEquals("发布失败", ShadowToast.getTextOfLatestToast());
        // With gold restored, the same screen commits again without adding its picture again.
        StandIn.gold(me, 1000);
        Touch.tap(vote.findViewById(R.id.vote_tv_commit));
        StandIn.await(() -> vote.loadingDialog == null);
        assertTrue(vote.isFinishing());
        // The retry posts exactly one picture, the one kept from the refused attempt.
        assertEquals(1, Feed.newest(me).getJSONArray("picture").length());
    }
}
