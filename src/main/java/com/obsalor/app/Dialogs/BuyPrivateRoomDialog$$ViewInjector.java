/*
 * Binds the two option buttons and the cancel button of the private room dialog into its fields by
 * id, and reset nulls those same three fields. inject has to run after the dialog's layout is set.
 */
package com.obsalor.app.Dialogs;

import android.view.View;

import butterknife.ButterKnife;

import com.obsalor.app.R;

public class BuyPrivateRoomDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.obsalor.app.Dialogs.BuyPrivateRoomDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_buy_month, "field 'btnBuyMonth'");
    target.btnBuyMonth = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.btn_buy_half_year, "field 'btnBuyHalfYear'");
    target.btnBuyHalfYear = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
    target.btnCancel = (android.widget.TextView) view;
  }

  /**
   * Clears the three fields bound by inject.
   */
  public static void reset(com.obsalor.app.Dialogs.BuyPrivateRoomDialog target) {
    target.btnBuyMonth = null;
    target.btnBuyHalfYear = null;
    target.btnCancel = null;
  }
}
