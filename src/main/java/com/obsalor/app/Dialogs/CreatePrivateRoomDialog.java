/*
 * Lets the user set up a private game room: pick a game mode from a collapsible list, type a short
 * declaration and confirm. The four-argument constructor stores the listener, a time type that is
 * passed on unchanged, and the user info used for level checks. onCreate binds the views with
 * ButterKnife, wires the clicks and caps the declaration at 20 characters. onClick toggles the
 * list through showExpand and showCollapse, which animate the arrow and the list. On confirm it
 * reports the mode, the time type and the trimmed text.
 */
package com.obsalor.app.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obsalor.app.R;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.util.ShowToast;

public class CreatePrivateRoomDialog extends Dialog implements View.OnClickListener {
    /**
     * Mode codes passed as gameType to onDefineClick: 1 entertainment, 2 standard, 3 advanced.
     */
    private static int TYPE_ENTERTAINMENT = 1;
    private static int TYPE_STANDARD = 2;
    private static int TYPE_ADVANCED = 3;
    @InjectView(R.id.iv_unfold)
    ImageView ivUnfold;
    @InjectView(R.id.btn_define)
    Button btnDefine;
    @InjectView(R.id.tv_wolf_entertainment)
    TextView tvWolfEntertainment;
    @InjectView(R.id.tv_wolf_standard)
    TextView tvWolfStandard;
    @InjectView(R.id.tv_wolf_advanced)
    TextView tvWolfAdvanced;
    @InjectView(R.id.ll_private_game_type)
    LinearLayout llPrivateGameType;
    @InjectView(R.id.rl_create_game_type)
    RelativeLayout rlCreateGameType;
    @InjectView(R.id.tv_create_game_type)
    TextView tvCreateGameType;
    @InjectView(R.id.et_room_declaration)
    EditText etRoomDeclaration;
    private CreatePrivateRoomClickListener mCreatePrivateRoomClickListener;
    private Animation mAnimation;
    private Animation circle_anim;
    /**
     * Starts at entertainment, so confirming without opening the list reports 1.
     */
    private int mGameType = TYPE_ENTERTAINMENT;
    /**
     * Set from the constructor and returned unchanged in onDefineClick; nothing in this dialog
     * modifies it.
     */
    private int mTimeType;
    private Context mContext;
    /**
     * Supplies the user's level that gates the standard and advanced modes.
     */
    private UserPersonalInfo mUserPersonalInfo;
    private InputFilter[] filters;

    /**
     * This constructor and the three-argument one leave mContext, the listener and the user info
     * null. Only the four-argument constructor sets them.
     */
    public CreatePrivateRoomDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Uses the dialog_bottom_full style. The user info must provide the level that is checked when
     * a higher mode is picked.
     */
    public CreatePrivateRoomDialog(@NonNull Context context, int time_60_minute_type, CreatePrivateRoomClickListener createPrivateRoomClickListener, UserPersonalInfo mUserPersonalInfo) {
        super(context, R.style.dialog_bottom_full);
        this.mContext = context;
        this.mCreatePrivateRoomClickListener = createPrivateRoomClickListener;
        this.mTimeType = time_60_minute_type;
        this.mUserPersonalInfo = mUserPersonalInfo;
    }

    protected CreatePrivateRoomDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tapping outside does not close this dialog. Confirming with a listener set does.
        setCanceledOnTouchOutside(false);
        this.setContentView(R.layout.dialog_create_private_room);
        ButterKnife.inject(this);
        btnDefine.setOnClickListener(this);
        ivUnfold.setOnClickListener(this);
        rlCreateGameType.setOnClickListener(this);
        tvWolfEntertainment.setOnClickListener(this);
        tvWolfStandard.setOnClickListener(this);
        tvWolfAdvanced.setOnClickListener(this);

        //自定义字符输入规则
        // 获取输入类型
        int type = InputType.TYPE_CLASS_TEXT;
        // 设置输入类型
        etRoomDeclaration.setInputType(type);
        filters =  new InputFilter[] { new InputFilter.LengthFilter(20)};
        //设置字符上限
        filters = new InputFilter[]{new InputFilter.LengthFilter(20)};
        // LengthFilter(20) truncates typed or pasted input beyond 20 characters. Only the second
        // array reaches the field.
        etRoomDeclaration.setFilters(filters);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_create_game_type:
                // The list's visibility picks the direction. VISIBLE collapses. GONE is first made
                // VISIBLE so the expand animation has something to draw. INVISIBLE matches neither
                // branch, so nothing happens.
                if (llPrivateGameType.getVisibility() == View.VISIBLE) {
                    showCollapse();
                } else if (llPrivateGameType.getVisibility() == View.GONE) {
                    llPrivateGameType.setVisibility(View.VISIBLE);
                    showExpand();
                }

