/*
 * Tests of the login screen's buttons. WeChat login (type 3) and Weibo login (type 4) go through
 * the game server, and `assertMainScreen` checks what they leave behind. That covers the cached
 * login and profile, App.uid and App.token, and the main screen being started. The terms checkbox
 * gates every sign-in button. While it is unticked, clicks start nothing, show no toast and create
 * no user on the server.
 */
package com.obsalor.app.UI.Login;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.obsalor.app.App;
import com.obsalor.app.Base.CommonWebViewIntroduceActivity;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.UI.Home.LanncherActivity;
import com.obsalor.app.bean.LoginInfo.UserLoginInfo;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.util.TIMUtil;
import com.obsalor.lib.cache.ACache;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;
import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The login screen's buttons and the way to phone login, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void agreementOpensInTheWebPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_rules).performClick();
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(CommonWebViewIntroduceActivity.class.getName(), page.getComponent().getClassName());

        CommonWebViewIntroduceActivity web = Robolectric.buildActivity(CommonWebViewIntroduceActivity.class, page).setup().get();
        // The page loads exactly the URL handed over in the "loading_url" extra.
        assertEquals(page.getStringExtra("loading_url"),
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void weChatLoginCachesTheUserAndOpensTheMainScreen() {
        GameServer server = StandIn.server();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing a package with WeChat's package name is enough for the app to see WeChat as
        // present.
        shadowOf(App.getInstance().getPackageManager()).installPackage(weChat);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.btn_weixin).performClick();

        // 3 is the login type a WeChat login is expected to cache.
        assertMainScreen(login, server, 3);
    }

    @Test
    public void weChatMustBeInstalled() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btn_weixin).performClick();
        assertEquals("请先安装微信应用", ShadowToast.getTextOfLatestToast());
        // Posted work runs first, so an activity started late would still be seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void weiboLoginCachesTheUserAndOpensTheMainScreen() {
        GameServer server = StandIn.server();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.findViewById(R.id.iv_sina).performClick();

        // 4 is the login type a Weibo login is expected to cache.
        Intent main = assertMainScreen(login, server, 4);
        // the messages tab logs in to IM with the signature the login cached
        Robolectric.buildActivity(LanncherActivity.class, main).setup();
        // IM accepts the signature cached by the login and logs in under the identity of App.uid.
        StandIn.await(() -> TIMUtil.getIdentity((int) App.uid).equals(TIMManager.getInstance().getLoginUser()));
    }

    @Test
    public void untickedTermsDimAndDisableTheSignInButtons() {
        GameServer server = StandIn.server();
        // The number of server users before the clicks, to prove that no sign-in created one.
        int users = server.users.size();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CheckBox terms = login.findViewById(R.id.cb_rules);

        // The box starts ticked; this click unticks it.
        terms.performClick();
        assertEquals(0.4f, login.findViewById(R.id.btn_weixin).getAlpha(), 0f);
        assertEquals(0.4f, login.findViewById(R.id.btn_phone).getAlpha(), 0f);
        // Image alpha is out of 255, so 0.4 of it is 102, the same dimming as the buttons.
        assertEquals(102, ((ImageView) login.findViewById(R.id.iv_sina)).getImageAlpha());
        login.findViewById(R.id.btn_weixin).performClick();
        login.findViewById(R.id.iv_sina).performClick();
        login.findViewById(R.id.btn_phone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        // A disabled button shows no toast either.
        assertNull(ShadowToast.getLatestToast());
        assertEquals(users, server.users.size());

        // Ticking again restores full alpha and lets the phone button start the number screen.
        terms.performClick();
        assertEquals(1f, login.findViewById(R.id.btn_weixin).getAlpha(), 0f);
        login.findViewById(R.id.btn_phone).performClick();
        assertEquals(PhoneNumberActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void qqButtonDoesNothing() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The QQ button is clicked with the terms ticked, yet nothing is started and no toast
        // appears.
        login.findViewById(R.id.iv_qq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    /** The login went through the stand-in and left its user cached and in App; the main screen opens. */
    private static Intent assertMainScreen(LoginActivity login, GameServer server, int type) {
        Intent[] next = {null};
        // The started intent is kept through the array, because the lambda cannot assign a local
        // variable.
        StandIn.await(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(LanncherActivity.class.getName(), next[0].getComponent().getClassName());
        ACache cache = ACache.get(login);
        UserLoginInfo loginInfo = (UserLoginInfo) cache.getAsObject("user_login_info");
        User user = null;
        // The server user is found by the union id that was cached; the last match wins, and with
        // no match `user` stays null.
        for (User u : server.users.values()) {
            if (loginInfo.getUnionId().equals(u.unionId)) {
                user = u;
            }
        }
        // The cached type tells which route logged in: 3 for WeChat, 4 for Weibo.
        assertEquals(type, loginInfo.getType());
        assertEquals(String.valueOf(user.uid), loginInfo.getUid());
        assertEquals(user.uid, App.uid);
        assertEquals(user.token, App.token);
        // The profile is cached too, with the server user's nickname and token.
        UserPersonalInfo info = (UserPersonalInfo) cache.getAsObject("user_info");
        assertEquals(user.nickname, info.getNickname());
        assertEquals(user.token, info.getToken());
        return next[0];
    }
}
