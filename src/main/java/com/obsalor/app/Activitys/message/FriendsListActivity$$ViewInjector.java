/*
 * Binds the three views FriendsListActivity uses, the search box, the friend list and the
 * empty-state image, from the inflated layout onto its fields, and clears them again.
 */
package com.obsalor.app.Activitys.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obsalor.app.R;

public class FriendsListActivity$$ViewInjector {
    /**
     * Each lookup is required, so a layout missing any of these ids fails at inject time rather
     * than later with a null field. The string names the field in that failure.
     */
    public static void inject(ButterKnife.Finder finder, final com.obsalor.app.Activitys.message.FriendsListActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_search_my_friends, "field 'etSearchMyFriends'");
        target.etSearchMyFriends = (EditText) view;
        view = finder.findRequiredView(source, R.id.rv_friends_list, "field 'rvFriendsList'");
        target.rvFriendsList = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
        target.ivEmpty = (ImageView) view;
    }

    /**
     * Drops all three view references, leaving the fields null until the next inject.
     */
    public static void reset(com.obsalor.app.Activitys.message.FriendsListActivity target) {
        target.etSearchMyFriends = null;
        target.rvFriendsList = null;
        target.ivEmpty = null;
    }
}