                break;
            case R.id.btn_define:
                // Without a listener the button does nothing and the dialog stays open.
                if (mCreatePrivateRoomClickListener != null) {
                    // For example, standard mode with declaration "  hi " arrives as (2,
                    // mTimeType, "hi").
                    mCreatePrivateRoomClickListener.onDefineClick(mGameType, mTimeType, etRoomDeclaration.getText().toString().trim());
                    dismiss();
                }
                break;
            case R.id.tv_wolf_entertainment:
                //娱乐模式
                mGameType = TYPE_ENTERTAINMENT;
                tvCreateGameType.setText(mContext.getResources().getString(R.string.wolf_entertainment));
                showCollapse();
                break;
            case R.id.tv_wolf_standard:
                // Standard needs level 3 or more. At level 2 the toast appears and the list
                // collapses, but mGameType and the label keep their previous values because of the
                // early return.
                if (mUserPersonalInfo.getLevel() < 3) {
                    ShowToast.show(mContext, mContext.getResources().getString(R.string.level_short), Toast.LENGTH_SHORT);
                    showCollapse();
                    return;
                }
                mGameType = TYPE_STANDARD;
                tvCreateGameType.setText(mContext.getResources().getString(R.string.wolf_standard));
                showCollapse();
                break;
            case R.id.tv_wolf_advanced:
                // Advanced needs level 10 or more. A level-9 user gets the same toast and keeps
                // the previous mode, even if that is standard.
                if (mUserPersonalInfo.getLevel() < 10) {
                    ShowToast.show(mContext, mContext.getResources().getString(R.string.level_short), Toast.LENGTH_SHORT);
                    showCollapse();
                    return;
                }
                mGameType = TYPE_ADVANCED;
                tvCreateGameType.setText(mContext.getResources().getString(R.string.wolf_advanced));
                showCollapse();
                break;
            default:
                break;
        }
    }

    /**
     * Stops any running list animation, then rotates the arrow with fill-after so it stays at its
     * end angle. It then plays the collapse animation and sets the list to GONE only when that
     * animation ends, so the collapse stays visible while it runs.
     */
    private void showCollapse() {
        llPrivateGameType.clearAnimation();
        circle_anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_rotate_image_collapse);
        LinearInterpolator interpolator = new LinearInterpolator();
        circle_anim.setInterpolator(interpolator);
        circle_anim.setFillAfter(true);
        if (circle_anim != null) {
            ivUnfold.startAnimation(circle_anim);
        }
        //收起动画
        mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_collapse);

        //对消失的动画设置监听 只有当消失之后 改变VIEW状态
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llPrivateGameType.setVisibility(View.GONE);
            }
        });
        llPrivateGameType.startAnimation(mAnimation);
    }

    /**
     * Mirrors showCollapse with the expand and rotate animations. The caller has already made the
     * list VISIBLE, and the end listener keeps it that way.
     */
    private void showExpand() {
        llPrivateGameType.clearAnimation();
        circle_anim = AnimationUtils.loadAnimation(mContext, R.anim.anim_rotate_image);
        LinearInterpolator interpolator = new LinearInterpolator();
        circle_anim.setInterpolator(interpolator);
        circle_anim.setFillAfter(true);
        if (circle_anim != null) {
            ivUnfold.startAnimation(circle_anim);
        }
        //展开动画
        mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_expand);

        //对展开的动画设置监听 只有当展开之后 改变VIEW状态
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llPrivateGameType.setVisibility(View.VISIBLE);
            }
        });
        llPrivateGameType.startAnimation(mAnimation);
    }

    /**
     * Called once per confirm, just before dismissal, with the mode code, the unchanged time type
     * and the trimmed declaration.
     */
    public interface CreatePrivateRoomClickListener {
        void onDefineClick(int gameType, int timeType, String declaration);
    }
}
