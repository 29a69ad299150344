/*
 * Shows a list of flower-count choices, each an image and a count label, and reports a tap with
 * that item's count. The base adapter inflates each item through onCreateDefViewHolder into a
 * ViewHolder that scales and binds its views, then convert fills it from one FlowersNumDTO. A
 * single listener, set through setOnItemClickListener, is shared by every item and read only when
 * an item is tapped.
 */
package com.obsalor.app.UI.Message.adapter;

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
import com.obsalor.app.UI.Message.Entity.FlowersNumDTO;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class SendFlowersAdapter extends BaseQuickAdapter<FlowersNumDTO, SendFlowersAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;


    public SendFlowersAdapter(List<FlowersNumDTO> dataList, Context context) {
        super(R.layout.item_send_flowers, dataList);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_send_flowers, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void convert(ViewHolder viewHolder, final FlowersNumDTO flowersNumDTO) {

        // The item captured here is the one bound now, so a recycled holder reports the count of
        // its latest item; with no listener set, taps are ignored.
        viewHolder.rootView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemCick(flowersNumDTO.getNum());
            }
        });
        // getId is used as a drawable resource id for the item background, so it must name an
        // existing resource.
        viewHolder.ivSendFlowers.setBackgroundResource(flowersNumDTO.getId());
        // Appends the unit character to the count, e.g. 9 shows as "9朵".
        viewHolder.tvSendFlowersNum.setText(flowersNumDTO.getNum() + "朵");
    }

    class ViewHolder extends BaseViewHolder {

        @InjectView(R.id.iv_send_flowers)
        ImageView ivSendFlowers;
        @InjectView(R.id.tv_send_flowers_num)
        TextView tvSendFlowersNum;
        @InjectView(R.id.root_view)
        RelativeLayout rootView;

        ViewHolder(View view) {
            super(view);
            // Scaling happens before injection; all three ids must exist in item_send_flowers.
            AutoUtils.autoSize(view);
            ButterKnife.inject(this, view);
        }
    }

    public interface OnItemClickListener {

        void onItemCick(int num);
    }
}
