/*
 * Binds the medal holder's image and root fields to the views with those ids in the source,
 * failing through the finder if either is missing, and reset nulls both so the holder no longer
 * keeps its views.
 */
package com.obsalor.app.UI.Message.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.obsalor.app.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomePageMedalAdapter$ViewHolder$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final HomePageMedalAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_home_page_medal, "field 'tvHomePageMedal'");
    target.tvHomePageMedal = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = (RelativeLayout) view;
  }

  public static void reset(HomePageMedalAdapter.ViewHolder target) {
    target.tvHomePageMedal = null;
    target.rootView = null;
  }
}
