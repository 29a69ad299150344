/*
 * Shows friends as item_friend rows, each with an avatar and a display name. onCreateDefViewHolder
 * inflates the row, and the ViewHolder rescales and binds it. convert fills the row from a
 * FriendsDTO, and a tap on the row hands that DTO to the listener given to setOnItemClickListener.
 */
package com.obsalor.app.views.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.obsalor.app.UI.Message.Entity.FriendsDTO;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class FriendsAdapter extends BaseQuickAdapter<FriendsDTO, FriendsAdapter.ViewHolder> {
    /**
     * Null until set; taps are dropped while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    public FriendsAdapter(List<FriendsDTO> data,Context context ) {
        super(R.layout.item_friend , data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friend, parent, false);
        return new ViewHolder(view);
    }


    @Override
    protected void convert(ViewHolder viewHolder, final FriendsDTO friendsDTO) {
        // Re-set on every bind so a reused holder reports its current friend.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemCick(friendsDTO);

            }
        });
        // The remark wins over the nickname; a null or empty remark falls back to the nickname,
        // e.g. remark "" with nickname N shows N.
        if(TextUtils.isEmpty(friendsDTO.getRemark())) {
            viewHolder.tvFriendNickname.setText(friendsDTO.getNickname());
        }else {
            viewHolder.tvFriendNickname.setText(friendsDTO.getRemark());
        }
        // The image string is handed to the SimpleDraweeView as a URI to load.
        viewHolder.picFriendsAvatar.setImageURI(friendsDTO.getImage());

    }


    class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.pic_friends_avatar)
        SimpleDraweeView picFriendsAvatar;
        @InjectView(R.id.tv_friend_nickname)
        TextView tvFriendNickname;
        @InjectView(R.id.root_view)
        RelativeLayout rootView;

        ViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            ButterKnife.inject(this, view);
        }

    }

    public interface OnItemClickListener {
        void onItemCick(FriendsDTO friend);

    }
}
