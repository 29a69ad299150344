/*
 * Checks that HaremActivity is declared in the manifest and that, once created, its layout's first
 * view is a TextView with the expected title. `getActivityInfo` throws NameNotFoundException for
 * an undeclared activity, and that exception fails the test.
 */
package com.obsalor.app.UI.Harem;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsalor.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Nothing opens the harem page; it is declared and shows its page when started. */
@RunWith(RobolectricTestRunner.class)
public class HaremActivityTest {

    @Test
    public void declaredAndShowsItsPage() throws PackageManager.NameNotFoundException {
        App app = App.getInstance();
        // The result is discarded; only the exception an undeclared activity would raise matters
        // here.
        app.getPackageManager().getActivityInfo(new ComponentName(app, HaremActivity.class), 0);
        HaremActivity harem = Robolectric.buildActivity(HaremActivity.class).setup().get();
        // The content frame's first child is the root of the layout the activity set.
        View page = ((ViewGroup) harem.findViewById(android.R.id.content)).getChildAt(0);
        // The title is the first child of that root.
        assertEquals("后宫首页", ((TextView) ((ViewGroup) page).getChildAt(0)).getText().toString());
    }
}
