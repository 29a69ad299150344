/*
 * Binds views from a MessageFragment layout to its fields and releases them. inject looks up five
 * views by resource id in the given source and casts each into its field. reset sets the same five
 * fields back to null.
 */
package com.obsalor.app.Fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalor.app.R;

public class MessageFragment$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final com.obsalor.app.Fragment.MessageFragment target, Object source) {
        View view;
        // If the id is absent, findRequiredView fails with an error that includes the quoted field
        // description. A view of another type fails at the cast.
        view = finder.findRequiredView(source, R.id.iv_add_friends, "field 'ivAddFriends'");
        target.ivAddFriends = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_my_friends, "field 'ivMyFriends'");
        target.ivMyFriends = (ImageView) view;
        view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
        target.layoutTitle = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.rv_friends_msg, "field 'rvFriendsMsg'");
        target.rvFriendsMsg = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.tv_message_title, "field 'tvMessageTitle'");
        target.tvMessageTitle = (TextView) view;
    }

    /**
     * Nulls exactly the five fields that inject sets, so the fragment no longer refers to those
     * views.
     */
    public static void reset(com.obsalor.app.Fragment.MessageFragment target) {
        target.ivAddFriends = null;
        target.ivMyFriends = null;
        target.layoutTitle = null;
        target.rvFriendsMsg = null;
        target.tvMessageTitle = null;
    }

}
