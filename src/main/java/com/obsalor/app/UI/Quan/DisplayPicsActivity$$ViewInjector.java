/*
 * Binds DisplayPicsActivity's five view fields. inject looks up each id in source through the
 * ButterKnife finder and casts the view into the matching field, and reset sets all five fields
 * back to null.
 */
package com.obsalor.app.UI.Quan;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalor.app.R;

public class DisplayPicsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, DisplayPicsActivity target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent from source,
    // so every one of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.display_back, "field 'displayBack'");
    target.displayBack = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.display_pic_count_tv, "field 'displayPicCountTv'");
    target.displayPicCountTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.display_viewpager, "field 'displayViewpager'");
    target.displayViewpager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.display_pic_title, "field 'displayPicTitle'");
    target.displayPicTitle = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.download_pic, "field 'downloadPic'");
    target.downloadPic = (RelativeLayout) view;
  }

  public static void reset(DisplayPicsActivity target) {
    target.displayBack = null;
    target.displayPicCountTv = null;
    target.displayViewpager = null;
    target.displayPicTitle = null;
    target.downloadPic = null;
  }
}
