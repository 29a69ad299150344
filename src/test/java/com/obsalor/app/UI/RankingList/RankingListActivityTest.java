/*
 * Checks the rankings overview and the two screens its rows open. The flower screen has today,
 * yesterday and kings tabs; the rich screen has today, yesterday and all-time tabs. Each test
 * gives server users fixed flower or gold counts, opens a screen, waits for the podium header its
 * fragment holds, and reads names and counts. RankTaskSignRoutes.endDay moves the server to a new
 * day so the yesterday tabs have data. The flower test also follows a ranked user to his home page
 * and medals, and the footer test checks when the viewer's own rank line appears.
 */
package com.obsalor.app.UI.RankingList;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import com.obsalor.app.Activitys.message.UserHomePageActivity;
import com.obsalor.app.App;
import com.obsalor.app.Base.CommonWebViewIntroduceActivity;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.Touch;
import com.obsalor.app.UI.RankingList.adapter.Flower4DayRecycleAdapter;
import com.obsalor.app.UI.RankingList.fragment.FlowerKingFragment;
import com.obsalor.app.UI.SpecialRoom.RoomCalls;
import com.obsalor.app.UI.TaskAchiev.OtherAchievActivity;
import com.obsalor.app.UI.TaskAchiev.TaskAchievActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import standin.RankTaskSignRoutes;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rankings overview, the flower and the rich rankings; a ranked user's medals. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // native graphics: the windows are visible, so Fresco's views load their pictures
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RankingListActivityTest {
    /**
     * Built fresh in setUp for each test, after the viewer logs in.
     */
    private RankingListActivity overview;
    private User viewer;

    @Before
    public void setUp() {
        // App.activities is cleared so screens from an earlier test don't stay in the app's list.
        App.activities.clear();
        viewer = StandIn.login("viewer");
        // Built after login, so its first load is made as the viewer.
        overview = Robolectric.buildActivity(RankingListActivity.class).setup().get();
    }

    /**
     * Creates a server user and sets its flower and gold counts directly on the object.
     */
    private static User user(String name, int flower, int gold) {
        User u = StandIn.server().newUser(name);
        u.flower = flower;
        u.gold = gold;
        return u;
    }

    /** Taps row {@code position} of the overview where it is drawn (the list's header counts as row 0). */
    private <T extends FragmentActivity> T openRow(int position, Class<T> screen) {
        // Forces a layout pass and runs pending main-thread work so the rows exist as children
        // before one is tapped.
        overview.lv_ranking_list.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        // getChildAt indexes visible children, so the position is shifted by the first visible
        // one.
        Touch.tap(overview.lv_ranking_list.getChildAt(position - overview.lv_ranking_list.getFirstVisiblePosition()));
        // The list clicks its row once the row's pressed state has shown.
        ShadowLooper.idleMainLooper(ViewConfiguration.getPressedStateDuration(), TimeUnit.MILLISECONDS);
        Intent intent = shadowOf(overview).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The header of the three first places in the screen's fragment, once it shows {@code first} (any one if null). */
    private static View podium(FragmentActivity screen, int container, String first) {
        // A one-element array lets the lambda hand the header back out.
        View[] header = new View[1];
        StandIn.await(() -> {
            Fragment f = screen.getSupportFragmentManager().findFragmentById(container);
            // The header is a private fragment field read by reflection and is null until the
            // fragment creates it; a null first accepts any non-empty first name.
            header[0] = f == null ? null : (View) ReflectionHelpers.getField(f, "ranking_list_header_view");
            return header[0] != null && (first == null ? !text(header[0], R.id.tv_first_nick_name).isEmpty()
                    : text(header[0], R.id.tv_first_nick_name).equals(first));
        });
        return header[0];
    }

    private static Intent assertOpensPage(Activity screen, View avatar, User user) {
        avatar.performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserHomePageActivity.class.getName(), page.getComponent().getClassName());
        // The page receives the ranked user's uid as the string extra "fuid".
        assertEquals(String.valueOf(user.uid), page.getStringExtra("fuid"));
        return page;
    }

    /** 今日 is marked as the code marks the chosen tab (flower_ranking_list_*_selected), 昨日 is not. */
    private static void assertOpensOnToday(Activity screen, int todayTab, int yesterdayTab) {
        // The today tab must draw 0xFF50AAFE and the yesterday tab plain white.
        assertEquals(0xFF50AAFE, TaskAchievActivityTest.drawnColour(screen.findViewById(todayTab)));
        assertEquals(0xFFFFFFFF, TaskAchievActivityTest.drawnColour(screen.findViewById(yesterdayTab)));
    }

    @Test
    public void theFooterShowsOnesOwnValueOnlyBelowTheListedRanks() {
        // One user far above everyone, while the viewer has 0 flowers.
        user("榜首", 700000000, 0);
        // the viewer has no flowers: the code keeps the footer hidden
        FlowerRankingListActivity flowers = Robolectric.buildActivity(FlowerRankingListActivity.class).setup().get();
        podium(flowers, R.id.flower_fragment, null);
        // Neither the blur nor the viewer's rank text is shown.
        assertFalse(flowers.findViewById(R.id.iv_blur).isShown() || flowers.findViewById(R.id.tv_ranking_in_mine_data_lost).isShown());

        for (int i = 1; i < 20; i++) { // a page of the stand-in's list, all above the viewer
            user("榜" + i, 700000000 - i, 0);
        }
        // With 20 users above, the viewer at 1 flower falls below the listed ranks.
        viewer.flower = 1;
        flowers = Robolectric.buildActivity(FlowerRankingListActivity.class).setup().get();
        TextView mine = flowers.findViewById(R.id.tv_ranking_in_mine_data_lost);
        // The footer shows the viewer's own value, 1.
        StandIn.await(() -> mine.getText().toString().equals("1"));
        assertTrue(mine.isShown() && flowers.findViewById(R.id.iv_blur).isShown());
        // the rows below the first three: a user without a picture has the default head
        ListView rows = flowers.findViewById(R.id.lv_content_list);
        // Laid out at 1080 by 4000 pixels so the rows below the podium are created.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        TaskAchievActivityTest.assertDefaultHead(rows.findViewById(R.id.iv_ranking_face_img));
    }

    @Test
    public void theOverviewAndTheFlowerRankingsOfTodayYesterdayAndTheKings() {
        User first = user("花一", 900000003, 0);
        User second = user("花二", 900000002, 0);
        user("花三", 900000001, 0);
        // The token lets RoomCalls.post act as second when claiming task 131's reward, which later
        // shows as his medal.
        second.token = "token-" + second.uid;
        RoomCalls.post(second, "task/reward", "taskID", "131", "taskType", "1");
        // The overview was built in setUp before these users existed, so it is refreshed.
        overview.onRefresh();
        StandIn.await(() -> {
            overview.lv_ranking_list.measure(0, 0);
            // Each poll lays the list out again so new rows become children; row 1 is the flower
            // row, naming the leader 花一.
            overview.lv_ranking_list.layout(0, 0, 1080, 4000);
            return overview.lv_ranking_list.getChildCount() > 1
                    && text(overview.lv_ranking_list.getChildAt(1), R.id.tv_gold_cycle).equals("花一");
        });

        FlowerRankingListActivity flowers = openRow(1, FlowerRankingListActivity.class);
        View today = podium(flowers, R.id.flower_fragment, "花一");
        assertOpensOnToday(flowers, R.id.tv_ranking_flower_left, R.id.tv_ranking_flower_center);
        assertEquals("花二", text(today, R.id.tv_second_nick_name));
        // The first place shows his flower count as is, 900000003.
        assertEquals("900000003", text(today, R.id.tv_first_flower_count));
        Intent page = assertOpensPage(flowers, today.findViewById(R.id.iv_second_people), second);

        // The achievement he claimed is his medal; his page counts it and opens his medals
        TaskAchievActivityTest.loadTables();
        UserHomePageActivity home = Robolectric.buildActivity(UserHomePageActivity.class, page).setup().get();
        StandIn.await(() -> text(home.getWindow().getDecorView(), R.id.tv_user_home_nickname).equals("花二"));
        // The medal label carries the count (1) for the one claimed reward.
        assertEquals(home.getString(R.string.user_home_medal) + "(1)", text(home.getWindow().getDecorView(), R.id.tv_user_home_medal));
        RecyclerView medals = home.findViewById(R.id.rv_user_home_medal);
        StandIn.await(() -> medals.getChildCount() == 1);
        assertEquals(TaskAchievActivityTest.REACHED, TaskAchievActivityTest.medal(medals.getChildAt(0).findViewById(R.id.tv_home_page_medal)));
        Touch.tap(medals.getChildAt(0).findViewById(R.id.root_view));
        OtherAchievActivity others = Robolectric.buildActivity(OtherAchievActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // His achievements screen counts one medal, and the first earned one is drawn as reached.
        assertEquals("1", text(others.getWindow().getDecorView(), R.id.achiev_xunzhang_count_tv));
        assertEquals(TaskAchievActivityTest.REACHED, TaskAchievActivityTest.medal(others.findViewById(R.id.achiev_had_get_gv), 0));

        // After endDay, the earlier totals become yesterday's.
        RankTaskSignRoutes.endDay(StandIn.server());
        User todays = user("今日花", 0, 0);
        // 今日花 is created after the day ends, so its 800000000 flowers belong to the new day.
        todays.flower = 800000000;
        flowers.findViewById(R.id.tv_ranking_flower_center).performClick();
        View yesterday = podium(flowers, R.id.flower_fragment, "花一");
        // The yesterday podium keeps 花一 first and 花三 third.
        assertEquals("花三", text(yesterday, R.id.tv_third_nick_name));

        flowers.findViewById(R.id.tv_ranking_flower_right).performClick();
        StandIn.await(() -> {
            Fragment f = flowers.getSupportFragmentManager().findFragmentById(R.id.flower_fragment);
            // Waits until the kings fragment is in place and its adapter holds at least two
            // entries.
            return f instanceof FlowerKingFragment && ReflectionHelpers.<Flower4DayRecycleAdapter>getField(f, "flower4DayRecycleAdapter").getItemCount() >= 2;
        });
        FlowerKingFragment kings = (FlowerKingFragment) flowers.getSupportFragmentManager().findFragmentById(R.id.flower_fragment);
        // Today's leader 今日花 comes first, then 花一, yesterday's leader.
        assertEquals("今日花", ReflectionHelpers.<Flower4DayRecycleAdapter>getField(kings, "flower4DayRecycleAdapter").dataList.get(0).nickname);
        assertEquals(first.uid, ReflectionHelpers.<Flower4DayRecycleAdapter>getField(kings, "flower4DayRecycleAdapter").dataList.get(1).uid);

        flowers.findViewById(R.id.iv_watch_rules).performClick();
        // The rules icon opens the web introduction screen.
        assertEquals(CommonWebViewIntroduceActivity.class.getName(), shadowOf(flowers).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theRichRankingsOfTodayYesterdayAndAllTime() {
        User rich = user("富一", 0, 2000000000);
        user("富二", 0, 1900000000);
        User third = user("富三", 0, 1800000000);
        // Row 2 of the overview opens the rich rankings.
        RicherRankingListActivity richer = openRow(2, RicherRankingListActivity.class);
        View today = podium(richer, R.id.richer_fragment, "富一");
        assertOpensOnToday(richer, R.id.tv_ranking_richer_left, R.id.tv_ranking_richer_center);
        // Third place by gold is 富三, with 1800000000.
        assertEquals("富三", text(today, R.id.tv_third_nick_name));
        assertOpensPage(richer, today.findViewById(R.id.iv_third_people), third);

        RankTaskSignRoutes.endDay(StandIn.server());
        richer.findViewById(R.id.tv_ranking_richer_center).performClick();
        View yesterday = podium(richer, R.id.richer_fragment, "富一");
        // After the day ends, yesterday's podium keeps 富一 first and 富二 second.
        assertEquals("富二", text(yesterday, R.id.tv_second_nick_name));

        // With 富一's gold set to 0, 富二 leads the all-time tab with 1900000000.
        rich.gold = 0;
        richer.findViewById(R.id.tv_ranking_richer_right).performClick();
        View total = podium(richer, R.id.richer_fragment, "富二");
        assertEquals("1900000000", text(total, R.id.tv_first_flower_count));
    }
}
