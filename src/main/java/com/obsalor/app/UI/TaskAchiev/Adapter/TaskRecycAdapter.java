/*
 * Binds the flat task list to rows showing name, description, gold award, target and current
 * progress, plus a claim image. The image's state follows isReceive and progress. The click
 * callback given at construction receives the claim image and the bound position, so the host can
 * request the reward.
 */
package com.obsalor.app.UI.TaskAchiev.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obsalor.app.R;
import com.obsalor.app.UI.TaskAchiev.Entity.TaskConfigDTO;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 任务列表的适配器
 */
public class TaskRecycAdapter extends RecyclerView.Adapter<TaskRecycAdapter.ViewHolder> {

    private LayoutInflater mInflater;

    /**
     * The caller's own list instance, which TaskFragment appends to before calling
     * notifyDataSetChanged.
     */
    private List<TaskConfigDTO> mList;

    private OnItemClickLitener mOnItemClickLitener;

    public TaskRecycAdapter(Context con, List<TaskConfigDTO> lis, OnItemClickLitener mOnItemClickLitener) {
        mInflater = LayoutInflater.from(con);

        mList = lis;

        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Child views are looked up once here and cached in the holder, so binding does no
        // repeated lookups.
        View view = mInflater.inflate(R.layout.item_task_tasklist, parent, false);
        ViewHolder holder = new ViewHolder(view);

        holder.taskName = (TextView) view.findViewById(R.id.item_task_taskname);
        holder.taskDes = (TextView) view.findViewById(R.id.item_task_taskdes);
        holder.awardCount = (TextView) view.findViewById(R.id.task_gold_tv);
        holder.achievTerm = (TextView) view.findViewById(R.id.task_process_total);
        holder.process = (TextView) view.findViewById(R.id.task_process_current);

        holder.lingqu = (ImageView) view.findViewById(R.id.task_lingqu_img);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.taskName.setText(mList.get(position).getTaskName());
        holder.taskDes.setText(mList.get(position).getTaskDes());
        holder.awardCount.setText(mList.get(position).getAwardGold());
        holder.achievTerm.setText(mList.get(position).getAchievTerm());
        // Converted to a string because an int passed to setText would be read as a resource id.
        holder.process.setText(mList.get(position).getProcess()+"");

        //0 表示未领取 1表示已领取
        if (mList.get(position).getIsReceive() == 0 && mList.get(position).getProcess() >= Integer.valueOf(mList.get(position).getAchievTerm()) ) {
            holder.lingqu.setBackgroundResource(R.mipmap.task_lingqu_bg);
            holder.lingqu.setVisibility(View.VISIBLE);
            if (mOnItemClickLitener != null) {
                holder.lingqu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured when this row was bound.
                        mOnItemClickLitener.onItemClick(v, position);
                    }

                });
            }
        } else if (mList.get(position).getIsReceive() == 0 && mList.get(position).getProcess() < Integer.valueOf(mList.get(position).getAchievTerm())) {
            // Unclaimed and below target, so the claim image is hidden.
            holder.lingqu.setVisibility(View.GONE);
        } else {
            // Any non-zero isReceive counts as claimed. The listener is removed so a recycled row
            // cannot trigger a claim, and the progress text shows the target value.
            holder.lingqu.setBackgroundResource(R.mipmap.task_yilingqu_bg);
            holder.lingqu.setOnClickListener(null);
            holder.process.setText(mList.get(position).getAchievTerm());
            holder.lingqu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView taskName, taskDes, awardCount, achievTerm, process;
        ImageView lingqu;

        public ViewHolder(View itemView) {
            super(itemView);
            // Scales the row's dimensions through the autolayout utility before the row is used.
            AutoUtils.autoSize(itemView);
        }
    }

    /**
     * Host callback for claim taps; pos indexes the adapter's list.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int pos);
    }

}
