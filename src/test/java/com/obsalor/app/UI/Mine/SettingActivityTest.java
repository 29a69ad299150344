/*
 * Exercises the settings screen opened from the launcher's setting entry: the about page, the
 * location switch, clearing stored chat, and logging off. open rebuilds the launcher each time and
 * keeps it in a static field so the log-off test can check that the launcher finishes too. Logging
 * off is checked against a real IM login started before the screen opens, and against the login
 * entry in ACache.
 */
package com.obsalor.app.UI.Mine;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.obsalor.app.App;
import com.obsalor.app.Base.CommonWebViewIntroduceActivity;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.UI.Home.LanncherActivity;
import com.obsalor.app.UI.Login.LoginActivity;
import com.obsalor.app.instantMessaging.business.LoginBusiness;
import com.obsalor.app.modelbean.ChatMessageBean;
import com.obsalor.app.modeldao.ChatMessageDao;
import com.obsalor.app.util.SharedPreferencesUtil;
import com.obsalor.app.util.TIMUtil;
import com.obsalor.lib.cache.ACache;
import com.tencent.imsdk.TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings from the Mine tab: about, the location switch, clearing chat, logging off. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Set by open, because open returns only the settings screen while the log-off test must also
     * see that the launcher is finishing.
     */
    private static LanncherActivity home;

    private static SettingActivity open() {
        home = Robolectric.buildActivity(LanncherActivity.class, new Intent().putExtra("tabNum", "4")).setup().get();
        home.findViewById(R.id.layout_mine_setting).performClick();
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void logOffReturnsToLoginAndLogsOutOfIm() throws Exception {
        User me = StandIn.login("退出");
        TIMUtil.initIMSDK();
        LoginBusiness.loginIm("u" + me.uid, me.cloudSign, null);
        // The IM login is asynchronous; waiting for a non-empty login user proves that log off is
        // what empties it at 321.
        StandIn.await(() -> !TIMManager.getInstance().getLoginUser().isEmpty());
        SettingActivity setting = open();

        setting.findViewById(R.id.rl_log_off).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing());
        // Logging off finishes both the settings screen and the launcher beneath it, and starts
        // LoginActivity.
        assertTrue(home.isFinishing());
        // The "user_login_info" cache entry is removed, so the next start has no saved login.
        assertNull(ACache.get(App.getInstance()).getAsObject("user_login_info"));
        assertEquals("", TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void aboutLocationSwitchAndClearingChat() throws Exception {
        StandIn.login("设置");
        SettingActivity setting = open();
        setting.findViewById(R.id.rl_about_us).performClick();
        Intent about = shadowOf(setting).getNextStartedActivity();
        CommonWebViewIntroduceActivity page = Robolectric.buildActivity(CommonWebViewIntroduceActivity.class, about).setup().get();
        assertEquals("关于我们", ((TextView) page.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertEquals("设置", ((TextView) page.findViewById(R.id.tv_cancel)).getText().toString());
        // The about page names its back label after the settings screen it came from and loads the
        // about URL in its WebView.
        assertEquals("http://app.example/web/about.html", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());

        // The flag's starting value is read first, so the check holds whichever way the switch
        // began.
        boolean was = SharedPreferencesUtil.readBooleanStateAboutApp("location");
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (5, 5) is enough to flip the stored "location" flag.
        setting.findViewById(R.id.sb_location).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(!was, SharedPreferencesUtil.readBooleanStateAboutApp("location"));

        ChatMessageBean message = new ChatMessageBean();
        message.setMsgId("m1");
        message.setTargetId("42");
        message.setBody("你好");
        // A message stored for target "42" gives the clear button something to remove.
        ChatMessageDao.saveMessage(message);
        assertEquals(1, ChatMessageDao.selectAll("42").size());
        setting.findViewById(R.id.rl_clear_chat).performClick();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        java.util.List<ChatMessageBean> left = ChatMessageDao.selectAll("42");
        // After clearing, selectAll may return either null or an empty list, so both are accepted.
        assertTrue(left == null || left.isEmpty());
        assertFalse(setting.isFinishing());
    }
}
