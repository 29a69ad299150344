/*
 * Binds the invitation list and empty-state image of InviteMsgActivity from its layout, with a
 * matching reset that nulls both fields.
 */
package com.obsalor.app.Activitys.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obsalor.app.R;

public class InviteMsgActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.obsalor.app.Activitys.message.InviteMsgActivity target, Object source) {
        View view;
        // Required lookups: a layout without rv_invite or iv_empty fails at inject time.
        view = finder.findRequiredView(source, R.id.rv_invite, "field 'rvInvite'");
        target.rvInvite = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
        target.ivEmpty = (ImageView) view;
    }

    /**
     * Leaves both fields null until the next inject.
     */
    public static void reset(com.obsalor.app.Activitys.message.InviteMsgActivity target) {
        target.rvInvite = null;
        target.ivEmpty = null;
    }
}
