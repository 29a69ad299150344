package com.obsalor.app.Gameroom;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obsalor.app.App;
import com.obsalor.app.Dialogs.CustomDialog;
import com.obsalor.app.Dialogs.WolfRoomUserInfoDialog;
import com.obsalor.app.MVP.Constracts.EnterRoomActivityConstracts;
import com.obsalor.app.MVP.Presenter.EnterRoomActivityPresenter;
import com.obsalor.app.R;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.obsalor.app.util.SharedPreferencesUtil;
import com.obsalor.app.util.UiUtils;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener, UMShareListener, EnterRoomActivityConstracts.View,WolfRoomUserInfoDialog.OnWolfRoomDialogListener{
    public EnterRoomActivityPresenter mPresenter;
    private RelativeLayout prlBodyBg;
    private TextView txtNumOfGamers;
    private Long uid;
    public long roomMasterUid =0;//房主uid
    private int btnFlag = 0;//开始按钮的状态
    public byte mainIdentify = 0;//主身份
    public byte thiefOtherIdentifyRandom = 0;//盗贼的另一个身份
    public long myLoverUid = 0;//丘比特所选定的俺的情侣的uid;
    public boolean isUserGuardedTonight = false;//是否被守卫了;
    public boolean isUsedSaveDrugTonight = false;//是否用了解药
    public boolean isInLastWordsSpeaking = false;
    /**
     * Static and shared across activity instances; reset at each daybreak in setRoomBackgroundDay.
     */
    public static ArrayList<Long> beKillListTonight = new ArrayList<Long>();//今晚谁要被杀了
    private byte isReadyCode;
    private byte siteNum;
    private ImageView imgReadyStatus1, imgReadyStatus2, imgReadyStatus3, imgReadyStatus4, imgReadyStatus5, imgReadyStatus6,imgBlew;
    private ImageView imgReadyRight1, imgReadyRight2, imgReadyRight3, imgReadyRight4, imgReadyRight5, imgReadyRight6;
    private ImageView iv_btn_begin,iv_btn_voice, dark_time_bg, light_time_bg, rl_chat_bg_dark, rl_chat_bg_light, iv_chat_bg_light_bg;
    private RelativeLayout iv_rising;
    public LinearLayout ll_title_finish_center_time_count;
    private Button cancel;
    public boolean isday = true;
    public int loopDayCount;//天数
    public byte gameType;//游戏类型
    public HashMap<Integer, String> judgeWords;

    private RelativeLayout rlChatBg;
    private LinearLayout ll_starts;
    private TranslateAnimation startsAnimation;
    //当前天数
    private TextView tv_day_num_title_center, tv_day_time_title_center;
    private ObjectAnimator alpha_light_time_bg, alpha_rl_chat_bg_light, alpha_iv_chat_bg_light_bg, rotation_iv_rising_moon,
            alpha_dark_time_bg, alpha_rl_chat_bg_dark, rotation_iv_rising_sun;//背景图动画

    public void isMaster(ImageView imgReadyStatuss, byte inRoomNum) {
        //根据座位号找到玩家，刷新准备状态和按钮
        int watchPeopleCount = setRoomWatchCount();
        txtNumOfGamers.setText("" + watchPeopleCount);
        // Finds the player sitting in inRoomNum. If several entries share the seat the last one
        // iterated wins; if none does, only the watcher count is refreshed.
        Iterator iter = mPresenter.mapUid.entrySet().iterator();
        WolfKillPlayerInfo wolfKillPlayerInfo = null;
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            if (((WolfKillPlayerInfo) entry.getValue()).inRoomNum == inRoomNum) {
                wolfKillPlayerInfo = mPresenter.mapUid.get(entry.getKey());
            }
        }
        if (wolfKillPlayerInfo != null) {
            long currentUid = wolfKillPlayerInfo.uid;
            //准备了对号，没准备对号消失
            switch (inRoomNum) {
                // Seats 1 to 6 use the left column of ready marks and seats 7 to 12 the right
                // column; any other seat number skips the mark but still updates the buttons and
                // master badge.
                case 1:
                    if (wolfKillPlayerInfo.isReadyCode == 1) {
                        imgReadyStatus1.setVisibility(View.VISIBLE);
                        imgReadyStatus1.setImageResource(R.mipmap.game_room_ready);
                    } else {
                        imgReadyStatus1.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 2:
                    if (wolfKillPlayerInfo.isReadyCode == 1) {
                        imgReadyStatus2.setVisibility(View.VISIBLE);
                        imgReadyStatus2.setImageResource(R.mipmap.game_room_ready);
                    } else {
                        imgReadyStatus2.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 3:
                    if (wolfKillPlayerInfo.isReadyCode == 1) {
                        imgReadyStatus3.setVisibility(View.VISIBLE);
                        imgReadyStatus3.setImageResource(R.mipmap.game_room_ready);
                    } else {
                        imgReadyStatus3.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 4:
                    if (wolfKillPlayerInfo.isReadyCode == 1) {
                        imgReadyStatus4.setVisibility(View.VISIBLE);
                        imgReadyStatus4.setImageResource(R.mipmap.game_room_ready);
                    } else {
                        imgReadyStatus4.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 5:
                    if (wolfKillPlayerInfo.isReadyCode == 1) {
                        imgReadyStatus5.setVisibility(View.VISIBLE);
                        imgReadyStatus5.setImageResource(R.mipmap.game_room_ready);
                    } else {
                        imgReadyStatus5.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 6:
                    if (wolfKillPlayerInfo.isReadyCode == 1) {
                        imgReadyStatus6.setVisibility(View.VISIBLE);
                        imgReadyStatus6.setImageResource(R.mipmap.game_room_ready);
                    } else {
                        imgReadyStatus6.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 7:
                    if (wolfKillPlayerInfo.isReadyCode == 1) {
                        imgReadyRight1.setVisibility(View.VISIBLE);
                        imgReadyRight1.setImageResource(R.mipmap.game_room_ready);
                    } else {
                        imgReadyRight1.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 8:
                    if (wolfKillPlayerInfo.isReadyCode == 1) {
                        imgReadyRight2.setVisibility(View.VISIBLE);
                        imgReadyRight2.setImageResource(R.mipmap.game_room_ready);
                    } else {
                        imgReadyRight2.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 9:
                    if (wolfKillPlayerInfo.isReadyCode == 1) {
                        imgReadyRight3.setVisibility(View.VISIBLE);
                        imgReadyRight3.setImageResource(R.mipmap.game_room_ready);
                    } else {
                        imgReadyRight3.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 10:
                    if (wolfKillPlayerInfo.isReadyCode == 1) {
                        imgReadyRight4.setVisibility(View.VISIBLE);
                        imgReadyRight4.setImageResource(R.mipmap.game_room_ready);
                    } else {
                        imgReadyRight4.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 11:
                    if (wolfKillPlayerInfo.isReadyCode == 1) {
                        imgReadyRight5.setVisibility(View.VISIBLE);
                        imgReadyRight5.setImageResource(R.mipmap.game_room_ready);
                    } else {
                        imgReadyRight5.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 12:
                    if (wolfKillPlayerInfo.isReadyCode == 1) {
                        imgReadyRight6.setVisibility(View.VISIBLE);
                        imgReadyRight6.setImageResource(R.mipmap.game_room_ready);
                    } else {
                        imgReadyRight6.setVisibility(View.INVISIBLE);
                    }
                    break;

            }
            if (currentUid == App.uid) {
                //为自己的时候判断是不是房主
                if (roomMasterUid == App.uid) {
                    // btnFlag is 2 for the room master and 1 for other players.
                    btnFlag = 2;
                    //房主则判断全部准备完毕按钮是开始还是不可
                    boolean isAllReady = checkIsAllReady();
                    if (isAllReady) {
                        //可用
                        iv_btn_begin.setEnabled(true);
                        iv_btn_begin.setImageResource(R.mipmap.game_room_btn_begin);
                    } else {
                        //不可用
                        iv_btn_begin.setEnabled(false);
                        iv_btn_begin.setImageResource(R.mipmap.btn_game_begin_unable);
                    }
                    // Seat 13, which the day handler treats as an observer, gets no voice button;
                    // a non-master there also loses the ready button.
                    if(siteNum == 13){
                        iv_btn_voice.setVisibility(View.INVISIBLE);
                    }else{
                        iv_btn_voice.setVisibility(View.VISIBLE);
                    }
                } else {
                    //不是房主则判断准备后的状态如果准备则显示取消如不是则显示准备。
                    btnFlag =1;
                    // This reads the activity's own isReadyCode field, not the isReadyCode of the
                    // player found above; any value other than 0 or 1 leaves the button image
                    // unchanged.
                    if(isReadyCode==1){
                        iv_btn_begin.setEnabled(true);
                        iv_btn_begin.setImageResource(R.mipmap.btn_game_cancel);
                    }else if(isReadyCode==0){
                        iv_btn_begin.setEnabled(true);
                        iv_btn_begin.setImageResource(R.mipmap.btn_game_ready);
                    }
                    if(siteNum == 13){
                        iv_btn_voice.setVisibility(View.INVISIBLE);
                        iv_btn_begin.setVisibility(View.INVISIBLE);
                    }else{
                        iv_btn_voice.setVisibility(View.VISIBLE);
                        iv_btn_begin.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (roomMasterUid == currentUid) {
                //房主显示房主图标
                imgReadyStatuss.setVisibility(View.VISIBLE);
                imgReadyStatuss.setImageResource(R.mipmap.room_master);
            }
        }
    }

    public void showIdentify(long duringTime) {
    }

    /**
     * isDontShowJudgeText is final so the delayed runnable can read it.
     */
    public void setRoomBackgroundNight(long duringTime, final boolean isDontShowJudgeText) {
        hideAllLoading();
        inputDoNotWork();
        // Input is first turned off for everyone, then turned back on at night only for identity
        // 2, or a thief whose other identity is 2, and never in game type 3.
        if ((mainIdentify == 10 && thiefOtherIdentifyRandom == 2) || mainIdentify == 2) {
            if (mPresenter.requestEnterRoom.gameType != 3) {
                inputWork();
            } else {
                inputDoNotWork();
            }
        }
        ll_title_finish_center_time_count.setVisibility(View.INVISIBLE);
        iv_btn_begin.setVisibility(View.INVISIBLE);
        isday = false;
        // These animators are built only on the first night, so their duration stays the first
        // duringTime passed in; later calls with a different duringTime still run at the old
        // length.
        if (alpha_light_time_bg == null) {
            alpha_light_time_bg = ObjectAnimator.ofFloat(light_time_bg, "alpha", 1f, 0f);
            // With auto-cancel, starting another ObjectAnimator on the same target and property
            // cancels this one, so the day and night fades do not fight over the same alpha.
            alpha_light_time_bg.setAutoCancel(true);
            alpha_light_time_bg.setDuration(duringTime);
        }
        alpha_light_time_bg.start();
        if (alpha_rl_chat_bg_light == null) {
            alpha_rl_chat_bg_light = ObjectAnimator.ofFloat(rl_chat_bg_light, "alpha", 1f, 0f);
            alpha_rl_chat_bg_light.setAutoCancel(true);
            alpha_rl_chat_bg_light.setDuration(duringTime);
        }
        alpha_rl_chat_bg_light.start();
        if (alpha_iv_chat_bg_light_bg == null) {
            alpha_iv_chat_bg_light_bg = ObjectAnimator.ofFloat(iv_chat_bg_light_bg, "alpha", 1f, 0f);
            alpha_iv_chat_bg_light_bg.setAutoCancel(true);
            alpha_iv_chat_bg_light_bg.setDuration(duringTime);
        }
        alpha_iv_chat_bg_light_bg.start();
        if (rotation_iv_rising_moon == null) {
            rotation_iv_rising_moon = ObjectAnimator.ofFloat(iv_rising, "rotation", 0f, 180f);
            rotation_iv_rising_moon.setDuration(duringTime);
        }
        rotation_iv_rising_moon.start();
        //夜动画结束后的定时器
        enterRoomActivityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDontShowJudgeText) {
                    // Reads isday, loopDayCount and judgeWords when the runnable fires, not when
                    // it is posted, so a day switch inside duringTime changes what is logged.
                    chatStrContentRefresh(0L, judgeWords.get(2), loopDayCount, isday);
                }
                if (mainIdentify == 2||(mainIdentify == 10 && thiefOtherIdentifyRandom == 2)) {
                    String wolfSpeakRuleDay = judgeWords.get(40);
                    chatStrContentRefresh(0L, wolfSpeakRuleDay, loopDayCount, isday);
                }

                System.gc();
            }
        }, duringTime);
        // Fires 1500 ms after the fade ends, when the animators have already finished; cancelling
        // them here leaves each property at its final value.
        enterRoomActivityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                alpha_light_time_bg.pause();
                alpha_light_time_bg.cancel();
                alpha_rl_chat_bg_light.pause();
                alpha_rl_chat_bg_light.cancel();
                rotation_iv_rising_moon.pause();
                rotation_iv_rising_moon.cancel();
                alpha_iv_chat_bg_light_bg.pause();
                alpha_iv_chat_bg_light_bg.cancel();
                ll_starts.setVisibility(View.VISIBLE);
                if (startsAnimation == null) {
                    // Stars drift left by two thirds of the screen width and down by a third of
                    // its height; on 1080x1920 that is -720 px x and +640 px y. A repeat count of
                    // 100 plays it 101 times, about 606 s at 6000 ms each, unless day cancels it
                    // first.
                    startsAnimation = new TranslateAnimation(0, -UiUtils.getScreenWidth() / 1.5f, 0, UiUtils.getScreenHeight() / 3f);
                    startsAnimation.setDuration(6000);
                    startsAnimation.setRepeatMode(Animation.RESTART);
                    startsAnimation.setRepeatCount(100);
                }
                ll_starts.startAnimation(startsAnimation);
                System.gc();
            }
        }, duringTime + 1500);

        prlBodyBg.setBackgroundResource(R.mipmap.room_night);
        rlChatBg.setBackgroundResource(R.drawable.game_history_list_bg);
        if ((mainIdentify == 10 && thiefOtherIdentifyRandom == 2) || mainIdentify == 2) {
            imgBlew.setVisibility(View.INVISIBLE);
        }
        isInLastWordsSpeaking=false;
        tv_day_time_title_center.setText(R.string.show_day_part_night);
        boolean isOpenan = SharedPreferencesUtil.readBooleanStateAboutApp("game_background_music");
        isOpenWolfKillBackgroundMusic(isOpenan);
    }

    @SuppressLint("WrongConstant")
    public void setRoomBackgroundDay(long duringTime, boolean isDontShowJudgeText) {
        // In game types 1 and 2 only a player with lifeState 3 may type during the day; types 3
        // and 4 keep input off.
        if (mPresenter.requestEnterRoom.gameType == 1 || mPresenter.requestEnterRoom.gameType == 2) {
            if (mPresenter.mapUid.get(App.uid).lifeState == 3) {
                inputWork();
            } else {
                inputDoNotWork();
            }
        } else if (mPresenter.requestEnterRoom.gameType == 3 || mPresenter.requestEnterRoom.gameType == 4) {
            inputDoNotWork();
        }
        if(mPresenter.mapUid.get(App.uid) != null){
            //判断是不是当前坐席是观察者
            if (mPresenter.mapUid.get(App.uid).inRoomNum == 13) {
                inputDoNotWork();
            }
        }

        // Seat 13 keeps input off whatever the game type or life state.
        WolfKillPlayerInfo wolfKillPlayerInfo = mPresenter.mapUid.get(App.uid);
        if (wolfKillPlayerInfo != null) {
            byte inRoomNum = wolfKillPlayerInfo.inRoomNum;
            if (inRoomNum == 13) {
                inputDoNotWork();
            }
        }

        ll_title_finish_center_time_count.setVisibility(View.INVISIBLE);
        if (startsAnimation != null) {
            startsAnimation.cancel();
            ll_starts.setVisibility(View.INVISIBLE);
        }
        isday = true;
        if (alpha_dark_time_bg == null) {
            alpha_dark_time_bg = ObjectAnimator.ofFloat(dark_time_bg, "alpha", 1f, 0f);
            alpha_dark_time_bg.setAutoCancel(true);
            alpha_dark_time_bg.setDuration(duringTime);
        }
        alpha_dark_time_bg.start();
        if (alpha_rl_chat_bg_dark == null) {
            alpha_rl_chat_bg_dark = ObjectAnimator.ofFloat(rl_chat_bg_dark, "alpha", 1f, 0f);
            alpha_rl_chat_bg_dark.setAutoCancel(true);
            alpha_rl_chat_bg_dark.setDuration(duringTime);
        }
        alpha_rl_chat_bg_dark.start();
        // Unlike the other day and night animators, the sun rotation is rebuilt on every call, so
        // it always uses the current duringTime.
        rotation_iv_rising_sun = ObjectAnimator.ofFloat(iv_rising, "rotation", 180f, 0f).setDuration(duringTime);

        rotation_iv_rising_sun.start();

        //日出动画结束后的定时器
        enterRoomActivityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //重新置位显示常驻控件
                light_time_bg.setAlpha(1);
                rl_chat_bg_light.setAlpha(1);
                light_time_bg.setVisibility(View.VISIBLE);
                rl_chat_bg_light.setVisibility(View.VISIBLE);
                iv_chat_bg_light_bg.setAlpha(1);
                iv_chat_bg_light_bg.setVisibility(View.VISIBLE);
                dark_time_bg.setAlpha(1);
                rl_chat_bg_dark.setAlpha(1);
                dark_time_bg.setVisibility(View.VISIBLE);
                rl_chat_bg_dark.setVisibility(View.VISIBLE);

                alpha_dark_time_bg.pause();
                alpha_dark_time_bg.cancel();
                alpha_rl_chat_bg_dark.pause();
                alpha_rl_chat_bg_dark.cancel();
                rotation_iv_rising_sun.pause();
                rotation_iv_rising_sun.cancel();
                if (!isDontShowJudgeText) {
                    chatStrContentRefresh(0L, judgeWords.get(13), loopDayCount, isday);
                }
                if (mainIdentify == 2||(mainIdentify == 10 && thiefOtherIdentifyRandom == 2)) {
                    String wolfSpeakRuleDay = judgeWords.get(41);
                    chatStrContentRefresh(0L, wolfSpeakRuleDay, loopDayCount, isday);
                }

                System.gc();
            }
        }, duringTime + 1000);

        prlBodyBg.setBackgroundResource(R.mipmap.room_day);
        rlChatBg.setBackgroundResource(R.mipmap.game_room_chat_body_day);
        // Night-only actions are cleared at daybreak so each night starts with no guard and no
        // antidote used.
        isUsedSaveDrugTonight = false;
        isUserGuardedTonight = false;
        if ((mainIdentify == 10 && thiefOtherIdentifyRandom == 2) || mainIdentify == 2) {
            // The wolf-side button only returns for a player with no lover and lifeState 3.
            if (myLoverUid == 0 && mPresenter.mapUid.get(App.uid).lifeState == 3) {
                imgBlew.setVisibility(View.VISIBLE);
            }
        }

        // The list is static, so it is shared by every instance of this activity and outlives it;
        // clearing it here starts each day with no victims.
        if (beKillListTonight == null) {
            beKillListTonight = new ArrayList<Long>();
        } else {
            beKillListTonight.clear();
        }
        // Day 0 keeps whatever day title was already shown.
        if (loopDayCount != 0) {
            String show_day_count_start = App.getInstance().getApplicationContext().getString(R.string.show_day_count_start);
            String show_day_count_end = App.getInstance().getApplicationContext().getString(R.string.show_day_count_end);
            tv_day_num_title_center.setText(show_day_count_start + loopDayCount + show_day_count_end);
        }
        tv_day_time_title_center.setText(R.string.show_day_part_day);

    }

    public void showPoliceDialog(long duringTime) {
        // Players in seat 13 get no campaign dialog; a player with no entry in mapUid still gets
        // one.
        if(mPresenter.mapUid.get(App.uid) == null || mPresenter.mapUid.get(App.uid).inRoomNum != 13) {
            //不是观察者可以显示竞选界面
            final CustomDialog policeDialog = new CustomDialog(this, "police_open");
            policeDialog.show();
            policeDialog.setOnDialogClickListener(new CustomDialog.CustomDialogClickListener() {
                @Override
                public void customDialogClickListener(int ViewId) {
                    switch (ViewId) {
                        case R.id.btn_cancel:
                            policeDialog.dismiss();
                            break;
                        case R.id.btn_enter:
                            policeDialog.dismiss();
                            // Only the enter button sends the campaign message with 1; cancel, and
                            // the timer running out, send nothing.
                            CampaignPoliceMsg((byte) 1);
                            break;
                    }
                }

                @Override
                public void switchBottomChangeListener(int ViewId,boolean isOpenan) {

                }
            });
            // Touching outside must not close it, so the only ways out are the two buttons or the
            // countdown.
            policeDialog.setCanceledOnTouchOutside(false);
            final TextView tv_police_time = (TextView) policeDialog.findViewById(R.id.tv_police_time);
            new CountDownTimer(duringTime, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, truncated: 9800 ms shows 9.
                    tv_police_time.setText(millisUntilFinished / 1000 + "");
                }

                // When the time runs out the dialog closes whether or not the player answered.
                public void onFinish() {
                    policeDialog.dismiss();
                }
            }.start();

        }

    }
}
