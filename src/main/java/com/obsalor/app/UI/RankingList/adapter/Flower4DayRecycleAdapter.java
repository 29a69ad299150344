/*
 * RecyclerView adapter for the 24-hour flower ranking: each Flower4DayFirstBean in dataList
 * becomes one row showing avatar, month, day and nickname. onCreateViewHolder inflates a row,
 * caches its child views in the ViewHolder, and attaches a click handler that reports the row's
 * current adapter position to the OnItemclickListener4DayFlowerRanking given to the constructor.
 * onBindViewHolder fills the row and chooses a red background when the row's month equals the
 * first item's month, and blue otherwise. The constructor stores the caller's list reference
 * itself, so later changes to that list show up on the next bind.
 */
package com.obsalor.app.UI.RankingList.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obsalor.app.App;
import com.obsalor.app.R;
import com.obsalor.app.UI.RankingList.Entity.Flower4DayFirstBean;
import com.obsalor.app.UI.RankingList.RankingListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 功能：    24 花王
 */

public class Flower4DayRecycleAdapter extends RecyclerView.Adapter<Flower4DayRecycleAdapter.ViewHolder>
{
    /**
     * Must be non-null, because getItemCount calls size on it.
     */
    public List<Flower4DayFirstBean> dataList;
    private Context context;
    private OnItemclickListener4DayFlowerRanking mListenter;
    /**
     * This is the month of item 0, read from the current list each time any row is bound.
     */
    private byte theFirstMonth;

    public Flower4DayRecycleAdapter(Context context, List<Flower4DayFirstBean> dataList, OnItemclickListener4DayFlowerRanking listener)
    {
        this.context = context;
        this.dataList = dataList;
        this.mListenter = listener;
    }

    @Override
    public int getItemCount()
    {
        return dataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType)
    {
        final View item_flower_ranking_first = View.inflate(App.getInstance().getApplicationContext(), R.layout.item_flower_ranking_first, null);
        final ViewHolder viewHolder = new ViewHolder(item_flower_ranking_first);
        viewHolder.ll_flower_king_day_show = (LinearLayout) item_flower_ranking_first.findViewById(R.id.ll_flower_king_day_show);
        viewHolder.iv_flower_ranking_first = (ImageView) item_flower_ranking_first.findViewById(R.id.iv_flower_ranking_first);
        viewHolder.tv_at_first_month_num = (TextView) item_flower_ranking_first.findViewById(R.id.tv_at_first_month_num);
        viewHolder.tv_at_first_day_num = (TextView) item_flower_ranking_first.findViewById(R.id.tv_at_first_day_num);
        viewHolder.tv_mans_nick_name = (TextView) item_flower_ranking_first.findViewById(R.id.tv_mans_nick_name);
        item_flower_ranking_first.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The position is read at click time, so the reported index follows later inserts
                // and removals; NO_POSITION means the row no longer maps to an item, and the click
                // is dropped.
                int position = viewHolder.getAdapterPosition();
                if (mListenter != null && position != RecyclerView.NO_POSITION)
                {
                    mListenter.onItemClick(position);
                }
            }
        });

        return viewHolder;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position)
    {
        // Index 0 always exists when a bind happens, since getItemCount returns the list size and
        // an empty list produces no rows.
        theFirstMonth = dataList.get(0).month;

        // 下载头像
        ImageLoader.getInstance().displayImage(dataList.get(position).image, viewHolder.iv_flower_ranking_first, RankingListActivity.photosImgLoaderOpinion);
        // Month and day are bytes and are shown as plain decimal numbers, for example 3 becomes
        // "3" with no padding.
        viewHolder.tv_at_first_month_num.setText(dataList.get(position).month + "");
        viewHolder.tv_at_first_day_num.setText(dataList.get(position).day + "");
        viewHolder.tv_mans_nick_name.setText(dataList.get(position).nickname);

        // For example, if item 0 has month 5, rows with month 5 get red and a row with month 4
        // gets blue; only the month is compared, and the day is ignored.
        if (theFirstMonth == dataList.get(position).month)
        {
            viewHolder.ll_flower_king_day_show.setBackgroundResource(R.mipmap.flower_first_ranking_red);
        } else
        {
            viewHolder.ll_flower_king_day_show.setBackgroundResource(R.mipmap.flower_first_ranking_blue);
        }

    }


    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public LinearLayout ll_flower_king_day_show;
        public ImageView iv_flower_ranking_first; //头像
        public TextView tv_at_first_month_num; //月份
        public TextView tv_at_first_day_num; //天数
        public TextView tv_mans_nick_name; //昵称

        public ViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    public interface OnItemclickListener4DayFlowerRanking
    {

        void onItemClick(int position);
    }
}
