/*
 * Binds the cancel, one-month and half-year renewal views of RenewalPrivateRoomDialog by id
 * through ButterKnife's Finder, casting each to TextView. reset nulls the same three fields.
 */
package com.obsalor.app.Dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalor.app.R;

public class RenewalPrivateRoomDialog$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, RenewalPrivateRoomDialog target, Object source) {
        View view;

        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
        target.btnCancel = (TextView) view;

        view = finder.findRequiredView(source, R.id.btn_renewal_month, "field 'btnRenewalMonth'");
        target.btnRenewalMonth = (TextView) view;

        view = finder.findRequiredView(source, R.id.btn_renewal_half_year, "field 'btnRenewalHalfYear'");
        target.btnRenewalHalfYear = (TextView) view;
    }


    /**
     * Clearing the fields drops the dialog's references to its inflated views.
     */
    public static void reset(RenewalPrivateRoomDialog target) {
        target.btnCancel = null;
        target.btnRenewalMonth = null;
        target.btnRenewalHalfYear = null;
    }
}
