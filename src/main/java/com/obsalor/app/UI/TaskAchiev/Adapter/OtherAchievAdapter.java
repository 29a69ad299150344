/*
 * Grid adapter for another user's earned medals. getView inflates item_achiev_gv only when there
 * is no recycled cell, caches the image view in a ViewHolder kept as the cell's tag, and hides the
 * reward dot at inflation. On each call it sets the image from the item's reach image URL.
 */
package com.obsalor.app.UI.TaskAchiev.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsalor.app.R;
import com.obsalor.app.UI.TaskAchiev.Entity.TaskConfigDTO;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 他人已获得成就（勋章）的适配器，每格显示一枚勋章的达成图。
 * 列表里可能有 null（未知的勋章 id），这样的格子不显示图片。
 */
public class OtherAchievAdapter extends BaseAdapter {

    private Context mContext;
    private List<TaskConfigDTO> mList;

    public OtherAchievAdapter(Context context, List<TaskConfigDTO> list) {
        // The caller's list is kept, not copied, so later changes to it show after
        // notifyDataSetChanged.
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // The list must be non-null; its size is read on every call.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_achiev_gv, null);
            mHolder = new ViewHolder();
            mHolder.medalImg = (SimpleDraweeView) convertView.findViewById(R.id.achiev_item_img);
            // 查看别人的成就不显示领取红点
            convertView.findViewById(R.id.iv_chengjiu_dot).setVisibility(View.GONE);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        TaskConfigDTO dto = mList.get(position);
        // Every position sets the image, a null item included (null URI), so a recycled cell never
        // keeps the previous medal's URL.
        mHolder.medalImg.setImageURI(dto == null ? null : dto.getReachImgUrl());
        return convertView;
    }

    public class ViewHolder {
        SimpleDraweeView medalImg;
    }
}
