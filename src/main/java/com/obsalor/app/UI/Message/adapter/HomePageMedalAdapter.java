/*
 * Shows a list of medal image URLs, one picture per item, and reports a tap with the tapped URL.
 * The base adapter calls onCreateDefViewHolder to inflate an item into a ViewHolder, whose
 * constructor scales the layout and binds its two fields. It then calls convert to load one URL
 * into that holder. A single listener, set through setOnItemClickListener, serves every item.
 */
package com.obsalor.app.UI.Message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obsalor.app.R;
import com.obsalor.app.util.BitmapUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class HomePageMedalAdapter extends BaseQuickAdapter<String, HomePageMedalAdapter.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;


    public HomePageMedalAdapter(List<String> dataList, Context context) {
        super(R.layout.item_home_page_medal, dataList);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    protected HomePageMedalAdapter.ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_page_medal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void convert(final HomePageMedalAdapter.ViewHolder viewHolder, final String imgMedalHigh) {
        // Loads the URL into the image view at 78 by 88.
        BitmapUtils.showPic(viewHolder.tvHomePageMedal, imgMedalHigh, 78, 88);

        viewHolder.tvHomePageMedal.setImageURI(imgMedalHigh);
        // The listener field is read when the item is tapped, not when it is bound, so a listener
        // set after binding still gets clicks; while none is set, taps do nothing.
        viewHolder.rootView.setOnClickListener(view -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemCick(imgMedalHigh);
            }
        });
    }

    class ViewHolder extends BaseViewHolder {

        @InjectView(R.id.tv_home_page_medal)
        SimpleDraweeView tvHomePageMedal;
        @InjectView(R.id.root_view)
        RelativeLayout rootView;

        ViewHolder(View view) {
            super(view);
            // Scales the inflated layout before the fields are bound; injection requires both ids
            // to exist in the item layout.
            AutoUtils.autoSize(view);
            ButterKnife.inject(this, view);
        }
    }

    public interface OnItemClickListener {

        void onItemCick(String medalUrl);
    }
}
