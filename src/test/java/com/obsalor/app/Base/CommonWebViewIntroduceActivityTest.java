/*
 * Tests CommonWebViewIntroduceActivity when opened from the home tab's event banner, together with
 * its JavaScript interface registered as android. openEventBanner checks the intent built by the
 * banner tap and then opens the page. finishLoading plays the WebView's page-finished callback and
 * 300 ms of main-looper time, after which the replies to bridge calls show up as javascript: URLs.
 * The tests cover the user reply with a plain or hashed uid, pushing a new page, and the
 * group-join link with and without an app to take it. They also cover bridge calls from a thread
 * without a Looper, hiding the uid from a foreign host, and sharing once an icon is reported.
 */
package com.obsalor.app.Base;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obsalor.app.App;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.UI.Home.LanncherActivity;
import com.obsalor.app.util.UidEncryptionUtil;
import com.obsalor.app.views.adapter.HomePageListViewBaseAdapter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A home banner opens its web page with the user's parameters, and the page's JS bridge works.
 * A web page offers sharing once its script reports a share icon.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CommonWebViewIntroduceActivityTest {

    @Test
    public void bannerOpensPageAndBridgeAnswers() {
        User me = StandIn.login("阿狼");
        CommonWebViewIntroduceActivity page = openEventBanner(me);
        WebView webview = page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webview);
        CommonWebViewIntroduceActivity.InJavaScriptLocalObj bridge =
                (CommonWebViewIntroduceActivity.InJavaScriptLocalObj) shadow.getJavascriptInterface("android");

        // The page asks for the user (real uid) and names its share icon; both are answered once it has loaded.
        bridge.getUrlWithType(0);
        // Both calls come before the page has finished loading. The reply appears as the last
        // loaded URL only after finishLoading, and the share button appears only once an icon is
        // named.
        bridge.showDescription("http://assets.example/share.png");
        finishLoading(webview);
        // Type 0 answers with the uid as it is, and type 1 with UidEncryptionUtil.uidGetMd5 of it;
        // the name and the trailing 1 stay the same.
        assertEquals("javascript:fnappreturn(\"" + me.uid + "\",\"阿狼\",\"1\")", shadow.getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_toolbar_right).getVisibility());

        bridge.getUrlWithType(1);
        finishLoading(webview);
        assertEquals("javascript:fnappreturn(\"" + UidEncryptionUtil.uidGetMd5(me.uid) + "\",\"阿狼\",\"1\")",
                shadow.getLastLoadedUrl());

        bridge.pushNewWeb("http://app.example/web/next.html");
        assertEquals("http://app.example/web/next.html", shadow.getLastLoadedUrl());
        // pushNewWeb both loads the URL and shows it as a toast.
        assertEquals("http://app.example/web/next.html", ShadowToast.getTextOfLatestToast());

        assertTrue(bridge.addQQGroup("k42"));
        Intent qq = shadowOf(page).getNextStartedActivity();
        // The link's data is URL-encoded and its last parameter is k=k42, so it ends in
        // %26k%3Dk42.
        assertTrue(qq.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        assertTrue(qq.getDataString().endsWith("%26k%3Dk42"));
        // Without QQ on the device nothing takes the link: the page is told so.
        shadowOf(App.getInstance()).checkActivities(true);
        // After checkActivities(true), intents are resolved against installed activities, so the
        // link finds no handler and addQQGroup returns false with a toast.
        assertFalse(bridge.addQQGroup("k42"));
        assertEquals(page.getString(R.string.h5_web_view_can_not_join_qq_group), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bridgeCallsFromPageThreadDoNotThrow() throws Exception {
        User me = StandIn.login("阿狼");
        CommonWebViewIntroduceActivity page = openEventBanner(me);
        WebView webview = page.findViewById(R.id.webview);
        CommonWebViewIntroduceActivity.InJavaScriptLocalObj bridge =
                (CommonWebViewIntroduceActivity.InJavaScriptLocalObj) shadowOf(webview).getJavascriptInterface("android");

        // The WebView calls bridge methods on its own background thread, which has no Looper.
        shadowOf(App.getInstance()).checkActivities(true);
        // An assertion failing inside the thread would not fail the test by itself, so anything
        // thrown there is caught into this reference and checked afterwards.
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread js = new Thread(() -> {
            try {
                bridge.pushNewWeb("http://m.app.example/web/next.html");
                assertFalse(bridge.addQQGroup("k42")); // no QQ here: the page is told so
            } catch (Throwable t) {
                thrown.set(t);
            }
        });
        js.start();
        js.join();
        // Anything the calls handed to the main thread runs only when its looper is idled here,
        // and after that the load and the toast can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(thrown.get());
        assertEquals("http://m.app.example/web/next.html", shadowOf(webview).getLastLoadedUrl());
        assertEquals(page.getString(R.string.h5_web_view_can_not_join_qq_group), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageOnAnotherHostIsNotToldTheUid() {
        User me = StandIn.login("阿狼");
        CommonWebViewIntroduceActivity page = openEventBanner(me);
        WebView webview = page.findViewById(R.id.webview);
        ShadowWebView shadow = shadowOf(webview);

        // A link on the app's page leads to a page elsewhere, whose script asks for the real uid.
        shadow.getWebViewClient().shouldOverrideUrlLoading(webview, "http://elsewhere.example/page.html");
        ((CommonWebViewIntroduceActivity.InJavaScriptLocalObj) shadow.getJavascriptInterface("android")).getUrlWithType(0);
        // The request for type 0 comes after a link to another host was played through the
        // client's shouldOverrideUrlLoading, so the reply must not carry the plain uid.
        finishLoading(webview);
        assertFalse(shadow.getLastLoadedUrl().contains(String.valueOf(me.uid)));
    }

    /** Taps the home tab's event banner for the online page and opens what it starts. */
    private static CommonWebViewIntroduceActivity openEventBanner(User me) {
        // The launcher is opened directly, and its home fragment is looked up by the tag
        // tab_index.
        LanncherActivity activity = Robolectric.buildActivity(LanncherActivity.class,
                new Intent(App.getInstance(), LanncherActivity.class)).setup().get();
        IndexFragment index = (IndexFragment) activity.getSupportFragmentManager().findFragmentByTag("tab_index");
        ListView list = index.getView().findViewById(R.id.lv_index);
        // Waits until the index list has an adapter and at least one child, since the banner sits
        // in child 0.
        StandIn.await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        ViewPager banner = list.getChildAt(0).findViewById(R.id.vp_center);
        // Page 1 is the carousel's first picture (page 0 repeats the last one).
        ((HomePageListViewBaseAdapter.MyPagerAdapter) banner.getAdapter()).viewList.get(1).performClick();

        // Clicking the page view held in the adapter's viewList starts the page without swiping
        // the pager.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebViewIntroduceActivity.class.getName(), next.getComponent().getClassName());
        // The banner's URL carries the plain uid, the nickname and version=1 as query parameters,
        // and the title comes from the home_page_activity string.
        assertEquals("http://m.app.example/web/online/online_sp.html?uid=" + me.uid + "&name=阿狼&version=1",
                next.getStringExtra("loading_url"));
        assertEquals(activity.getString(R.string.home_page_activity), next.getStringExtra("page_title"));
        CommonWebViewIntroduceActivity page = Robolectric.buildActivity(CommonWebViewIntroduceActivity.class, next).setup().get();
        assertEquals(next.getStringExtra("loading_url"), shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        return page;
    }

    /** What the WebView tells its client when the page has loaded, then the page's 300 ms. */
    private static void finishLoading(WebView webview) {
        // The last loaded URL is reported back as the finished page, just as the WebView would
        // report the page it had just loaded.
        shadowOf(webview).getWebViewClient().onPageFinished(webview, shadowOf(webview).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void pageIsSharedOnceItReportsItsIcon() throws Exception {
        StandIn.login("分享网页");
        String url = "http://m.share-app.example/web/activity.html";
        // Only the title and URL extras are given, with no banner involved, so sharing is tested
        // on a page that the screen is simply handed.
        CommonWebViewIntroduceActivity page = Robolectric.buildActivity(CommonWebViewIntroduceActivity.class,
                new Intent().putExtra(CommonWebViewIntroduceActivity.PAGE_TITLE, "活动")
                        .putExtra(CommonWebViewIntroduceActivity.LOADING_URL, url)).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // the page loads and its script answers the icon query
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        Object js = shadowOf(web).getJavascriptInterface(CommonWebViewIntroduceActivity.JS_NAME);
        // showDescription is looked up on the registered object's runtime class, and setAccessible
        // lets the call work even if that class is not public.
        Method showDescription = js.getClass().getMethod("showDescription", String.class);
        showDescription.setAccessible(true);
        showDescription.invoke(js, "http://m.share-app.example/web/icon.png");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View share = page.findViewById(R.id.btn_toolbar_right);
        assertEquals(View.VISIBLE, share.getVisibility());

        share.performClick();
        // The share button opens a popup, and the latest popup is the share menu whose entries are
        // tapped here.
        PopupWindow popup = shadowOf(App.getInstance()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.share_pop_qq).performClick();
        // getLastShare gives the last share started: QQ as the platform, with web media carrying
        // the page's own URL.
        assertEquals(SHARE_MEDIA.QQ, ShareAction.getLastShare().getPlatform());
        assertEquals(url, ((UMWeb) ShareAction.getLastShare().getMedia()).toUrl());

        share.performClick();
        shadowOf(App.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.share_pop_wx).performClick();
        // The share_pop_wx entry ends in a toast instead of a share, so the toast is awaited
        // because it can arrive after the click returns.
        StandIn.await(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
    }
}
