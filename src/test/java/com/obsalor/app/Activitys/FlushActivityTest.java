/*
 * Robolectric tests of FlushActivity's intro pager. Each test builds the activity and moves to the
 * third page and clicks it through tapLastPage. It then reads the next started intent to check the
 * target screen and that the activity is finishing. The only difference between the two tests is a
 * login stored with StandIn.login before the activity is built.
 */
package com.obsalor.app.Activitys;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.UI.Home.LanncherActivity;
import com.obsalor.app.UI.Login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-run intro has three pages and a tap on its last page goes on to login, or home with a cached login. */
@RunWith(RobolectricTestRunner.class)
public class FlushActivityTest {

    @Test
    public void lastPageOpensLoginWhenNoLoginIsCached() {
        FlushActivity activity = Robolectric.buildActivity(FlushActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_flush);
        // Three pages, so index 2 is the last page that tapLastPage moves to.
        assertEquals(3, pager.getAdapter().getCount());

        tapLastPage(pager);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lastPageOpensTheMainScreenWhenALoginIsCached() {
        // Stores a cached login before the activity is built; this is the only setup difference
        // from the test above.
        StandIn.login("intro");
        FlushActivity activity = Robolectric.buildActivity(FlushActivity.class).setup().get();

        tapLastPage((ViewPager) activity.findViewById(R.id.vp_flush));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LanncherActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Swipes to the third page and taps the page view there; the other pages take no taps. */
    private static void tapLastPage(ViewPager pager) {
        // false skips the smooth scroll, so the page changes at once.
        pager.setCurrentItem(2, false);
        // Idling the main looper runs queued main-thread work before the children are inspected.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View page = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // The child whose left edge equals the pager's scroll offset is the page on screen;
            // other children must not take clicks.
            if (child.getLeft() == pager.getScrollX()) {
                page = child;
            } else if (child.hasOnClickListeners()) {
                throw new AssertionError("a page other than the last takes taps");
            }
        }
        // Fails if the on-screen page has no click listener.
        assertTrue(page.hasOnClickListeners());
        page.performClick();
    }
}
