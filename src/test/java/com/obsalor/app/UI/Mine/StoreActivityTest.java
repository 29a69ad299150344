/*
 * Tests the store reached from the launcher's diamond entry: exchanging diamonds for gold and
 * spending diamonds on props. open sets the diamond count on both the server's User and the cached
 * profile, waits for App to hold "dictionaryKey", then builds the store from the launcher's
 * started intent. exchange and buyFromList each click an item and confirm its dialog, and each
 * test then awaits the server's toast or the updated balance labels. One test holds the server's
 * lock so the exchange answer arrives only after the store is destroyed.
 */
package com.obsalor.app.UI.Mine;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.Touch;
import com.obsalor.app.UI.Home.LanncherActivity;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.lib.cache.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Diamonds to gold and props bought with diamonds, in the store. */
@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

    private static StoreActivity open(User me, int diamonds) {
        // Server and cache are set together so the store's label, checked at 399, and the server
        // agree on the starting count.
        me.diamond = diamonds;
        UserPersonalInfo info = (UserPersonalInfo) ACache.get(App.getInstance()).getAsObject("user_info");
        info.setDiamond(diamonds);
        ACache.get(App.getInstance()).put("user_info", info);
        LanncherActivity home = Robolectric.buildActivity(LanncherActivity.class,
                new Intent().putExtra("tabNum", "4")).setup().get();
        // The launcher must have loaded "dictionaryKey" into App before the store is opened.
        StandIn.await(() -> App.getMapObj("dictionaryKey") != null);
        home.findViewById(R.id.layout_mine_diamond).performClick();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals(String.valueOf(diamonds), text(store, R.id.store_zuanshi_tv));
        return store;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static GridView loaded(StoreActivity store, int id, int count) {
        GridView grid = store.findViewById(id);
        // The adapter may be null until the server's list arrives, so both the adapter and its
        // item count are awaited.
        StandIn.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == count);
        return grid;
    }

    private static void exchange(StoreActivity store, int position, String question) {
        GridView grid = loaded(store, R.id.exchange_gold_gv, 4);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm dialog states the price and the gold before anything is sent; only the sure
        // button sends the exchange.
        assertEquals(question, ((TextView) dialog.findViewById(R.id.simple_dialog_msg)).getText().toString());
        dialog.findViewById(R.id.simple_dialog_sure).performClick();
    }

    @Test
    public void diamondsAreExchangedForGold() {
        User me = StandIn.login("换金币");
        StoreActivity store = open(me, 100);
        // Item 1 trades 50 diamonds for 5500 gold: 100 − 50 = 50 diamonds left and 1000 + 5500 =
        // 6500 gold.
        exchange(store, 1, "您想以50钻石兑换5500金币吗?");
        StandIn.await(() -> "6500".equals(text(store, R.id.store_jinbi_tv)));
        assertEquals("50", text(store, R.id.store_zuanshi_tv));
        assertEquals(50, me.diamond);
        assertEquals(6500, ((UserPersonalInfo) ACache.get(App.getInstance()).getAsObject("user_info")).getGold());
    }

    @Test
    public void tooFewDiamondsAreRefused() {
        User me = StandIn.login("没钻石");
        StoreActivity store = open(me, 9);
        // Item 0 costs 10 diamonds and only 9 are held, so the server refuses and gold stays at
        // its starting 1000.
        exchange(store, 0, "您想以10钻石兑换1000金币吗?");
        StandIn.await(() -> "您的钻石余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1000, me.gold);
        assertEquals(9, me.diamond);
    }

    @Test
    public void leavingBeforeTheExchangeIsAnsweredKeepsTheNewGold() {
        // Only the server's count is set here, not the cached profile.
        StandIn.login("先离开").diamond = 100;
        LanncherActivity home = Robolectric.buildActivity(LanncherActivity.class,
                new Intent().putExtra("tabNum", "4")).setup().get();
        StandIn.await(() -> App.getMapObj("dictionaryKey") != null);
        Touch.tap(home.findViewById(R.id.layout_mine_diamond));
        ActivityController<StoreActivity> leaving = Robolectric.buildActivity(StoreActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        GridView grid = loaded(leaving.get(), R.id.exchange_gold_gv, 4);
        Touch.tap(grid.getChildAt(1));
        StandIn.awaitFrames(() -> ShadowDialog.getLatestDialog() != null, 1000);
        // Holding the server's lock until the activity is destroyed makes the exchange answer
        // arrive after the store is gone.
        synchronized (StandIn.server()) { // the stand-in's exchange waits for its lock: the answer comes after the store is left
            Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_sure));
            leaving.pause().stop().destroy();
        }
        // The 6500 gold still reaches the cache, so an answer that comes after leaving is not
        // lost.
        StandIn.await(() -> StandIn.cachedGold() == 6500);
    }

    private static void buyFromList(StoreActivity store, int position) {
        GridView grid = loaded(store, R.id.use_property_gv, 2);
        View row = grid.getAdapter().getView(position, null, grid);
        // The row's use button buys the prop; clicking the row itself only shows "功能待开发", as
        // checked at 498.
        row.findViewById(R.id.property_item_use_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.simple_dialog_sure).performClick();
    }

    /** Each item of the grid shows its picture, fetched from the server. */
    private static void assertPictures(GridView grid, int id) {
        StandIn.await(() -> {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                // A null child means the row is not laid out yet, which counts as not shown.
                if (grid.getChildAt(i) == null || !((SimpleDraweeView) grid.getChildAt(i).findViewById(id)).getHierarchy().hasImage()) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // native graphics: the windows are visible, so Fresco's views load their pictures
    public void bothGridsShowAPictureOnEachItem() {
        StoreActivity store = open(StandIn.login("看商店"), 0);
        assertPictures(loaded(store, R.id.exchange_gold_gv, 4), R.id.gold_gvitem_img);
        // The props grid is reached through the "store_title_daoju" tab; its two items then load
        // their pictures.
        Touch.tap(store.findViewById(R.id.store_title_daoju));
        assertPictures(loaded(store, R.id.use_property_gv, 2), R.id.property_item_img);
    }

    @Test
    public void propsAreBoughtWithDiamonds() {
        User me = StandIn.login("买道具");
        StoreActivity store = open(me, 150);
        store.findViewById(R.id.store_title_daoju).performClick();
        GridView grid = loaded(store, R.id.use_property_gv, 2);
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("加时卡", ((TextView) first.findViewById(R.id.property_item_name_tv)).getText().toString());
        grid.performItemClick(first, 0, 0);
        assertEquals("功能待开发", ShadowToast.getTextOfLatestToast());

        // Item 1 costs 100 diamonds: 150 − 100 = 50 left, and the level goes from its starting 1
        // to 2 on the server and in the cache.
        buyFromList(store, 1);
        StandIn.await(() -> "使用成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("50", text(store, R.id.store_zuanshi_tv));
        assertEquals(2, me.level);
        assertEquals(2, ((UserPersonalInfo) ACache.get(App.getInstance()).getAsObject("user_info")).getLevel());

        // 50 diamonds left: the 100-diamond card is refused
        buyFromList(store, 1);
        StandIn.await(() -> "钻石不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, me.diamond);
        assertEquals(2, me.level);
    }
}
