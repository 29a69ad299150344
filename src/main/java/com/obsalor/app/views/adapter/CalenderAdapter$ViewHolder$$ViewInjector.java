/*
 * Binds the calendar cell holder's five view fields. inject looks up each view by resource id in
 * the source and casts it to the field's type. reset sets all five fields back to null, so the
 * holder no longer references the views.
 */
package com.obsalor.app.views.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalor.app.R;
import com.obsalor.app.views.DotsView;

/**
 * Field binding for {@link CalenderAdapter.ViewHolder}.
 *
 * @see CalenderAdapter.ViewHolder
 */
public class CalenderAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder,
      final CalenderAdapter.ViewHolder target, Object source) {
    View view;
    // The description string names the field, so a missing required view is reported by the
    // field's name.
    view = finder.findRequiredView(source, R.id.iv_sign_status, "field 'ivSignStatus'");
    target.ivSignStatus = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight'");
    target.ivRight = (ImageView) view;
    view = finder.findRequiredView(source, R.id.dv_points, "field 'dvPoints'");
    target.dvPoints = (DotsView) view;
  }

  public static void reset(CalenderAdapter.ViewHolder target) {
    target.ivSignStatus = null;
    target.tvDate = null;
    target.rootView = null;
    target.ivRight = null;
    target.dvPoints = null;
  }
}
