package com.obsalor.app.Gameroom;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.obsalor.app.App;
import com.obsalor.app.Dialogs.CustomDialog;
import com.obsalor.app.Dialogs.DialogOpenType;
import com.obsalor.app.Dialogs.WolfRoomUserInfoDialog;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.MVP.Constracts.EnterRoomActivityConstracts;
import com.obsalor.app.MVP.Presenter.EnterRoomActivityPresenter;
import com.obsalor.app.Message.MessageFactory;
import com.obsalor.app.Message.SocketMessages.VoiceSendSyn;
import com.obsalor.app.R;
import com.obsalor.app.bean.WolfKillSocketMessages.TeamerResultEnd;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.obsalor.app.util.IdentityUtil;
import com.obsalor.app.util.UiUtils;
import com.obsalor.app.views.SquareProgress;
import com.obsalor.app.voice.GameStepVoiceUtil;
import com.obsalor.app.voice.VoiceSDKUtils;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener, UMShareListener
        , EnterRoomActivityConstracts.View, WolfRoomUserInfoDialog.OnWolfRoomDialogListener {

    private Button cancel;
    private Handler daojishiHandler;
    public LinearLayout ll_title_finish_center_time_count;
    private ObjectAnimator translationX;
    private ObjectAnimator translationXRelease;
    private ObjectAnimator translationY;
    private ObjectAnimator translationYRelease;
    private ObjectAnimator scaleX;
    private ObjectAnimator scaleXRelease;
    private ObjectAnimator scaleY;
    private ObjectAnimator scaleYRelease;
    private TextView tv_title_finish_center_time_count;
    private CustomDialog voiceStartingDialog;
    private int daojishi = 60;//倒计时
    private int currentTypeDaoJiShi = 0;
    private SquareProgress tempSquareProgress;
    public VoiceSDKUtils voiceSDKUtils;
    private ImageView iv_btn_voice;
    private View imgIdentifyCard;
    private ImageView iv_identify_big_show;

    /**
     * Static, so one timer is shared by every instance; cancelling it first keeps a single
     * countdown writing to the label.
     */
    private static CountDownTimer perInstance;
    /**
     * 是否进行了新的对局
     */
    private boolean isNewGameTalk = false;
    private PopupWindow mIdentityWindow;
    private LinearLayout rootView;
    public EnterRoomActivityPresenter mPresenter;
    public long roomMasterUid = 0;

    /**
     * 本次对局的身份
     */
    public byte mainIdentify = 0;
    private boolean isUserSpeaking = false;
    private int inPlayerSitPeopleNum;// 玩家在房间等待人数

    /**
     * 身份图片动画，平移缩放到身份卡位置并回收
     *
     * @param duringTime
     * @param identify
     */
    @SuppressLint("WrongConstant")
    private void identifyShowingAnimation(long duringTime, final byte identify) {

        final int[] fromLocation = new int[2];
        this.iv_identify_big_show.getLocationOnScreen(fromLocation);//获取屏幕坐标

        final int[] toLocation = new int[2];
        this.imgIdentifyCard.getLocationOnScreen(toLocation);//获取屏幕坐标

        // Measuring with unspecified specs gives the image's natural size, which divides the scale
        // targets below; a measured width or height of 0 makes the scale Infinity.
        this.iv_identify_big_show.measure(0, 0);
        final int fromWidth = this.iv_identify_big_show.getMeasuredWidth();
        final int fromHeight = this.iv_identify_big_show.getMeasuredHeight();

        final boolean hasNavigationBar = UiUtils.checkDeviceHasNavigationBar(EnterRoomActivity.this);

        /**
         * translationX
         */
        if (this.translationX == null || this.translationY == null || this.scaleY == null || this.scaleX == null) {
            // The four animators are built only on the first call, so later calls reuse the first
            // call's end offsets, scale targets and duration; a different duringTime or moved card
            // has no effect once they exist.
            this.translationX = ObjectAnimator.ofFloat(this.iv_identify_big_show, "translationX", 0.0f,
                    toLocation[0] - fromLocation[0] - (UiUtils.getScreenWidth() * 0.168f));
            this.translationX.setDuration(duringTime);
            /**
             * translationY,scaleY
             */
            if (hasNavigationBar) {
                this.translationY = ObjectAnimator.ofFloat(this.iv_identify_big_show, "translationY", 0.0f,
                        toLocation[1] - fromLocation[1] - (UiUtils.getScreenHeight() * 0.141f));
                this.translationY.setDuration(duringTime);

                // Target height is 0.11 * 0.72 of the screen height: on a 1920 px screen, 1920 *
                // 0.11 * 0.72 = about 152 px. Without a navigation bar the factor is 0.74 and the
                // vertical offset 0.127 instead of 0.141.
                this.scaleY = ObjectAnimator.ofFloat(this.iv_identify_big_show, "scaleY", 1.0f,
                        (UiUtils.getScreenHeight() * .11f * .72f) / fromHeight);
                this.scaleY.setDuration(duringTime);
            } else {
                this.translationY = ObjectAnimator.ofFloat(this.iv_identify_big_show, "translationY", 0.0f,
                        toLocation[1] - fromLocation[1] - (UiUtils.getScreenHeight() * 0.127f));
                this.translationY.setDuration(duringTime);

                this.scaleY = ObjectAnimator.ofFloat(this.iv_identify_big_show, "scaleY", 1.0f,
                        (UiUtils.getScreenHeight() * .11f * .74f) / fromHeight);
                this.scaleY.setDuration(duringTime);
            }
            /**
             * scaleX
             */
            this.scaleX = ObjectAnimator.ofFloat(this.iv_identify_big_show, "scaleX", 1.0f,
                    ((UiUtils.getScreenWidth() / 2.0f) * .215f) / fromWidth);
            this.scaleX.setDuration(duringTime);
        }

        this.translationX.start();
        this.translationY.start();
        this.scaleX.start();
        this.scaleY.start();

        // Runs 500 ms after the animation's full duration, so the card image is swapped in only
        // after the move has finished.
        this.enterRoomActivityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                translationX.pause();
                translationY.pause();
                scaleX.pause();
                scaleY.pause();

                translationX.cancel();
                translationY.cancel();
                scaleX.cancel();
                scaleY.cancel();
                // identify is 1-based into wolfKillIdentifyArr, so identify 1 selects element 0;
                // an identify of 0 or below indexes negatively and throws
                // ArrayIndexOutOfBoundsException.
                imgIdentifyCard.setBackgroundResource(wolfKillIdentifyArr[identify - 1]);
                iv_identify_big_show.setVisibility(View.GONE);

                /**
                 * 回收
                 * translationXRelease
                 * scaleYRelease
                 * scaleXRelease
                 */
                if (translationXRelease == null || translationYRelease == null || scaleYRelease == null || scaleXRelease == null) {
                    // These animate from and to the identity values, snapping the hidden image
                    // back to no translation and scale 1 so the next showing starts from its
                    // original place.
                    translationXRelease = ObjectAnimator.ofFloat(iv_identify_big_show, "translationX", 0.0f, 0.0f);
                    translationXRelease.setDuration(500);

                    if (hasNavigationBar) {
                        translationYRelease = ObjectAnimator.ofFloat(iv_identify_big_show, "translationY", 0, 0);
                        translationYRelease.setDuration(500);
                        scaleYRelease = ObjectAnimator.ofFloat(iv_identify_big_show, "scaleY", 1f, 1f);
                        scaleYRelease.setDuration(500);
                    } else {
                        translationYRelease = ObjectAnimator.ofFloat(iv_identify_big_show, "translationY", 0, 0);
                        translationYRelease.setDuration(500);
                        scaleYRelease = ObjectAnimator.ofFloat(iv_identify_big_show, "scaleY", 1f, 1f);
                        scaleYRelease.setDuration(500);
                    }

                    scaleXRelease = ObjectAnimator.ofFloat(iv_identify_big_show, "scaleX", 1f, 1f);
                    scaleXRelease.setDuration(500);
                }

                translationXRelease.start();
                translationYRelease.start();
                scaleXRelease.start();
                scaleYRelease.start();

                enterRoomActivityHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        translationXRelease.pause();
                        translationYRelease.pause();
                        scaleXRelease.pause();
                        scaleYRelease.pause();

                        translationXRelease.cancel();
                        translationYRelease.cancel();
                        scaleXRelease.cancel();
                        scaleYRelease.cancel();

                        System.gc();
                    }
                }, 500);
                System.gc();
            }
        }, 500 + duringTime);

    }

    /**
     * 游戏胜利播放音乐判断
     *
     * @param badManArr
     * @param goodManArr
     * @param thirdManArr
     */
    private void playMusicByClass(ArrayList<TeamerResultEnd> badManArr, ArrayList<TeamerResultEnd> goodManArr,
                                  ArrayList<TeamerResultEnd> thirdManArr, byte victoryNumber) {
        // Checks the bad, good and third lists in that order and stops at the first match. Track 2
        // plays when the local player's side number (1, 2 or 3) equals victoryNumber, track 3
        // otherwise. A uid found in no list plays nothing.
        for (TeamerResultEnd badOne : badManArr) {
            if (badOne.uid == App.uid) {
                if (victoryNumber == 1) {
                    GameStepVoiceUtil.playMusicVoice(2, false);
                } else {
                    GameStepVoiceUtil.playMusicVoice(3, false);
                }
                return;
            }
        }
        for (TeamerResultEnd goodOne : goodManArr) {
            if (goodOne.uid == App.uid) {
                if (victoryNumber == 2) {
                    GameStepVoiceUtil.playMusicVoice(2, false);
                } else {
                    GameStepVoiceUtil.playMusicVoice(3, false);
                }
                return;
            }
        }
        for (TeamerResultEnd thridOne : thirdManArr) {
            if (thridOne.uid == App.uid) {
                if (victoryNumber == 3) {
                    GameStepVoiceUtil.playMusicVoice(2, false);
                } else {
                    GameStepVoiceUtil.playMusicVoice(3, false);
                }
                return;
            }
        }
    }

    /**
     * 设置讲话的倒计时
     *
     * @param time
     */
    @SuppressLint("WrongConstant")
    public void timeingShowing(long time) {
        ll_title_finish_center_time_count.setVisibility(View.VISIBLE);
        // Shows whole seconds, truncated: 15500 ms shows "15".
        tv_title_finish_center_time_count.setText(time / 1000 + "");

        if (perInstance != null) {
            perInstance.cancel();
        }

        perInstance = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_title_finish_center_time_count.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                if (isUserSpeaking) {
                    isUserSpeaking = false;
                }
            }
        }.start();
    }

    /**
     * 停止倒计时并重置进度
     */
    @SuppressLint("WrongConstant")
    public void hideAllLoading() {
        // Passing null removes every pending callback and message on this handler, not only the
        // countdown's.
        this.daojishiHandler.removeCallbacksAndMessages(null);
        if (this.tempSquareProgress != null)
            this.tempSquareProgress.setCurProgress(0);
        // Restores the countdown start value for the current step so the next run begins in full.
        this.daojishi = this.currentTypeDaoJiShi;
    }

    /**
     * 检查权限后开启录音
     */
    public void checkIsCanShowImg() {

        /**
         * 获取写权限
         */
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Storage is requested first with code 100 and audio second with code 200; these codes
            // must match the switch in onRequestPermissionsResult, which resumes the chain. The
            // voice button is closed while waiting.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            this.voiceBtnClose();
            return;
        }

        /**
         * 获取录音权限
         */
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 200);
            this.voiceBtnClose();
            return;
        }
        this.startAudioRecorder();
    }

    /**
     * 开启录音
     */
    public void startAudioRecorder() {
        showWaveAnimation();
        // The local uid must be present in mapUid, otherwise the lookup returns null and reading
        // inRoomNum throws.
        this.speakStateChange(this.mPresenter.mapUid.get(App.uid).inRoomNum, (byte) 1);
        // When openSpeaker returns 8193, the saved room name is cleared and the voice room is
        // entered again behind a dialog that an outside touch cannot dismiss; any other result
        // only opens the microphone.
        if (this.voiceSDKUtils.openSpeaker() == 8193) {
            VoiceSDKUtils.save_roomName = "";
            this.voiceSDKUtils.requestEnterRoom();
            /**
             * 设置dialog
             */
            this.voiceStartingDialog = new CustomDialog(this, DialogOpenType.voiceIsStarting);
            this.voiceStartingDialog.show();
            this.voiceStartingDialog.setCanceledOnTouchOutside(false);
        } else {
            this.voiceSDKUtils.openMicroPhone();
        }
        this.iv_btn_voice.setImageResource(R.mipmap.game_room_btn_voice_down);

        /**
         * 进行了新的对局
         */

        if (this.mPresenter.isGameStart && this.isNewGameTalk) {
            // Cleared before sending so message 1022 goes out once per new game, not on every
            // press.
            this.isNewGameTalk = false;

            VoiceSendSyn msg = (VoiceSendSyn) MessageFactory.CreateInstance((short) 1022);
            msg.setReqStartGame(App.uid, App.token, IndexFragment.roomId);
            IndexFragment.socketClientCreateRoom.sendMessage(msg);
        }
    }

    /**
     * 权限 申请录音
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 100:
                // An empty grantResults, as when the request is interrupted, counts as a denial
                // and shows the toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Storage was granted, but recording still needs its own grant before
                    // starting.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(EnterRoomActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 200);
                        return;
                    }

                    this.startAudioRecorder();
                    return;
                }

                Toast.makeText(App.getInstance().getApplicationContext(), "游戏录音 需要您的授权", Toast.LENGTH_SHORT).show();

                break;
            case 200:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.startAudioRecorder();
                    return;
                }

                Toast.makeText(App.getInstance().getApplicationContext(), "游戏录音 需要您的授权", Toast.LENGTH_SHORT).show();

                break;
            default:
                break;
        }
    }

    /**
     * 判断玩家是否全部准备
     *
     * @return
     */
    public boolean checkIsAllReady() {
        boolean isAllReady = false;
        int readyPeoples = 0;//准备好的
        int unReadyPlayers = 0;//未准备好
        for (Map.Entry<Long, WolfKillPlayerInfo> entry : this.mPresenter.mapUid.entrySet()) {
            // Seat 13 is left out of both counts, and the room master counts as ready whatever its
            // isReadyCode.
            if (entry.getValue().isReadyCode == 0
                    && entry.getKey() != this.roomMasterUid
                    && entry.getValue().inRoomNum != 13) {
                unReadyPlayers++;
            } else {
                if (entry.getValue().inRoomNum != 13) {
                    readyPeoples++;
                }
            }
        }
        // Game type 1 needs at least 6 ready and nobody unready, so 7 seated players with one
        // unready gives false. Any other type needs 12 ready and ignores unready players.
        if (this.mPresenter.requestEnterRoom.gameType == 1) {
            if (readyPeoples >= 6 && unReadyPlayers <= 0) {
                isAllReady = true;
            } else {
                isAllReady = false;
            }
        } else {
            if (readyPeoples >= 12) {
                isAllReady = true;
            } else {
                isAllReady = false;
            }
        }
        // Side effect: stores the seated count, excluding seat 13, for later use.
        inPlayerSitPeopleNum = readyPeoples + unReadyPlayers;
        return isAllReady;
    }

    /**
     * 展示身份pop
     *
     * @param identity
     */
    private void showIdentityPop(byte identity) {
        View v = View.inflate(this, R.layout.popup_identity, null);
        TextView mShenFen = (TextView) v.findViewById(R.id.popup_identity_shenfen);
        TextView mJiNeng = (TextView) v.findViewById(R.id.popup_identity_jineng);
        TextView mMuBiao = (TextView) v.findViewById(R.id.popup_identity_mubiao);

        if (mIdentityWindow == null) {
            // The window is created once, with the view inflated on the first call.
            mIdentityWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // With no identity yet (0), the texts keep the layout's defaults.
        if (this.mainIdentify != (byte) 0) {
            mShenFen.setText(IdentityUtil.getInstance(this).getIdentityName(this.mainIdentify));
            mJiNeng.setText(IdentityUtil.getInstance(this).getIdentityJiNeng(this.mainIdentify));
            mMuBiao.setText(IdentityUtil.getInstance(this).getIdentityMuBiao(this.mainIdentify));
        }
        // 设置动画效果
        mIdentityWindow.setAnimationStyle(R.style.MyWidget_AnimationDropDownUp);

        // 点击其他地方消失
        mIdentityWindow.setOutsideTouchable(true);
        // A background drawable is set so that outside touches reach the window and dismiss it;
        // colour 0 keeps it fully transparent.
        mIdentityWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 居中显示
        mIdentityWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }
}
