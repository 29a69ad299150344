/*
 * Feeds a RecyclerView with two sections of private rooms, the user's own list and the concern
 * list, each led by a header row, or with one placeholder row when both lists are empty.
 * getItemViewType and getItemCount derive the row layout from the two list sizes,
 * onCreateViewHolder inflates one layout per type, and onBindViewHolder maps each position back to
 * a header label or a list entry, which initItem draws. The lists are stored as passed, not
 * copied. Clicks on a room row go to the optional OnItemClickListener.
 */
package com.obsalor.app.UI.SpecialRoom.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalor.app.R;
import com.obsalor.app.UI.SpecialRoom.Entity.MyPrivateRoomDTO;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * RecyclerView的适配器
 */
public class PrivateRoomsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Entries of the first section; every count, type and bind call reads the sizes of both lists,
     * so neither may be null.
     */
    private List<MyPrivateRoomDTO> mMyRoomList;
    private List<MyPrivateRoomDTO> mConcernRoomList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public PrivateRoomsAdapter(Context context, List<MyPrivateRoomDTO> myRoomList, List<MyPrivateRoomDTO> concernRoomList) {
        mContext = context;
        mMyRoomList = myRoomList;
        mConcernRoomList = concernRoomList;
    }

    /**
     * May be called at any time, since the click handlers read the field only when a click
     * happens.
     */
    public void setonItemClickListener(OnItemClickListener onInviteClickListener) {
        mOnItemClickListener = onInviteClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is a header row, 1 is a room row and 2 is the empty placeholder, matching the branches
        // in onCreateViewHolder.
        int type = 0;
        if (mMyRoomList.size() == 0 && mConcernRoomList.size() != 0) {
            if (position == 0) {
                type = 0;
            } else {
                type = 1;
            }
        } else if (mMyRoomList.size() != 0 && mConcernRoomList.size() == 0) {
            if (position == 0) {
                type = 0;
            } else {
                type = 1;
            }
        } else if (mMyRoomList.size() == 0 && mConcernRoomList.size() == 0) {
            type = 2;
        } else {
            // With both lists filled, the second header sits right after the own rooms: with 2 own
            // rooms the rows are header 0, rooms 1 and 2, header 3, then concern rooms.
            if (position == 0) {
                type = 0;
            } else {
                if (position == (mMyRoomList.size() + 1)) {
                    type = 0;
                } else {
                    type = 1;
                }
            }
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_private_rooms_type, parent, false);
            holder = new ViewHolderType(view);
        } else if (viewType == 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_private_rooms, parent, false);
            holder = new ViewHolder(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_private_home_null, parent, false);
            holder = new ViewHolderNull(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Position 0 is a header, except when both lists are empty; it is then the placeholder and
        // neither branch runs.
        if (position == 0) {
            if (mMyRoomList.size() == 0 && mConcernRoomList.size() != 0) {
                ((ViewHolderType) holder).tvPrivateRoomType.setText(mContext.getResources().getString(R.string.concern_private_rooms));
            } else if (mMyRoomList.size() != 0) {
                ((ViewHolderType) holder).tvPrivateRoomType.setText(mContext.getResources().getString(R.string.my_private_rooms));
            }
        } else {
            // Position m+1, where m is the own-list size, is the concern header when both lists
            // are filled.
            if (position == (mMyRoomList.size() + 1)) {
                if (mMyRoomList.size() != 0 && mConcernRoomList.size() != 0) {
                    ((ViewHolderType) holder).tvPrivateRoomType.setText(mContext.getResources().getString(R.string.concern_private_rooms));
                } else if (mConcernRoomList.size() != 0) {
                    // Reached only when the own list is empty, so position 1 is bound to the first
                    // concern room.
                    initItem(mConcernRoomList.get(position - 1), holder);
                }
            } else {
                if (mMyRoomList.size() > 0) {
                    if (position <= mMyRoomList.size()) {
                        initItem(mMyRoomList.get(position - 1), holder);
                    } else {
                        if (mConcernRoomList.size() > 0) {
                            // Skips both headers and the own rooms: with 2 own rooms, positions 4,
                            // 5 and 6 become concern indexes 0, 1 and 2.
                            concernPosition = position - mMyRoomList.size() - 2;
                            initItem(mConcernRoomList.get(concernPosition), holder);
                        }
                    }
                } else {
                    if (mConcernRoomList.size() > 0) {
                        // Without own rooms only one header comes first, so position 1 is concern
                        // index 0.
                        concernPosition = position - 1;
                        initItem(mConcernRoomList.get(concernPosition), holder);
                    }
                }
            }
        }
    }

    /**
     * Holds only the index computed during the current bind.
     */
    private int concernPosition;

    private void initItem(final MyPrivateRoomDTO myPrivateRoomDTO, RecyclerView.ViewHolder holder) {
        // An empty image clears the icon through a null Uri instead of leaving the image from the
        // row's last binding.
        if (!TextUtils.isEmpty(myPrivateRoomDTO.getImage())) {
            ((ViewHolder) holder).ivPrivateRoomIcon.setImageURI(myPrivateRoomDTO.getImage());
        } else {
            ((ViewHolder) holder).ivPrivateRoomIcon.setImageURI((Uri) null);
        }
        ((ViewHolder) holder).ivPrivateRoomIcon.setOnClickListener(view -> {
            // Icon clicks report OnMineSettingClick with this row's entry, while clicks elsewhere
            // on the row report OnMineItemClick.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.OnMineSettingClick(myPrivateRoomDTO);
            }
        });
        ((ViewHolder) holder).tvPrivateRoomNum.setText(myPrivateRoomDTO.getrID() + "房间");
        ((ViewHolder) holder).tvPrivateRoomLevel.setText("Lv" + myPrivateRoomDTO.getLevel());
        ((ViewHolder) holder).tvPrivateRoomDesc.setText(TextUtils.isEmpty(myPrivateRoomDTO.getNotice()) ?
                mContext.getResources().getString(R.string.private_room_declaration_placehold) : myPrivateRoomDTO.getNotice());
        // Type strings 1, 2 and 3 pick a game label; any other value leaves the label text
        // unchanged.
        if (myPrivateRoomDTO.getType().equals("1")) {
            ((ViewHolder) holder).tvPrivateRoomGameType.setText(mContext.getResources().getString(R.string.wolf_entertainment));
        } else if (myPrivateRoomDTO.getType().equals("2")) {
            ((ViewHolder) holder).tvPrivateRoomGameType.setText(mContext.getResources().getString(R.string.wolf_standard));
        } else if (myPrivateRoomDTO.getType().equals("3")) {
            ((ViewHolder) holder).tvPrivateRoomGameType.setText(mContext.getResources().getString(R.string.wolf_advanced));
        }
        // States 1 to 5 each set a colour and a label together; any other state leaves both
        // unchanged.
        switch (myPrivateRoomDTO.getState()) {
            case 1:
                ((ViewHolder) holder).tvPrivateRoomGameState.setTextColor(mContext.getResources().getColor(R.color.color_25d5f7));
                ((ViewHolder) holder).tvPrivateRoomGameState.setText(mContext.getResources().getString(R.string.private_room_closed));
                break;
            case 2:
                ((ViewHolder) holder).tvPrivateRoomGameState.setTextColor(mContext.getResources().getColor(R.color.color_f11f1f));
                ((ViewHolder) holder).tvPrivateRoomGameState.setText(mContext.getResources().getString(R.string.private_room_in_game));
                break;
            case 3:
                ((ViewHolder) holder).tvPrivateRoomGameState.setTextColor(mContext.getResources().getColor(R.color.color_2ad902));
                ((ViewHolder) holder).tvPrivateRoomGameState.setText(mContext.getResources().getString(R.string.private_room_ready));
                break;
            case 4:
                ((ViewHolder) holder).tvPrivateRoomGameState.setTextColor(mContext.getResources().getColor(R.color.color_b505ef));
                ((ViewHolder) holder).tvPrivateRoomGameState.setText(mContext.getResources().getString(R.string.private_room_idle));
                break;
            case 5:
                ((ViewHolder) holder).tvPrivateRoomGameState.setTextColor(mContext.getResources().getColor(R.color.color_969696));
                ((ViewHolder) holder).tvPrivateRoomGameState.setText(mContext.getResources().getString(R.string.private_room_expired));
                break;
        }
        ((ViewHolder) holder).rootView.setOnClickListener(view -> {
            // Captures the entry bound here, so a recycled row reports whatever it was last bound
            // to.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.OnMineItemClick(myPrivateRoomDTO);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Each non-empty list adds one header row: 3 own and 2 concern rooms give 3 + 2 + 2 = 7
        // rows, 3 own and none give 4, and two empty lists give the single placeholder row.
        return mMyRoomList.size() == 0 && mConcernRoomList.size() == 0 ? 1 :
                mMyRoomList.size() != 0 && mConcernRoomList.size() == 0 ? mMyRoomList.size() + 1 :
                        mMyRoomList.size() == 0 && mConcernRoomList.size() != 0 ? mConcernRoomList.size() + 1 :
                                (mMyRoomList.size() + mConcernRoomList.size() + 2);
    }

    /**
     * Header row; autoSize scales the inflated view before inject binds tvPrivateRoomType.
     */
    class ViewHolderType extends RecyclerView.ViewHolder {

        public ViewHolderType(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            ButterKnife.inject(this, itemView);
        }

        @InjectView(R.id.tv_private_room_type)
        TextView tvPrivateRoomType;
    }

    /**
     * Room row holding the seven views that initItem fills.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
            ButterKnife.inject(this, itemView);
        }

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
    }

    /**
     * Placeholder row with no bound fields, so only autoSize is applied.
     */
    class ViewHolderNull extends RecyclerView.ViewHolder {

        public ViewHolderNull(View itemView) {
            super(itemView);
            AutoUtils.autoSize(itemView);
        }

    }

    /**
     * Both callbacks receive the entry of the clicked row.
     */
    public interface OnItemClickListener {

        void OnMineItemClick(MyPrivateRoomDTO myPrivateRoomDTO);

        void OnMineSettingClick(MyPrivateRoomDTO myPrivateRoomDTO);

    }

}
