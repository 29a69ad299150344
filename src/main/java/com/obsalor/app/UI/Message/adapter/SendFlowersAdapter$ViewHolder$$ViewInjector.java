/*
 * Binds the flower holder's image, count text and root fields to the views with those ids in the
 * source, failing through the finder if any is missing, and reset nulls all three so the holder no
 * longer keeps its views.
 */
package com.obsalor.app.UI.Message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalor.app.R;

public class SendFlowersAdapter$ViewHolder$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final SendFlowersAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_send_flowers, "field 'ivSendFlowers'");
    target.ivSendFlowers = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_send_flowers_num, "field 'tvSendFlowersNum'");
    target.tvSendFlowersNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = (RelativeLayout) view;
  }

  public static void reset(SendFlowersAdapter.ViewHolder target) {
    target.ivSendFlowers = null;
    target.tvSendFlowersNum = null;
    target.rootView = null;
  }
}
