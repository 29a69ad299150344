/*
 * Binds the tv_report_reason view from a holder's inflated layout into its tvReportReason field,
 * with the finder reporting the field name if the view is absent; reset clears that field again.
 */
package com.obsalor.app.views.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalor.app.R;

public class ReportAdapter$MyViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ReportAdapter.MyViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_report_reason, "field 'tvReportReason'");
    target.tvReportReason = (TextView) view;
  }

  public static void reset(ReportAdapter.MyViewHolder target) {
    target.tvReportReason = null;
  }
}
