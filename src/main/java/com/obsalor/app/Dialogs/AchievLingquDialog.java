/*
 * Shows three achievement entries from a list of TaskConfigDTO and reports which entry's claim
 * button was tapped. Each entry has an image, a description, a time or progress text and a claim
 * image. The constructor takes the list and a flag that decides whether reached entries show the
 * claim image. onCreate binds the views and fills them only when the list holds exactly three
 * items. Each entry lands in one of three states: claimed when it has a non-empty time, claimable
 * when progress has reached the term, or in progress. Taps go to the listener set through
 * setListener, and a toast appears when none is set.
 */
package com.obsalor.app.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalor.app.R;
import com.obsalor.app.UI.TaskAchiev.Entity.TaskConfigDTO;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class AchievLingquDialog extends Dialog implements View.OnClickListener {

    @InjectView(R.id.achiev_img1)
    SimpleDraweeView achievImg1;
    @InjectView(R.id.achiev_term_tv1)
    TextView achievTermTv1;
    @InjectView(R.id.achiev_lingqu_img1)
    ImageView achievLingquImg1;
    @InjectView(R.id.achiev_img2)
    SimpleDraweeView achievImg2;
    @InjectView(R.id.achiev_term_tv2)
    TextView achievTermTv2;
    @InjectView(R.id.achiev_lingqu_img2)
    ImageView achievLingquImg2;
    @InjectView(R.id.achiev_img3)
    SimpleDraweeView achievImg3;
    @InjectView(R.id.achiev_term_tv3)
    TextView achievTermTv3;
    @InjectView(R.id.achiev_lingqu_img3)
    ImageView achievLingquImg3;
    @InjectView(R.id.achiev_time_tv1)
    TextView achievTimeTv1;
    @InjectView(R.id.achiev_time_tv2)
    TextView achievTimeTv2;
    @InjectView(R.id.achiev_time_tv3)
    TextView achievTimeTv3;
    private Context mContext;
    private List<TaskConfigDTO> mList;
    private OnAchievDialogClickListener listener;
    /**
     * When false, reached entries leave the claim image at its layout visibility, but it still
     * gets a click listener.
     */
    private boolean canShow;

    public AchievLingquDialog(@NonNull Context context, List<TaskConfigDTO> list, boolean canShowLingqu) {
        super(context, R.style.custom_dialog);
        mContext = context;
        mList = list;
        canShow = canShowLingqu;
    }

    public void setListener(OnAchievDialogClickListener l) {
        listener = l;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_achiev_lingqu);
        ButterKnife.inject(this);
        // A list of any other size leaves the views as laid out in XML, because initView reads
        // indices 0 to 2 without checks.
        if (mList.size() == 3) {
            initView();
        }
    }

    /**
     * Fills slot n from list item n, with the same steps for each slot. The time test comes before
     * the progress test. An entry with a time therefore shows as claimed, with the reached image
     * and the text time plus 领取, even if its progress is below the term.
     */
    private void initView() {
        Log.i("achievDialog",mList.toString());
        TaskConfigDTO taskConfigDTO1 = mList.get(0);
        TaskConfigDTO taskConfigDTO2 = mList.get(1);
        TaskConfigDTO taskConfigDTO3 = mList.get(2);

        achievTermTv1.setText(taskConfigDTO1.getTaskDes());
        // A non-null, non-empty time marks the entry as claimed: it gets the reached image, the
        // time text is shown and the claim image is hidden.
        if (!TextUtils.isEmpty(taskConfigDTO1.getTime()) && !TextUtils.equals("", taskConfigDTO1.getTime())) {
            achievImg1.setImageURI(taskConfigDTO1.getReachImgUrl());
            achievTimeTv1.setVisibility(View.VISIBLE);
            achievLingquImg1.setVisibility(View.INVISIBLE);
            achievTimeTv1.setText(taskConfigDTO1.getTime() + "领取");
        } else {
            // getAchievTerm goes through Integer.valueOf, so it must hold a decimal integer or
            // this throws NumberFormatException. For example, process 5 with term 5 takes the
            // claimable path, while process 4 with term 5 takes the in-progress path.
            if (taskConfigDTO1.process >= Integer.valueOf(taskConfigDTO1.getAchievTerm())) {
                achievImg1.setImageURI(taskConfigDTO1.getReachImgUrl());
                achievTimeTv1.setVisibility(View.INVISIBLE);
                if (canShow) {
                    achievLingquImg1.setVisibility(View.VISIBLE);
                }
                achievLingquImg1.setOnClickListener(this);
            } else {
                // In progress: shows the unreached image and the text process/term, for example
                // 3/10, and hides the claim image.
                achievImg1.setImageURI(taskConfigDTO1.getUnReachImgUrl());
                achievTimeTv1.setText(taskConfigDTO1.getProcess() + "/" + taskConfigDTO1.getAchievTerm());
                achievLingquImg1.setVisibility(View.INVISIBLE);
            }
        }

        // Slot two repeats slot one's logic for list item 1.
        achievTermTv2.setText(taskConfigDTO2.getTaskDes());
        if (!TextUtils.isEmpty(taskConfigDTO2.getTime()) && !TextUtils.equals("", taskConfigDTO2.getTime())) {
            achievImg2.setImageURI(taskConfigDTO2.getReachImgUrl());
            achievTimeTv2.setVisibility(View.VISIBLE);
            achievLingquImg2.setVisibility(View.INVISIBLE);
            achievTimeTv2.setText(taskConfigDTO2.getTime() + "领取");
        } else {
            if (taskConfigDTO2.process >= Integer.valueOf(taskConfigDTO2.getAchievTerm())) {
                achievImg2.setImageURI(taskConfigDTO2.getReachImgUrl());
                achievTimeTv2.setVisibility(View.INVISIBLE);
                if (canShow) {
                    achievLingquImg2.setVisibility(View.VISIBLE);
                }
                achievLingquImg2.setOnClickListener(this);
            } else {
                achievImg2.setImageURI(taskConfigDTO2.getUnReachImgUrl());
                achievTimeTv2.setText(taskConfigDTO2.getProcess() + "/" + taskConfigDTO2.getAchievTerm());
                achievLingquImg2.setVisibility(View.INVISIBLE);
            }
        }

        // Slot three repeats the same logic for list item 2.
        achievTermTv3.setText(taskConfigDTO3.getTaskDes());
        if (!TextUtils.isEmpty(taskConfigDTO3.getTime()) && !TextUtils.equals("", taskConfigDTO3.getTime())) {
            achievImg3.setImageURI(taskConfigDTO3.getReachImgUrl());
            achievTimeTv3.setVisibility(View.VISIBLE);
            achievLingquImg3.setVisibility(View.INVISIBLE);
            achievTimeTv3.setText(taskConfigDTO3.getTime() + "领取");
        } else {
            if (taskConfigDTO3.process >= Integer.valueOf(taskConfigDTO3.getAchievTerm())) {
                achievImg3.setImageURI(taskConfigDTO3.getReachImgUrl());
                achievTimeTv3.setVisibility(View.INVISIBLE);
                if (canShow) {
                    achievLingquImg3.setVisibility(View.VISIBLE);
                }
                achievLingquImg3.setOnClickListener(this);
            } else {
                achievImg3.setImageURI(taskConfigDTO3.getUnReachImgUrl());
                achievTimeTv3.setText(taskConfigDTO3.getProcess() + "/" + taskConfigDTO3.getAchievTerm());
                achievLingquImg3.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.achiev_lingqu_img1:
                if (listener != null) {
                    listener.lingqu(0);
                } else {
                    Toast.makeText(mContext, "事件监听为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.achiev_lingqu_img2:
                if (listener != null) {
                    listener.lingqu(1);
                } else {
                    Toast.makeText(mContext, "事件监听为空", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.achiev_lingqu_img3:
                if (listener != null) {
                    listener.lingqu(2);
                } else {
                    Toast.makeText(mContext, "事件监听为空", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * position is the zero-based index, into the constructor's list, of the entry whose claim
     * image was tapped.
     */
    public interface OnAchievDialogClickListener {
        void lingqu(int position);
    }

}
