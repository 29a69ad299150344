/*
 * Checks the diamond top-up screen reached from the launcher's charge entry, with payment
 * providers that never report a payment. open waits for the grid's four amounts and choose clicks
 * one, falling back to the adapter's view when the row is not laid out yet. Diamonds are credited
 * only after MineRoutes.markPaid flags the order on the server and a RefreshDiamondEvent makes the
 * screen ask for the balance again. The last test renders buttons with native graphics and
 * compares a pixel sampled by fill.
 */
package com.obsalor.app.UI.Mine;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.Touch;
import com.obsalor.app.UI.Home.LanncherActivity;
import com.obsalor.app.UI.TaskAchiev.TaskAchievActivityTest;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.event.RefreshDiamondEvent;
import com.obsalor.app.util.RxBus;
import com.obsalor.lib.cache.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import standin.MineRoutes;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Topping up diamonds; the payment providers answer unpaid here. */
@RunWith(RobolectricTestRunner.class)
// The WeChat SDK's classes lack the stack maps the JVM's verifier wants; instrumenting them adds them.
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
public class PayActivityTest {

    /**
     * Waits until the grid holds its four amounts; a test that chooses earlier would click an item
     * that does not exist yet.
     */
    private static PayActivity open() {
        LanncherActivity home = Robolectric.buildActivity(LanncherActivity.class,
                new Intent().putExtra("tabNum", "4")).setup().get();
        home.findViewById(R.id.layout_mine_charge).performClick();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        GridView grid = pay.findViewById(R.id.pay_gridview);
        StandIn.await(() -> grid.getAdapter().getCount() == 4);
        return pay;
    }

    private static void choose(PayActivity pay, int position) {
        GridView grid = pay.findViewById(R.id.pay_gridview);
        // getChildAt returns null for rows not laid out yet, so the adapter builds a view to pass
        // to performItemClick instead.
        View item = grid.getChildAt(position) != null ? grid.getChildAt(position) : grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(item, position, position);
    }

    @Test
    public void alipayAnswersUnpaidAndNoDiamondsCome() {
        User me = StandIn.login("充值");
        PayActivity pay = open();
        choose(pay, 0);
        pay.findViewById(R.id.pay_btn_queding).performClick();
        // Alipay answers cancelled, but the order was already created on the server, so
        // lastOrderId finds it.
        StandIn.await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        String order = MineRoutes.lastOrderId(StandIn.server(), me.uid);
        assertEquals(0, me.diamond);
        TextView balance = pay.findViewById(R.id.pay_surplus_money);
        assertEquals("0", balance.getText().toString());

        // only the provider's notice pays an order; the balance is then asked for again
        MineRoutes.markPaid(StandIn.server(), order);
        // Posting the event makes the screen fetch the balance again; with the order marked paid,
        // amount 0 yields 60 diamonds, written to the label and the cache.
        RxBus.getInstance().post(new RefreshDiamondEvent());
        StandIn.await(() -> "60".equals(balance.getText().toString()));
        assertEquals(60, ((UserPersonalInfo) ACache.get(App.getInstance()).getAsObject("user_info")).getDiamond());
    }

    @Test
    public void anAmountMustBeChosenZhongWanDoesNothingAndWeChatNeedsItsApp() {
        User me = StandIn.login("未选");
        PayActivity pay = open();
        // With no amount chosen, confirming only shows a toast and creates no order.
        pay.findViewById(R.id.pay_btn_queding).performClick();
        assertEquals("请选择支付金额", ShadowToast.getTextOfLatestToast());

        choose(pay, 1);
        pay.findViewById(R.id.pay_btn_zhongwan).performClick();
        // Clearing earlier toasts lets the null at 228 prove that confirming with pay_btn_zhongwan
        // selected showed nothing.
        ShadowToast.reset();
        pay.findViewById(R.id.pay_btn_queding).performClick();
        // Awaiting a condition that is already true gives pending background work one turn before
        // the checks.
        StandIn.await(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(MineRoutes.lastOrderId(StandIn.server(), me.uid));

        // WeChat Pay: the order is made, but WeChat is not installed on this device
        pay.findViewById(R.id.pay_btn_wx).performClick();
        pay.findViewById(R.id.pay_btn_queding).performClick();
        StandIn.await(() -> "请先安装微信应用".equals(ShadowToast.getTextOfLatestToast()));
        // Unlike pay_btn_zhongwan, WeChat creates the order before finding its app missing, yet no
        // diamonds are added.
        assertNotNull(MineRoutes.lastOrderId(StandIn.server(), me.uid));
        assertEquals(0, me.diamond);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theChosenWayToPayIsDrawnSelected() {
        StandIn.login("选择");
        PayActivity pay = open();
        View wx = pay.findViewById(R.id.pay_btn_wx);
        View other = pay.findViewById(R.id.pay_btn_zhongwan);
        // Each tap should change which button draws its selected fill, so tapping the other one
        // moves the chosen colour across.
        Touch.tap(wx);
        int chosen = fill(wx);
        assertNotEquals(chosen, fill(other));
        Touch.tap(other);
        assertEquals(chosen, fill(other));
        assertNotEquals(chosen, fill(wx));
    }

    /** The colour drawn inside a button's left edge, beside its word. */
    private static int fill(View button) {
        // The x offset is 6 dp in pixels, for example 9 px at density 1.5, taken at half the
        // button's height, from the bitmap TaskAchievActivityTest.drawn returns.
        return TaskAchievActivityTest.drawn(button).getPixel(Math.round(6 * button.getResources().getDisplayMetrics().density), button.getHeight() / 2);
    }
}
