/*
 * Binds the four choice views of ChooseSexDialog from a view source onto the dialog's fields, and
 * clears them again. inject looks up each view by id through the finder and casts it to TextView.
 * reset nulls the same four fields.
 */
package com.obsalor.app.Dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalor.app.R;

public class ChooseSexDialog$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.obsalor.app.Dialogs.ChooseSexDialog target, Object source) {
        View view;
        // Each lookup is required, so a layout without one of these ids fails here with the field
        // description in the error. It does not leave a null field, and the cast assumes the id is
        // a TextView.
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel'");
        target.btnCancel = (TextView)(view);
        view = finder.findRequiredView(source, R.id.btn_choose_male, "field 'btnChooseMale'");
        target.btnChooseMale = (TextView)(view);
        view = finder.findRequiredView(source, R.id.btn_choose_female, "field 'btnChooseFemale'");
        target.btnChooseFemale = (TextView)(view);
        view = finder.findRequiredView(source, R.id.btn_choose_all, "field 'btnChooseAll'");
        target.btnChooseAll = (TextView)(view);
    }

    /**
     * Reverses inject field by field, so the dialog no longer refers to the views.
     */
    public static void reset(com.obsalor.app.Dialogs.ChooseSexDialog target) {
        target.btnCancel = null;
        target.btnChooseMale = null;
        target.btnChooseFemale = null;
        target.btnChooseAll = null;
    }
}
