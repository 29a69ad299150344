/*
 * Tests of the Mine tab. `mineTab` logs in a fresh user and opens the main screen on tab "4". The
 * tests cover the default avatar, the how-to-play web page and the invite popup's three share
 * targets. `invite` clicks the invite row and returns the latest popup the app has shown. A popup
 * closes once a target is chosen, so each share opens it again. Results show up as toasts, which
 * the tests await.
 */
package com.obsalor.app.UI.Home;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obsalor.app.App;
import com.obsalor.app.Base.CommonWebViewIntroduceActivity;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.UI.TaskAchiev.TaskAchievActivityTest;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The how-to-play page and inviting friends, from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
// The WeChat SDK's classes lack the stack maps the JVM's verifier wants; instrumenting them adds them.
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
public class MineFragmentTest {

    /**
     * The download page that both the Weibo and the QQ shares must carry, version query included.
     */
    private static final String DOWNLOAD = "http://m.share-app.example/web/download.html?version=1";

    private static LanncherActivity mineTab() {
        StandIn.login("邀请");
        // Tab "4" is the mine tab; the login has no picture, which the default-head test relies
        // on.
        return Robolectric.buildActivity(LanncherActivity.class, new Intent().putExtra("tabNum", "4")).setup().get();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // native graphics: the avatar is drawn
    public void aUserWithoutAPictureHasTheDefaultHead() {
        // The check on the header image is shared with TaskAchievActivityTest.
        TaskAchievActivityTest.assertDefaultHead(mineTab().findViewById(R.id.iv_header_img));
    }

    @Test
    public void howToPlayOpensItsWebPage() {
        LanncherActivity home = mineTab();
        home.findViewById(R.id.layout_mine_how_play).performClick();
        // The started intent is passed unchanged to the web activity, whose title and loaded URL
        // come from it.
        Intent next = shadowOf(home).getNextStartedActivity();
        CommonWebViewIntroduceActivity page = Robolectric.buildActivity(CommonWebViewIntroduceActivity.class, next).setup().get();
        assertEquals("玩法说明", ((TextView) page.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertEquals("http://m.share-app.example/web/raiders/raiders.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    private static PopupWindow invite(LanncherActivity home) {
        home.findViewById(R.id.layout_mine_invite_guys).performClick();
        // The latest popup the app has shown, which is the one the click just opened.
        return shadowOf(App.getInstance()).getLatestPopupWindow();
    }

    @Test
    public void inviteSharesTheDownloadPageToWeiboQqOrWeChat() {
        LanncherActivity home = mineTab();
        PopupWindow popup = invite(home);
        popup.getContentView().findViewById(R.id.share_pop_wb).performClick();
        // Choosing a target closes the popup at once, before the share has answered.
        assertFalse(popup.isShowing());
        // The toast follows the share's answer, so it is awaited.
        StandIn.await(() -> "微博分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(DOWNLOAD, ((WebpageObject) WbShareHandler.getLastShare().mediaObject).actionUrl);

        // A new popup, since the last one was closed by its choice.
        invite(home).getContentView().findViewById(R.id.share_pop_qq).performClick();
        StandIn.await(() -> "QQ 分享成功啦".equals(ShadowToast.getTextOfLatestToast()));
        // The QQ share goes through ShareAction, not the Weibo handler.
        assertEquals(SHARE_MEDIA.QQ, ShareAction.getLastShare().getPlatform());
        assertEquals(DOWNLOAD, ((UMWeb) ShareAction.getLastShare().getMedia()).toUrl());

        // WeChat is not installed on this device
        invite(home).getContentView().findViewById(R.id.share_pop_wx).performClick();
        StandIn.await(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        // With no WeChat client, the WeChat share flag stays false.
        assertFalse(App.isWxShareOrInvite);
    }
}
