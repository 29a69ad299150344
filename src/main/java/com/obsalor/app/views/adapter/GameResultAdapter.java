/*
 * Fills each row of the end-of-game result list with one player's seat, identity, alive-or-dead
 * state, avatar and online state. Row data comes from adapterDataList. Seat number, avatar and
 * online flag come from the room screen presenter's saved player map. Each getView call first
 * copies life and online state from the presenter's live map into that saved map. It then looks up
 * the row's uid and picks an alive, dead or blank layout.
 */
package com.obsalor.app.views.adapter;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsalor.app.App;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.R;
import com.obsalor.app.bean.WolfKillSocketMessages.TeamerResultEnd;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.obsalor.app.util.WolfKillUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Map;

@SuppressLint("WrongConstant")
public class GameResultAdapter extends BaseAdapter {

    /**
     * The room screen, found through App on the first getView and kept afterwards. While it stays
     * null, rows come back without being filled.
     */
    private EnterRoomActivity enterRoomInstance;
    /**
     * Result entries, one per row, in display order. The field is public with no setter here, so
     * it must be assigned before the list asks for rows, because getCount reads its size.
     */
    public ArrayList<TeamerResultEnd> adapterDataList;

    @Override
    public int getCount() {
        return adapterDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (enterRoomInstance == null) {
            enterRoomInstance = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        }
        if (convertView == null) {
            // A view is inflated only when there is no recycled one. A reused view keeps its old
            // contents until the branches below overwrite them, which is why the missing-player
            // branch resets every field.
            convertView = View.inflate(App.getInstance().getApplicationContext(), R.layout.wolf_game_result_per_people_layout, null);
        }
        RelativeLayout rl_identify = (RelativeLayout) convertView.findViewById(R.id.rl_identify);
        TextView tv_site_num1 = (TextView) convertView.findViewById(R.id.tv_site_num1);
        TextView tv_identity = (TextView) convertView.findViewById(R.id.tv_identity);
        TextView tv_is_life = (TextView) convertView.findViewById(R.id.tv_is_life);
        SimpleDraweeView iv_actor_icon = (SimpleDraweeView) convertView.findViewById(R.id.iv_actor_icon);
        TextView tv_out_layer = (TextView) convertView.findViewById(R.id.tv_out_layer);
        if (enterRoomInstance != null) {
            if (enterRoomInstance.mPresenter.saveTotalMapUid != null) {
                // Runs over the whole saved map on every row, not just this row's player. A uid
                // found in mapUid gets its lifeState and isOnLine copied over. A uid missing from
                // mapUid is marked offline with isOnLine 0, so that player still shows, but as
                // offline.
                for (Map.Entry<Long, WolfKillPlayerInfo> longWolfKillPlayerInfoEntry : enterRoomInstance.mPresenter.saveTotalMapUid.entrySet()) {
                    if (enterRoomInstance.mPresenter.mapUid.containsKey(longWolfKillPlayerInfoEntry.getKey())) {
                        longWolfKillPlayerInfoEntry.getValue().lifeState = enterRoomInstance.mPresenter.mapUid.get(longWolfKillPlayerInfoEntry.getKey()).lifeState;
                        longWolfKillPlayerInfoEntry.getValue().isOnLine = enterRoomInstance.mPresenter.mapUid.get(longWolfKillPlayerInfoEntry.getKey()).isOnLine;
                    } else {
                        longWolfKillPlayerInfoEntry.getValue().isOnLine = 0;
                    }
                }

                // A uid with no entry in saveTotalMapUid has its row views cleared.
                final WolfKillPlayerInfo wolfKillPlayerInfo = enterRoomInstance.mPresenter.saveTotalMapUid.get(adapterDataList.get(position).uid);
                if (wolfKillPlayerInfo != null) {
                    // deadReason 0 is treated as alive. Any other value is turned into the row's
                    // label by WolfKillUtil.getDeadReason.
                    if (adapterDataList.get(position).deadReason == 0) {
                        // identity indexes identifyBg directly, so identity 2 uses identifyBg[2].
                        // The value must stay within that array's bounds.
                        rl_identify.setBackgroundResource(enterRoomInstance.identifyBg[adapterDataList.get(position).identity]);
                        tv_site_num1.setBackgroundResource(R.drawable.sit_num_round_bg);
                        // inRoomNum is cast to int and turned into text, so a seat value of 7
                        // shows as "7".
                        tv_site_num1.setText((int) wolfKillPlayerInfo.inRoomNum + "");
                        tv_identity.setText(WolfKillUtil.IdentifyUtil(adapterDataList.get(position).identity));
                        tv_is_life.setBackgroundResource(R.drawable.game_result_live);
                        tv_is_life.setText("存活");
                        enterRoomInstance.displayImage(iv_actor_icon, wolfKillPlayerInfo.image, null);
                        // For a living player the overlay appears only when offline and is hidden
                        // otherwise.
                        if (wolfKillPlayerInfo.isOnLine == 0) {
                            tv_out_layer.setVisibility(View.VISIBLE);
                            tv_out_layer.setText("离线");
                        } else {
                            tv_out_layer.setVisibility(View.GONE);
                        }
                    } else {
                        // Dead players get the plain identity background and the dead seat style
                        // in place of the per-identity background.
                        rl_identify.setBackgroundResource(R.drawable.identity_bg);
                        tv_site_num1.setBackgroundResource(R.drawable.game_result_dead_sit_num);
                        tv_site_num1.setText((int) wolfKillPlayerInfo.inRoomNum + "");
                        tv_identity.setText(WolfKillUtil.IdentifyUtil(adapterDataList.get(position).identity));
                        tv_is_life.setBackgroundResource(R.drawable.game_result_dead_reason);
                        String deadReason = WolfKillUtil.getDeadReason(adapterDataList.get(position).deadReason);
                        tv_is_life.setText(deadReason);
                        enterRoomInstance.displayImage(iv_actor_icon, wolfKillPlayerInfo.image, null);
                        // In the dead branch the overlay stays visible in both cases. Only its
                        // text changes, to the offline label or to nothing.
                        tv_out_layer.setVisibility(View.VISIBLE);
                        if (wolfKillPlayerInfo.isOnLine == 0) {
                            tv_out_layer.setText("离线");
                        } else {
                            tv_out_layer.setText("");
                        }
                    }
                } else {
                    rl_identify.setBackgroundResource(0);
                    tv_site_num1.setBackgroundResource(0);
                    tv_site_num1.setText("");
                    tv_identity.setText("");
                    tv_is_life.setBackgroundResource(0);
                    tv_is_life.setText("");
                    iv_actor_icon.setImageURI((Uri) null);
                    tv_out_layer.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }
}
