/*
 * Binds the type label, root layout and check mark fields of a PrivateRoomGameTypeAdapter row
 * holder to views found by id in source, so a missing id fails during inject. reset sets all three
 * back to null so the holder no longer refers to those views.
 */
package com.obsalor.app.UI.SpecialRoom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obsalor.app.R;

public class PrivateRoomGameTypeAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PrivateRoomGameTypeAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_game_type, "field 'tvGameType'");
    target.tvGameType = (TextView) view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_checked, "field 'ivChecked'");
    target.ivChecked = (ImageView) view;
  }

  public static void reset(PrivateRoomGameTypeAdapter.ViewHolder target) {
    target.tvGameType = null;
    target.rootView = null;
    target.ivChecked = null;
  }
}
