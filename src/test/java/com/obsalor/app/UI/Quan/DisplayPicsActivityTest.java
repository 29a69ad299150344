/*
 * Opens a three-picture post from the feed and follows a tap on its middle picture into the
 * full-screen pager. The launch intent's "selectPic" extra sets the pager's first page, the pager
 * shows the picture fetched from the server, and the counter follows page changes. The back button
 * finishes the screen.
 */
package com.obsalor.app.UI.Quan;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obsalor.app.R;
import com.obsalor.app.StandIn;
import com.obsalor.app.UI.Home.LanncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post's pictures full screen, one page each, opened at the picture tapped. */
@RunWith(RobolectricTestRunner.class)
public class DisplayPicsActivityTest {

    @Test
    public void tappedPictureOpensFullScreenPager() throws Exception {
        StandIn.login("viewer");
        User author = StandIn.server().newUser("photographer");
        // The last argument lists three picture names, giving the feed row three picture children.
        Feed.post(author, 2, "5", "三张图", "pic:a.jpg\nb.jpg\nc.jpg");
        // A one-slot array lets QuanFragmentTest.openFeed hand back the launcher it builds along
        // with the feed list.
        LanncherActivity[] main = new LanncherActivity[1];
        ListView feed = QuanFragmentTest.openFeed(main);
        StandIn.await(() -> Feed.rows(feed) > 0
                && "三张图".equals(((TextView) Feed.row(feed, 0).findViewById(R.id.item_quaner_content_tv)).getText().toString()));
        ViewGroup pics = Feed.row(feed, 0).findViewById(R.id.item_quaner_content_pics);
        assertEquals(3, pics.getChildCount());
        // Tapping the second picture passes index 1, which becomes the pager's current page.
        pics.getChildAt(1).performClick();
        Intent open = shadowOf(main[0]).getNextStartedActivity();
        assertEquals(DisplayPicsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("selectPic", -1));

        DisplayPicsActivity display = Robolectric.buildActivity(DisplayPicsActivity.class, open).setup().get();
        ViewPager pager = display.findViewById(R.id.display_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        StandIn.await(() -> Feed.shown(display.findViewById(R.id.pv_display_pic))); // fetched from the server
        pager.setCurrentItem(2, false);
        // The counter is one-based: page index 2 of three shows "3/3".
        StandIn.await(() -> "3/3".equals(((TextView) display.findViewById(R.id.display_pic_count_tv)).getText().toString()));

        display.findViewById(R.id.display_back).performClick();
        assertTrue(display.isFinishing());
    }
}
