package com.obsalor.app.UI.TaskAchiev;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.Start;
import com.obsalor.app.Touch;
import com.obsalor.app.UI.SpecialRoom.RoomCalls;
import com.obsalor.app.util.ExcelUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Daily tasks, achievements and medals, the achievement help (a ranked user's medals are in RankingListActivityTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // native graphics: the windows are visible, so Fresco's views load their pictures
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class TaskAchievActivityTest {
    /** The medal pictures' disc colours (assets medal/*_reached.png and medal/*_not_reached.png). */
    public static final int REACHED = 0xFFF2B01E, NOT_REACHED = 0xFF8A8A8A;
    private User me;
    private TaskAchievActivity activity;

    @Before
    public void setUp() {
        App.activities.clear();
        loadTables();
        me = StandIn.login("me");
    }

    /** As LanncherActivityPresenter does at start. */
    public static void loadTables() {
        ExcelUtil excel = ExcelUtil.getInstance(App.getInstance());
        App.addMapObj("dictionaryKey", excel.getDictionary());
        App.addMapObj("taskListKey", excel.getTaskList());
        App.addMapObj("achievListKey", excel.getAchievList());
        App.addMapObj("achievGroupKey", excel.getTaskGroup());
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

    /** A medal picture as drawn, once Fresco has loaded it. */
    private static Bitmap drawnMedal(View view) {
        SimpleDraweeView medal = (SimpleDraweeView) view;
        StandIn.await(() -> medal.getHierarchy().hasImage());
        drawn(medal); // the first draw starts Fresco's fade-in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return drawn(medal);
    }

    /** The disc's colour of a medal picture, above the achievement's name in its middle. */
    public static int medal(View view) {
        Bitmap drawn = drawnMedal(view);
        return drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 6);
    }

    public static Bitmap drawn(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn;
    }

    /** An avatar as drawn shows the default head (img_default_head) in its middle. */
    public static void assertDefaultHead(View avatar) {
        Bitmap head = BitmapFactory.decodeResource(avatar.getResources(), R.mipmap.img_default_head);
        Bitmap drawn = drawn(avatar);
        assertEquals(Integer.toHexString(head.getPixel(head.getWidth() / 2, head.getHeight() / 2)),
                Integer.toHexString(drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2)));
    }

    /** The colour that most of a view's pixels have as drawn: its background. */
    public static int drawnColour(View view) {
        Bitmap drawn = drawn(view);
        Map<Integer, Integer> counts = new HashMap<>();
        for (int y = 0; y < drawn.getHeight(); y++) {
            for (int x = 0; x < drawn.getWidth(); x++) {
                counts.merge(drawn.getPixel(x, y), 1, Integer::sum);
            }
        }
        return Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey();
    }

    /** The medal picture of item {@code i} of a medal grid. */
    public static int medal(GridView grid, int i) {
        return medal(grid.getChildAt(i).findViewById(R.id.achiev_item_img));
    }

    private JsonObject postAsMe(String path, String... pairs) {
        return RoomCalls.post(me, path, pairs);
    }

    @Test
    public void aFinishedDailyTaskIsClaimedOnce() {
        signToday();
        open();
        // the screen opens on 任务, marked as the code marks the open tab
        assertEquals(0xFF263238, drawnColour(activity.findViewById(R.id.btn_task)));
        assertEquals(0xFF0062CC, drawnColour(activity.findViewById(R.id.btn_achiev)));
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
        // the row reads as its reward in gold and its progress
        String row = String.join("", Start.texts(rv.getChildAt(0), new ArrayList<>()));
        assertTrue(row, row.contains("奖励50金币进度1/1"));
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
        Touch.tap(activity.findViewById(R.id.btn_achiev));
        GridView got = activity.findViewById(R.id.achiev_had_get_gv);
        StandIn.await(() -> got.getAdapter() != null && got.getAdapter().getCount() == 1);
        assertEquals("1", ((TextView) activity.findViewById(R.id.achiev_xunzhang_count_tv)).getText().toString());
        GridView notGot = activity.findViewById(R.id.achiev_hadnot_get_gv);
        assertEquals(3, notGot.getAdapter().getCount());
        // each group's medal shows, got apart from not got
        assertEquals(REACHED, medal(got, 0));
        for (int i = 0; i < 3; i++) {
            assertEquals(NOT_REACHED, medal(notGot, i));
        }
        // each achievement's medal carries its own name
        Bitmap[] names = {drawnMedal(notGot.getChildAt(0).findViewById(R.id.achiev_item_img)),
                drawnMedal(notGot.getChildAt(1).findViewById(R.id.achiev_item_img)),
                drawnMedal(notGot.getChildAt(2).findViewById(R.id.achiev_item_img))};
        assertFalse(names[0].sameAs(names[1]) || names[1].sameAs(names[2]) || names[0].sameAs(names[2]));

        Touch.tap(got.getChildAt(0));
        // the grid clicks its item once the item's pressed state has shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        Dialog levels = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, levels.findViewById(R.id.achiev_lingqu_img1).getVisibility());
        assertEquals("150/1000", ((TextView) levels.findViewById(R.id.achiev_time_tv2)).getText().toString());
        // each level's medal, reached or not; only the reached level offers its claim
        assertEquals(REACHED, medal(levels.findViewById(R.id.achiev_img1)));
        assertEquals(NOT_REACHED, medal(levels.findViewById(R.id.achiev_img2)));
        assertEquals(NOT_REACHED, medal(levels.findViewById(R.id.achiev_img3)));
        assertEquals(View.INVISIBLE, levels.findViewById(R.id.achiev_lingqu_img2).getVisibility());
        assertEquals(View.INVISIBLE, levels.findViewById(R.id.achiev_lingqu_img3).getVisibility());
        Touch.tap(levels.findViewById(R.id.achiev_lingqu_img1));
        StandIn.await(() -> ShadowDialog.getLatestDialog() != levels && ShadowDialog.getLatestDialog().findViewById(R.id.achiev_reward_gold_tv) != null);
        assertEquals("300", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.achiev_reward_gold_tv)).getText().toString());
        assertEquals(REACHED, medal(ShadowDialog.getLatestDialog().findViewById(R.id.achiev_get_img)));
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
}
