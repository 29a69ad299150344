/*
 * Binds the eight view fields of NearByUserAdapter.ViewHolder: avatar, sex icon, nickname, level,
 * distance and login text, play button, add-friend button and row root. Each id is looked up
 * through the ButterKnife finder and cast to the field's type. findRequiredView fails with the
 * quoted field name when an id is absent, and a view of another type fails on the cast. reset sets
 * all eight fields back to null so the holder drops its view references.
 */
package com.obsalor.app.views.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalor.app.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class NearByUserAdapter$ViewHolder$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final NearByUserAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pic_nearby_avatar, "field 'picNearbyAvatar'");
        
        
        target.picNearbyAvatar = (SimpleDraweeView) view;
        view = finder.findRequiredView(source, R.id.iv_nearby_sex, "field 'ivNearbySex'");
        
        
        target.ivNearbySex = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_nearby_nickname, "field 'tvNearbyNickname'");
        
        
        target.tvNearbyNickname = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_home_page_level, "field 'tvHomePageLevel'");
        
        
        target.tvHomePageLevel = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_nearby_content, "field 'tvNearbyContent'");
        
        
        target.tvNearbyContent = (TextView) view;
        view = finder.findRequiredView(source, R.id.btn_nearby_play, "field 'btnNearbyPlay'");
        
        
        target.btnNearbyPlay = (Button) view;
        view = finder.findRequiredView(source, R.id.btn_nearby_add_friend, "field 'btnNearbyAddFriend'");
        
        
        target.btnNearbyAddFriend = (Button) view;
        view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
        
        
        target.rootView = (RelativeLayout) view;
    }
    
    /**
     * Clears the fields in the same order as inject. Any field added to the holder needs a line in
     * both methods.
     */
    public static void reset(NearByUserAdapter.ViewHolder target) {
        target.picNearbyAvatar = null;
        target.ivNearbySex = null;
        target.tvNearbyNickname = null;
        target.tvHomePageLevel = null;
        target.tvNearbyContent = null;
        target.btnNearbyPlay = null;
        target.btnNearbyAddFriend = null;
        target.rootView = null;
    }
}
