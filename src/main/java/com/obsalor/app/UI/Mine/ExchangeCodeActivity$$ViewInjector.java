/*
 * Binds the four views of ExchangeCodeActivity to its fields by resource id and clears them again.
 * inject looks up each view through the finder, which requires the id to be present and names the
 * quoted field in its error, then casts the view to the field's widget type; reset nulls all four
 * fields.
 */
package com.obsalor.app.UI.Mine;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.obsalor.app.R;

public class ExchangeCodeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.obsalor.app.UI.Mine.ExchangeCodeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_exchange_code, "field 'cbExchangeCode'");
    target.cbExchangeCode = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.cb_countersign, "field 'cbCountersign'");
    target.cbCountersign = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.btn_configure, "field 'btnConfigure'");
    target.btnConfigure = (Button) view;
  }

  public static void reset(com.obsalor.app.UI.Mine.ExchangeCodeActivity target) {
    target.cbExchangeCode = null;
    target.cbCountersign = null;
    target.etCode = null;
    target.btnConfigure = null;
  }
}
