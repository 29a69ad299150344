/*
 * Binds the two HomePageStatusAdapter.ViewHolder fields to their views by id through the
 * ButterKnife finder, and reset sets both back to null. findRequiredView fails with the quoted
 * field description if an id is absent from the layout.
 */
package com.obsalor.app.views.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.obsalor.app.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class HomePageStatusAdapter$ViewHolder$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final HomePageStatusAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
        
        
        target.ivStatus = (SimpleDraweeView) view;
        view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
        
        
        target.rootView = (RelativeLayout) view;
    }
    
    public static void reset(HomePageStatusAdapter.ViewHolder target) {
        target.ivStatus = null;
        target.rootView = null;
    }
}
