package com.obsalor.app.Activitys;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.obsalor.app.R;
import com.obsalor.app.UI.Login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** L2: the first-run intro has three pages and its last page goes on to login. */
@RunWith(RobolectricTestRunner.class)
public class FlushActivityTest {

    @Test
    public void lastPageOpensLoginWhenNoLoginIsCached() {
        FlushActivity activity = Robolectric.buildActivity(FlushActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_flush);
        assertEquals(3, pager.getAdapter().getCount());

        pager.setCurrentItem(2);
        activity.onClick(pager);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
