/*
 * Renders a month as a 42-cell sign-in calendar grid. The constructor flattens a row-by-column day
 * table into a fixed array and reads the signed-day lists from the month bean. onBindViewHolder
 * then decides, cell by cell, whether to hide the cell, show a check mark, or show an unsigned day
 * with a click handler. Type 0 treats days after today's day-of-month as not yet reached and
 * handles today apart from earlier days, while type 1 offers the reward-sign callback for every
 * unsigned visible day. Click callbacks receive the cell's views, so the caller can update the
 * cell in place after signing.
 */
package com.obsalor.app.views.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalor.app.R;
import com.obsalor.app.bean.sign.MonthBean;
import com.obsalor.app.util.DateUtils;
import com.obsalor.app.views.DotsView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class CalenderAdapter extends RecyclerView.Adapter<CalenderAdapter.ViewHolder> {
    /**
     * Six rows of seven columns, addressed row-major, so positions 0 to 6 are the first week row.
     */
    private int[] days = new int[42];
    private Context context;
    private int year;
    private int month;
    /**
     * Read once at construction and compared only as a day number, so the year and month shown
     * play no part in the future, today or past test.
     */
    private int today = DateUtils.getCurrentDayOfMonth();
    private int currentIcon = R.mipmap.icon_day_no_sign;
    private MonthBean mMonthBean;
    /**
     * Day numbers treated as signed: a cell whose day appears in normal or special gets the check
     * mark.
     */
    private List<Integer> normal;
    private final List<Integer> rewards;
    private final List<Integer> special;
    public interface OnItemClickListener {
        /**
         * 点击今天的日期
         */
        void onTodaySignClick(int date,ImageView view, ImageView ivRight, TextView dateText,DotsView mDvPoints);

        /**
         * 点击其他未签到的日期
         */
        void onRewardSignClick(int date,ImageView view, ImageView ivRight, TextView dateText,int monthType,DotsView mDvPoints);
    }

    private OnItemClickListener mOnItemClickListener;
    private int mType;//记录类型 0 为普通签到日历的，1为补签日历的适配器

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Holds the five cell views; ButterKnife.inject fills the fields through the companion
     * injector class.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_sign_status)
        ImageView ivSignStatus;
        @InjectView(R.id.tv_date)
        TextView tvDate;
        @InjectView(R.id.root_view)
        RelativeLayout rootView;
        @InjectView(R.id.iv_right)
        ImageView ivRight;
        @InjectView(R.id.dv_points)
        DotsView dvPoints;

        ViewHolder(View view) {
            super(view);
            AutoUtils.autoSize(view);
            ButterKnife.inject(this, view);
        }
    }

    /**
     * 构造方法
     *
     * @param days    日期实体类-二维数组
     * @param year    年
     * @param month   月
     * @param context
     */
    public CalenderAdapter(int[][] days, int year, int month, Context context, MonthBean monthBean,
                           OnItemClickListener onItemClickListener,int type) {
        super();
        this.context = context;
        // Copies the table row-major into the 42 slots. More than 42 cells in total throws
        // ArrayIndexOutOfBoundsException, and fewer leave the remaining slots at 0.
        int i = 0;
        for (int row = 0; row < days.length; row++) {
            for (int col = 0; col < days[row].length; col++) {
                this.days[i] = days[row][col];
                i++;
            }
        }
        this.year = year;
        this.month = month;
        mMonthBean = monthBean;
        mOnItemClickListener = onItemClickListener;
        mType = type;
        // monthBean and the normal and special lists it returns must be non-null, because binding
        // calls size() on them without checks.
        normal = mMonthBean.getNormal();
        rewards = mMonthBean.getRewards();
        special = mMonthBean.getSpecial();
    }

    @Override
    public int getItemCount() {
        // Always 42, however many cells the constructor received.
        return days.length;
    }

    /**
     * item View - viewHolder 的 构造方法
     */
    @Override
    public CalenderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the parent applies no layout params from the item's root;
        // AutoUtils in the holder then scales the view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_calender, null);
        return new ViewHolder(view);
    }

    /**
     * 将日历显示在item上
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Log.i("info", days[position] + "");
        // Holders are recycled, so any listener left from a previous day is cleared first. Only
        // unsigned today or past cells get a new listener.
        holder.rootView.setOnClickListener(null);
        //第一行中属于上个月的日期，直接隐藏
        if(position < 7 && days[position] > 20){
            holder.tvDate.setVisibility(View.GONE);
            holder.ivSignStatus.setVisibility(View.GONE);
            holder.ivRight.setVisibility(View.GONE);
            return;
        }else if(position > 20 && days[position] < 15){//后几行中属于下个月的日期，直接隐藏
            holder.tvDate.setVisibility(View.GONE);
            holder.ivSignStatus.setVisibility(View.GONE);
            holder.ivRight.setVisibility(View.GONE);
            return;
        }
        // A recycled holder may still carry GONE states from a hidden or signed cell, so
        // visibility is reset here. ivRight starts GONE and only a signed-day match turns it on.
        holder.tvDate.setVisibility(View.VISIBLE);
        holder.ivSignStatus.setVisibility(View.VISIBLE);
        holder.ivRight.setVisibility(View.GONE);
        if(mType == 0){//普通的签到日历
            // For example, with today = 15 the cell for 20 gets the not-yet-reached icon, the text
            // "month.20" and no click listener.
            if(days[position] > today){//没有到的时间日历，显示未到时间的背景
                holder.ivSignStatus.setBackground(context.getResources().getDrawable(R.mipmap.icon_day_no_become));
                holder.tvDate.setTextColor(context.getResources().getColor(R.color.colorCalenderNoBecome));
                holder.tvDate.setText(month + "." + days[position]);
            }else {//今天及今天之前的日期
                // A day counts as signed if it appears in special or normal. The nested loop
                // checks special again for each normal entry that does not match, which gives the
                // same result as a single check of both lists. When normal is empty, only special
                // is checked.
                if(normal.size() == 0){
                    for(int i = 0;i<special.size();i++){
                        if(days[position] == special.get(i)){
                            holder.ivSignStatus.setBackground(context.getResources().getDrawable(R.mipmap.icon_sign_right_sun));
                            holder.tvDate.setVisibility(View.GONE);
                            holder.ivRight.setVisibility(View.VISIBLE);
                        }
                    }
                }else {
                    for(int j = 0;j<normal.size();j++){
                        if(days[position] == normal.get(j)){
                            holder.ivSignStatus.setBackground(context.getResources().getDrawable(R.mipmap.icon_sign_right_sun));
                            holder.tvDate.setVisibility(View.GONE);
                            holder.ivRight.setVisibility(View.VISIBLE);
                        }else {
                            for(int i = 0;i<special.size();i++) {
                                if (days[position] == special.get(i)) {
                                    holder.ivSignStatus.setBackground(context.getResources().getDrawable(R.mipmap.icon_sign_right_sun));
                                    holder.tvDate.setVisibility(View.GONE);
                                    holder.ivRight.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
                //未签到的日期
                if (holder.tvDate.getVisibility() == View.VISIBLE){
                    // With today = 15, cell 15 shows the label "今天" and its click goes to
                    // onTodaySignClick.
                    if(days[position] == today){//今天
                        holder.ivSignStatus.setBackground(context.getResources().getDrawable(R.mipmap.icon_day_no_sign));
                        holder.tvDate.setTextColor(context.getResources().getColor(R.color.colorCalender));
                        holder.tvDate.setText("今天");
                        holder.rootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mOnItemClickListener != null) {
                                    // position is captured at bind time. The callback gets the
                                    // holder's views, so the listener can restyle this cell
                                    // directly.
                                    mOnItemClickListener.onTodaySignClick(days[position],holder.ivSignStatus,holder.ivRight,holder.tvDate,holder.dvPoints);
                                }
                            }
                        });
                    }else if(days[position] < today){//补签的按钮的图
                        holder.ivSignStatus.setBackground(context.getResources().getDrawable(R.mipmap.icon_day_no_sign));
                        holder.tvDate.setTextColor(context.getResources().getColor(R.color.colorCalender));
                        holder.tvDate.setText(month + "." + days[position]);
                        holder.rootView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mOnItemClickListener != null) {
                                    mOnItemClickListener.onRewardSignClick(days[position],holder.ivSignStatus,holder.ivRight,holder.tvDate,mType,holder.dvPoints);
                                }
                            }
                        });
                    }
                }
            }
        }else if(mType == 1){
            if(normal.size() == 0){
                for(int i = 0;i<special.size();i++){
                    if(days[position] == special.get(i)){
                        holder.ivSignStatus.setBackground(context.getResources().getDrawable(R.mipmap.icon_sign_right_sun));
                        holder.tvDate.setVisibility(View.GONE);
                        holder.ivRight.setVisibility(View.VISIBLE);
                    }
                }
            }else {

                for(int j = 0;j<normal.size();j++){
                    if(days[position] == normal.get(j)){
                        holder.ivSignStatus.setBackground(context.getResources().getDrawable(R.mipmap.icon_sign_right_sun));
                        holder.tvDate.setVisibility(View.GONE);
                        holder.ivRight.setVisibility(View.VISIBLE);
                    }else {
                        for(int i = 0;i<special.size();i++) {
                            if (days[position] == special.get(i)) {
                                holder.ivSignStatus.setBackground(context.getResources().getDrawable(R.mipmap.icon_sign_right_sun));
                                holder.tvDate.setVisibility(View.GONE);
                                holder.ivRight.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            //未签到的日期
            if(holder.ivRight.getVisibility() == View.GONE) {
                holder.ivSignStatus.setBackground(context.getResources().getDrawable(R.mipmap.icon_day_no_sign));
                holder.tvDate.setTextColor(context.getResources().getColor(R.color.colorCalender));
                holder.tvDate.setText(month + "." + days[position]);
                holder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onRewardSignClick(days[position], holder.ivSignStatus, holder.ivRight, holder.tvDate,mType,holder.dvPoints);
                        }
                    }
                });
            }

        }

    }
}
