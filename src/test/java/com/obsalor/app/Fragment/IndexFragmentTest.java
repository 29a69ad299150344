package com.obsalor.app.Fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obsalor.app.Activitys.home.SignInActivity;
import com.obsalor.app.Activitys.message.UserHomePageActivity;
import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.UI.Home.LanncherActivity;
import com.obsalor.app.UI.Mine.PayActivity;
import com.obsalor.app.UI.Mine.StoreActivity;
import com.obsalor.app.UI.RankingList.RankingListActivity;
import com.obsalor.app.UI.TaskAchiev.TaskAchievActivity;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.lib.cache.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import standin.HomeRoutes;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** H1: the home tab shows the banners and the user's numbers from the cache, and syncs them every 20 s. */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    @Test
    public void dashboardShowsBannersAndCachedUserThenSyncs() {
        User me = StandIn.login("阿狼");
        HomeRoutes.setTaskRedDot(StandIn.server(), me.uid, false);
        ACache cache = ACache.get(App.getInstance());
        UserPersonalInfo cached = (UserPersonalInfo) cache.getAsObject("user_info");
        cached.setSignedFlag(1);
        cache.put("user_info", cached);
        IndexFragment index = open();
        View view = index.getView();
        ListView list = view.findViewById(R.id.lv_index);
        StandIn.await(() -> list.getAdapter() != null);

        int banners = HomeRoutes.banners(StandIn.server()).size();
        assertEquals(banners + 2, index.homepageListViewBaseAdapter.getCount());
        assertEquals("-3", index.homepageListViewBaseAdapter.indexPageDataList.get(banners + 1).getType());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.iv_no_data).getVisibility());
        assertEquals("阿狼", text(view, R.id.tv_nickname));
        assertEquals("Lv1", text(view, R.id.tv_level));
        assertEquals("1000", text(view, R.id.tv_gold));
        assertEquals(View.GONE, view.findViewById(R.id.red_point_sign).getVisibility());
        StandIn.await(() -> view.findViewById(R.id.iv_chengjiu_dot).getVisibility() == View.GONE);

        // Another screen spent gold and a task reward waits: the next sync, 20 s on, shows both.
        me.gold = 777;
        me.diamond = 5;
        HomeRoutes.setTaskRedDot(StandIn.server(), me.uid, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        StandIn.await(() -> "777".equals(text(view, R.id.tv_gold)));
        assertEquals("5", text(view, R.id.tv_diamond));
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_chengjiu_dot).getVisibility());
        assertEquals(777, ((UserPersonalInfo) cache.getAsObject("user_info")).getGold());
    }

    static IndexFragment open() {
        LanncherActivity activity = Robolectric.buildActivity(LanncherActivity.class,
                new Intent(App.getInstance(), LanncherActivity.class)).setup().get();
        return (IndexFragment) activity.getSupportFragmentManager().findFragmentByTag("tab_index");
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
