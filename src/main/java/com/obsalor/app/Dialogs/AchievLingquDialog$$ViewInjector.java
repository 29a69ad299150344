/*
 * Binds the twelve views of the three-slot achievement claim dialog into its fields, and reset
 * nulls them again. Each slot has the same four views: an image, a term text, a time text and a
 * claim image. All of them are looked up by id in the source passed in, and findRequiredView
 * reports its description string when a view is absent. inject and reset cover the same twelve
 * fields, so a view added to one needs adding to the other.
 */
package com.obsalor.app.Dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.obsalor.app.R;

public class AchievLingquDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.obsalor.app.Dialogs.AchievLingquDialog target, Object source) {
    View view;
    // Slot one: badge image, term text, time text and claim image, in the same order used for
    // slots two and three.
    view = finder.findRequiredView(source, R.id.achiev_img1, "field 'achievImg1'");
    target.achievImg1 = (com.facebook.drawee.view.SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.achiev_term_tv1, "field 'achievTermTv1'");
    target.achievTermTv1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.achiev_time_tv1, "field 'achievTimeTv1'");
    target.achievTimeTv1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.achiev_lingqu_img1, "field 'achievLingquImg1'");
    target.achievLingquImg1 = (android.widget.ImageView) view;
    // Slot two, with the same four views as slot one.
    view = finder.findRequiredView(source, R.id.achiev_img2, "field 'achievImg2'");
    target.achievImg2 = (com.facebook.drawee.view.SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.achiev_term_tv2, "field 'achievTermTv2'");
    target.achievTermTv2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.achiev_time_tv2, "field 'achievTimeTv2'");
    target.achievTimeTv2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.achiev_lingqu_img2, "field 'achievLingquImg2'");
    target.achievLingquImg2 = (android.widget.ImageView) view;
    // Slot three, with the same four views again.
    view = finder.findRequiredView(source, R.id.achiev_img3, "field 'achievImg3'");
    target.achievImg3 = (com.facebook.drawee.view.SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.achiev_term_tv3, "field 'achievTermTv3'");
    target.achievTermTv3 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.achiev_time_tv3, "field 'achievTimeTv3'");
    target.achievTimeTv3 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.achiev_lingqu_img3, "field 'achievLingquImg3'");
    target.achievLingquImg3 = (android.widget.ImageView) view;
  }

  /**
   * Drops all twelve view references that inject stored, so the dialog no longer holds views after
   * unbinding.
   */
  public static void reset(com.obsalor.app.Dialogs.AchievLingquDialog target) {
    target.achievImg1 = null;
    target.achievTermTv1 = null;
    target.achievTimeTv1 = null;
    target.achievLingquImg1 = null;
    target.achievImg2 = null;
    target.achievTermTv2 = null;
    target.achievTimeTv2 = null;
    target.achievLingquImg2 = null;
    target.achievImg3 = null;
    target.achievTermTv3 = null;
    target.achievTimeTv3 = null;
    target.achievLingquImg3 = null;
  }
}
