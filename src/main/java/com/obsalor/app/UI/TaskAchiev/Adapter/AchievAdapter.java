/*
 * Renders achievement medals where each cell is a group of TaskConfigDTO levels rather than a
 * single entry. getView picks the medal image from the group according to isGot. It shows a red
 * dot when some level in the group has reached its target but has no time set. Groups must be
 * non-empty, because the first level supplies the log text and the default images.
 */
package com.obsalor.app.UI.TaskAchiev.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obsalor.app.R;
import com.obsalor.app.UI.TaskAchiev.Entity.TaskConfigDTO;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 成就列表的适配器
 */
public class AchievAdapter extends BaseAdapter {


    /**
     * Outer list holds one group per cell; getCount, getItem and getView index into it directly by
     * position.
     */
    private List<List<TaskConfigDTO>> mList;
    private Context mContext;

    /**
     * Chooses reached versus unreached artwork for every cell and is fixed at construction.
     */
    private boolean isGot;

    public AchievAdapter(Context context, List<List<TaskConfigDTO>> list, boolean isGot) {
        mList = list;
        mContext = context;
        this.isGot = isGot;
    }


    @Override
    public int getCount() {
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
        final List<TaskConfigDTO> taskConfigDTOS = mList.get(position);
        Log.i("achievAdapter", taskConfigDTOS.get(0).getTaskName() + "----" + taskConfigDTOS.size());
        ViewHolder mHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_achiev_gv, null);
            mHolder = new ViewHolder();

            mHolder.medalImg = (SimpleDraweeView) convertView.findViewById(R.id.achiev_item_img);
            mHolder.redDot = convertView.findViewById(R.id.iv_chengjiu_dot);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Reset before recomputing, since a recycled convertView may still carry the previous
        // cell's dot state.
        mHolder.redDot.setVisibility(View.GONE);
        mHolder.isShow = false;
        if (isGot) {
            mHolder.medalImg.setImageURI(taskConfigDTOS.get(0).getReachImgUrl());
            // Starts at index 1 because index 0 is already applied above. Each later level with a
            // non-empty time overrides the image, so the last such level wins; for example, times
            // "", "x", "x" end on index 2's reached image.
            for (int i = 1; i < taskConfigDTOS.size(); i++) {
                if (!TextUtils.equals(taskConfigDTOS.get(i).getTime(), "")) {
                    mHolder.medalImg.setImageURI(taskConfigDTOS.get(i).getReachImgUrl());
                }
            }
        } else {
            if (!TextUtils.isEmpty(taskConfigDTOS.get(0).getUnReachImgUrl())) {
                mHolder.medalImg.setImageURI(taskConfigDTOS.get(0).getUnReachImgUrl());
            } else {
                // Clearing with null keeps a recycled view from showing another group's medal.
                mHolder.medalImg.setImageURI((String) null);
            }
        }

        for(TaskConfigDTO config:taskConfigDTOS){
            //是否显示红点
            if (TextUtils.equals("",config.getTime())&&config.getProcess()>= Integer.valueOf(config.getAchievTerm())){
                mHolder.isShow = true;
            }
        }
        if (mHolder.isShow)
            mHolder.redDot.setVisibility(View.VISIBLE);
        else mHolder.redDot.setVisibility(View.GONE);



        return convertView;
    }


    public class ViewHolder {
        SimpleDraweeView medalImg;
        boolean isShow;
        View redDot;
    }

}
