package com.obsalor.app.Base;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** X2: a web page offers sharing once its script reports a share icon. */
@RunWith(RobolectricTestRunner.class)
// The WeChat SDK's classes lack the stack maps the JVM's verifier wants; instrumenting them adds them.
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
public class CommonWebViewIntroduceActivityTest {

    @Test
    public void pageIsSharedOnceItReportsItsIcon() throws Exception {
        StandIn.login("分享网页");
        String url = "http://m.share-app.example/web/activity.html";
        CommonWebViewIntroduceActivity page = Robolectric.buildActivity(CommonWebViewIntroduceActivity.class,
                new Intent().putExtra(CommonWebViewIntroduceActivity.PAGE_TITLE, "活动")
                        .putExtra(CommonWebViewIntroduceActivity.LOADING_URL, url)).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // the page loads and its script answers the icon query
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        Object js = shadowOf(web).getJavascriptInterface(CommonWebViewIntroduceActivity.JS_NAME);
        Method showDescription = js.getClass().getMethod("showDescription", String.class);
        showDescription.setAccessible(true);
        showDescription.invoke(js, "http://m.share-app.example/web/icon.png");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View share = page.findViewById(R.id.btn_toolbar_right);
        assertEquals(View.VISIBLE, share.getVisibility());

        share.performClick();
        PopupWindow popup = shadowOf(App.getInstance()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.share_pop_qq).performClick();
        assertEquals(SHARE_MEDIA.QQ, ShareAction.getLastShare().getPlatform());
        assertEquals(url, ((UMWeb) ShareAction.getLastShare().getMedia()).toUrl());

        share.performClick();
        shadowOf(App.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.share_pop_wx).performClick();
        StandIn.await(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
    }
}
