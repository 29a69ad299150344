/*
 * Redeems codes and countersigns from the Mine tab's exchange screen. MineRoutes.addCode seeds the
 * server with a code and its gold, diamond and experience reward. open reaches the screen through
 * LanncherActivity, and redeem types the text and submits it. Results are read from the reward
 * dialog's text and from the user's gold and diamond on the server. addCode's boolean is true for
 * the entry redeemed in countersign mode.
 */
package com.obsalor.app.UI.Mine;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.Touch;
import com.obsalor.app.UI.Home.LanncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.MineRoutes;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Redeeming a code or a countersign from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeCodeActivityTest {

    private static ExchangeCodeActivity open() {
        LanncherActivity home = Robolectric.buildActivity(LanncherActivity.class,
                new Intent().putExtra("tabNum", "4")).setup().get();
        home.findViewById(R.id.layout_mine_exchange_code).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(ExchangeCodeActivity.class, next).setup().get();
    }

    private static void redeem(ExchangeCodeActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        activity.findViewById(R.id.btn_configure).performClick();
    }

    @Test
    public void codeIsRedeemedForItsReward() {
        User me = StandIn.login("兑换");
        // The reward is 500 gold, 20 diamonds and 30 experience, as the dialog text spells out.
        // The assertion on 1500 gold means the user starts with 1000.
        MineRoutes.addCode(StandIn.server(), "GIFT-" + me.uid, false, 500, 20, 30);
        ExchangeCodeActivity activity = open();
        // The padded code still redeems, so surrounding spaces are trimmed before sending.
        redeem(activity, " GIFT-" + me.uid + " ");
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("500金币+20钻石+30经验", ((TextView) dialog.findViewById(R.id.tv_general_dialog_content)).getText().toString());
        assertEquals(1500, me.gold);
        assertEquals(20, me.diamond);
        // The input field is cleared after a success.
        assertEquals("", ((EditText) activity.findViewById(R.id.et_code)).getText().toString());
    }

    @Test
    public void aSecondCodeShowsOnlyItsOwnReward() {
        User me = StandIn.login("再兑换");
        MineRoutes.addCode(StandIn.server(), "ONE-" + me.uid, false, 500, 0, 10);
        // Neither code gives diamonds, so that part is left out of the text: 200 gold and 10
        // experience read 200金币+10经验.
        MineRoutes.addCode(StandIn.server(), "TWO-" + me.uid, false, 200, 0, 10);
        ExchangeCodeActivity activity = open();
        EditText code = activity.findViewById(R.id.et_code);
        code.setText("ONE-" + me.uid);
        Touch.tap(activity.findViewById(R.id.btn_configure));
        StandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog first = ShadowDialog.getLatestDialog();
        // Tapping the first dialog's bottom area closes it before the second redeem.
        Touch.tap(first.findViewById(R.id.ll_general_bottom));
        code.setText("TWO-" + me.uid);
        Touch.tap(activity.findViewById(R.id.btn_configure));
        // Waits for a different dialog object, so the text read belongs to the second reward, not
        // the first.
        StandIn.await(() -> ShadowDialog.getLatestDialog() != first);
        assertEquals("200金币+10经验", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_general_dialog_content)).getText().toString());
    }

    @Test
    public void emptyUnknownAndUsedCodesAreRefused() {
        User me = StandIn.login("口令");
        MineRoutes.addCode(StandIn.server(), "暗号" + me.uid, true, 100, 0, 0);
        ExchangeCodeActivity activity = open();
        // Whitespace only counts as empty and is refused without a request.
        redeem(activity, "  ");
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        redeem(activity, "NO-SUCH");
        StandIn.await(() -> "兑换码不存在".equals(ShadowToast.getTextOfLatestToast()));
        // a countersign is not a code: switch the mode
        activity.findViewById(R.id.cb_countersign).performClick();
        redeem(activity, "");
        assertEquals("请输入口令", ShadowToast.getTextOfLatestToast());
        redeem(activity, "暗号" + me.uid);
        // 100 gold on top of 1000 gives 1100.
        StandIn.await(() -> me.gold == 1100);
        redeem(activity, "暗号" + me.uid);
        // The second redeem is refused as already used, and gold stays at 1100.
        StandIn.await(() -> "兑换码已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1100, me.gold);
    }
}
