/*
 * Seeds the cache key judge_msg with a JSON array of two messages for a logged-in user, opens
 * ChatJudgeActivity through its whole setup, and checks that its list adapter holds exactly those
 * two entries.
 */
package com.obsalor.app.Activitys.message;

import android.widget.ListView;

import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.lib.cache.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The older judge screen, declared in the manifest, shows the cached judge messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatJudgeActivityTest {

    @Test
    public void showsCachedJudgeMessages() {
        StandIn.login("judged");
        // The cache is written before buildActivity, so the entries are already there when setup()
        // creates the screen; the two objects here are what the count of 2 below checks.
        ACache.get(App.getInstance()).put("judge_msg",
                "[{\"contents\":\"第一条\",\"time\":\"2026-01-01 10:00\"},{\"contents\":\"第二条\",\"time\":\"2026-01-01 10:01\"}]");
        ChatJudgeActivity judge = Robolectric.buildActivity(ChatJudgeActivity.class).setup().get();
        ListView list = judge.findViewById(R.id.activity_add_topics_dialog_zrclistview);
        assertEquals(2, list.getAdapter().getCount());
    }
}
