package com.obsalor.app.UI.TaskAchiev;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obsalor.app.Activitys.message.UserHomePageActivity;
import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.UI.SpecialRoom.RoomCalls;
import com.obsalor.app.util.ExcelUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;

import standin.FriendRoutes;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** T1–T4: daily tasks, achievements and medals, the achievement help, another user's medals. */
@RunWith(RobolectricTestRunner.class)
public class TaskAchievActivityTest {
    private User me;
    private TaskAchievActivity activity;

    @Before
    public void setUp() {
        App.activities.clear();
        // As LanncherActivityPresenter does at start.
        ExcelUtil excel = ExcelUtil.getInstance(App.getInstance());
        App.addMapObj("dictionaryKey", excel.getDictionary());
        App.addMapObj("taskListKey", excel.getTaskList());
        App.addMapObj("achievListKey", excel.getAchievList());
        App.addMapObj("achievGroupKey", excel.getTaskGroup());
        me = StandIn.login("me");
    }

    private void open() {
        activity = Robolectric.buildActivity(TaskAchievActivity.class).setup().get();
    }

    /** The daily tasks' list, laid out, once it has its rows. */
    private RecyclerView tasks() {
        RecyclerView rv = activity.findViewById(R.id.task_recycler);
        StandIn.await(() -> {
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 4000);
            return rv.getChildCount() == 6;
        });
        return rv;
    }

    private static View claim(RecyclerView rv, int row) {
        return rv.getChildAt(row).findViewById(R.id.task_lingqu_img);
    }

    private void signToday() {
        JsonObject answer = postAsMe("sign/complete", "signData", String.valueOf(LocalDate.now().getDayOfMonth()), "monthType", "1");
        assertEquals(1, answer.get("result").getAsInt());
    }

    private JsonObject postAsMe(String path, String... pairs) {
        return RoomCalls.post(me, path, pairs);
    }

    @Test
    public void aFinishedDailyTaskIsClaimedOnce() {
        signToday();
        open();
        RecyclerView rv = tasks();
        assertEquals(View.VISIBLE, claim(rv, 0).getVisibility());
        assertEquals(View.GONE, claim(rv, 1).getVisibility());
        claim(rv, 0).performClick();
        StandIn.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(claim(rv, 0).isClickable());
        assertEquals(1050, me.gold);
        assertEquals(1050, StandIn.cachedGold());

        open();
        rv = tasks();
        assertEquals("1", ((TextView) rv.getChildAt(0).findViewById(R.id.task_process_current)).getText().toString());
        assertEquals(1050, me.gold);
    }

    @Test
    public void claimingATaskAlreadyClaimedElsewhereIsRefused() {
        signToday();
        open();
        RecyclerView rv = tasks();
        // Claimed meanwhile on another device: this list is out of date.
        postAsMe("task/reward", "taskID", "1", "taskType", "2");
        claim(rv, 0).performClick();
        StandIn.await(() -> "奖励已领取".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1050, me.gold);
    }

    @Test
    public void aReachedAchievementIsClaimedWithItsDialogs() {
        me.flower = 150;
        open();
        activity.findViewById(R.id.btn_achiev).performClick();
        GridView got = activity.findViewById(R.id.achiev_had_get_gv);
        StandIn.await(() -> got.getAdapter() != null && got.getAdapter().getCount() == 1);
        assertEquals("1", ((TextView) activity.findViewById(R.id.achiev_xunzhang_count_tv)).getText().toString());
        assertEquals(3, ((GridView) activity.findViewById(R.id.achiev_hadnot_get_gv)).getAdapter().getCount());

        got.performItemClick(null, 0, 0);
        Dialog levels = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, levels.findViewById(R.id.achiev_lingqu_img1).getVisibility());
        assertEquals("150/1000", ((TextView) levels.findViewById(R.id.achiev_time_tv2)).getText().toString());
        levels.findViewById(R.id.achiev_lingqu_img1).performClick();
        StandIn.await(() -> ShadowDialog.getLatestDialog() != levels && ShadowDialog.getLatestDialog().findViewById(R.id.achiev_reward_gold_tv) != null);
        assertEquals("300", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.achiev_reward_gold_tv)).getText().toString());
        assertFalse(levels.isShowing());
        assertEquals(1300, me.gold);
        assertEquals(1300, StandIn.cachedGold());

        // the list is reloaded after the claim: then the claim's day shows in place of "刚刚"
        StandIn.await(() -> {
            got.performItemClick(null, 0, 0);
            return (LocalDate.now() + "领取").equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.achiev_time_tv1)).getText().toString());
        });
        assertEquals(View.INVISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.achiev_lingqu_img1).getVisibility());
    }

    @Test
    public void theHelpPopupOpens() {
        open();
        activity.findViewById(R.id.wenhao_img).performClick();
        PopupWindow popup = ReflectionHelpers.getField(activity, "popupWindow");
        assertTrue(popup.isShowing());
    }

    @Test
    public void anotherUsersMedalsOpenFromThatUsersPage() {
        User other = StandIn.server().newUser("other");
        FriendRoutes.addMedal(StandIn.server(), other.uid, 131);
        FriendRoutes.addMedal(StandIn.server(), other.uid, 111);
        Intent page = new Intent(App.getInstance(), UserHomePageActivity.class).putExtra("fuid", String.valueOf(other.uid));
        UserHomePageActivity home = Robolectric.buildActivity(UserHomePageActivity.class, page).setup().get();
        RecyclerView medals = home.findViewById(R.id.rv_user_home_medal);
        StandIn.await(() -> {
            medals.measure(0, 0);
            medals.layout(0, 0, 1080, 400);
            return medals.getAdapter().getItemCount() == 2 && medals.getChildCount() > 0;
        });
        medals.getChildAt(0).findViewById(R.id.root_view).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        OtherAchievActivity others = Robolectric.buildActivity(OtherAchievActivity.class, intent).setup().get();
        assertEquals("2", ((TextView) others.findViewById(R.id.achiev_xunzhang_count_tv)).getText().toString());
        assertEquals(2, ((GridView) others.findViewById(R.id.achiev_had_get_gv)).getAdapter().getCount());
        assertEquals(View.GONE, others.findViewById(R.id.achiev_hadnot_get_tv).getVisibility());
    }
}
