package com.obsalor.app.Gameroom;

import android.annotation.SuppressLint;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.obsalor.app.App;
import com.obsalor.app.Dialogs.WolfRoomUserInfoDialog;
import com.obsalor.app.MVP.Constracts.EnterRoomActivityConstracts;
import com.obsalor.app.MVP.Presenter.EnterRoomActivityPresenter;
import com.obsalor.app.Message.SocketMessages.ReqEnterRoomSyn;
import com.obsalor.app.Message.SocketMessages.RequestEnterRoom;
import com.obsalor.app.R;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.obsalor.lib.cache.ACache;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 描述：狼人杀  游戏房间
 */
public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener, UMShareListener,
        EnterRoomActivityConstracts.View, WolfRoomUserInfoDialog.OnWolfRoomDialogListener {
    public byte gameType;
    private byte gemeMode;
    /**
     * Seat of the player currently being drawn; only valid inside the loop in wolfPlayGround.
     */
    private byte siteNum;//位置

    private int reqRoomId;
    /**
     * Stays 0 until enterRoomReady copies the master uid from the presenter.
     */
    public long roomMasterUid = 0;
    private String imageUrl;
    private String nickNames;
    private ReqEnterRoomSyn reqEnterRoomSyn;
    private SimpleDraweeView iconImg1, iconImg2, iconImg3, iconImg4, iconImg5, iconImg6, iconImgRight1, iconImgRight2,
            iconImgRight3, iconImgRight4, iconImgRight5, iconImgRight6;
    private RelativeLayout rl_set_one, rl_set_two, rl_set_three, rl_set_four, rl_set_five, rl_set_six,
            rl_set_seven, rl_set_eight, rl_set_nine, rl_set_ten, rl_set_eleven, rl_set_twelve;
    private RelativeLayout prlSiteNumColor1, prlSiteNumColor2, prlSiteNumColor3, prlSiteNumColor4,
            prlSiteNumColor5, prlSiteNumColor6, prlSiteNumColor7, prlSiteNumColor8,
            prlSiteNumColor9, prlSiteNumColor10, prlSiteNumColor11, prlSiteNumColor12;
    private ImageView imgReadyStatus1, imgReadyStatus2, imgReadyStatus3, imgReadyStatus4,
            imgReadyStatus5, imgReadyStatus6,
            imgReadyRight1, imgReadyRight2, imgReadyRight3, imgReadyRight4, imgReadyRight5, imgReadyRight6;
    private TextView txtNickName1, txtNickName2, txtNickName3, txtNickName4, txtNickName5, txtNickName6,
            txtRightNickName1, txtRightNickName2, txtRightNickName3, txtRightNickName4, txtRightNickName5, txtRightNickName6,
            txtRoomId;
    private ImageView imgBadge1, imgBadge2, imgBadge3, imgBadge4, imgBadge5, imgBadge6,
            imgRightBadge1, imgRightBadge2, imgRightBadge3, imgRightBadge4, imgRightBadge5, imgRightBadge6;
    private TextView tvIdentify1, tvIdentify2, tvIdentify3, tvIdentify4, tvIdentify5, tvIdentify6,
            tvIdentify7, tvIdentify8, tvIdentify9, tvIdentify10, tvIdentify11, tvIdentify12;

    public UserPersonalInfo mUserPersonalInfo;
    public EnterRoomActivityPresenter mPresenter;
    /**
     * One flag per seat, 1 to 12; each starts true and is cleared by its seat method after the
     * first avatar load.
     */
    private boolean canRefresh1 = true, canRefresh2 = true, canRefresh3 = true,
            canRefresh4 = true, canRefresh5 = true, canRefresh6 = true,
            canRefresh7 = true, canRefresh8 = true, canRefresh9 = true,
            canRefresh10 = true, canRefresh11 = true, canRefresh12 = true;

    /**
     * Set to 2 when the room master is at seat 13 during a refresh.
     */
    private int btnFlag = 0;
    /**
     * Uid of the player currently being drawn; overwritten for each entry in wolfPlayGround.
     */
    private Long uid;
    /**
     * True while the round is day; passed along with each judge line.
     */
    public boolean isday=true;

    private ImageView iv_btn_begin, iv_btn_voice;
    private DrawerLayout dl_history_chat_msg;


    /**
     * 状态位提示，判断按钮是否可点
     *
     * @param isEnable
     */
    public void isAllSetCanClick(boolean isEnable) {
        //set
        rl_set_one.setEnabled(isEnable);
        rl_set_two.setEnabled(isEnable);
        rl_set_three.setEnabled(isEnable);
        rl_set_four.setEnabled(isEnable);
        rl_set_five.setEnabled(isEnable);
        rl_set_six.setEnabled(isEnable);
        rl_set_seven.setEnabled(isEnable);
        rl_set_eight.setEnabled(isEnable);
        rl_set_nine.setEnabled(isEnable);
        rl_set_ten.setEnabled(isEnable);
        rl_set_eleven.setEnabled(isEnable);
        rl_set_twelve.setEnabled(isEnable);
        //iconImg
        iconImg1.setEnabled(isEnable);
        iconImg2.setEnabled(isEnable);
        iconImg3.setEnabled(isEnable);
        iconImg4.setEnabled(isEnable);
        iconImg5.setEnabled(isEnable);
        iconImg6.setEnabled(isEnable);
        iconImgRight1.setEnabled(isEnable);
        iconImgRight2.setEnabled(isEnable);
        iconImgRight3.setEnabled(isEnable);
        iconImgRight4.setEnabled(isEnable);
        iconImgRight5.setEnabled(isEnable);
        iconImgRight6.setEnabled(isEnable);
        if (!isEnable) {
            // Each call with false posts its own re-enable 10000 ms (10 s) later, so the seats
            // come back 10 s after the earliest pending disable, not the latest one.
            enterRoomActivityHandler.postDelayed(() -> isAllSetCanClick(true), 10000);
        }
    }

    /**
     * 判断历史聊天按钮是否可点击防止出bug
     */
    public void isOpenChatHistory() {
        // The history drawer can be opened only after the game has started; before that it is
        // locked closed.
        if (mPresenter.isGameStart) {

            dl_history_chat_msg.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            dl_history_chat_msg.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }


    /**
     * 得到猎熊咆哮之后的状态
     *
     * @param duringTime
     * @param isRoar
     */
    public void bearRoar(long duringTime, byte isRoar) {
        if (isRoar == 0) {
            chatStrContentRefresh(0, judgeWords.get(25), loopDayCount, isday);
        } else if (isRoar == 1) {
            chatStrContentRefresh(0, judgeWords.get(24), loopDayCount, isday);
        }
    }

    /**
     * 分享开始
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    /**
     * 分享回调
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
    }

    /**
     * 分享出错
     */
    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {


    }

    /**
     * 分享取消
     */
    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    /**
     * 进入房间准备
     */
    @SuppressLint("WrongConstant")
    private void enterRoomReady() {
        // The room id comes from the static field on RequestEnterRoom, while the other room values
        // come from the presenter's instance.
        reqRoomId = RequestEnterRoom.reqRoomId;

        roomTypes = mPresenter.requestEnterRoom.roomType;

        roomMasterUid = mPresenter.requestEnterRoom.roomMaster;
        gameType = mPresenter.requestEnterRoom.gameType;
        gemeMode = mPresenter.requestEnterRoom.gemeMode;

        // Appending "" turns the int id into text; setText with a bare int would be looked up as a
        // string resource id.
        txtRoomId.setText(reqRoomId + "");
        // Room types 1, 2 and 3 all draw the same playground; any other type leaves the seats
        // undrawn.
        if (1 == roomTypes) {
            wolfPlayGround();
        } else if (2 == roomTypes) {
            wolfPlayGround();
        } else if (3 == roomTypes) {
            wolfPlayGround();
        }
    }

    private void enterRoomReadySyn() {
        String imgStr = reqEnterRoomSyn.imgStr;
        String nickname = reqEnterRoomSyn.nickname;
        byte inRoomNum = reqEnterRoomSyn.inRoomNum;
        txtRoomId.setText(reqRoomId + "");
        if (reqEnterRoomSyn != null) {
            // inRoomNum 1 to 6 fills the left column and 7 to 12 the right column; any other value
            // changes nothing but the room id.
            switch (inRoomNum) {
                case 1:
                    displayImage(iconImg1, imgStr, txtNickName1);
                    txtNickName1.setText(nickname);
                    isMaster(imgReadyStatus1, inRoomNum);
                    break;
                case 2:
                    displayImage(iconImg2, imgStr, txtNickName2);
                    txtNickName2.setText(nickname);
                    isMaster(imgReadyStatus2, inRoomNum);

                    break;
                case 3:
                    displayImage(iconImg3, imgStr, txtNickName3);

                    txtNickName3.setText(nickname);
                    isMaster(imgReadyStatus3, inRoomNum);
                    break;
                case 4:
                    displayImage(iconImg4, imgStr, txtNickName4);

                    txtNickName4.setText(nickname);
                    isMaster(imgReadyStatus4, inRoomNum);
                    break;
                case 5:
                    displayImage(iconImg5, imgStr, txtNickName5);

                    txtNickName5.setText(nickname);
                    isMaster(imgReadyStatus5, inRoomNum);
                    break;
                case 6:
                    displayImage(iconImg6, imgStr, txtNickName6);

                    txtNickName6.setText(nickname);
                    isMaster(imgReadyStatus6, inRoomNum);

                    break;
                case 7:
                    displayImage(iconImgRight1, imgStr, txtRightNickName1);

                    txtRightNickName1.setText(nickname);
                    isMaster(imgReadyRight1, inRoomNum);

                    break;
                case 8:
                    displayImage(iconImgRight2, imgStr, txtRightNickName2);

                    txtRightNickName2.setText(nickname);
                    isMaster(imgReadyRight2, inRoomNum);

                    break;
                case 9:
                    displayImage(iconImgRight3, imgStr, txtRightNickName3);

                    txtRightNickName3.setText(nickname);
                    isMaster(imgReadyRight3, inRoomNum);

                    break;
                case 10:
                    displayImage(iconImgRight4, imgStr, txtRightNickName4);

                    txtRightNickName4.setText(nickname);
                    isMaster(imgReadyRight4, inRoomNum);

                    break;
                case 11:
                    displayImage(iconImgRight5, imgStr, txtRightNickName5);

                    txtRightNickName5.setText(nickname);
                    isMaster(imgReadyRight5, inRoomNum);

                    break;
                case 12:
                    displayImage(iconImgRight6, imgStr, txtRightNickName6);

                    txtRightNickName6.setText(nickname);
                    isMaster(imgReadyRight6, inRoomNum);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Day counter passed with each judge line so the chat can tag it with the current round.
     */
    public int loopDayCount;
    /**
     * Judge lines keyed by index; bearRoar reads keys 24 and 25.
     */
    public HashMap<Integer, String> judgeWords;

    /**
     * 按玩家座位刷新房间
     */
    @SuppressLint("WrongConstant")
    public void wolfPlayGround() {
        // Falls back to the user info cached under "user_info" when none is held in memory.
        if (mUserPersonalInfo == null) {
            mUserPersonalInfo = (UserPersonalInfo) ACache.get(this).getAsObject("user_info");
        }
        // Without user info the player is dropped and no seat is drawn, so the seat views keep
        // whatever they showed before.
        if (mUserPersonalInfo == null) {
            Toast.makeText(App.getInstance().getApplicationContext(), "手机内存不足 无法游戏", Toast.LENGTH_SHORT).show();
            sendDropMsg();
            return;
        }
        // The seat methods read the shared fields uid, imageUrl, nickNames and siteNum, so all
        // four must be assigned from this entry before the switch runs.
        Set<Map.Entry<Long, WolfKillPlayerInfo>> entries = mPresenter.mapUid.entrySet();
        for (Map.Entry<Long, WolfKillPlayerInfo> entry : entries) {
            uid = entry.getValue().uid;
            imageUrl = entry.getValue().image;
            nickNames = entry.getValue().nickName;
            siteNum = entry.getValue().inRoomNum;
            // Seats 1 to 6 map to the left column views and seats 7 to 12 to the right column
            // views ending in Right1 to Right6; any other seat number falls to default.
            switch (siteNum) {
                case 1:
                    setSeat1();
                    break;
                case 2:
                    setSeat2();
                    break;
                case 3:
                    setSeat3();
                    break;
                case 4:
                    setSeat4();
                    break;
                case 5:
                    setSeat5();
                    break;
                case 6:
                    setSeat6();
                    break;
                case 7:
                    setSeat7();
                    break;
                case 8:
                    setSeat8();
                    break;
                case 9:
                    setSeat9();
                    break;
                case 10:
                    setSeat10();
                    break;
                case 11:
                    setSeat11();
                    break;
                case 12:
                    setSeat12();
                    break;
                default:
                    // This branch runs only on the room master's device and only when the master's
                    // own entry has seat 13; it runs once for every entry that is not seated in 1
                    // to 12.
                    if (mPresenter.requestEnterRoom.roomMaster == App.uid) {
                        if (mPresenter.mapUid.get(Long.valueOf(App.uid)).inRoomNum == 13) {
                            btnFlag = 2;
                            // The begin button is enabled only when checkIsAllReady reports every
                            // player ready; otherwise it is disabled and shows the greyed image.
                            boolean isAllReady = checkIsAllReady();
                            if (isAllReady) {
                                iv_btn_begin.setEnabled(true);
                                iv_btn_begin.setImageResource(R.mipmap.game_room_btn_begin);
                            } else {
                                iv_btn_begin.setEnabled(false);
                                iv_btn_begin.setImageResource(R.mipmap.btn_game_begin_unable);
                            }

                            // The voice button is hidden while the entry being processed sits at
                            // seat 13 and shown for any other unseated number.
                            if (entry.getValue().inRoomNum == 13) {
                                iv_btn_voice.setVisibility(View.INVISIBLE);
                            } else {
                                iv_btn_voice.setVisibility(View.VISIBLE);

                            }
                        }
                    }
                    break;
            }
        }
    }


    private byte roomTypes;

    /**
     * 位置一
     */
    @SuppressLint("WrongConstant")
    public void setSeat1() {

        // The avatar is loaded only on the first refresh of this seat; later refreshes update the
        // name, badge and colour but keep the image already shown.
        if (canRefresh1) {
            canRefresh1 = false;
            displayImage(iconImg1, imageUrl, txtNickName1);
        }
        txtNickName1.setText(nickNames);
        // An occupied seat shows its badge and hides the identity label.
        imgBadge1.setVisibility(View.VISIBLE);
        tvIdentify1.setVisibility(View.GONE);
        // Every occupied seat uses the first entry of identifyBg as its number background.
        prlSiteNumColor1.setBackgroundResource(identifyBg[0]);
        isMaster(imgReadyStatus1, (byte) 1);
    }


    /**
     * 位置2
     */
    @SuppressLint("WrongConstant")
    public void setSeat2() {

        if (canRefresh2) {
            canRefresh2 = false;
            displayImage(iconImg2, imageUrl, txtNickName2);
        }
        txtNickName2.setText(nickNames);
        imgBadge2.setVisibility(View.VISIBLE);
        tvIdentify2.setVisibility(View.GONE);
        prlSiteNumColor2.setBackgroundResource(identifyBg[0]);
        isMaster(imgReadyStatus2, (byte) 2);

    }

    /**
     * 位置3
     */
    @SuppressLint("WrongConstant")
    public void setSeat3() {

        if (canRefresh3) {
            canRefresh3 = false;
            displayImage(iconImg3, imageUrl, txtNickName3);
        }
        txtNickName3.setText(nickNames);
        imgBadge3.setVisibility(View.VISIBLE);
        tvIdentify3.setVisibility(View.GONE);
        prlSiteNumColor3.setBackgroundResource(identifyBg[0]);
        isMaster(imgReadyStatus3, (byte) 3);

    }

    /**
     * 位置4
     */
    @SuppressLint("WrongConstant")
    public void setSeat4() {
        if (canRefresh4) {
            canRefresh4 = false;
            displayImage(iconImg4, imageUrl, txtNickName4);
        }
        txtNickName4.setText(nickNames);
        imgBadge4.setVisibility(View.VISIBLE);
        tvIdentify4.setVisibility(View.GONE);
        prlSiteNumColor4.setBackgroundResource(identifyBg[0]);
        isMaster(imgReadyStatus4, (byte) 4);
    }


    /**
     * 位置5
     */
    @SuppressLint("WrongConstant")
    public void setSeat5() {

        if (canRefresh5) {
            canRefresh5 = false;
            displayImage(iconImg5, imageUrl, txtNickName5);
        }
        txtNickName5.setText(nickNames);
        imgBadge5.setVisibility(View.VISIBLE);
        tvIdentify5.setVisibility(View.GONE);
        prlSiteNumColor5.setBackgroundResource(identifyBg[0]);
        isMaster(imgReadyStatus5, (byte) 5);

    }

    /**
     * 位置6
     */
    @SuppressLint("WrongConstant")
    public void setSeat6() {
        if (canRefresh6) {
            canRefresh6 = false;
            displayImage(iconImg6, imageUrl, txtNickName6);
        }
        txtNickName6.setText(nickNames);
        imgBadge6.setVisibility(View.VISIBLE);
        tvIdentify6.setVisibility(View.GONE);
        prlSiteNumColor6.setBackgroundResource(identifyBg[0]);
        isMaster(imgReadyStatus6, (byte) 6);

    }

    /**
     * 位置7
     */
    @SuppressLint("WrongConstant")

    public void setSeat7() {
        if (canRefresh7) {
            canRefresh7 = false;
            displayImage(iconImgRight1, imageUrl, txtRightNickName1);
        }
        txtRightNickName1.setText(nickNames);
        imgRightBadge1.setVisibility(View.VISIBLE);
        tvIdentify7.setVisibility(View.GONE);
        prlSiteNumColor7.setBackgroundResource(identifyBg[0]);
        isMaster(imgReadyRight1, (byte) 7);

    }


    /**
     * 位置8
     */
    @SuppressLint("WrongConstant")

    public void setSeat8() {
        if (canRefresh8) {
            canRefresh8 = false;
            displayImage(iconImgRight2, imageUrl, txtRightNickName2);
        }
        txtRightNickName2.setText(nickNames);
        imgRightBadge2.setVisibility(View.VISIBLE);
        tvIdentify8.setVisibility(View.GONE);
        prlSiteNumColor8.setBackgroundResource(identifyBg[0]);
        isMaster(imgReadyRight2, (byte) 8);

    }


    /**
     * 位置9
     */
    @SuppressLint("WrongConstant")

    public void setSeat9() {
        if (canRefresh9) {
            canRefresh9 = false;
            displayImage(iconImgRight3, imageUrl, txtRightNickName3);
        }
        txtRightNickName3.setText(nickNames);
        imgRightBadge3.setVisibility(View.VISIBLE);
        tvIdentify9.setVisibility(View.GONE);
        prlSiteNumColor9.setBackgroundResource(identifyBg[0]);
        isMaster(imgReadyRight3, (byte) 9);

    }

    /**
     * 位置10
     */
    @SuppressLint("WrongConstant")

    public void setSeat10() {

        if (canRefresh10) {
            canRefresh10 = false;
            displayImage(iconImgRight4, imageUrl, txtRightNickName4);
        }
        txtRightNickName4.setText(nickNames);
        imgRightBadge4.setVisibility(View.VISIBLE);
        tvIdentify10.setVisibility(View.GONE);
        prlSiteNumColor10.setBackgroundResource(identifyBg[0]);
        isMaster(imgReadyRight4, (byte) 10);
    }

    /**
     * 位置11
     */
    @SuppressLint("WrongConstant")

    public void setSeat11() {
        if (canRefresh11) {
            canRefresh11 = false;
            displayImage(iconImgRight5, imageUrl, txtRightNickName5);
        }
        txtRightNickName5.setText(nickNames);
        imgRightBadge5.setVisibility(View.VISIBLE);
        tvIdentify11.setVisibility(View.GONE);
        prlSiteNumColor11.setBackgroundResource(identifyBg[0]);
        isMaster(imgReadyRight5, (byte) 11);

    }

    /**
     * 位置12
     */
    @SuppressLint("WrongConstant")

    public void setSeat12() {
        if (canRefresh12) {
            canRefresh12 = false;
            displayImage(iconImgRight6, imageUrl, txtRightNickName6);
        }
        txtRightNickName6.setText(nickNames);
        imgRightBadge6.setVisibility(View.VISIBLE);
        tvIdentify12.setVisibility(View.GONE);
        prlSiteNumColor12.setBackgroundResource(identifyBg[0]);
        isMaster(imgReadyRight6, (byte) 12);

    }

    /**
     * Errors from loading the image are printed and swallowed, so one bad URL does not stop the
     * seat loop in wolfPlayGround.
     */
    public void displayImage(SimpleDraweeView imageView, final String url, final TextView textView) {
        try {
            if (textView == null) {
                imageView.setImageURI(url);
            } else {
                imageView.setImageURI(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
