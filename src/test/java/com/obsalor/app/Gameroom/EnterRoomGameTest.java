package com.obsalor.app.Gameroom;

import android.view.View;
import android.widget.TextView;

import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.lib.cache.ACache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** G16–G30: a game played on the real room screen against the stand-in's game steps. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EnterRoomGameTest {
    private Table table;

    @After
    public void leave() {
        if (table != null) {
            table.close();
        }
    }

    /** G16: the 3×3 offer; tiers above one's gold are disabled; the bought identity is dealt. */
    @Test
    public void buysAnIdentityBeforeTheDeal() throws Exception {
        table = new Table(1, 1, 5, null);
        table.me.gold = 200;
        UserPersonalInfo info = (UserPersonalInfo) ACache.get(App.getInstance()).getAsObject("user_info");
        info.setGold(200);
        ACache.get(App.getInstance()).put("user_info", info);
        table.start();
        Table.await(() -> table.screen.buyingIdentifyDialog != null);
        View dialog = table.screen.buyingIdentifyDialog.contentView;
        assertTrue(dialog.findViewById(R.id.iv_identify2_low).isEnabled());
        assertFalse(dialog.findViewById(R.id.iv_identify2_middle).isEnabled());
        assertFalse(dialog.findViewById(R.id.iv_identify3_high).isEnabled());
        assertEquals("金币不足", ((TextView) dialog.findViewById(R.id.tv_identify1_high)).getText().toString());

        byte wanted = table.screen.canBuyingIdentifySyn.identify2;
        dialog.findViewById(R.id.iv_identify2_low).performClick();
        Table.await(() -> table.screen.mainIdentify != 0);
        assertEquals(wanted, table.screen.mainIdentify);
        assertEquals(100, table.me.gold);
    }
}
