/*
 * Shows a list of report reasons in a RecyclerView, one item_report row per ReportReasonBean, and
 * forwards taps to a ReportListener. The adapter keeps the caller's list by reference and never
 * changes it. Each row's background follows the bean's isChecked flag at bind time. To show a new
 * state, the caller updates the flags in its onItemClik handler and then has the rows rebound.
 */
package com.obsalor.app.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalor.app.R;
import com.obsalor.app.bean.WolfRoom.ReportReasonBean;

import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.MyViewHolder> {

    private Context mContext;
    private ReportListener listener=null;
    private List<ReportReasonBean> data;
    public ReportAdapter(Context mContext,List<ReportReasonBean> data,ReportListener listener){
        this.mContext=mContext;
        this.data=data;
        this.listener=listener;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while passing the parent
        // still lets the row's layout params be resolved.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_report,parent,false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tvReportReason.setText(data.get(position).getReason());
        // A checked bean gets the pressed background and any other bean gets the normal one, so a
        // recycled row never keeps the previous item's look.
        if(data.get(position).isChecked()) {
            holder.tvReportReason.setBackground(mContext.getResources().getDrawable(R.drawable.report_textvew_press_bg));
        }else {
            holder.tvReportReason.setBackground(mContext.getResources().getDrawable(R.drawable.report_textvew_bg));
        }
        holder.tvReportReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is the position captured when this row was bound; when the row is
                // rebound for another item, it gets a new listener with the new index.
                listener.onItemClik(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_report_reason)
        TextView tvReportReason;
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.inject(this,view);
        }
    }

    public interface ReportListener{
        public void onItemClik(int index);
    }
}
