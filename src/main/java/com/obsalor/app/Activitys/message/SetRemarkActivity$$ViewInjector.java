/*
 * Binds the activity's remark field: inject looks up the required view with id et_remark in source
 * and stores it in etRemark, and reset sets that field back to null.
 */
package com.obsalor.app.Activitys.message;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.obsalor.app.R;

public class SetRemarkActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.obsalor.app.Activitys.message.SetRemarkActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = (EditText) view;
  }

  public static void reset(com.obsalor.app.Activitys.message.SetRemarkActivity target) {
    target.etRemark = null;
  }
}
