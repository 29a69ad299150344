/*
 * Binds the four views FlushActivity needs: inject looks each one up by resource id through the
 * ButterKnife finder and stores it in the activity's field, and reset sets the same fields back to
 * null.
 */
package com.obsalor.app.Activitys;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.obsalor.app.R;

public class FlushActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.obsalor.app.Activitys.FlushActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the quoted text names the field in that
    // failure.
    view = finder.findRequiredView(source, R.id.vp_flush, "field 'vpFlush'");
    target.vpFlush = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.dot_1, "field 'dot1'");
    target.dot1 = view;
    view = finder.findRequiredView(source, R.id.dot_2, "field 'dot2'");
    target.dot2 = view;
    view = finder.findRequiredView(source, R.id.dot_3, "field 'dot3'");
    target.dot3 = view;
  }

  /**
   * Clears exactly the four fields that inject set, so the activity keeps no view references
   * afterwards.
   */
  public static void reset(com.obsalor.app.Activitys.FlushActivity target) {
    target.vpFlush = null;
    target.dot1 = null;
    target.dot2 = null;
    target.dot3 = null;
  }
}
