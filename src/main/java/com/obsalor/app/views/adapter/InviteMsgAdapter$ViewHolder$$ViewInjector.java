/*
 * Binds the message text and the enter-room button of InviteMsgAdapter.ViewHolder by id, both as
 * TextView, and reset clears the two fields to null. A missing id makes findRequiredView fail with
 * the quoted field name.
 */
package com.obsalor.app.views.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalor.app.R;

public class InviteMsgAdapter$ViewHolder$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final InviteMsgAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_invite_msg, "field 'tvInviteMsg'");
        
        
        target.tvInviteMsg = (TextView) view;
        view = finder.findRequiredView(source, R.id.btn_enter_room, "field 'btnEnterRoom'");
        
        
        target.btnEnterRoom = (TextView) view;
    }
    
    public static void reset(InviteMsgAdapter.ViewHolder target) {
        target.tvInviteMsg = null;
        target.btnEnterRoom = null;
    }
}
