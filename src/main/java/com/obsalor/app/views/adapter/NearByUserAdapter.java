/*
 * Shows nearby users as rows with avatar, nickname, sex icon, level, and distance with last-login
 * time. Each row also has buttons that depend on friendship and on which game the user is in.
 * BaseQuickAdapter builds each holder through onCreateDefViewHolder and then calls convert for
 * each user. convert sets every view and reattaches all click handlers on each bind, each one
 * closing over the current bean, since holders are reused. All taps go to one optional
 * OnItemClickListener with three callbacks: row, add friend and play.
 */
package com.obsalor.app.views.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obsalor.app.R;
import com.obsalor.app.bean.Message.NearbyUsers;
import com.obsalor.lib.utils.DateUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class NearByUserAdapter extends BaseQuickAdapter<NearbyUsers.NearbyUsersBean, NearByUserAdapter.ViewHolder> {

    /**
     * Read at tap time. When it is null, every tap is ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public NearByUserAdapter(List<NearbyUsers.NearbyUsersBean> data, Context context) {
        super(R.layout.item_nearby_users, data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nearby_users, parent, false);
        return new ViewHolder(view);
    }

    @Override
    @SuppressLint("WrongConstant") protected void convert(ViewHolder viewHolder, NearbyUsers.NearbyUsersBean nearbyUsersBean) {
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemCick(nearbyUsersBean);
            }
        });
        viewHolder.tvNearbyNickname.setText(nearbyUsersBean.getNickname());
        viewHolder.picNearbyAvatar.setImageURI(nearbyUsersBean.getImage());
        // Sex 0 shows the near_girl icon, 1 shows near_boy, and any other value hides the icon.
        // Both visible branches set visibility again because a recycled row may have hidden it.
        if (nearbyUsersBean.getSex() == 0) {
            viewHolder.ivNearbySex.setVisibility(View.VISIBLE);
            viewHolder.ivNearbySex.setBackground(mContext.getResources().getDrawable(R.mipmap.near_girl));
        }else if (nearbyUsersBean.getSex() == 1){
            viewHolder.ivNearbySex.setVisibility(View.VISIBLE);
            viewHolder.ivNearbySex.setBackground(mContext.getResources().getDrawable(R.mipmap.near_boy));
        } else{
            viewHolder.ivNearbySex.setVisibility(View.GONE);
        }
        // Level 5 displays as "Lv5".
        viewHolder.tvHomePageLevel.setText("Lv" + nearbyUsersBean.getLevel());
        // Distance is divided by 1000 as a double and labelled km, so 1500 shows "1.5km · "
        // followed by DateUtil.secToTime of the login time, and 1000 shows "1.0km".
        viewHolder.tvNearbyContent.setText(((double) nearbyUsersBean.getDistance() / 1000) + "km · " + DateUtil.secToTime(nearbyUsersBean.getLoginTime()));
        // friendFlag 0 shows add friend and hides play. Any other value hides add friend and sets
        // no handler on it. The gameType switch below runs afterwards and has the final say on the
        // play button, so for types 1 to 3 it reappears next to add friend.
        if (nearbyUsersBean.getFriendFlag() == 0) {
            viewHolder.btnNearbyAddFriend.setVisibility(View.VISIBLE);
            viewHolder.btnNearbyPlay.setVisibility(View.GONE);
            viewHolder.btnNearbyAddFriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null)
                        mOnItemClickListener.onAddFriendClick(nearbyUsersBean, viewHolder.btnNearbyAddFriend);
                }
            });
        } else {
            viewHolder.btnNearbyAddFriend.setVisibility(View.GONE);
        }
        // Game types 1, 2 and 3 map to three room tiers. Any other value hides the play button.
        switch (nearbyUsersBean.getGameType()) {
            case 1:
                viewHolder.btnNearbyPlay.setVisibility(View.VISIBLE);
                viewHolder.btnNearbyPlay.setText("在玩狼人杀娱乐场");
                break;
            case 2:
                viewHolder.btnNearbyPlay.setVisibility(View.VISIBLE);
                viewHolder.btnNearbyPlay.setText("在玩狼人杀标准场");
                break;
            case 3:
                viewHolder.btnNearbyPlay.setVisibility(View.VISIBLE);
                viewHolder.btnNearbyPlay.setText("在玩狼人杀高级场");
                break;
            default:
                viewHolder.btnNearbyPlay.setVisibility(View.GONE);
                break;
        }
        // Set on every bind, even when the button is hidden. It passes the bean, the button and
        // the user's roomID to onBikoClick.
        viewHolder.btnNearbyPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onBikoClick(nearbyUsersBean, viewHolder.btnNearbyPlay, nearbyUsersBean.getRoomID());
            }
        });
    }

    /**
     * Every callback receives the bean. The two button callbacks also get the tapped Button, and
     * onBikoClick also gets the room id.
     */
    public interface OnItemClickListener {
        void onItemCick(NearbyUsers.NearbyUsersBean nearbyUsersBean);

        void onAddFriendClick(NearbyUsers.NearbyUsersBean bean, Button btn);

        void onBikoClick(NearbyUsers.NearbyUsersBean bean, Button btn, int roomID);
    }

    class ViewHolder extends BaseViewHolder {

        @InjectView(R.id.pic_nearby_avatar)
        SimpleDraweeView picNearbyAvatar;
        @InjectView(R.id.iv_nearby_sex)
        ImageView ivNearbySex;
        @InjectView(R.id.tv_nearby_nickname)
        TextView tvNearbyNickname;
        @InjectView(R.id.tv_home_page_level)
        TextView tvHomePageLevel;
        @InjectView(R.id.tv_nearby_content)
        TextView tvNearbyContent;
        @InjectView(R.id.btn_nearby_play)
        Button btnNearbyPlay;
        @InjectView(R.id.btn_nearby_add_friend)
        Button btnNearbyAddFriend;
        @InjectView(R.id.root_view)
        RelativeLayout rootView;

        /**
         * AutoUtils.autoSize scales the inflated view before ButterKnife fills the eight fields.
         */
        ViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            ButterKnife.inject(this, view);
        }
    }

}
