/*
 * Binds the eight widget fields of OtherAchievActivity, the cancel row plus the badge screen
 * widgets, to views found in the activity. inject looks up each required id through the finder and
 * casts it to the field's type, and reset nulls every field again.
 */
package com.obsalor.app.UI.TaskAchiev;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalor.app.R;
import com.obsalor.lib.views.NoScrollGridView;
import com.facebook.drawee.view.SimpleDraweeView;

public class OtherAchievActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OtherAchievActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_cancel, "field 'rlCancel'");
    target.rlCancel = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.achiev_xunzhang_count_tv, "field 'achievXunzhangCountTv'");
    target.achievXunzhangCountTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.achiev_user_avatr, "field 'achievUserAvatr'");
    target.achievUserAvatr = (SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.achiev_achdot_tv, "field 'achievAchdotTv'");
    target.achievAchdotTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.achiev_ranking_tv, "field 'achievRankingTv'");
    target.achievRankingTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.achiev_had_get_gv, "field 'achievHadGetGv'");
    target.achievHadGetGv = (NoScrollGridView) view;
    view = finder.findRequiredView(source, R.id.achiev_hadnot_get_gv, "field 'achievHadnotGetGv'");
    target.achievHadnotGetGv = (NoScrollGridView) view;
    // The not-earned label is bound here even though the activity hides it, because it is a
    // required view and must exist in the layout.
    view = finder.findRequiredView(source, R.id.achiev_hadnot_get_tv, "field 'notGetTv'");
    target.notGetTv = (TextView) view;
  }

  /**
   * Called from ButterKnife.reset in onDestroy; the fields stay null afterwards.
   */
  public static void reset(OtherAchievActivity target) {
    target.rlCancel = null;
    target.achievXunzhangCountTv = null;
    target.achievUserAvatr = null;
    target.achievAchdotTv = null;
    target.achievRankingTv = null;
    target.achievHadGetGv = null;
    target.achievHadnotGetGv = null;
    target.notGetTv = null;
  }
}
