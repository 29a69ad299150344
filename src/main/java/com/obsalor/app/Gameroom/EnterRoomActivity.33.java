package com.obsalor.app.Gameroom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.obsalor.app.App;
import com.obsalor.app.Dialogs.WolfRoomUserInfoDialog;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.MVP.Constracts.EnterRoomActivityConstracts;
import com.obsalor.app.MVP.Presenter.EnterRoomActivityPresenter;
import com.obsalor.app.Message.MessageFactory;
import com.obsalor.app.Message.SocketMessages.GiveEmojiInGameRoom;
import com.obsalor.app.Message.SocketMessages.GiveFlowerInGameRoom;
import com.obsalor.app.R;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.views.EnterRelativeLayout;
import com.obsalor.app.views.SquareProgress;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.umeng.socialize.UMShareListener;

/**
 * Room screen that seats up to twelve players (six per side), sends gifts to other players and
 * flies each gift animation from one seat to another. It serves as the presenter's view.
 */
public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener,
        UMShareListener, EnterRoomActivityConstracts.View, WolfRoomUserInfoDialog.OnWolfRoomDialogListener {

    private SimpleDraweeView iconImg1;
    private SimpleDraweeView iconImg2;
    private SimpleDraweeView iconImg3;
    private SimpleDraweeView iconImg4;
    private SimpleDraweeView iconImg5;
    private SimpleDraweeView iconImg6;
    private SimpleDraweeView iconImgRight1;
    private SimpleDraweeView iconImgRight2;
    private SimpleDraweeView iconImgRight3;
    private SimpleDraweeView iconImgRight4;
    private SimpleDraweeView iconImgRight5;
    private SimpleDraweeView iconImgRight6;
    private TextView txtRightNickName1;
    private TextView txtRightNickName2;
    private TextView txtRightNickName3;
    private TextView txtRightNickName4;
    private TextView txtRightNickName5;
    private TextView txtRightNickName6;

    private TextView txtNickName1;
    private TextView txtNickName2;
    private TextView txtNickName3;
    private TextView txtNickName4;
    private TextView txtNickName5;
    private TextView txtNickName6;
    private SquareProgress daojishi1;
    private SquareProgress daojishi2;
    private SquareProgress daojishi3;
    private SquareProgress daojishi4;
    private SquareProgress daojishi5;
    private SquareProgress daojishi6;
    private SquareProgress daojishi7;
    private SquareProgress daojishi8;
    private SquareProgress daojishi9;
    private SquareProgress daojishi10;
    private SquareProgress daojishi11;
    private SquareProgress daojishi12;
    private EnterRelativeLayout rootRootView;
    private Dialog mDialog;
    /**
     * Read for its gold balance every time a gift is sent, so it must be set before sendGift runs.
     */
    public UserPersonalInfo mUserPersonalInfo;
    public EnterRoomActivityPresenter mPresenter;
    /**
     * Dereferenced without a null check in every sendGift path, so it must be assigned before any
     * gift is sent.
     */
    private WolfRoomUserInfoDialog wolfRoomUserInfoDialog;

    private Button confirm, cancel;
    private TextView text, title;
    private View view;

    /**
     * 根据传入的参数刷新锁座空椅子图片类型
     * @param isGameStart
     */
    public void entertainmentRoomStartGameLockSit(boolean isGameStart) {
        // A seat counts as empty when its nickname view shows no text. Occupied seats keep their
        // avatar; only empty ones switch between the open-seat and started-game images.
        if (!isGameStart){
            if (txtNickName1.getText().equals("")){
                iconImg1.setImageResource(R.mipmap.game_empty_site);
            }
            if (txtNickName2.getText().equals("")){
                iconImg2.setImageResource(R.mipmap.game_empty_site);
            }
            if (txtNickName3.getText().equals("")){
                iconImg3.setImageResource(R.mipmap.game_empty_site);
            }
            if (txtNickName4.getText().equals("")){
                iconImg4.setImageResource(R.mipmap.game_empty_site);
            }
            if (txtNickName5.getText().equals("")){
                iconImg5.setImageResource(R.mipmap.game_empty_site);
            }
            if (txtNickName6.getText().equals("")){
                iconImg6.setImageResource(R.mipmap.game_empty_site);
            }
            if (txtRightNickName1.getText().equals("")){
                iconImgRight1.setImageResource(R.mipmap.game_empty_site);
            }
            if (txtRightNickName2.getText().equals("")){
                iconImgRight2.setImageResource(R.mipmap.game_empty_site);
            }
            if (txtRightNickName3.getText().equals("")){
                iconImgRight3.setImageResource(R.mipmap.game_empty_site);
            }
            if (txtRightNickName4.getText().equals("")){
                iconImgRight4.setImageResource(R.mipmap.game_empty_site);
            }
            if (txtRightNickName5.getText().equals("")){
                iconImgRight5.setImageResource(R.mipmap.game_empty_site);
            }
            if (txtRightNickName6.getText().equals("")){
                iconImgRight6.setImageResource(R.mipmap.game_empty_site);
            }
        }else{
            if (txtNickName1.getText().equals("")){
                iconImg1.setImageResource(R.mipmap.game_started_empty_site);
            }
            if (txtNickName2.getText().equals("")){
                iconImg2.setImageResource(R.mipmap.game_started_empty_site);
            }
            if (txtNickName3.getText().equals("")){
                iconImg3.setImageResource(R.mipmap.game_started_empty_site);
            }
            if (txtNickName4.getText().equals("")){
                iconImg4.setImageResource(R.mipmap.game_started_empty_site);
            }
            if (txtNickName5.getText().equals("")){
                iconImg5.setImageResource(R.mipmap.game_started_empty_site);
            }
            if (txtNickName6.getText().equals("")){
                iconImg6.setImageResource(R.mipmap.game_started_empty_site);
            }
            if (txtRightNickName1.getText().equals("")){
                iconImgRight1.setImageResource(R.mipmap.game_started_empty_site);
            }
            if (txtRightNickName2.getText().equals("")){
                iconImgRight2.setImageResource(R.mipmap.game_started_empty_site);
            }
            if (txtRightNickName3.getText().equals("")){
                iconImgRight3.setImageResource(R.mipmap.game_started_empty_site);
            }
            if (txtRightNickName4.getText().equals("")){
                iconImgRight4.setImageResource(R.mipmap.game_started_empty_site);
            }
            if (txtRightNickName5.getText().equals("")){
                iconImgRight5.setImageResource(R.mipmap.game_started_empty_site);
            }
            if (txtRightNickName6.getText().equals("")){
                iconImgRight6.setImageResource(R.mipmap.game_started_empty_site);
            }
        }
    }

    @Override
    public void setPresenter(EnterRoomActivityPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoadFail() {

    }

    @Override
    public void showData() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * 向其他玩家赠送礼物（送花、666、拖鞋、表浪）
     */
    @SuppressLint("WrongConstant")
    @Override
    public void sendGift(int gitId, String recvUid) {
        // The own uid is turned into a string so it can be compared with recvUid. A gift to
        // oneself stops here, before any dialog or packet, and the user info dialog is closed.
        if (TextUtils.equals(String.valueOf(App.uid),recvUid)){
            Toast.makeText(this, "为什么要给自己送礼物呢?", Toast.LENGTH_SHORT).show();
            if (wolfRoomUserInfoDialog.isShowing()) {
                wolfRoomUserInfoDialog.dismiss();
            }
            return;
        }
        switch (gitId) {
            // 送花
            case 1: {
                // This local dialog hides the field of the same name. Each flower request builds a
                // fresh dialog, and it is final so the click listeners below can close it.
                final Dialog mDialog = new Dialog(this, R.style.custom_dialog);
                View view = LayoutInflater.from(EnterRoomActivity.this).inflate(R.layout.dialog_general_et_dp, null);
                mDialog.setContentView(view);
                TextView title = (TextView) view.findViewById(R.id.tv_general_dialog_title);
                TextView text = (TextView) view.findViewById(R.id.tv_general_dialog_desc);
                final EditText etGeneralDialog = (EditText) view.findViewById(R.id.et_general_dialog);
                Button confirm = (Button) view.findViewById(R.id.btn_general_confirm);
                Button cancel = (Button) view.findViewById(R.id.btn_general_cancel);
                title.setText(getResources().getString(R.string.gameroom_send_gift_flower));
                text.setText("");
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count must not be empty before it is parsed.
                        if (TextUtils.isEmpty(etGeneralDialog.getText().toString())) {
                            Toast.makeText(EnterRoomActivity.this, "送花数量不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The entered count is compared directly with the gold balance. For
                        // example, 12 flowers with 10 gold is refused and the dialog stays open
                        // for another entry.
                        if (Integer.valueOf(etGeneralDialog.getText().toString()) > mUserPersonalInfo.getGold()){
                            Toast.makeText(EnterRoomActivity.this, "您的金币不够,请前往充值", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Log.i("sendFlower",recvUid+"-----");
                        // The cast depends on the factory returning a GiveFlowerInGameRoom for
                        // this type. The emoji cases below depend on the same mapping for their
                        // type.
                        GiveFlowerInGameRoom giveFlowerInGameRoomPakcket = (GiveFlowerInGameRoom) MessageFactory.CreateInstance((short) 1023);
                        giveFlowerInGameRoomPakcket.setGiveFlowerData(App.uid, App.token, IndexFragment.roomId,
                                Long.valueOf(recvUid),  Integer.valueOf(etGeneralDialog.getText().toString()));
                        IndexFragment.socketClientCreateRoom.sendMessage(giveFlowerInGameRoomPakcket);
                        // The dialog closes only after the packet is sent. Rejected input leaves
                        // it open.
                        mDialog.dismiss();
                        if (wolfRoomUserInfoDialog.isShowing()) {
                            wolfRoomUserInfoDialog.dismiss();
                        }
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
                mDialog.show();
                break;
            }
            // 动画：666
            case 2:
                // Each emoji gift needs at least 10 gold on this side, and sending is refused
                // below that. The value passed last is the gift id itself (2, 3 or 4).
                if (mUserPersonalInfo.getGold() < 10) {
                    Toast.makeText(EnterRoomActivity.this, "您的金币不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                GiveEmojiInGameRoom give666InGameRoom =
                        (GiveEmojiInGameRoom) MessageFactory.CreateInstance((short) 1025);
                give666InGameRoom.setGiveFlowerData(App.uid, App.token, IndexFragment.roomId, Long.valueOf(recvUid), 2);
                IndexFragment.socketClientCreateRoom.sendMessage(give666InGameRoom);
                if (wolfRoomUserInfoDialog.isShowing()) {
                    wolfRoomUserInfoDialog.dismiss();
                }
                break;
            // 动画：拖鞋
            case 3:
                if (mUserPersonalInfo.getGold() < 10) {
                    Toast.makeText(EnterRoomActivity.this, "您的金币不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                GiveEmojiInGameRoom giveEggInGameRoom =
                        (GiveEmojiInGameRoom) MessageFactory.CreateInstance((short) 1025);
                giveEggInGameRoom.setGiveFlowerData(App.uid, App.token, IndexFragment.roomId, Long.valueOf(recvUid), 3);
                IndexFragment.socketClientCreateRoom.sendMessage(giveEggInGameRoom);
                if (wolfRoomUserInfoDialog.isShowing()) {
                    wolfRoomUserInfoDialog.dismiss();
                }
                break;
            // 动画：表浪
            case 4:
                if (mUserPersonalInfo.getGold() < 10) {
                    Toast.makeText(EnterRoomActivity.this, "您的金币不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                GiveEmojiInGameRoom giveLangInGameRoom =
                        (GiveEmojiInGameRoom) MessageFactory.CreateInstance((short) 1025);
                giveLangInGameRoom.setGiveFlowerData(App.uid, App.token, IndexFragment.roomId, Long.valueOf(recvUid), 4);
                IndexFragment.socketClientCreateRoom.sendMessage(giveLangInGameRoom);
                if (wolfRoomUserInfoDialog.isShowing()) {
                    wolfRoomUserInfoDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int[] getViewXY(byte seatPointNum) {
        // Both entries stay 0 for any seat number outside 1 to 13.
        int[] viewXYS = new int[2];
        // 场外：屏幕中间
        if (seatPointNum == 13) {
            viewXYS[0] = rootRootView.getWidth() / 2 - daojishi1.getWidth() / 2;
            viewXYS[1] = rootRootView.getHeight() / 2 - daojishi1.getHeight() / 2;
            return viewXYS;
        }
        // Seats 1 to 12 map to the screen position of the matching countdown view.
        switch (seatPointNum) {
            // 椅子
            case 1:
                daojishi1.getLocationOnScreen(viewXYS);
                break;
            case 2:
                daojishi2.getLocationOnScreen(viewXYS);
                break;
            case 3:
                daojishi3.getLocationOnScreen(viewXYS);
                break;
            case 4:
                daojishi4.getLocationOnScreen(viewXYS);
                break;
            case 5:
                daojishi5.getLocationOnScreen(viewXYS);
                break;
            case 6:
                daojishi6.getLocationOnScreen(viewXYS);
                break;
            case 7:
                daojishi7.getLocationOnScreen(viewXYS);
                break;
            case 8:
                daojishi8.getLocationOnScreen(viewXYS);
                break;
            case 9:
                daojishi9.getLocationOnScreen(viewXYS);
                break;
            case 10:
                daojishi10.getLocationOnScreen(viewXYS);
                break;
            case 11:
                daojishi11.getLocationOnScreen(viewXYS);
                break;
            case 12:
                daojishi12.getLocationOnScreen(viewXYS);
                break;
            default:
                break;
        }
        return viewXYS;
    }

    @Override
    public void startAnim(int[] startPosition, int[] endPosition, int animType) {
        // Three stages run in order. The set moves the Lottie view from start to end over 1000 ms,
        // the Lottie animation then plays in place, and AnimEndListener removes the view when that
        // finishes.
        AnimatorSet animatorSet = new AnimatorSet();
        final LottieAnimationView lav = new LottieAnimationView(this);

        Log.i("enterRoomAnim", "start = :" + startPosition[0] + "--" + startPosition[1] +
                "\r\n" + "end =" +
                " :" + endPosition[0] + "--" + endPosition[1] + "\r\n" + "animType = :" + animType);


        // This listens on the nineoldandroids set, so it starts the Lottie playback only after the
        // flight has ended.
        animatorSet.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

            }

            @SuppressLint("WrongConstant")
            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                lav.playAnimation();
            }

            @Override
            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

            }

            @Override
            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

            }
        });

        // Lottie reports through android.animation listeners, which is why AnimEndListener
        // implements that interface rather than the nineoldandroids one.
        lav.addAnimatorListener(new AnimEndListener(lav));
        // The set was created just above, so this check always passes here.
        if (!animatorSet.isRunning()) {
            // 动画从起始位置到终点终点位置的移动动画
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams
                    (daojishi1.getWidth(), daojishi1.getHeight());
            lav.setLayoutParams(lParams);
            lav.loop(false);
            lav.setImageAssetsFolder("anim/images");
            // Any other animType adds no view and no animators, but the empty set is still
            // started.
            switch (animType) {
                // 送花动画
                case 1:
                    lav.setAnimation("anim/flower.json", LottieAnimationView.CacheStrategy.Weak);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The view is added before the animators are built. Its translation then runs
                    // from the start coordinates to the end coordinates.
                    rootRootView.addView(lav);
                    // 同时播放多个动画
                    animatorSet.playTogether(
                            ObjectAnimator.ofFloat(lav, "scaleX", 0.5f,1.5f, 1f),
                            ObjectAnimator.ofFloat(lav, "scaleY", 0.5f,1.5f, 1f),
                            ObjectAnimator.ofFloat(lav, "translationX", startPosition[0], endPosition[0]),
                            ObjectAnimator.ofFloat(lav, "translationY", startPosition[1], endPosition[1])
                    );
                    break;
                // 666动画
                case 2:
                    lav.setAnimation("anim/666.json", LottieAnimationView.CacheStrategy.Weak);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    rootRootView.addView(lav);
                    // The spin direction follows the horizontal direction of travel. Moving left
                    // turns -360 degrees, and moving right or straight turns +360.
                    animatorSet.playTogether(
                            ObjectAnimator.ofFloat(lav, "rotation",0,
                                    (startPosition[0]>endPosition[0])?-360:360) ,
                            ObjectAnimator.ofFloat(lav, "scaleX", 0.5f,1.5f, 1f),
                            ObjectAnimator.ofFloat(lav, "scaleY", 0.5f,1.5f, 1f),
                            ObjectAnimator.ofFloat(lav, "translationX", startPosition[0], endPosition[0]),
                            ObjectAnimator.ofFloat(lav, "translationY", startPosition[1], endPosition[1])
                    );
                    break;
                // 投鞋动画
                case 3:
                    lav.setAnimation("anim/tuoxie.json", LottieAnimationView.CacheStrategy.Weak);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    rootRootView.addView(lav);
                    // 同时播放多个动画
                    animatorSet.playTogether(
                            ObjectAnimator.ofFloat(lav, "rotation",0,
                                    (startPosition[0]>endPosition[0])?-360:360) ,
                               ObjectAnimator.ofFloat(lav, "scaleX", 0.5f,1.5f, 1f),
                            ObjectAnimator.ofFloat(lav, "scaleY", 0.5f,1.5f, 1f),
                            ObjectAnimator.ofFloat(lav, "translationX", startPosition[0], endPosition[0]),
                            ObjectAnimator.ofFloat(lav, "translationY", startPosition[1], endPosition[1])
                    );
                    break;
                // 彪浪动画
                case 4:
                    // Strong caching keeps this parsed composition in memory for later use, while
                    // the other animations use Weak caching and may be reloaded.
                    lav.setAnimation("anim/biaolang.json", LottieAnimationView.CacheStrategy.Strong);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    rootRootView.addView(lav);
                    // 同时播放多个动画
                    animatorSet.playTogether(
                            ObjectAnimator.ofFloat(lav, "rotation",0,
                                    (startPosition[0]>endPosition[0])?-360:360) ,
                            ObjectAnimator.ofFloat(lav, "scaleX", 0.5f,1.5f, 1f),
                            ObjectAnimator.ofFloat(lav, "scaleY", 0.5f,1.5f, 1f),
                            ObjectAnimator.ofFloat(lav, "translationX", startPosition[0], endPosition[0]),
                            ObjectAnimator.ofFloat(lav, "translationY", startPosition[1], endPosition[1])
                    );
                    break;
            }
            // 设置插值器
            animatorSet.setInterpolator(new AccelerateInterpolator(1));
            // 设置动画时长
            animatorSet.setDuration(1000).start();
        }
    }


    // Lottie 动画播放结束后移除该视图
    private class AnimEndListener extends AnimatorListenerAdapter implements android.animation.Animator.AnimatorListener {
        private View target;

        public AnimEndListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationStart(android.animation.Animator animator) {
        }

        @Override
        public void onAnimationEnd(android.animation.Animator animator) {
            rootRootView.removeView(target);
        }

        @Override
        public void onAnimationCancel(android.animation.Animator animator) {
        }

        @Override
        public void onAnimationRepeat(android.animation.Animator animator) {
        }
    }


}
