/*
 * Grid adapter over the static image list in ChangeFaceImgActivity. The count, the items and each
 * bind read that shared list directly, and selection marks come from its selectedImg collection,
 * so the activity changes those fields and then notifies this adapter. Each cell loads its path as
 * a file URI through the global ImageLoader with the activity's display options.
 */
package com.obsalor.app.views.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obsalor.app.R;
import com.obsalor.app.UI.Mine.ChangeFaceImgActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 选择图片界面的图片墙。数据是 ChangeFaceImgActivity.showingImgs（第 0 张是拍照图标），
 * 多选模式（来源 "FaXianQiYouQuanActivity"）下每张图片右上角显示是否选中。
 */
public class PhotosGridViewAdapter extends BaseAdapter {

    /**
     * Compared with a literal activity name to choose multi-select mode.
     */
    private String openActivity;

    public PhotosGridViewAdapter(String openActivity) {
        this.openActivity = openActivity;
    }

    @Override
    public int getCount() {
        return ChangeFaceImgActivity.showingImgs.size();
    }

    @Override
    public Object getItem(int position) {
        return ChangeFaceImgActivity.showingImgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.item_photos_grid, null);
            holder = new PhotoViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.isSelect = (ImageView) convertView.findViewById(R.id.is_select);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        String path = ChangeFaceImgActivity.showingImgs.get(position);
        ImageLoader.getInstance().displayImage("file://" + path, holder.photo, ChangeFaceImgActivity.photosImgLoaderOpinion);

        // 只有多选模式下的图片（不含第 0 个拍照图标）显示选中标记
        if ("FaXianQiYouQuanActivity".equals(openActivity) && position != 0) {
            holder.isSelect.setVisibility(View.VISIBLE);
            // Set on every bind because cells are recycled; whether selectedImg contains the path
            // picks the selected or unselected icon.
            holder.isSelect.setBackgroundResource(ChangeFaceImgActivity.selectedImg.contains(path)
                    ? R.mipmap.select : R.mipmap.no_select);
        } else {
            // Hidden here so that a recycled cell which showed a mark does not keep it.
            holder.isSelect.setVisibility(View.GONE);
        }
        return convertView;
    }

    public class PhotoViewHolder {
        ImageView photo;
        ImageView isSelect;
    }
}
