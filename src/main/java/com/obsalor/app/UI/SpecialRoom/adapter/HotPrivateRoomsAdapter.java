/*
 * Shows MyPrivateRoomDTO items as item_private_rooms rows and reports taps to an optional
 * listener. The base adapter gets each holder from onCreateDefViewHolder, whose constructor scales
 * the row and binds its views, and then calls convert to fill those views for an item. convert
 * writes the image, rID, level and notice, turns the type string into a game-mode label and the
 * numeric state into a colored status label, and attaches two click handlers that pass the bound
 * item.
 */
package com.obsalor.app.UI.SpecialRoom.adapter;

import android.annotation.SuppressLint;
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
import com.obsalor.app.UI.SpecialRoom.Entity.MyPrivateRoomDTO;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class HotPrivateRoomsAdapter extends BaseQuickAdapter<MyPrivateRoomDTO, HotPrivateRoomsAdapter.ViewHolder> {

    /**
     * Read inside each handler at click time, so a listener set after rows are shown still takes
     * effect; while it is null, taps do nothing.
     */
    private OnItemClickListener mOnItemClickListener;

    public HotPrivateRoomsAdapter(List<MyPrivateRoomDTO> data, Context context) {
        super(R.layout.item_private_rooms, data);
    }

    public void setonItemClickListener(OnItemClickListener onInviteClickListener) {
        mOnItemClickListener = onInviteClickListener;
    }

    @Override
    protected ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same layout given to the base constructor; attachToRoot false lets
        // RecyclerView attach the row while parent still supplies its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_private_rooms, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(ViewHolder viewHolder, MyPrivateRoomDTO myPrivateRoomDTO) {

        // Listeners are set again on every bind because holders are recycled; each lambda captures
        // this call's item and replaces the one left by the previous item.
        viewHolder.ivPrivateRoomIcon.setImageURI(myPrivateRoomDTO.getImage());
        viewHolder.ivPrivateRoomIcon.setOnClickListener((v) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.OnSettingClick(myPrivateRoomDTO);
            }
        });
        // For example, rID 12 shows as 12房间, and level 3 on the next line as Lv3.
        viewHolder.tvPrivateRoomNum.setText(myPrivateRoomDTO.getrID() + "房间");
        viewHolder.tvPrivateRoomLevel.setText("Lv" + myPrivateRoomDTO.getLevel());
        // TextUtils.isEmpty treats both null and an empty notice as missing and shows the
        // placeholder string.
        viewHolder.tvPrivateRoomDesc.setText(TextUtils.isEmpty(myPrivateRoomDTO.getNotice()) ? mContext.getResources().getString(R.string.private_room_declaration_placehold) : myPrivateRoomDTO.getNotice());

        // The type is compared as a string: 1, 2 and 3 pick the entertainment, standard and
        // advanced labels. Any other value sets no text, so a recycled row keeps its earlier
        // label.
        if (myPrivateRoomDTO.getType().equals("1")) {
            viewHolder.tvPrivateRoomGameType.setText(mContext.getResources().getString(R.string.wolf_entertainment));
        } else if (myPrivateRoomDTO.getType().equals("2")) {
            viewHolder.tvPrivateRoomGameType.setText(mContext.getResources().getString(R.string.wolf_standard));
        } else if (myPrivateRoomDTO.getType().equals("3")) {
            viewHolder.tvPrivateRoomGameType.setText(mContext.getResources().getString(R.string.wolf_advanced));
        }

        // States 1 to 5 each set a color and a label together (closed, in game, ready, idle,
        // expired). Other values match no case and change neither.
        switch (myPrivateRoomDTO.getState()) {
            case 1:
                viewHolder.tvPrivateRoomGameState.setTextColor(mContext.getResources().getColor(R.color.color_25d5f7));
                viewHolder.tvPrivateRoomGameState.setText(mContext.getResources().getString(R.string.private_room_closed));
                break;
            case 2:
                viewHolder.tvPrivateRoomGameState.setTextColor(mContext.getResources().getColor(R.color.color_f11f1f));
                viewHolder.tvPrivateRoomGameState.setText(mContext.getResources().getString(R.string.private_room_in_game));
                break;
            case 3:
                viewHolder.tvPrivateRoomGameState.setTextColor(mContext.getResources().getColor(R.color.color_2ad902));
                viewHolder.tvPrivateRoomGameState.setText(mContext.getResources().getString(R.string.private_room_ready));
                break;
            case 4:
                viewHolder.tvPrivateRoomGameState.setTextColor(mContext.getResources().getColor(R.color.color_b505ef));
                viewHolder.tvPrivateRoomGameState.setText(mContext.getResources().getString(R.string.private_room_idle));
                break;
            case 5:
                viewHolder.tvPrivateRoomGameState.setTextColor(mContext.getResources().getColor(R.color.color_969696));
                viewHolder.tvPrivateRoomGameState.setText(mContext.getResources().getString(R.string.private_room_expired));
                break;
        }

        // A tap on the icon is taken by the icon's own listener above and goes to OnSettingClick;
        // taps elsewhere on the row reach this handler.
        viewHolder.rootView.setOnClickListener((v) -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.OnItemClick(myPrivateRoomDTO);
            }
        });
    }

    /**
     * The constructor order matters: autoSize scales the inflated view, then ButterKnife.inject
     * fills the annotated fields through the matching ViewInjector, and this must happen before
     * convert reads those fields.
     */
    class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.iv_private_room_icon)
        SimpleDraweeView ivPrivateRoomIcon;
        @InjectView(R.id.tv_private_room_num)
        TextView tvPrivateRoomNum;
        @InjectView(R.id.tv_private_room_level)
        TextView tvPrivateRoomLevel;
        @InjectView(R.id.tv_private_room_desc)
        TextView tvPrivateRoomDesc;
        @InjectView(R.id.tv_private_room_game_type)
        TextView tvPrivateRoomGameType;
        @InjectView(R.id.tv_private_room_game_state)
        TextView tvPrivateRoomGameState;
        @InjectView(R.id.root_view)
        RelativeLayout rootView;

        ViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Both callbacks receive the item captured at the last convert for that holder.
     */
    public interface OnItemClickListener {
        void OnSettingClick(MyPrivateRoomDTO dto);

        void OnItemClick(MyPrivateRoomDTO dto);
    }


}
