/*
 * Binds the three views of the gold reward dialog into its fields by resource id, and reset nulls
 * those same fields again. findRequiredView looks each id up in the source, so inject has to run
 * after the dialog's layout is set.
 */
package com.obsalor.app.Dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.obsalor.app.R;

public class AchievGetGoldDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.obsalor.app.Dialogs.AchievGetGoldDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.achiev_reward_gold_tv, "field 'achievRewardGoldTv'");
    target.achievRewardGoldTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.achiev_get_sure_img, "field 'achievGetSureImg'");
    target.achievGetSureImg = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.achiev_get_img, "field 'achievGetImg'");
    target.achievGetImg = (com.facebook.drawee.view.SimpleDraweeView) view;
  }

  /**
   * Clears every field that inject set, so the dialog keeps no view references once it is unbound.
   */
  public static void reset(com.obsalor.app.Dialogs.AchievGetGoldDialog target) {
    target.achievRewardGoldTv = null;
    target.achievGetSureImg = null;
    target.achievGetImg = null;
  }
}
