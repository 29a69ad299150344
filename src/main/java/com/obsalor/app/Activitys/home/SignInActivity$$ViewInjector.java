/*
 * Binds the sign-in screen's view fields. inject looks up each layout id through the given
 * ButterKnife finder, casts the view it finds to the field's declared type and stores it on the
 * target. reset sets the same fields back to null. Both methods cover the same field set, so a new
 * @InjectView field in SignInActivity needs a matching line in each.
 */
package com.obsalor.app.Activitys.home;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalor.app.R;

public class SignInActivity$$ViewInjector {
  /**
   * Called with the activity as target and the lookup source. Every lookup is required, so a
   * layout that lacks one of these ids makes the call fail with a message naming the quoted field
   * rather than leaving that field null. This class writes straight into the target's fields, so
   * those fields cannot be private.
   */
  public static void inject(ButterKnife.Finder finder, final com.obsalor.app.Activitys.home.SignInActivity target, Object source) {
    // Reused for every lookup. Each assignment below casts it to the field's type, so a layout
    // view of another class throws ClassCastException at that assignment.
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_sign_victory_num, "field 'tvSignVictoryNum'");
    target.tvSignVictoryNum = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_sign_replenish_num, "field 'tvSignReplenishNum'");
    target.tvSignReplenishNum = (TextView)view;
    view = finder.findRequiredView(source, R.id.rl_cancel, "field 'rlCancel'");
    target.rlCancel = (RelativeLayout)view;
    view = finder.findRequiredView(source, R.id.vp_calender, "field 'vpCalender'");
    target.vpCalender = (ViewPager)view;
    view = finder.findRequiredView(source, R.id.iv_sign_num_3, "field 'ivSignNum3'");
    target.ivSignNum3 = (ImageView)view;
    view = finder.findRequiredView(source, R.id.tv_sign_3, "field 'tvSign3'");
    target.tvSign3 = (TextView)view;
    // The tv_gift ids are cast to ImageView and the btn_gift_receive ids to TextView, following
    // the field types in SignInActivity, so the layout must use those view classes.
    view = finder.findRequiredView(source, R.id.tv_gift_3, "field 'tvGift3'");
    target.tvGift3 = (ImageView)view;
    view = finder.findRequiredView(source, R.id.btn_gift_receive_3, "field 'btnGiftReceive3'");
    target.btnGiftReceive3 = (TextView)view;
    view = finder.findRequiredView(source, R.id.iv_sign_num_7, "field 'ivSignNum7'");
    target.ivSignNum7 = (ImageView)view;
    view = finder.findRequiredView(source, R.id.tv_sign_7, "field 'tvSign7'");
    target.tvSign7 = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_gift_7, "field 'tvGift7'");
    target.tvGift7 = (ImageView)view;
    view = finder.findRequiredView(source, R.id.btn_gift_receive_7, "field 'btnGiftReceive7'");
    target.btnGiftReceive7 = (TextView)view;
    view = finder.findRequiredView(source, R.id.iv_sign_num_12, "field 'ivSignNum12'");
    target.ivSignNum12 = (ImageView)view;
    view = finder.findRequiredView(source, R.id.tv_sign_12, "field 'tvSign12'");
    target.tvSign12 = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_gift_12, "field 'tvGift12'");
    target.tvGift12 = (ImageView)view;
    view = finder.findRequiredView(source, R.id.btn_gift_receive_12, "field 'btnGiftReceive12'");
    target.btnGiftReceive12 = (TextView)view;
    view = finder.findRequiredView(source, R.id.iv_sign_num_21, "field 'ivSignNum21'");
    target.ivSignNum21 = (ImageView)view;
    view = finder.findRequiredView(source, R.id.tv_sign_21, "field 'tvSign21'");
    target.tvSign21 = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_gift_21, "field 'tvGift21'");
    target.tvGift21 = (ImageView)view;
    view = finder.findRequiredView(source, R.id.btn_gift_receive_21, "field 'btnGiftReceive21'");
    target.btnGiftReceive21 = (TextView)view;
    view = finder.findRequiredView(source, R.id.iv_sign_num_28, "field 'ivSignNum28'");
    target.ivSignNum28 = (ImageView)view;
    view = finder.findRequiredView(source, R.id.tv_sign_28, "field 'tvSign28'");
    target.tvSign28 = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_gift_28, "field 'tvGift28'");
    target.tvGift28 = (ImageView)view;
    view = finder.findRequiredView(source, R.id.btn_gift_receive_28, "field 'btnGiftReceive28'");
    target.btnGiftReceive28 = (TextView)view;
    // The toolbar back button and tv_cancel are only bound here; the shown activity takes its
    // close click on rlCancel.
    view = finder.findRequiredView(source, R.id.btn_toolbar_back, "field 'btnToolbarBack'");
    target.btnToolbarBack = (ImageButton)view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = (TextView)view;
  }

  /**
   * Clears every field that inject bound, in the same order, so the target keeps no references to
   * the old view hierarchy. Listeners already set on those views are not touched.
   */
  public static void reset(com.obsalor.app.Activitys.home.SignInActivity target) {
    target.tvDate = null;
    target.tvSignVictoryNum = null;
    target.tvSignReplenishNum = null;
    target.rlCancel = null;
    target.vpCalender = null;
    target.ivSignNum3 = null;
    target.tvSign3 = null;
    target.tvGift3 = null;
    target.btnGiftReceive3 = null;
    target.ivSignNum7 = null;
    target.tvSign7 = null;
    target.tvGift7 = null;
    target.btnGiftReceive7 = null;
    target.ivSignNum12 = null;
    target.tvSign12 = null;
    target.tvGift12 = null;
    target.btnGiftReceive12 = null;
    target.ivSignNum21 = null;
    target.tvSign21 = null;
    target.tvGift21 = null;
    target.btnGiftReceive21 = null;
    target.ivSignNum28 = null;
    target.tvSign28 = null;
    target.tvGift28 = null;
    target.btnGiftReceive28 = null;
    target.btnToolbarBack = null;
    target.tvCancel = null;
  }
}
