/*
 * Checks the Square page of the main screen's find tab. Switching to it selects pager page 1 and
 * hides the send-state icon, and its web view loads the square page. A link followed inside that
 * page stays in the same web view. A call from the page's JavaScript interface opens a separate
 * web activity with the requested address and a fixed title.
 */
package com.obsalor.app.UI.Quan;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.obsalor.app.Base.CommonWebViewIntroduceActivity;
import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.UI.Home.LanncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Square page: its web page, links followed inside it, and the page's own "open" calls. */
@RunWith(RobolectricTestRunner.class)
public class GuangChangFragmentTest {

    @Test
    public void squareShowsItsPageAndOpensLinks() throws Exception {
        StandIn.login("idler");
        // The "tabNum" extra of "3" opens the main screen on the tab holding the find pager.
        LanncherActivity main = Robolectric.buildActivity(LanncherActivity.class, new Intent().putExtra("tabNum", "3")).setup().get();
        main.findViewById(R.id.btn_find_square).performClick();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.find_viewpager)).getCurrentItem());
        // The send-post icon is hidden while the Square page is shown.
        assertEquals(View.GONE, main.findViewById(R.id.find_sendstate_img).getVisibility());

        WebView web = main.findViewById(R.id.guangchang_webview);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://m.circle.example/web/find/find.html", shadow.getLastLoadedUrl());
        // a link inside the page stays in the page
        shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://m.circle.example/web/find/topic.html");
        assertEquals("http://m.circle.example/web/find/topic.html", shadow.getLastLoadedUrl());
        // the page asks the app to open a page of its own
        Object js = shadow.getJavascriptInterface(GuangChangFragment.JS_NAME);
        js.getClass().getMethod("pushNewWeb", String.class).invoke(js, "http://m.circle.example/web/news/1.html");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebViewIntroduceActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://m.circle.example/web/news/1.html", next.getStringExtra("loading_url"));
        // The detail page opens with this fixed title whatever address it is given.
        assertEquals("内容详情", next.getStringExtra("page_title"));
    }
}
