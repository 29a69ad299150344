/*
 * Lists RoomFansDTO entries as item_friend rows that show a nickname and an avatar, and forwards
 * taps and long presses to an optional listener. Holders come from onCreateDefViewHolder, whose
 * constructor scales and binds the row views. convert then fills those views and sets both gesture
 * handlers on the row root for the current item.
 */
package com.obsalor.app.UI.SpecialRoom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obsalor.app.R;
import com.obsalor.app.UI.SpecialRoom.Entity.RoomFansDTO;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class PrivateRoomFansAdapter extends BaseQuickAdapter<RoomFansDTO, PrivateRoomFansAdapter.ViewHolder> {
    /**
     * Checked inside each handler when the event happens, so a listener set after binding still
     * gets events. While it is null, taps do nothing, and long presses are still consumed.
     */
    private OnItemClickListener mOnItemClickListener;

    public PrivateRoomFansAdapter(List<RoomFansDTO> data, Context context) {
        super(R.layout.item_friend, data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Uses the same item_friend layout passed to the base constructor; attachToRoot false
        // leaves attaching the row to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void convert(ViewHolder viewHolder, RoomFansDTO roomFansDTO) {
        // Both handlers are set again on each bind because holders are reused; each lambda
        // captures this call's roomFansDTO and replaces the previous item's handler.
        viewHolder.rootView.setOnClickListener((v) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemCick(roomFansDTO);
            }
        });
        viewHolder.rootView.setOnLongClickListener((v) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemLongCick(roomFansDTO);
            }
            // Returning true consumes the long press, so Android does not also deliver the tap
            // on release, and onItemCick does not follow onItemLongCick.
            return true;
        });

        viewHolder.tvFriendNickname.setText(roomFansDTO.getNickname());
        // The image string goes to SimpleDraweeView as a URI string, which loads the avatar into
        // the row.
        viewHolder.picFriendsAvatar.setImageURI(roomFansDTO.getImage());
    }

    class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.pic_friends_avatar)
        SimpleDraweeView picFriendsAvatar;
        @InjectView(R.id.root_view)
        RelativeLayout rootView;
        @InjectView(R.id.tv_friend_nickname)
        TextView tvFriendNickname;

        ViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            ButterKnife.inject(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemCick(RoomFansDTO FriendDTO);

        void onItemLongCick(RoomFansDTO FriendDTO);
    }


}
