/*
 * Binds the activity's tab strip and pager by view id, casting each found view to its field type.
 * reset clears both fields so they no longer reference the views.
 */
package com.obsalor.app.UI.SpecialRoom;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.obsalor.app.R;

public class PrivateRoomsActivity$$ViewInjector {
  /**
   * findRequiredView throws when an id is missing, using the description to name the field.
   */
  public static void inject(ButterKnife.Finder finder, final com.obsalor.app.UI.SpecialRoom.PrivateRoomsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_private_room, "field 'tlPrivateRoom'");
    target.tlPrivateRoom = (TabLayout) view;
    view = finder.findRequiredView(source, R.id.vp_private_room, "field 'vpPrivateRoom'");
    target.vpPrivateRoom = (ViewPager) view;
  }

  public static void reset(com.obsalor.app.UI.SpecialRoom.PrivateRoomsActivity target) {
    target.tlPrivateRoom = null;
    target.vpPrivateRoom = null;
  }
}
