/*
 * Binds four views found in a source to the matching fields of an IndexFragment, and clears them
 * again. The fields must be reachable from this class in the same package, and inject must run on
 * an inflated layout before the fragment uses them.
 */
package com.obsalor.app.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.obsalor.app.R;

public class IndexFragment$$ViewInjector {
  /**
   * findRequiredView gets a description string that names the field; chengjiuDot is kept as a
   * plain View with no cast.
   */
  public static void inject(ButterKnife.Finder finder, final IndexFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_sign_in, "field 'llSignIn'");
    target.llSignIn = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_recharge_gold, "field 'ivRechargeGold'");
    target.ivRechargeGold = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_recharge_diamond, "field 'ivRechargeDiamond'");
    target.ivRechargeDiamond = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_chengjiu_dot, "field 'chengjiuDot'");
    target.chengjiuDot = view;
  }

  public static void reset(IndexFragment target) {
    target.llSignIn = null;
    target.ivRechargeGold = null;
    target.ivRechargeDiamond = null;
    target.chengjiuDot = null;
  }
}
