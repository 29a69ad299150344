/*
 * Opens LanncherActivity's home tab (fragment tag "tab_index") under Robolectric on a 1600dp-tall
 * screen, so that more list rows are laid out and can be reached through getChildAt. The tests
 * check the list built from the server's banners, the header read from the ACache entry
 * "user_info" and refreshed every 20 s, the carousel rows and their dots, the header shortcuts,
 * the no-data state, and the nearby gallery fed by onLocationChanged. Server data is changed
 * through HomeRoutes on StandIn.server(). Where a test edits the server's own banner list, it
 * restores the list in a finally block, because later tests read the same list.
 */
package com.obsalor.app.Fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.obsalor.app.Activitys.home.SignInActivity;
import com.obsalor.app.Activitys.message.NearByUserActivity;
import com.obsalor.app.Activitys.message.UserHomePageActivity;
import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.Touch;
import com.obsalor.app.UI.Home.LanncherActivity;
import com.obsalor.app.UI.Mine.PayActivity;
import com.obsalor.app.UI.Mine.StoreActivity;
import com.obsalor.app.UI.RankingList.RankingListActivity;
import com.obsalor.app.UI.TaskAchiev.TaskAchievActivity;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.views.adapter.HomePageListViewBaseAdapter;
import com.obsalor.lib.cache.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.HomeRoutes;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab shows the banners and the user's numbers from the cache, syncs them every 20 s, and lists the players nearby. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class IndexFragmentTest {

    @Test
    public void dashboardShowsBannersAndCachedUserThenSyncs() {
        User me = StandIn.login("阿狼");
        // The red dot is switched off before the tab opens, so the first load shows the
        // achievement dot GONE.
        HomeRoutes.setTaskRedDot(StandIn.server(), me.uid, false);
        ACache cache = ACache.get(App.getInstance());
        // The cached user is edited before the fragment opens: with signedFlag 1 the sign-in red
        // point is GONE.
        UserPersonalInfo cached = (UserPersonalInfo) cache.getAsObject("user_info");
        cached.setSignedFlag(1);
        cache.put("user_info", cached);
        IndexFragment index = open();
        View view = index.getView();
        ListView list = view.findViewById(R.id.lv_index);
        StandIn.await(() -> list.getAdapter() != null);

        int banners = HomeRoutes.banners(StandIn.server()).size();
        // One row per banner plus two more; with 3 banners the adapter holds 5 rows, and the last,
        // at position 4, is typed "-3".
        assertEquals(banners + 2, index.homepageListViewBaseAdapter.getCount());
        assertEquals("-3", index.homepageListViewBaseAdapter.indexPageDataList.get(banners + 1).getType());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.iv_no_data).getVisibility());
        // The quick-start card shows the picture the server hands out and serves, not the loading picture.
        int quick = 0;
        // Finds the first row typed "1", the quick-start card; if no such row exists, get() throws
        // and the test fails.
        while (!"1".equals(index.homepageListViewBaseAdapter.indexPageDataList.get(quick).getType())) {
            quick++;
        }
        // ListView children hold only the rows on screen, so the position is offset by the first
        // visible position.
        ViewPager pager = list.getChildAt(quick - list.getFirstVisiblePosition()).findViewById(R.id.vp_center);
        ImageView card = ((HomePageListViewBaseAdapter.MyPagerAdapter) pager.getAdapter()).viewList.get(0);
        // The picture is loaded asynchronously, so the wait lasts until the ImageView holds a
        // BitmapDrawable in place of the loading picture.
        StandIn.await(() -> card.getDrawable() instanceof BitmapDrawable);
        assertEquals("阿狼", text(view, R.id.tv_nickname));
        assertEquals("Lv1", text(view, R.id.tv_level));
        assertEquals("1000", text(view, R.id.tv_gold));
        assertEquals(View.GONE, view.findViewById(R.id.red_point_sign).getVisibility());
        // The red-dot state comes from the server separately, so it is awaited rather than
        // asserted at once.
        StandIn.await(() -> view.findViewById(R.id.iv_chengjiu_dot).getVisibility() == View.GONE);

        // Another screen spent gold and a task reward waits: the next sync, 20 s on, shows both.
        me.gold = 777;
        me.diamond = 5;
        HomeRoutes.setTaskRedDot(StandIn.server(), me.uid, true);
        // Advancing the main looper's clock by 20 s lets the periodic sync run once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        StandIn.await(() -> "777".equals(text(view, R.id.tv_gold)));
        assertEquals("5", text(view, R.id.tv_diamond));
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_chengjiu_dot).getVisibility());
        // The sync also writes the new gold back into the cached user.
        assertEquals(777, ((UserPersonalInfo) cache.getAsObject("user_info")).getGold());
    }

    /** The event carousel plays on to the copy of its first picture and, settled, shows the first picture with the first dot lit. */
    @Test
    public void carouselBackOnItsFirstPictureLightsTheFirstDot() {
        StandIn.login("小林");
        IndexFragment index = open();
        ListView list = index.getView().findViewById(R.id.lv_index);
        StandIn.await(() -> list.getAdapter() != null);
        int row = 0;
        // The first row with at least two pictures is the carousel, since a single picture does
        // not turn.
        while (index.homepageListViewBaseAdapter.indexPageDataList.get(row).picture.size() < 2) {
            row++;
        }
        View carousel = list.getChildAt(row - list.getFirstVisiblePosition());
        ViewPager pager = carousel.findViewById(R.id.vp_center);
        LinearLayout dots = carousel.findViewById(R.id.ll_vp_indecator);
        // The adapter's last page repeats the first picture, and the timer turns the pager onto
        // it.
        int copyOfFirst = pager.getAdapter().getCount() - 1;
        StandIn.awaitFrames(() -> pager.getCurrentItem() == copyOfFirst, 5000);
        // Nothing is drawn here, so the pager's scroll ends when a finger touches it, before the next turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Touch.tap(pager);
        // After the jump from the copy, item 1 holds the first picture, so dot 0 is lit and the
        // last dot is not.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.index_page_indicator_selected, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.index_page_indicator_unselected,
                shadowOf(dots.getChildAt(dots.getChildCount() - 1).getBackground()).getCreatedFromResId());
    }

    /** A carousel row scrolled off the bottom, its view reused for a row above: that row's timer no longer turns the view's pager. */
    @Test
    public void carouselRowViewReusedAboveStopsItsOldTimer() {
        StandIn.login("小周");
        List<Map<String, Object>> banners = HomeRoutes.banners(StandIn.server());
        List<Map<String, Object>> kept = new ArrayList<>(banners);
        // Eight more rows make the list taller than the screen, so rows scroll off and their views
        // are reused.
        banners.addAll(Collections.nCopies(8, kept.get(0)));
        try {
            IndexFragment index = open();
            ListView list = index.getView().findViewById(R.id.lv_index);
            StandIn.await(() -> list.getAdapter() != null);
            list.scrollListBy(600);
            // The banner list now includes the copies, so this is the position of the last banner
            // row.
            int carousel = banners.size() - 1;
            View row = list.getChildAt(carousel - list.getFirstVisiblePosition());
            // viewPagerHandler's messages are keyed by row position; a pending message means that
            // row's carousel timer is running.
            assertTrue(index.homepageListViewBaseAdapter.viewPagerHandler.hasMessages(carousel));
            list.scrollListBy(-600);
            // Scrolling back reuses the same view for a row above the carousel row, whose timer
            // must then be gone.
            assertTrue(list.getPositionForView(row) < carousel);
            assertFalse(index.homepageListViewBaseAdapter.viewPagerHandler.hasMessages(carousel));
        } finally {
            // The server's list is restored even if an assertion fails, because later tests read
            // it.
            banners.clear();
            banners.addAll(kept);
        }
    }

    @Test
    public void headerShortcutsOpenTheirScreens() {
        User me = StandIn.login("小红");
        IndexFragment index = open();
        View view = index.getView();
        // The ids and screens arrays pair by index: clicking ids[i] must start screens[i].
        int[] ids = {R.id.iv_avatar, R.id.iv_recharge_gold, R.id.iv_recharge_diamond, R.id.ll_sign_in, R.id.ll_harem,
                R.id.rl_home_page_benefit};
        Class<?>[] screens = {UserHomePageActivity.class, StoreActivity.class, PayActivity.class, SignInActivity.class,
                RankingListActivity.class, TaskAchievActivity.class};
        for (int i = 0; i < ids.length; i++) {
            view.findViewById(ids[i]).performClick();
            // getNextStartedActivity removes the intent, so each iteration sees only the one its
            // own click started.
            Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Only the avatar passes the user's uid, as a string under "fuid".
            if (i == 0) {
                assertEquals(String.valueOf(me.uid), next.getStringExtra("fuid"));
            }
        }
    }

    /** No banners, or no answer from the server: only the no-data picture shows. */
    @Test
    public void emptyOrFailedHomeDataShowsNoDataPicture() {
        StandIn.login("小明");
        List<Map<String, Object>> banners = HomeRoutes.banners(StandIn.server());
        List<Map<String, Object>> kept = new ArrayList<>(banners);
        // An empty banner list is the first no-data case; a failing home request is the second.
        banners.clear();
        try {
            assertNoData(open());
        } finally {
            banners.addAll(kept);
        }
        HomeRoutes.setHomeDown(StandIn.server(), true);
        try {
            assertNoData(open());
        } finally {
            HomeRoutes.setHomeDown(StandIn.server(), false);
        }
    }

    private static void assertNoData(IndexFragment index) {
        View list = index.getView().findViewById(R.id.lv_index);
        // With no data the list is hidden, the no-data picture shows, and no adapter is ever
        // built.
        StandIn.await(() -> list.getVisibility() == View.INVISIBLE);
        assertEquals(View.VISIBLE, index.getView().findViewById(R.id.iv_no_data).getVisibility());
        assertNull(index.homepageListViewBaseAdapter);
    }

    /** A location fix asks the server for players nearby; the nearest nine show, a tap opens one, "more" the list. */
    @Test
    public void nearbyPlayersFromTheLocation() {
        StandIn.login("小芳");
        List<User> others = new ArrayList<>();
        // Ten users at the same longitude and latitudes -45.499 up to -45.490, so user 1 is
        // nearest the fix at -45.5 and distance grows with i.
        for (int i = 1; i <= 10; i++) {
            User other = StandIn.server().newUser("邻居" + i);
            HomeRoutes.putPlace(StandIn.server(), other.uid, -150.5, -45.5 + i * 0.001);
            others.add(other);
        }
        IndexFragment index = open();
        ListView list = index.getView().findViewById(R.id.lv_index);
        StandIn.await(() -> list.getAdapter() != null);

        // Error code 0 marks a good fix, which triggers the nearby request.
        index.onLocationChanged(fix(0, -150.5, -45.5));
        RecyclerView gallery = nearbyRow(list);
        StandIn.await(() -> gallery.getAdapter() != null);
        // Nine users plus one "more" tile, so the tenth and farthest user is left out.
        assertEquals(9 + 1, gallery.getAdapter().getItemCount());
        // Idling the main looper lets the gallery lay out its tiles before their positions are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // three tiles side by side across the list
        int[] list0 = new int[2];
        int[] first = new int[2];
        int[] third = new int[2];
        gallery.getLocationOnScreen(list0);
        gallery.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.root_view).getLocationOnScreen(first);
        View tile = gallery.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.root_view);
        tile.getLocationOnScreen(third);
        // Tiles 0 and 2 share a top edge, and tile 2 ends within the gallery's width, so three
        // tiles fit in one row.
        assertEquals(first[1], third[1]);
        assertTrue(third[0] + tile.getWidth() <= list0[0] + gallery.getWidth());
        Touch.tap(gallery.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.root_view));
        Intent next = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(UserHomePageActivity.class.getName(), next.getComponent().getClassName());
        // The first tile is the nearest user, others.get(0).
        assertEquals(String.valueOf(others.get(0).uid), next.getStringExtra("fuid"));

        // Position 9 is the "more" tile, which sits after the nine users.
        gallery.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        // the 更多 tile shows only 更多
        View more = gallery.findViewHolderForAdapterPosition(9).itemView;
        assertFalse(more.findViewById(R.id.root_view).isShown());
        Touch.tap(more.findViewById(R.id.rl_more));
        next = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(NearByUserActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A failed location fix asks nothing of the server. */
    @Test
    public void locationErrorSendsNoRequest() {
        StandIn.login("小刚");
        IndexFragment index = open();
        ListView list = index.getView().findViewById(R.id.lv_index);
        StandIn.await(() -> list.getAdapter() != null);

        index.onLocationChanged(fix(12, -150.5, -45.5));
        RecyclerView gallery = nearbyRow(list);
        // No reply is expected, so the test waits a full second of wall time to give any request
        // the chance to complete.
        long end = System.currentTimeMillis() + 1000;
        StandIn.await(() -> System.currentTimeMillis() > end);
        assertNull(gallery.getAdapter());
        // The fragment keeps its default latitude of 0.0 when the fix carries an error.
        assertEquals(0.0, index.latitude, 0.0);
    }

    private static RecyclerView nearbyRow(ListView list) {
        // The nearby gallery is in the row just before the last one, typed "-3".
        int row = list.getAdapter().getCount() - 2;
        // setSelection brings the row on screen, and idling lays it out so getChildAt can reach
        // it.
        list.setSelection(row);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.ll_near_by_peoples);
    }

    /**
     * Builds a fix with the given error code, longitude and latitude.
     */
    private static AMapLocation fix(int error, double longitude, double latitude) {
        AMapLocation location = new AMapLocation("gps");
        location.setErrorCode(error);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        return location;
    }

    /**
     * setup() takes the activity through create, start and resume, so the fragment's view already
     * exists when it is returned.
     */
    static IndexFragment open() {
        LanncherActivity activity = Robolectric.buildActivity(LanncherActivity.class,
                new Intent(App.getInstance(), LanncherActivity.class)).setup().get();
        return (IndexFragment) activity.getSupportFragmentManager().findFragmentByTag("tab_index");
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
