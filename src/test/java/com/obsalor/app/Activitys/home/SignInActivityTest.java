/*
 * Drives the sign-in screen through Robolectric against the server that StandIn provides, covering
 * signing today, making up a day of last month for gold, and claiming the cumulative gift rewards.
 * Each test logs in a fresh user in setUp, opens the screen with open(), and usually pages back to
 * last month with lastMonthPage() before tapping calendar cells through tapDay(). The helpers
 * share the activity field, so a second open() redirects every later lookup to the newer screen
 * until the field is set back. Results are read from toasts, dialogs, the counters on the page,
 * the user's gold on the server and the gold cached on the device.
 */
package com.obsalor.app.Activitys.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.Touch;
import com.obsalor.app.UI.TaskAchiev.TaskAchievActivityTest;
import com.obsalor.app.UI.SpecialRoom.RoomCalls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;

import standin.RankTaskSignRoutes;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in calendar, signing today, making up a day and the cumulative rewards. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SignInActivityTest {
    /**
     * Computed once, when the class loads, as a month number from 1 to 12; in January it is 12.
     * Labels are built from it, for example "12月" in the header and "12.1" for a day cell.
     */
    private static final int LAST_MONTH = LocalDate.now().minusMonths(1).getMonthValue();
    /**
     * The logged-in user as the server holds him; gold checks read his gold field directly.
     */
    private User me;
    /**
     * The screen the helpers read. Each call to open() replaces it.
     */
    private SignInActivity activity;

    @Before
    public void setUp() {
        // Empties App.activities so no screen left over from an earlier test stays in that list.
        App.activities.clear();
        me = StandIn.login("me");
    }

    /**
     * Returns the controller so a test can later drive this screen through pause, stop and
     * destroy.
     */
    private ActivityController<SignInActivity> open() {
        ActivityController<SignInActivity> controller = Robolectric.buildActivity(SignInActivity.class).setup();
        activity = controller.get();
        // setup() returns before the calendars are ready, so this waits until the activity's
        // calenderLastAdapter field is set; tapDay and the counters depend on it.
        StandIn.await(() -> ReflectionHelpers.getField(activity, "calenderLastAdapter") != null);
        return controller;
    }

    private void lastMonthPage() {
        // At once: no frames are drawn here to carry a sliding page along.
        ((ViewPager) activity.findViewById(R.id.vp_calender)).setCurrentItem(0, false);
        // Waits for the header to show last month, for example "3月" when the current month is
        // April.
        StandIn.await(() -> text(R.id.tv_date).equals(LAST_MONTH + "月"));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the day of a month's calendar that shows {@code label}. */
    private void tapDay(String calendar, String label) {
        // The field name picks the calendar: "rvLast" for last month and "rvCurrent" for this
        // month.
        RecyclerView rv = ReflectionHelpers.getField(activity, calendar);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            // Only cells the RecyclerView has laid out have a view, so each position is scrolled
            // to and the looper is idled before findViewByPosition is called.
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View day = rv.getLayoutManager().findViewByPosition(i);
            TextView date = day.findViewById(R.id.tv_date);
            // Cells whose date label is hidden are skipped, so only a shown label such as "3.1" or
            // "今天" can match.
            if (date.getVisibility() == View.VISIBLE && date.getText().toString().equals(label)) {
                Touch.tap(day.findViewById(R.id.root_view));
                return;
            }
        }
        // Reached when no cell of the calendar carries the label, which fails the test.
        throw new AssertionError("no day " + label);
    }

    private void awaitToast(String toast) {
        StandIn.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the first day of last month and confirms the make-up. */
    private void makeUpFirstDay() {
        tapDay("rvLast", LAST_MONTH + ".1");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation states the price of 100 gold per make-up; the gold checks in the tests
        // rest on that price.
        assertEquals("确定花费100金币补签?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Makes up a day by calling the server route directly, bypassing the screen; the tests pass
     * monthType 2 for days of last month.
     */
    private static void makeUp(User me, int monthType, int day) {
        RoomCalls.post(me, "sign/complete", "monthType", String.valueOf(monthType), "signData", String.valueOf(day));
    }

    @Test
    public void theCalendarShowsBothMonthsAndTheRewardMarks() {
        // With 3 signed days last month, the 3-day gift is reachable there and the 7-day gift is
        // not.
        RankTaskSignRoutes.signedLastMonth(StandIn.server(), me.uid, 3);
        open();
        assertEquals(LocalDate.now().getMonthValue() + "月", text(R.id.tv_date));
        // The current month is shown first, with no signed days and 3 make-ups still open.
        assertEquals("0", text(R.id.tv_sign_victory_num));
        assertEquals("3", text(R.id.tv_sign_replenish_num));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_gift_3).getVisibility());

        lastMonthPage();
        assertEquals("3", text(R.id.tv_sign_victory_num));
        // The gift marker appears only after the page change has taken effect, so this waits for
        // it.
        StandIn.await(() -> activity.findViewById(R.id.tv_gift_3).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.tv_gift_7).getVisibility());
    }

    @Test
    public void signingTodayOnceOnly() {
        // A second screen, out of date once the first has signed: the server refuses it.
        open();
        // Keeps the first screen; the second open() below moves the activity field to the newer
        // screen.
        SignInActivity second = activity;
        ActivityController<SignInActivity> first = open();
        tapDay("rvCurrent", "今天");
        awaitToast("签到成功");
        assertEquals("1", text(R.id.tv_sign_victory_num));

        // The first screen closes, leaving the second in front.
        first.pause().stop().destroy();
        // Points the helpers back at the older screen, which still offers today as unsigned.
        activity = second;
        tapDay("rvCurrent", "今天");
        awaitToast("签到失败");
    }

    @Test
    public void makingUpADayCostsGold() {
        open();
        lastMonthPage();
        makeUpFirstDay();
        awaitToast("补签成功");
        assertEquals("2", text(R.id.tv_sign_replenish_num));
        // 1000 gold minus the 100-gold make-up leaves 900, both on the server user and in the
        // device's gold cache.
        assertEquals(900, me.gold);
        assertEquals(900, StandIn.cachedGold());
    }

    @Test
    public void makingUpIsRefusedWithoutGoldAndPastTheMonthsLimit() {
        // With 50 gold, below the 100-gold price, the screen refuses before it calls the server.
        StandIn.gold(me, 50);
        open();
        lastMonthPage();
        makeUpFirstDay();
        awaitToast("金币不足，请充值");

        // The server holds less gold than this device shows.
        StandIn.gold(me, 1000);
        open();
        // The device now believes there are 1000 gold while the server user holds 50, so only the
        // server can refuse.
        me.gold = 50;
        lastMonthPage();
        makeUpFirstDay();
        awaitToast("签到失败");

        me.gold = 1000;
        // Days 2, 3 and 4 are made up directly, using all 3 of the month's make-ups and costing 3
        // × 100 gold.
        for (int day = 2; day <= 4; day++) {
            makeUp(me, 2, day);
        }
        open();
        lastMonthPage();
        // The counter starts at 3 and drops by one per make-up, so it now reads 0.
        assertEquals("0", text(R.id.tv_sign_replenish_num));
        tapDay("rvLast", LAST_MONTH + ".1");
        // Checked right after the tap without waiting, so the refusal comes from the screen
        // itself.
        assertEquals("补签次数达到上限", ShadowToast.getTextOfLatestToast());
        // 1000 − 300 = 700; the refused attempts cost nothing.
        assertEquals(700, me.gold);
    }

    @Test
    public void theCalendarsLastRowTakesATap() {
        open();
        lastMonthPage();
        // For example "2.28" when last month was a 28-day February.
        String last = LAST_MONTH + "." + LocalDate.now().minusMonths(1).lengthOfMonth();
        // the calendar as it opens, not scrolled: the last day's cell shows whole
        RecyclerView rv = ReflectionHelpers.getField(activity, "rvLast");
        View day = null;
        // Only the cells that are already attached are searched, with no scrolling, so the day
        // must be laid out as the screen first opens.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (((TextView) rv.getChildAt(i).findViewById(R.id.tv_date)).getText().toString().equals(last)) {
                day = rv.getChildAt(i);
            }
        }
        assertTrue("the last row is cut off", day != null && Touch.wholeOnScreen(day));
        Touch.tap(day);
        assertTrue("no make-up asked", ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("确定花费100金币补签?", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a claimed gift's picture, as drawn
    public void eachCumulativeRewardIsClaimedOnce() {
        // 28 signed days reach every threshold: 3, 7, 12, 21 and 28.
        RankTaskSignRoutes.signedLastMonth(StandIn.server(), me.uid, 28);
        open();
        lastMonthPage();
        int[][] steps = {{R.id.tv_gift_3, 100}, {R.id.tv_gift_7, 200}, {R.id.tv_gift_12, 300}, {R.id.tv_gift_21, 500}, {R.id.tv_gift_28, 1000}};
        // Starting balance; after all five claims it is 1000 + 100 + 200 + 300 + 500 + 1000 =
        // 3100.
        int gold = 1000;
        for (int[] step : steps) {
            // The dialog shown before the tap, so the wait below holds out for a new one and does
            // not accept the previous claim's dialog.
            Dialog before = ShadowDialog.getLatestDialog();
            activity.findViewById(step[0]).performClick();
            StandIn.await(() -> ShadowDialog.getLatestDialog() != before
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tv_receive_gift_gold) != null);
            assertEquals(step[1] + "金币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_receive_gift_gold)).getText().toString());
            gold += step[1];
            assertEquals(gold, me.gold);
        }
        // the claimed gift shows its picture (mipmap icon_gift_received)
        assertEquals(0xFF66BB6A, TaskAchievActivityTest.drawnColour(activity.findViewById(R.id.iv_sign_num_3)));
        // The device's cached gold matches the server's total of 3100.
        assertEquals(gold, StandIn.cachedGold());

        // A second claim of the 3-day gift is refused and the balance stays the same.
        activity.findViewById(R.id.tv_gift_3).performClick();
        awaitToast("领取失败");
        assertEquals(gold, me.gold);
    }
}
