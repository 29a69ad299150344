/*
 * Binds the six widget fields of AchievFragment to views in an inflated layout and clears them
 * again. inject looks up each id through the finder, which treats every view as required, and
 * casts it to the field's declared type. reset nulls the same six fields so the fragment keeps no
 * views once its layout is gone.
 */
package com.obsalor.app.UI.TaskAchiev;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalor.app.R;
import com.obsalor.lib.views.NoScrollGridView;
import com.facebook.drawee.view.SimpleDraweeView;

public class AchievFragment$$ViewInjector {
  /**
   * The description string passed with each id names the target field, so a missing view can be
   * reported against that field; the casts assume the layout uses the matching widget classes.
   */
  public static void inject(ButterKnife.Finder finder, final AchievFragment target, Object source) {
    View view;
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
  }

  /**
   * Called from ButterKnife.reset in onDestroyView; after this every bound field is null until
   * inject runs again.
   */
  public static void reset(AchievFragment target) {
    target.achievXunzhangCountTv = null;
    target.achievUserAvatr = null;
    target.achievAchdotTv = null;
    target.achievRankingTv = null;
    target.achievHadGetGv = null;
    target.achievHadnotGetGv = null;
  }
}
