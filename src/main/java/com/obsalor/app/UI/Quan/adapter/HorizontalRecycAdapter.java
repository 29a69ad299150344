/*
 * Binds a list of title items to RecyclerView rows, each showing one item's title in a TextView,
 * and reports taps through a listener the caller supplies. The list is stored by reference, so
 * getItemCount and binding read its current contents. The click listener is only attached during
 * onBindViewHolder. setOnItemClickLitener must therefore run before rows are bound, or be followed
 * by a rebind, for taps to reach it.
 */
package com.obsalor.app.UI.Quan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsalor.app.R;
import com.obsalor.app.bean.OtherBean.DynamicListBean;

import java.util.List;

public class HorizontalRecycAdapter extends RecyclerView.Adapter<HorizontalRecycAdapter.ViewHolder> {
    private List<DynamicListBean.Titleitem>  titleitem;
    private LayoutInflater mInflater;
    private OnItemClickLitener mOnItemClickLitener;
    public interface OnItemClickLitener
    {
         void onItemClick(TextView tv , int pos) ;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }


    public HorizontalRecycAdapter(Context context, List<DynamicListBean.Titleitem> titleitem) {
        mInflater = LayoutInflater.from(context);
        this.titleitem = titleitem;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mInflater.inflate(
                R.layout.item_quan_typelist, parent, false);
        ViewHolder holder = new ViewHolder(view);

        // The TextView is looked up once per holder here, so binding does not repeat findViewById.
        holder.mText = (TextView) view.findViewById(R.id.item_quan_typelist_tv);
        return holder;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        holder.mText.setText(titleitem.get(position).title);

        // If no listener is set, the row gets no click handler at all.
        if (mOnItemClickLitener != null) {
            holder.mText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was bound, along with the row's
                    // TextView.
                    mOnItemClickLitener.onItemClick(holder.mText, position);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return titleitem.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View itemView) {
            super(itemView);
        }
        /**
         * Filled in by onCreateViewHolder, not by the constructor.
         */
        TextView mText;
    }

}
