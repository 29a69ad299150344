/*
 * Drives a list with two modes, picked by the public type field. -3 shows nearby users from
 * NearbyUsersBean plus a closing more cell, -1 shows room images from drawable resource ids, and
 * any other value shows nothing. type must match the constructor used, since each constructor
 * fills only its own list and the other list stays null. onCreateViewHolder inflates the mode's
 * layout and looks up its views, onBindViewHolder fills them, and taps go to the
 * onItemclickListener.
 */
package com.obsalor.app.views.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.UI.Home.Entity.NearbyUsersBean;
import com.obsalor.lib.utils.DateUtil;
import com.obsalor.app.util.UiUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private List<NearbyUsersBean> adapterDatas;
    private List<Integer> adapterRoomDatas;
    private Context mContext;
    public int type = 0;//默认是0
    private onItemclickListener mOnItemclickListener;

    /**
     * Room mode: no listener is kept, and taps on room cells only show a toast.
     */
    public GalleryAdapter(Context context, List<Integer> datats) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.adapterRoomDatas = datats;
    }

    /**
     * Nearby mode: the listener receives user taps and the more cell's tap.
     */
    public GalleryAdapter(Context context, List<NearbyUsersBean> datats, onItemclickListener listener) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        this.adapterDatas = datats;
        mOnItemclickListener = listener;
    }

    @Override
    public int getItemCount() {
        // -3: nearby people plus a trailing "more" item, -1: rooms
        if (type == -3) {
            return adapterDatas.size() + 1;
        } else if (type == -1) {
            return adapterRoomDatas.size();
        }
        // Any other type reports zero items, so no holders are created or bound.
        return 0;
    }

    /**
     * The viewType argument is ignored and the layout is chosen by type; views that only the other
     * mode uses stay null in the holder.
     */
    @SuppressLint("WrongConstant")
    @Override
    public GalleryAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = null;
        ViewHolder viewHolder = null;
        if (type == -3) {
            view = mInflater.inflate(R.layout.item_index_pager_near_by_people_unit,
                    viewGroup, false);
            viewHolder = new ViewHolder(view);
            viewHolder.near_by_people_content_view = (RelativeLayout) view.findViewById(R.id.near_by_people_content_view);
            viewHolder.near_by_people_img = (ImageView) view.findViewById(R.id.near_by_people_img);
            viewHolder.ivGender = (ImageView) view.findViewById(R.id.iv_gender);
            viewHolder.tvTimeAndDistance = (TextView) view.findViewById(R.id.tv_time_and_distance);
            viewHolder.tv_near_by_nickname = (TextView) view.findViewById(R.id.tv_near_by_nickname);
            viewHolder.rootView = (RelativeLayout) view.findViewById(R.id.root_view);
            viewHolder.rlNormal = (RelativeLayout) view.findViewById(R.id.rl_normal);
            viewHolder.rlMore = (RelativeLayout) view.findViewById(R.id.rl_more);
            viewHolder.horizontal_space = view.findViewById(R.id.horizontal_space);
            // Sizes are fixed once per created holder, not on each bind.
            fixNearByViews(viewHolder);
        } else if (type == -1) {
            view = mInflater.inflate(R.layout.item_index_pager_has_room_unit,
                    viewGroup, false);
            viewHolder = new ViewHolder(view);
            viewHolder.iv_room_master_icon_at_index_page = (ImageView) view.findViewById(R.id.iv_room_master_icon_at_index_page);
            viewHolder.horizontal_space = view.findViewById(R.id.horizontal_space);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Room cells get no listener call; a tap only shows the function_developing
                    // toast.
                    Toast.makeText(App.getInstance().getApplicationContext(), R.string.function_developing, Toast.LENGTH_SHORT).show();
                }
            });

        }
        return viewHolder;
    }

    /*
    调整附近的人的各个页面控件大小
     */
    private void fixNearByViews(ViewHolder viewHolder) {
        // Width is the screen width less 4 dp and three 2.5 dp gaps, split in three and rounded by
        // the +0.5 before the cast. E.g. a 1080 px screen with dp2px giving 12 and 8 px: (1080 -
        // 12 - 24) / 3 = 348.
        int width = (int)((UiUtils.getScreenWidth() - UiUtils.dp2px(4.0) - UiUtils.dp2px(2.5)*3)/3 + 0.5);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.near_by_people_content_view.getLayoutParams();
        layoutParams.width = width;
        // The card is 1.5 times as tall as it is wide: 348 * 1.5 + 0.5 = 522.5, cast to 522. The
        // image is then made a 348 px square.
        layoutParams.height = (int) (width * 1.5 + 0.5);
        viewHolder.near_by_people_content_view.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) viewHolder.near_by_people_img.getLayoutParams();
        params1.width = width;
        params1.height = width;
        viewHolder.near_by_people_img.setLayoutParams(params1);
    }


    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        if (type == -3) {
            // The index one past the last user is the extra more cell that getItemCount added.
            if (position == adapterDatas.size()) {
                // Both sections are toggled on each bind because a holder can move between user
                // cells and the more cell.
                viewHolder.rlMore.setVisibility(View.VISIBLE);
                viewHolder.rlNormal.setVisibility(View.GONE);
                viewHolder.rlMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemclickListener != null) {
                            mOnItemclickListener.onMoreClick();
                        }
                    }
                });
            } else {
                viewHolder.rlMore.setVisibility(View.GONE);
                viewHolder.rlNormal.setVisibility(View.VISIBLE);
                // A non-empty image URL loads at 200x200 with the default head as placeholder; an
                // empty one shows the default head.
                if (!TextUtils.isEmpty(adapterDatas.get(position).getImage())) {
                    Picasso.with(mContext).load(adapterDatas.get(position).getImage()).
                            resize(200, 200)
                            .placeholder(R.mipmap.img_default_head).into(viewHolder.near_by_people_img);
                } else {
                    Picasso.with(mContext).load(R.mipmap.img_default_head).into(viewHolder.near_by_people_img);
                }
                // Sex 0 uses the near_girl drawable, 1 uses near_boy, and any other value hides
                // the icon.
                if (adapterDatas.get(position).getSex() == 0) {
                    viewHolder.ivGender.setVisibility(View.VISIBLE);
                    viewHolder.ivGender.setBackground(mContext.getResources().getDrawable(R.mipmap.near_girl));
                } else if (adapterDatas.get(position).getSex() == 1) {
                    viewHolder.ivGender.setVisibility(View.VISIBLE);
                    viewHolder.ivGender.setBackground(mContext.getResources().getDrawable(R.mipmap.near_boy));
                } else {
                    viewHolder.ivGender.setVisibility(View.GONE);
                }
                viewHolder.tv_near_by_nickname.setText(adapterDatas.get(position).getNickname());
                // Distance is divided by 1000.0 for the km figure, e.g. 1500 shows "1.5km · " and
                // 2000 shows "2.0km · ". The login time follows, as formatted by
                // DateUtil.secToTime.
                viewHolder.tvTimeAndDistance.setText(adapterDatas.get(position).getDistance() / 1000.0 + "km · " + DateUtil.secToTime(adapterDatas.get(position).getLoginTime()));
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemclickListener != null) {
                            // The position is the one captured at this bind.
                            mOnItemclickListener.onItemClick(position);
                        }
                    }
                });

            }
        } else if (type == -1) {
            viewHolder.iv_room_master_icon_at_index_page.setImageResource(adapterRoomDatas.get(position));
        }
        /*用于调整item之间的间距*/
        if (position == 0) {
            // In both modes the first item hides its leading space and every later item shows it,
            // so spacing falls only between items.
            viewHolder.horizontal_space.setVisibility(View.GONE);
        } else {
            viewHolder.horizontal_space.setVisibility(View.VISIBLE);
        }

    }

    public interface onItemclickListener {
        void onItemClick(int position);

        void onMoreClick();
    }

    /**
     * One holder class serves both modes: only the fields looked up for the current type are
     * non-null, and horizontal_space is set in both.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_room_master_icon_at_index_page;//room
        public ImageView near_by_people_img;//nearBy
        public ImageView ivGender;
        public TextView tvTimeAndDistance;
        public TextView tv_near_by_nickname;//nearBy nick name
        public RelativeLayout near_by_people_content_view;
        public RelativeLayout rootView;
        public RelativeLayout rlNormal;
        public RelativeLayout rlMore;
        public View horizontal_space;

        public ViewHolder(View view) {
            super(view);
        }
    }

}
