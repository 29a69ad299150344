/*
 * Tests the WeChat callback screens. WXEntryActivity sends the user back to the screen that was
 * open before WeChat: a shared web page goes to WxShareBackActivity, the launcher's tab 4 goes to
 * the launcher with tabNum "4", and a cancelled response after the login screen goes to
 * LoginActivity. Each test first builds that earlier screen, sets App.isWxShareOrInvite, then
 * builds the entry screen and reads which activity it started. The flag is static, so reset clears
 * it after every test. WXPayEntryActivity is checked for the toast it shows on a failed or a
 * cancelled payment and for finishing afterwards.
 */
package com.obsalor.app.wxapi;

import android.content.Intent;
import android.os.Looper;

import com.obsalor.app.App;
import com.obsalor.app.Base.CommonWebViewIntroduceActivity;
import com.obsalor.app.StandIn;
import com.obsalor.app.UI.Home.LanncherActivity;
import com.obsalor.app.UI.Home.MineFragment;
import com.obsalor.app.UI.Login.LoginActivity;
import com.obsalor.app.UI.WxShareBackActivity.WxShareBackActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Coming back from WeChat to the screen that sent the user there; the WeChat Pay result of a diamond top-up. */
@RunWith(RobolectricTestRunner.class)
// The WeChat SDK's classes lack the stack maps the JVM's verifier wants; instrumenting them adds them.
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
public class WXEntryActivityTest {

    /**
     * The flag is static and would carry into later tests.
     */
    @After
    public void reset() {
        App.isWxShareOrInvite = false;
    }

    private static String next(android.app.Activity activity) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call reads the
        // next start.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void sharedWebPageComesBackThroughWxShareBack() {
        StandIn.login("回来");
        // Built only so the web screen is the latest one when the entry screen opens.
        Robolectric.buildActivity(CommonWebViewIntroduceActivity.class, new Intent()
                .putExtra(CommonWebViewIntroduceActivity.LOADING_URL, "http://m.share-app.example/web/a.html")).setup();
        App.isWxShareOrInvite = true; // the page handed a share to WeChat
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        assertEquals(WxShareBackActivity.class.getName(), next(entry));

        // WeChat reports the share done
        SendMessageToWX.Resp done = new SendMessageToWX.Resp();
        done.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(done);
        // onResp started WxShareBackActivity again; next already consumed the start made at
        // creation.
        assertEquals(WxShareBackActivity.class.getName(), next(entry));

        WxShareBackActivity back = Robolectric.buildActivity(WxShareBackActivity.class).setup().get();
        // 100 ms of main-looper time is enough for WxShareBackActivity to finish itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(back.isFinishing());
    }

    @Test
    public void mineTabAndLoginAreReopened() {
        StandIn.login("邀请回来");
        Robolectric.buildActivity(LanncherActivity.class, new Intent().putExtra("tabNum", "4")).setup();
        // With tabNum "4" the launcher leaves MineFragment last in App.activities.
        assertTrue(App.activities.get(App.activities.size() - 1) instanceof MineFragment);
        App.isWxShareOrInvite = true;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        Intent tab = shadowOf(entry).getNextStartedActivity();
        assertEquals(LanncherActivity.class.getName(), tab.getComponent().getClassName());
        // tabNum travels back, so the same tab is reopened.
        assertEquals("4", tab.getStringExtra("tabNum"));

        // a cancelled sign-in from the login screen goes back to it
        App.isWxShareOrInvite = false;
        // Built so the login screen is the latest one when the sign-in answer arrives.
        Robolectric.buildActivity(LoginActivity.class).setup();
        WXEntryActivity signIn = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        BaseResp cancelled = new SendMessageToWX.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        signIn.onResp(cancelled);
        // With the flag false, a cancelled response leads back to LoginActivity.
        assertEquals(LoginActivity.class.getName(), next(signIn));
    }

    @Test
    public void theCallbackScreenClosesOnceItHasSentTheUserBack() {
        StandIn.login("关闭");
        Robolectric.buildActivity(LanncherActivity.class, new Intent().putExtra("tabNum", "4")).setup();
        App.isWxShareOrInvite = true;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        assertEquals(LanncherActivity.class.getName(), next(entry));
        // The entry screen finishes once it has started the screen the user returns to.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void weChatPayResultsThatAreNotPaidSaySo() {
        WXPayEntryActivity failed = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // ERR_COMM gives "支付失败"; the same response is reused below with only errCode changed.
        resp.errCode = BaseResp.ErrCode.ERR_COMM;
        failed.onResp(resp);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(failed.isFinishing());

        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        cancelled.onResp(resp);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
    }
}
