/*
 * Robolectric tests that start the gift and the qualifying ranking screens on their own and check
 * the paged ranking list each loads from the StandIn server. setUp logs in a viewer and seeds 25
 * users whose levels are above those of every earlier test, so this test's users head the ranking.
 * showsPagedList checks the header's first place and the first row, then loads a second page and
 * checks its rows; the shorter-ranking test refreshes the gift screen and checks that third place
 * is left empty.
 */
package com.obsalor.app.UI.RankingList;

import android.app.Activity;
import android.widget.TextView;

import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.UI.RankingList.adapter.FlowerRankingAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import standin.User;

import static org.junit.Assert.assertEquals;

/** GiftRankingListActivity and QualifyingRankingListActivity, started by themselves. */
@RunWith(RobolectricTestRunner.class)
public class UsualRankingListsTest {
    /** Each test's users rank above those made before. */
    private static int round;

    @Before
    public void setUp() {
        App.activities.clear();
        StandIn.login("viewer");
        for (int i = 0; i < 25; i++) {
            User u = StandIn.server().newUser("级" + i);
            // Levels fall as i rises, so "级0" ranks first and "级24" last. Each round adds 100:
            // round 1 gives 100100 down to 100076, which is above round 0's 100000 down to 99976.
            u.level = 100000 + round * 100 - i;
        }
        round++;
    }

    /** The first page, then the next: the three first in the header and the rest as rows. */
    private static void showsPagedList(Activity screen, Runnable loadMore) {
        FlowerRankingAdapter rows = ReflectionHelpers.getField(screen, "flowerRankingAdapter");
        // 17 rows matches a first page of 20 ranked users, 3 of which are shown in the header
        // instead.
        StandIn.await(() -> rows.dataList.size() == 17);
        TextView first = ((android.view.View) ReflectionHelpers.getField(screen, "ranking_list_header_view"))
                .findViewById(R.id.tv_first_nick_name);
        assertEquals("级0", first.getText().toString());
        assertEquals("级3", rows.dataList.get(0).nickname);

        int all = StandIn.server().users.size();
        loadMore.run();
        // The second page brings the list to at most 40 users, less the header's 3. all is at
        // least 25, and index 21 plus the 3 header places is the 25th ranked user, "级24".
        StandIn.await(() -> rows.dataList.size() == Math.min(40, all) - 3);
        assertEquals("级24", rows.dataList.get(21).nickname);
    }

    @Test
    public void theGiftRankingShowsItsPages() {
        GiftRankingListActivity screen = Robolectric.buildActivity(GiftRankingListActivity.class).setup().get();
        showsPagedList(screen, screen::onLoadMore);
    }

    @Test
    public void aShorterRankingEmptiesTheThirdPlace() {
        GiftRankingListActivity screen = Robolectric.buildActivity(GiftRankingListActivity.class).setup().get();
        android.view.View header = ReflectionHelpers.getField(screen, "ranking_list_header_view");
        TextView second = header.findViewById(R.id.tv_second_nick_name);
        TextView third = header.findViewById(R.id.tv_third_nick_name);
        // Waiting for the first load to finish first means the refresh below is the only load left
        // to change the header.
        StandIn.await(() -> third.getText().toString().equals("级2"));
        Map<User, Integer> levels = new HashMap<>();
        for (User u : StandIn.server().users.values()) {
            levels.put(u, u.level);
            // Every existing user drops to level 0, so only 甲 (level 2) and 乙 (level 1) rank above
            // the rest after the refresh.
            u.level = 0;
        }
        StandIn.server().newUser("甲").level = 2;
        StandIn.server().newUser("乙").level = 1;
        screen.onRefresh();
        StandIn.await(() -> second.getText().toString().equals("乙"));
        // Levels go back before the assertion, so if it fails, later tests on the shared server
        // still see the users in their seeded order.
        levels.forEach((u, level) -> u.level = level);
        assertEquals("", third.getText().toString());
    }

    @Test
    public void theQualifyingRankingShowsItsPages() {
        QualifyingRankingListActivity screen = Robolectric.buildActivity(QualifyingRankingListActivity.class).setup().get();
        showsPagedList(screen, screen::onLoadMore);
    }
}
