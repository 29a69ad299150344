/*
 * Connects a configure row's ViewHolder to its layout: inject finds the text, root and tick views
 * by resource id through the finder and casts each into its field, and reset sets the same three
 * fields back to null.
 */
package com.obsalor.app.views.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalor.app.R;

public class ConfigureAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ConfigureAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_configure, "field 'tvConfigure'");
    target.tvConfigure = (TextView) view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_checked, "field 'ivChecked'");
    target.ivChecked = (ImageView) view;
  }

  public static void reset(ConfigureAdapter.ViewHolder target) {
    target.tvConfigure = null;
    target.rootView = null;
    target.ivChecked = null;
  }
}
