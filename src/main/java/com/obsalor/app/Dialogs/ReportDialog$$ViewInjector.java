/*
 * Binds the report list and its cancel and confirm images to ReportDialog's fields through
 * ButterKnife's Finder, and reset nulls the same three fields. Every view must exist in the
 * inflated layout, because findRequiredView is used for each one.
 */
package com.obsalor.app.Dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obsalor.app.R;

public class ReportDialog$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, ReportDialog target, Object source) {
        View view;

        view = finder.findRequiredView(source, R.id.rv_report, "field 'rvReport'");
        target.rvReport = (RecyclerView) view;

        view = finder.findRequiredView(source, R.id.btn_report_cancel, "field 'btnReportCancel'");
        target.btnReportCancel = (ImageView) view;

        view = finder.findRequiredView(source, R.id.btn_report_confirm, "field 'btnReportConfirm'");
        target.btnReportConfirm = (ImageView) view;
    }


    public static void reset(ReportDialog target) {
        target.rvReport = null;
        target.btnReportCancel = null;
        target.btnReportConfirm = null;
    }
}
