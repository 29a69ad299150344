/*
 * Shows a dialog with the reached image and the gold award of one TaskConfigDTO, and closes it
 * when the confirm view is tapped. The constructor only stores the DTO. onCreate sets the layout,
 * binds the views through ButterKnife and then fills them from the DTO. The DTO must therefore be
 * non-null by the time the dialog is shown.
 */
package com.obsalor.app.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalor.app.R;
import com.obsalor.app.UI.TaskAchiev.Entity.TaskConfigDTO;
import com.facebook.drawee.view.SimpleDraweeView;

public class AchievGetGoldDialog extends Dialog implements View.OnClickListener {

    @InjectView(R.id.achiev_reward_gold_tv)
    TextView achievRewardGoldTv;
    @InjectView(R.id.achiev_get_sure_img)
    TextView achievGetSureImg;
    @InjectView(R.id.achiev_get_img)
    SimpleDraweeView achievGetImg;

    private Context mContext;
    private TaskConfigDTO mDto;

    public AchievGetGoldDialog(@NonNull Context context, TaskConfigDTO dto) {
        super(context, R.style.custom_dialog);
        mContext = context;
        mDto = dto;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_achiev_get_gold);
        // Must follow setContentView, because injection finds the views in the dialog's content;
        // before this call the three fields are null.
        ButterKnife.inject(this);
        achievGetImg.setImageURI(mDto.getReachImgUrl());
        achievRewardGoldTv.setText(mDto.getAwardGold());
        achievGetSureImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The confirm view is the only one given this listener, so the switch handles that single
        // id.
        switch (v.getId()) {
            case R.id.achiev_get_sure_img:
                this.dismiss();
                break;
        }
    }
}
