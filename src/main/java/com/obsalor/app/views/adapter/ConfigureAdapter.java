/*
 * Shows a list of ConfigureBean items, one item_configure row each. onCreateDefViewHolder inflates
 * the row and the ViewHolder binds its three views. convert then fills in the text, the tick and
 * the click handling for the bean at that row, and a tap reports that bean to the listener given
 * to setOnItemClickListener.
 */
package com.obsalor.app.views.adapter;

import android.annotation.SuppressLint;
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
import com.obsalor.app.bean.WolfRoom.ConfigureBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ConfigureAdapter extends BaseQuickAdapter<ConfigureBean, ConfigureAdapter.ViewHolder> {
    /**
     * Stays null until setOnItemClickListener runs; taps before that are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public ConfigureAdapter(List<ConfigureBean> data,Context context ) {
        super(R.layout.item_configure , data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_configure, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void convert(ViewHolder viewHolder, final ConfigureBean configureBean) {
        // The handler is replaced on every bind, so a recycled holder reports the bean it now
        // shows.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) mOnItemClickListener.onItemCick(configureBean);

            }
        });
        viewHolder.tvConfigure.setText(configureBean.getDetails());
        // A checked row shows the tick and disables its root, which stops Android delivering its
        // clicks. An unchecked row hides the tick and is enabled again; both views are set in each
        // branch because holders are reused.
        if (configureBean.isChecked()) {
            viewHolder.ivChecked.setVisibility(View.VISIBLE);
            viewHolder.rootView.setEnabled(false);
        } else {
            viewHolder.ivChecked.setVisibility(View.GONE);
            viewHolder.rootView.setEnabled(true);
        }


    }


    class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.tv_configure)
        TextView tvConfigure;
        @InjectView(R.id.root_view)
        RelativeLayout rootView;
        @InjectView(R.id.iv_checked)
        ImageView ivChecked;

        ViewHolder(View view) {
            super(view);
            // The row is rescaled by AutoUtils before the annotated fields are bound.
            AutoUtils.autoSize(view);
            ButterKnife.inject(this, view);
        }

    }

    public interface OnItemClickListener {
        void onItemCick(ConfigureBean configure);

    }
}
