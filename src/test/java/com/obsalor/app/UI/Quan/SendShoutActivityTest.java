/*
 * Drives the shout flow from start to finish. The feed's send button opens a dialog, and its shout
 * choice checks the cached gold before starting SendShoutActivity for a result. The opened screen
 * posts the text and charges the price. The same dialog is tapped twice: once with the cache one
 * short of the price, then with the user's real gold.
 */
package com.obsalor.app.UI.Quan;

import android.app.Activity;
import android.widget.EditText;

import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.UI.Home.LanncherActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Shouting to everyone costs 100 gold (needed at least) and takes at most 30 characters. */
@RunWith(RobolectricTestRunner.class)
public class SendShoutActivityTest {

    @Test
    public void shoutNeedsAHundredGoldAndChargesIt() throws Exception {
        User me = StandIn.login("loud");
        LanncherActivity[] main = new LanncherActivity[1];
        QuanFragmentTest.openFeed(main);
        // 99 is one below the 100-gold minimum, so the dialog refuses with a toast and starts
        // nothing.
        StandIn.cacheGold(99);
        main[0].findViewById(R.id.find_sendstate_img).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.send_state_hanhua).performClick();
        assertEquals("您的金币不足100", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main[0]).getNextStartedActivityForResult());

        // Setting the cache back to the user's server-side gold lets the second tap pass the
        // check.
        StandIn.cacheGold(me.gold);
        ShadowDialog.getLatestDialog().findViewById(R.id.send_state_hanhua).performClick();
        ShadowActivity.IntentForResult open = shadowOf(main[0]).getNextStartedActivityForResult();
        SendShoutActivity shout = Robolectric.buildActivity(SendShoutActivity.class, open.intent).setup().get();
        EditText text = shout.findViewById(R.id.shout_send_et);
        // The string is 34 characters (three runs of ten plus four more), so the length assertion
        // shows the field keeps only the first 30.
        text.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十多出来的");
        assertEquals(30, text.getText().length());
        shout.findViewById(R.id.shout_send_shout).performClick();
        // The post is sent asynchronously, and the screen finishing marks that the reply has come
        // back.
        StandIn.await(shout::isFinishing);
        assertEquals("喊话成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(shout).getResultCode());
        // 900 is what remains after the 100-gold price, both on the server's user and in the local
        // cache.
        assertEquals(900, me.gold);
        assertEquals(900, StandIn.cachedGold());
        JSONObject posted = Feed.newest(me);
        assertEquals(1, posted.getInt("type"));
        assertEquals(30, posted.getString("content").length());
    }
}
