/*
 * Binds the eight views of the forced-update layout to the matching package-visible fields of
 * ForcedUpdateDialog, and clears them again. inject looks up each id in the given source through
 * ButterKnife's Finder and casts the result to the field's declared type. reset sets every one of
 * those fields back to null, so the dialog no longer holds its views.
 */
package com.obsalor.app.Dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalor.app.R;

public class ForcedUpdateDialog$$ViewInjector {

    /**
     * Each lookup uses findRequiredView, whose description string names the field, so a missing id
     * can be reported by field name. Each cast must match the widget type used in the layout, or a
     * ClassCastException follows.
     */
    public static void inject(ButterKnife.Finder finder, ForcedUpdateDialog target, Object source) {
        View view;

        view = finder.findRequiredView(source, R.id.iv_update_title,"field 'ivUpdateTitle'");
        target.ivUpdateTitle = (ImageView) view;

        view = finder.findRequiredView(source, R.id.tv_update_version,"field 'tvUpdateVersion'");
        target.tvUpdateVersion = (TextView) view;

        view = finder.findRequiredView(source, R.id.rl_update_title,"field 'rlUpdateTitle'");
        target.rlUpdateTitle = (RelativeLayout) view;

        view = finder.findRequiredView(source, R.id.tv_update_content,"field 'tvUpdateContent'");
        target.tvUpdateContent = (TextView) view;

        view = finder.findRequiredView(source, R.id.iv_update_button, "field 'ivUpdateButton'");
        target.ivUpdateButton = (ImageView) view;

        view = finder.findRequiredView(source, R.id.rl_update_content, "field 'rlUpdateContent'");
        target.rlUpdateContent = (RelativeLayout) view;

        view = finder.findRequiredView(source, R.id.rl_dia, "field 'rlDia'");
        target.rlDia = (RelativeLayout) view;

        view = finder.findRequiredView(source, R.id.iv_update_cancel,"field 'ivUpdateCancel'");
        target.ivUpdateCancel = (ImageView) view;
    }

    public static void reset(ForcedUpdateDialog target) {
        target.ivUpdateTitle = null;
        target.tvUpdateVersion = null;
        target.rlUpdateTitle = null;
        target.tvUpdateContent = null;
        target.ivUpdateButton = null;
        target.rlUpdateContent = null;
        target.rlDia = null;
        target.ivUpdateCancel = null;
    }
}
