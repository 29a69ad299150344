/*
 * Lists RoomTypeDTO choices as rows that show the type text, with a check mark on items whose
 * isCheck is true, and reports row taps with the item and its position. The adapter only displays
 * the selection and never changes isCheck itself. For the mark to move, the code handling
 * onItemCick has to update the items and refresh the list.
 */
package com.obsalor.app.UI.SpecialRoom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obsalor.app.R;
import com.obsalor.app.UI.SpecialRoom.Entity.RoomTypeDTO;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class PrivateRoomGameTypeAdapter extends BaseQuickAdapter<RoomTypeDTO, PrivateRoomGameTypeAdapter.ViewHolder> {
    private OnItemClickListener mOnItemClickListener;

    public PrivateRoomGameTypeAdapter(List<RoomTypeDTO> data, Context context) {
        super(R.layout.item_private_room_game_type, data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_private_room_game_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void convert(ViewHolder viewHolder, RoomTypeDTO roomTypeDTO) {
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // getPosition runs when the tap happens, not when the row is bound, so it
                    // reports the holder's position at that moment.
                    mOnItemClickListener.onItemCick(roomTypeDTO, viewHolder.getPosition());
                }
            }
        });

        viewHolder.tvGameType.setText(roomTypeDTO.getType());
        // Both branches run on every bind, so a recycled row never keeps a stale mark; GONE,
        // unlike INVISIBLE, also frees the mark's space.
        viewHolder.ivChecked.setVisibility(roomTypeDTO.isCheck() ? View.VISIBLE : View.GONE);
    }

    class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.tv_game_type)
        TextView tvGameType;
        @InjectView(R.id.root_view)
        RelativeLayout rootView;
        @InjectView(R.id.iv_checked)
        ImageView ivChecked;


        ViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            ButterKnife.inject(this, view);
        }
    }

    public interface OnItemClickListener {
        void onItemCick(RoomTypeDTO roomTypeDTO, int postion);
    }

}
