/*
 * Binds the four required views of the friend settings layout into FriendsDateSetActivity's
 * fields, and nulls them in reset. Each lookup fails with the quoted field name if the id is
 * missing, and each cast must match the widget type declared in the layout.
 */
package com.obsalor.app.Activitys.message;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalor.app.R;

public class FriendsDateSetActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.obsalor.app.Activitys.message.FriendsDateSetActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_remarks, "field 'rlRemarks'");
    target.rlRemarks = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.rl_report, "field 'rlReport'");
    target.rlReport = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_black, "field 'tvBlack'");
    target.tvBlack = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'");
    target.tvNote = (TextView) view;
  }

  /**
   * Undoes inject by nulling the same four fields.
   */
  public static void reset(com.obsalor.app.Activitys.message.FriendsDateSetActivity target) {
    target.rlRemarks = null;
    target.rlReport = null;
    target.tvBlack = null;
    target.tvNote = null;
  }
}
