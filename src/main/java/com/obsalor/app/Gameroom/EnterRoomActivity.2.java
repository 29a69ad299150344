package com.obsalor.app.Gameroom;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.obsalor.app.App;
import com.obsalor.app.Dialogs.CustomDialog;
import com.obsalor.app.Dialogs.WolfRoomUserInfoDialog;
import com.obsalor.app.Dialogs.XuanYaoDialog;
import com.obsalor.app.MVP.Constracts.EnterRoomActivityConstracts;
import com.obsalor.app.MVP.Presenter.EnterRoomActivityPresenter;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.SocketMessages.BearRoarResultSyn;
import com.obsalor.app.Message.SocketMessages.BuySkillCardAddTime;
import com.obsalor.app.Message.SocketMessages.BuySkillCardAddTimeSyn;
import com.obsalor.app.Message.SocketMessages.BuyingIdentifySuccessSyn;
import com.obsalor.app.Message.SocketMessages.CampaignPolice;
import com.obsalor.app.Message.SocketMessages.CampaignPoliceResultSyn;
import com.obsalor.app.Message.SocketMessages.CampaignPoliceSyn;
import com.obsalor.app.Message.SocketMessages.CampaignPoliceUpdateSyn;
import com.obsalor.app.Message.SocketMessages.CampaignPoliceVote;
import com.obsalor.app.Message.SocketMessages.CanBuyingIdentifySyn;
import com.obsalor.app.Message.SocketMessages.ChangeRoomSetting;
import com.obsalor.app.Message.SocketMessages.ChangeRoomSettingSyn;
import com.obsalor.app.Message.SocketMessages.CupidSelectLovers;
import com.obsalor.app.Message.SocketMessages.GameResult;
import com.obsalor.app.Message.SocketMessages.GameStepSyn;
import com.obsalor.app.Message.SocketMessages.GiveEmojiInGameRoom;
import com.obsalor.app.Message.SocketMessages.GiveEmojiInGameRoomSyn;
import com.obsalor.app.Message.SocketMessages.GiveFlowerInGameRoom;
import com.obsalor.app.Message.SocketMessages.GiveFlowerInGameRoomSyn;
import com.obsalor.app.Message.SocketMessages.GuardSelectTarget;
import com.obsalor.app.Message.SocketMessages.HunterSkillSyn;
import com.obsalor.app.Message.SocketMessages.KillPeopleVote;
import com.obsalor.app.Message.SocketMessages.KillPeopleVoteDeadSyn;
import com.obsalor.app.Message.SocketMessages.KillPeopleVoteSyn;
import com.obsalor.app.Message.SocketMessages.LoversIdentifySyn;
import com.obsalor.app.Message.SocketMessages.MainIdentifySyn;
import com.obsalor.app.Message.SocketMessages.NotifyTalk;
import com.obsalor.app.Message.SocketMessages.OtherIdentifySyn;
import com.obsalor.app.Message.SocketMessages.PlayerOnlineStateSyn;
import com.obsalor.app.Message.SocketMessages.ProphetSelectPeople;
import com.obsalor.app.Message.SocketMessages.PublishDeadInNight;
import com.obsalor.app.Message.SocketMessages.ReqChangePositon;
import com.obsalor.app.Message.SocketMessages.ReqDropRoomSyn;
import com.obsalor.app.Message.SocketMessages.ReqEnterRoomSyn;
import com.obsalor.app.Message.SocketMessages.ReqNotifiedExit;
import com.obsalor.app.Message.SocketMessages.ReqOwnerUpdateSyn;
import com.obsalor.app.Message.SocketMessages.ReqPositionSyn;
import com.obsalor.app.Message.SocketMessages.ReqReadyGameSyn;
import com.obsalor.app.Message.SocketMessages.ReqStartGameSyn;
import com.obsalor.app.Message.SocketMessages.RequestEnterRoom;
import com.obsalor.app.Message.SocketMessages.RequestReadyGame;
import com.obsalor.app.Message.SocketMessages.RequestStartGame;
import com.obsalor.app.Message.SocketMessages.RoomMasterDropPeople;
import com.obsalor.app.Message.SocketMessages.SkipGameStep;
import com.obsalor.app.Message.SocketMessages.TextChatReceive;
import com.obsalor.app.Message.SocketMessages.TextChatSend;
import com.obsalor.app.Message.SocketMessages.ThiefRandomOtherIDSyn;
import com.obsalor.app.Message.SocketMessages.ThiefSelectOtherID;
import com.obsalor.app.Message.SocketMessages.WitchUseDrug;
import com.obsalor.app.Message.SocketMessages.WolfIdentifySyn;
import com.obsalor.app.Message.SocketMessages.WolfKillPeopleSyn;
import com.obsalor.app.Message.SocketMessages.WolfShowHimSelf;
import com.obsalor.app.Message.SocketMessages.WolfShowHimSelfSyn;
import com.obsalor.app.Message.SocketMessages.WolfVotePeople;
import com.obsalor.app.Message.SocketMessages.WolfVotePeopleSyn;
import com.obsalor.app.R;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.WolfKillGameStep.WolfKillGameStepFactory;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.StepIdentifyBuying;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.bean.WolfKillSocketMessages.KillPeopleVoteResultUnit;
import com.obsalor.app.bean.WolfKillSocketMessages.PoliceVoteResultUnit;
import com.obsalor.app.bean.WolfKillSocketMessages.TeamPeoplesForWolfKillResult;
import com.obsalor.app.bean.WolfKillSocketMessages.TeamerResultEnd;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfVoteResultUnit;
import com.obsalor.app.bean.WolfRoom.ConfigureBean;
import com.obsalor.app.util.ShareUtil;
import com.obsalor.app.util.WolfKillUtil;
import com.obsalor.app.views.FlexiListView;
import com.obsalor.app.views.SquareProgress;
import com.obsalor.app.views.adapter.GameResultAdapter;
import com.obsalor.app.views.adapter.NewChatListBaseAdapter;
import com.obsalor.app.voice.GameStepVoiceUtil;
import com.obsalor.lib.cache.ACache;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The game-room screen. Socket messages arrive on enterRoomActivityHandler and are dispatched by
 * command code to update seats, chat, timers and dialogs.
 */
public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener, UMShareListener,
        EnterRoomActivityConstracts.View, WolfRoomUserInfoDialog.OnWolfRoomDialogListener {

    public EnterRoomActivityPresenter mPresenter;
    private ReqEnterRoomSyn reqEnterRoomSyn;
    private ImageView imgBlew;
    private ImageView iv_btn_begin;
    private ImageView iv_btn_invite_pre;
    private ImageView iv_btn_voice;
    public CustomDialog buyingIdentifyDialog;//购买身份的对话框
    private View imgIdentifyCard;
    public ImageView imgDropOut;
    private PopupWindow mIdentityWindow;
    //聊天相关
    private FlexiListView ll_chat_content;
    private DrawerLayout dl_history_chat_msg;
    private NewChatListBaseAdapter chatHistoryListAdapterCenter;
    private NewChatListBaseAdapter historyMsgsAdapter;

    private View contentView;
    private CustomDialog thiefDialog;
    private SimpleDraweeView iv_if_set_my_face_img;
    /**
     * The second identity offered to a thief. Together with firstOtherIdentify it decides which
     * one case 1205 announces as chosen.
     */
    public byte secondOtherIdentify;
    private int inPlayerSitPeopleNum;
    private LinearLayout layout_notice;
    //自己投票要杀的玩家的uid
    private long tempBeKillUidByMe;
    /**
     * Shared by every instance of the activity. Case 1214 replaces it with the server's list.
     */
    public static ArrayList<Long> beKillListTonight = new ArrayList<>();
    public long beVoteKillUdi;
    //动态显示实际座位号的顶部bar
    private TextView tv_day_num_title_center;//动态显示天数
    private TextView tv_day_time_title_center;//动态显示白天和晚上
    private LinearLayout ll_title_center_time;//身份剩余时间的liner
    public LinearLayout ll_title_finish_center_time_count;//身份剩余时间-倒计时
    private RelativeLayout rl_show_identify;
    private RelativeLayout identity_show;
    private TextView tv_identity_name;
    private RelativeLayout rl_identify_card;
    public byte gameType;
    private byte gemeMode;
    private RelativeLayout on_the_side_lines;
    private RelativeLayout prlSiteNumColor1;
    private TextView tvIdentify1;
    private ImageView imgBadge1;
    private ImageView iv_lover1;
    private TextView tv_outLine1;
    private ImageView dead_mark1;
    private RelativeLayout prlSiteNumColor2;
    private TextView tvIdentify2;
    private ImageView imgBadge2;
    private ImageView iv_lover2;
    private TextView tv_outLine2;
    private ImageView dead_mark2;
    private RelativeLayout prlSiteNumColor3;
    private TextView tvIdentify3;
    private ImageView imgBadge3;
    private ImageView iv_lover3;
    private TextView tv_outLine3;
    private ImageView dead_mark3;
    private RelativeLayout prlSiteNumColor4;
    private TextView tvIdentify4;
    private ImageView imgBadge4;
    private ImageView iv_lover4;
    private TextView tv_outLine4;
    private ImageView dead_mark4;
    private RelativeLayout prlSiteNumColor5;
    private TextView tvIdentify5;
    private ImageView imgBadge5;
    private ImageView iv_lover5;
    private TextView tv_outLine5;
    private ImageView dead_mark5;
    private RelativeLayout prlSiteNumColor6;
    private TextView tvIdentify6;
    private ImageView imgBadge6;
    private ImageView iv_lover6;
    private TextView tv_outLine6;
    private ImageView dead_mark6;
    private RelativeLayout prlSiteNumColor7;
    private TextView tvIdentify7;
    private ImageView imgRightBadge1;
    private ImageView iv_lover7;
    private TextView tv_outLine7;
    private ImageView dead_mark7;
    private RelativeLayout prlSiteNumColor8;
    private TextView tvIdentify8;
    private ImageView imgRightBadge2;
    private ImageView iv_lover8;
    private ImageView dead_mark8;
    private RelativeLayout prlSiteNumColor9;
    private TextView tvIdentify9;
    private ImageView imgRightBadge3;
    private ImageView iv_lover9;
    private ImageView dead_mark9;
    private RelativeLayout prlSiteNumColor10;
    private TextView tvIdentify10;
    private ImageView imgRightBadge4;
    private ImageView iv_lover10;
    private ImageView dead_mark10;
    private RelativeLayout prlSiteNumColor11;
    private TextView tvIdentify11;
    private ImageView imgRightBadge5;
    private ImageView iv_lover11;
    private ImageView dead_mark11;
    private RelativeLayout prlSiteNumColor12;
    private TextView tvIdentify12;
    private ImageView imgRightBadge6;
    private ImageView iv_lover12;
    private ImageView dead_mark12;
    public long newPoliceUid;//新警长
    public UserPersonalInfo mUserPersonalInfo;
    private byte isReadyCode;
    /**
     * Updated from every step message. Case 1200 compares it with perLoopDayCount to refresh the
     * chat once per round.
     */
    public int loopDayCount;//当前轮次
    public int perLoopDayCount;//上一轮的轮次
    /**
     * Templates keyed by number. Placeholders such as "%1$d1" and "%1$s1" are filled with
     * String.replace, not by formatting.
     */
    public HashMap<Integer, String> judgeWords;//判词表
    private SquareProgress tempSquareProgress;
    private ImageView iv_identify_big_show;
    public byte firstOtherIdentify;
    /**
     * 0 means no one is asked to speak. It is reset on every step change.
     */
    private long needTalkUid;//需要说话的玩家的uid
    private ConfigureBean perConfigureBean;//前一个配置信息
    private TextView perTvConfigure;
    public CanBuyingIdentifySyn canBuyingIdentifySyn;

    //身份选择弹出框
    public CustomDialog selected_identify_dialgo;

    private StepIdentifyBuying stepIdentifyBuying;
    public byte isRoar;
    private String theLastSendText;
    private RelativeLayout rl_police_show_big_image;
    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the activity.
     */
    @SuppressLint({"WrongConstant", "HandlerLeak"})
    public Handler enterRoomActivityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages with what == 1000 form a self-repeating tick. Each one is handed to
            // mPresenter.senNewMessage and then posts a fresh what == 1000 message 20000 ms later.
            // Once the first one is sent, the tick fires every 20 s until the pending message is
            // removed from this handler.
            if (msg.what == 1000) {
                mPresenter.senNewMessage(msg);
                Message message = new Message();
                message.what = 1000;

                sendMessageDelayed(message, 20000);
            } else {
                // Every message other than the tick must carry an IMessage in obj. A null obj or
                // any other type fails here, before the switch runs.
                IMessage iMessage = (IMessage) msg.obj;
                // The socket command code picks the branch. A code with no case falls through to
                // the System.gc call with no UI change.
                switch (iMessage.GetCMD()) {
                    case 1003:
                        ReqDropRoomSyn reqDropRoomSyn = (ReqDropRoomSyn) iMessage;
                        if (reqDropRoomSyn != null) {
                            Long uid = reqDropRoomSyn.exitRoomUid;
                            //移除该人
                            voiceSDKUtils.inSpeakRoomMap.remove(uid);
                            byte sitSeatNum = reqDropRoomSyn.exitSitNum;
                            DropRoomView(sitSeatNum);
                            int watchCount = setRoomWatchCount();
                            txtNumOfGamers.setText(watchCount + "");
                            if (on_the_side_lines.getVisibility() == View.VISIBLE) {
                                //刷新旁观席
                                showWatchOtherSide();
                            }

                        }
                        //如果有人离开后，假如这时是全准备的话，显示开始按钮
                        if (checkIsAllReady()) {
                            // Only the room master's start button follows the all-ready check.
                            // Other players' buttons are left unchanged.
                            if (App.uid == mPresenter.requestEnterRoom.roomMaster) {
                                iv_btn_begin.setEnabled(true);
                                iv_btn_begin.setImageResource(R.mipmap.game_room_btn_begin);
                            }
                        } else {
                            if (App.uid == mPresenter.requestEnterRoom.roomMaster) {
                                iv_btn_begin.setEnabled(false);
                                iv_btn_begin.setImageResource(R.mipmap.btn_game_begin_unable);
                            }
                        }
                        break;
                    case 1004:
                        RequestEnterRoom requestEnterRoom = (RequestEnterRoom) iMessage;
                        mPresenter.saveRoomInfo(requestEnterRoom);
                        reconnectMethod(requestEnterRoom);
                        break;
                    case 1005:
                        reqEnterRoomSyn = (ReqEnterRoomSyn) iMessage;
                        if (reqEnterRoomSyn != null) {
                            //显示进入房间的玩家
                            enterRoomReadySyn();
                        }
                        Long enterUserId = reqEnterRoomSyn.enterUserID;
                        voiceSDKUtils.inSpeakRoomMap.remove(enterUserId);
                        // The old voice id is removed before the new one is put, so a player who
                        // re-enters ends up with exactly one current mapping.
                        voiceSDKUtils.inSpeakRoomMap.put(reqEnterRoomSyn.enterUserID, reqEnterRoomSyn.voiceUserId);
                        if (on_the_side_lines.getVisibility() == View.VISIBLE) {
                            //刷新旁观席
                            showWatchOtherSide();
                        }
                        int watchCount = setRoomWatchCount();
                        txtNumOfGamers.setText(watchCount + "");
                        //如果有人进入后，假如这时是全准备的话，显示开始按钮
                        if (checkIsAllReady()) {
                            if (App.uid == mPresenter.requestEnterRoom.roomMaster) {
                                iv_btn_begin.setEnabled(true);
                                iv_btn_begin.setImageResource(R.mipmap.game_room_btn_begin);
                            }
                        } else {
                            if (App.uid == mPresenter.requestEnterRoom.roomMaster) {
                                iv_btn_begin.setEnabled(false);
                                iv_btn_begin.setImageResource(R.mipmap.btn_game_begin_unable);
                            }
                        }

                        break;
                    case 1006:
                        ReqOwnerUpdateSyn ownerUpdateSyn = (ReqOwnerUpdateSyn) iMessage;
                        //房主变更
                        if (ownerUpdateSyn != null) {
                            // A new master changes who sees the start button, so the whole
                            // playground is redrawn.
                            roomMasterUid = ownerUpdateSyn.ownerUid;
                            wolfPlayGround();
                        }
                        break;
                    case 1007:
                        //自己换座位
                        ReqChangePositon reqChangePositon = (ReqChangePositon) iMessage;
                        // isSuccess 1 means the move was accepted. Any other value only shows the
                        // failure toast, but the shared clean-up below still runs.
                        if (reqChangePositon.isSuccess == 1) {
                            //如果换座位成功了
                            //删除掉自己原来的座位
                            byte perInRoomNum = reqChangePositon.perInRoomNum;
                            // The old seat stops showing speech before the view is moved.
                            speakStateChange(perInRoomNum, (byte) 2);

                            byte desPosition = reqChangePositon.desPosition;
                            for (Map.Entry<Long, WolfKillPlayerInfo> entry : mPresenter.mapUid.entrySet()) {
                                if (entry.getKey() == App.uid) {
                                    DropRoomView(reqChangePositon.perInRoomNum);
                                    // desPosition 13 is the sideline. It shows this player's own
                                    // face image and hides the voice and start buttons instead of
                                    // drawing a seat.
                                    if (reqChangePositon.desPosition != 13) {
                                        //新座位不是旁观席
                                        iv_if_set_my_face_img.setVisibility(View.INVISIBLE);

                                        //显示在新的位置
                                        enterRoomView(reqChangePositon.desPosition, entry);
                                        // The master already has a start button, so only the voice
                                        // button is shown. Other players get both buttons back.
                                        if (roomMasterUid == App.uid) {
                                            //自己是房主，显示语音按钮
                                            iv_btn_voice.setVisibility(View.VISIBLE);
                                        } else {
                                            //自己不是房主，显示语音按钮和开始按钮
                                            iv_btn_begin.setVisibility(View.VISIBLE);
                                            iv_btn_voice.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        //换到旁观席
                                        iv_if_set_my_face_img.setVisibility(View.VISIBLE);
                                        WolfKillPlayerInfo playerInfo = mPresenter.mapUid.get(App.uid);
                                        if (playerInfo != null) {
                                            displayImage(iv_if_set_my_face_img, playerInfo.image, null);
                                        }
                                        if (roomMasterUid == App.uid) {
                                            //自己是房主，隐藏语音按钮
                                            iv_btn_voice.setVisibility(View.INVISIBLE);
                                        } else {
                                            //自己不是房主，隐藏语音按钮和开始按钮
                                            iv_btn_begin.setVisibility(View.INVISIBLE);
                                            iv_btn_voice.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_request_fail, Toast.LENGTH_SHORT).show();
                        }
                        isAllSetCanClick(true);
                        hidAllEnterPoliceIcon();
                        //取消上警后隐藏图片
                        imgDropOut.setVisibility(View.INVISIBLE);
                        //如果改变了位置后，如果有12个准备，倒计时
                        if (checkIsAllReady() && inPlayerSitPeopleNum >= 12) {
                            // A seat change can complete or break the full table of 12 ready
                            // players. The countdown is therefore re-checked after every move.
                            timeingShowing(10000);
                        } else {
                            ll_title_finish_center_time_count.setVisibility(View.INVISIBLE);
                        }

                        //全部准备时房主可以开始游戏
                        int watchCount1 = setRoomWatchCount();
                        txtNumOfGamers.setText(watchCount1 + "");
                        if (checkIsAllReady()) {
                            if (App.uid == mPresenter.requestEnterRoom.roomMaster) {
                                iv_btn_begin.setEnabled(true);
                                iv_btn_begin.setImageResource(R.mipmap.game_room_btn_begin);
                            }
                        } else {
                            if (App.uid == mPresenter.requestEnterRoom.roomMaster) {
                                iv_btn_begin.setEnabled(false);
                                iv_btn_begin.setImageResource(R.mipmap.btn_game_begin_unable);
                            }
                        }
                        break;
                    case 1008:
                        //其他玩家换座位
                        ReqPositionSyn reqPositionSyn = (ReqPositionSyn) iMessage;
                        // This is the same move, seen from another player. A destination of 13
                        // only removes the old seat view and draws no new one.
                        long sitUserUid = reqPositionSyn.userId;
                        byte disPotion = reqPositionSyn.userInRoomNum;
                        WolfKillPlayerInfo playerInfo = mPresenter.mapUid.get(sitUserUid);
                        if (playerInfo != null) {
                            speakStateChange(playerInfo.inRoomNum, (byte) 2);
                        }
                        //更新图片
                        for (Map.Entry<Long, WolfKillPlayerInfo> entry : mPresenter.mapUid.entrySet()) {
                            if (entry.getKey() == sitUserUid) {
                                DropRoomView(reqPositionSyn.perInRoomNum);
                                speakStateChange(entry.getValue().inRoomNum, (byte) 2);
                                if (disPotion != 13) {
                                    iv_if_set_my_face_img.setVisibility(View.INVISIBLE);
                                    //显示在新的位置
                                    enterRoomView(disPotion, entry);
                                }
                                if (on_the_side_lines.getVisibility() == View.VISIBLE) {
                                    //刷新旁观席
                                    showWatchOtherSide();
                                }
                            }
                        }
                        //隐藏所有的上警图标
                        hidAllEnterPoliceIcon();
                        //取消上警后隐藏图片
                        imgDropOut.setVisibility(View.INVISIBLE);
                        //如果改变了位置后，如果有12个准备，倒计时
                        if (checkIsAllReady() && inPlayerSitPeopleNum >= 12) {
                            timeingShowing(10000);
                        } else {
                            ll_title_finish_center_time_count.setVisibility(View.INVISIBLE);
                        }
                        //全部准备时房主可以开始游戏
                        int watchCount2 = setRoomWatchCount();
                        txtNumOfGamers.setText(watchCount2 + "");
                        if (checkIsAllReady()) {
                            if (App.uid == mPresenter.requestEnterRoom.roomMaster) {
                                iv_btn_begin.setEnabled(true);
                                iv_btn_begin.setImageResource(R.mipmap.game_room_btn_begin);
                            }
                        } else {
                            if (App.uid == mPresenter.requestEnterRoom.roomMaster) {
                                iv_btn_begin.setEnabled(false);
                                iv_btn_begin.setImageResource(R.mipmap.btn_game_begin_unable);
                            }
                        }
                        break;
                    case 1009:
                        ReqNotifiedExit reqNotifiedExit = (ReqNotifiedExit) iMessage;
                        byte outRoomReason = reqNotifiedExit.outRoomReason;
                        // Any exit notice leads to a drop, whatever outRoomReason says.
                        sendDropMsg();
                        break;
                    case 1010:
                        PlayerOnlineStateSyn playerOnlineStateSyn = (PlayerOnlineStateSyn) iMessage;
                        long onLineStateChangeUid = playerOnlineStateSyn.onLineStateChangeUid;
                        byte isOnLine = playerOnlineStateSyn.isOnLine;
                        if (on_the_side_lines.getVisibility() == View.VISIBLE) {
                            //刷新旁观席
                            showWatchOtherSide();
                        }
                        isOnLineShowing(isOnLine, onLineStateChangeUid);
                        break;
                    case 1011:
                        ChangeRoomSetting changeRoomSetting = (ChangeRoomSetting) iMessage;
                        int changeRoomSettingsState = changeRoomSetting.isSuccess;
                        if (changeRoomSettingsState == 1) {
                            // The identity text view is inflated again, not reused.
                            // tv_show_identify always points at the view currently attached to
                            // rl_show_identify.
                            rl_show_identify.removeAllViews();
                            RelativeLayout layout_tv_show_identify = (RelativeLayout)
                                    View.inflate(App.getInstance().getApplicationContext(), R.layout.layout_tv_show_identify, null);
                            tv_show_identify = (TextView) layout_tv_show_identify.findViewById(R.id.tv_show_identify);
                            rl_show_identify.addView(layout_tv_show_identify);
                            tv_show_identify.setText(WolfKillUtil.getGameModeAllIdentities(mPresenter.requestEnterRoom.gemeMode));
                            tvIdentityIsShowing = true;
                            if (watchRoomDialog != null) {
                                watchRoomDialog.wolfGameStyle = mPresenter.requestEnterRoom.gemeMode;
                            }
                            if (perTvConfigure != null) {
                                if (perConfigureBean != null) {
                                    perTvConfigure.setText(perConfigureBean.getDetails());
                                }
                            }
                        } else {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_request_fail, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1012:
                        ChangeRoomSettingSyn changeRoomSettingSyn = (ChangeRoomSettingSyn) iMessage;
                        rl_show_identify.removeAllViews();
                        RelativeLayout layout_tv_show_identify = (RelativeLayout)
                                View.inflate(App.getInstance().getApplicationContext(), R.layout.layout_tv_show_identify, null);
                        tv_show_identify = (TextView) layout_tv_show_identify.findViewById(R.id.tv_show_identify);
                        rl_show_identify.addView(layout_tv_show_identify);
                        tv_show_identify.setText(WolfKillUtil.getGameModeAllIdentities(mPresenter.requestEnterRoom.gemeMode));
                        tvIdentityIsShowing = true;
                        if (watchRoomDialog != null) {
                            watchRoomDialog.wolfGameStyle = mPresenter.requestEnterRoom.gameType;
                        }
                        break;
                    case 1013:
                        RoomMasterDropPeople roomMasterDropPeople = (RoomMasterDropPeople) iMessage;
                        byte dropPeopleIsSuccess = roomMasterDropPeople.isSuccess;
                        if (dropPeopleIsSuccess == 1) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_drop_people_success, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_request_fail, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1020:
                        TextChatSend textChatSend = (TextChatSend) iMessage;
                        byte isSuccess = textChatSend.isSuccess;
                        if (isSuccess == 1) {
                            chatStrContentRefresh(App.uid, theLastSendText, loopDayCount, isday);
                        } else {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_request_fail, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1021:
                        TextChatReceive textChatReceive = (TextChatReceive) iMessage;
                        //对别人发的聊天显示一下
                        long sendStrUid = textChatReceive.userId;
                        String talkContent = textChatReceive.talkContent;
                        chatStrContentRefresh(sendStrUid, talkContent, loopDayCount, isday);
                        break;
                    case 1023:
                        GiveFlowerInGameRoom giveFlowerInGameRoom = (GiveFlowerInGameRoom) iMessage;
                        Log.i("EnterRoomSendFlower", "送花回调" + giveFlowerInGameRoom.toString());
                        byte isError1 = giveFlowerInGameRoom.isError;
                        if (isError1 == 1) {
                            Toast.makeText(EnterRoomActivity.this, "送花成功", Toast.LENGTH_SHORT).show();
                            //更新用户的金币信息
                            mUserPersonalInfo.setGold(giveFlowerInGameRoom.lastGoldCount);
                            // The new gold count is written to the cache under "user_info" as
                            // well, so the stored profile matches the server.
                            ACache.get(EnterRoomActivity.this).put("user_info", mUserPersonalInfo);
                            byte startSeat = mPresenter.getSeatNum(App.uid);
                            byte endSeat = mPresenter.getSeatNum(giveFlowerInGameRoom.receiveUid);
                            // getSeatNum returning 0 means no seat. The gift animation is skipped
                            // unless both giver and receiver are seated.
                            if (startSeat != 0 && endSeat != 0) {
                                int[] startXY = getViewXY(startSeat);
                                int[] endXY = getViewXY(endSeat);
                                // Flowers always use animation id 1. Emojis pass their giveEmojiId
                                // instead.
                                startAnim(startXY, endXY, 1);
                            }
                        } else {
                            // Error text comes from the "dictionaryKey" map, looked up by
                            // errorCode turned into a string.
                            HashMap<String, String> dictionary = (HashMap<String, String>) App.getMapObj("dictionaryKey");
                            Toast.makeText(EnterRoomActivity.this, dictionary.get(String.valueOf(giveFlowerInGameRoom.errorCode)), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1024:
                        GiveFlowerInGameRoomSyn giveFlowerInGameRoomSyn = (GiveFlowerInGameRoomSyn) iMessage;
                        byte startSeat2 = mPresenter.getSeatNum(giveFlowerInGameRoomSyn.giveUid);
                        byte endSeat2 = mPresenter.getSeatNum(giveFlowerInGameRoomSyn.receiveUid);
                        if (startSeat2 != 0 && endSeat2 != 0) {
                            int[] startXY = getViewXY(startSeat2);
                            int[] endXY = getViewXY(endSeat2);
                            startAnim(startXY, endXY, 1);
                        }
                        Log.i("EnterRoomSendFlower", "送花同步" + giveFlowerInGameRoomSyn.toString());
                        break;
                    case 1025:
                        GiveEmojiInGameRoom giveEmojiInGameRoom = (GiveEmojiInGameRoom) iMessage;
                        byte isError2 = giveEmojiInGameRoom.isError;
                        // A failed emoji gift shows nothing to the user.
                        if (isError2 == 1) {
                            //更新用户的金币信息
                            mUserPersonalInfo.setGold(giveEmojiInGameRoom.lastGoldCount);
                            ACache.get(EnterRoomActivity.this).put("user_info", mUserPersonalInfo);
                            byte startSeat = mPresenter.getSeatNum(App.uid);
                            byte endSeat = mPresenter.getSeatNum(giveEmojiInGameRoom.receiveUid);
                            if (startSeat != 0 && endSeat != 0) {
                                int[] startXY = getViewXY(startSeat);
                                int[] endXY = getViewXY(endSeat);
                                startAnim(startXY, endXY, giveEmojiInGameRoom.giveEmojiId);
                            }
                        }
                        break;
                    case 1026:
                        GiveEmojiInGameRoomSyn giveEmojiInGameRoomSyn = (GiveEmojiInGameRoomSyn) iMessage;
                        byte startSeat3 = mPresenter.getSeatNum(giveEmojiInGameRoomSyn.giveUid);
                        byte endSeat3 = mPresenter.getSeatNum(giveEmojiInGameRoomSyn.receiveUid);
                        if (startSeat3 != 0 && endSeat3 != 0) {
                            int[] startXY = getViewXY(startSeat3);
                            int[] endXY = getViewXY(endSeat3);
                            startAnim(startXY, endXY, giveEmojiInGameRoomSyn.giveEmojiId);
                        }
                        break;
                    case 1100:
                        RequestReadyGame readyGame = (RequestReadyGame) iMessage;
                        if (readyGame != null) {
                            byte isReadyCode = readyGame.readyStatus;
                            // The local isReadyCode hides the field of the same name, so the field
                            // has to be written through EnterRoomActivity.this.
                            EnterRoomActivity.this.isReadyCode = isReadyCode;//自己的准备按钮的点击状态
                            wolfPlayGround();
                            // The automatic countdown needs everyone ready and at least 12 seated
                            // players. It lasts 10000 ms; otherwise the countdown bar is hidden.
                            if (checkIsAllReady() && inPlayerSitPeopleNum >= 12) {
                                timeingShowing(10000);
                            } else {
                                ll_title_finish_center_time_count.setVisibility(View.INVISIBLE);
                            }
                        }
                        break;
                    case 1101:
                        ReqReadyGameSyn syn = (ReqReadyGameSyn) iMessage;
                        long readyUid = syn.uid;
                        byte readyStatus = syn.readyStatus;
                        WolfKillPlayerInfo readyPlayer = mPresenter.mapUid.get(readyUid);
                        if (readyPlayer != null) {
                            wolfPlayGround();//准备状态由数据来显示
                        }
                        //全部准备且人数满12人时开始倒计时
                        if (checkIsAllReady() && inPlayerSitPeopleNum >= 12) {
                            timeingShowing(10000);
                        } else {
                            ll_title_finish_center_time_count.setVisibility((View.INVISIBLE));
                        }
                        break;
                    case 1102:
                        RequestStartGame requestStartGame = (RequestStartGame) iMessage;
                        // isSuccess 0 shows the server's error text. Any other value sets btnFlag
                        // to 3, the same value game start gives to seated players.
                        if (requestStartGame.isSuccess == 0) {
                            int failReason = requestStartGame.errorCode;
                            Toast.makeText(App.getInstance().getApplicationContext(), (CharSequence) ((HashMap<String, String>) App.getMapObj("dictionaryKey")).get(String.valueOf(failReason)), Toast.LENGTH_SHORT).show();
                        } else {
                            btnFlag = 3;
                        }
                        break;
                    case 1103:
                        //游戏开始
                        ReqStartGameSyn reqStartGameSyn;
                        // In game type 1 the identity list is shown at game start if it is not
                        // already shown, and seats are locked.
                        if (mPresenter.requestEnterRoom.gameType == 1 && !tvIdentityIsShowing) {
                            tv_show_identify.setText(WolfKillUtil.getGameModeAllIdentities(mPresenter.requestEnterRoom.gemeMode));
                            tv_show_identify.setVisibility(View.VISIBLE);
                            tvIdentityIsShowing = true;
                        }
                        if (mPresenter.requestEnterRoom.gameType == 1) {
                            entertainmentRoomStartGameLockSit(true);
                        }
                        // Judge word 48 has three placeholders, "%1$s1" to "%1$s3". They are
                        // filled with the people type, the win condition and the identity list for
                        // gemeMode.
                        String gamePeopleType = judgeWords.get(48);//游戏类型
                        gamePeopleType = gamePeopleType.replace("%1$s1", WolfKillUtil.getWolfKillPeopleType(mPresenter.requestEnterRoom.gemeMode));
                        gamePeopleType = gamePeopleType.replace("%1$s2", (WolfKillUtil.getKillAllOrKillSide(mPresenter.requestEnterRoom.gemeMode)));
                        gamePeopleType = gamePeopleType.replace("%1$s3", (WolfKillUtil.getGameModeAllIdentities(mPresenter.requestEnterRoom.gemeMode)));
                        chatStrContentRefresh(0, gamePeopleType, loopDayCount, isday);
                        cancalWaveAnimation();
                        // All speech-phase flags are cleared at game start so nothing from the
                        // last game changes which line case 1218 posts.
                        isInElectPoliceSpeaking = false;
                        isInFirstExileSpeaking = false;
                        isInSecondExileSpeaking = false;
                        isInLastWordsSpeaking = false;
                        policeAndHunter = false;
                        ll_title_finish_center_time_count.setVisibility(View.INVISIBLE);
                        layout_notice.setVisibility(View.GONE);
                        reqStartGameSyn = (ReqStartGameSyn) iMessage;
                        if (reqStartGameSyn != null) {
                            //隐藏掉所有的准备状态
                            goneAllReadyState();
                            //关掉聊天记录界面
                            isOpenChatHistory();
                            iv_btn_voice.setVisibility(View.INVISIBLE);
                            iv_btn_voice.setEnabled(false);
                            if (mPresenter.mapUid.get(App.uid) != null) {
                                if (mPresenter.mapUid.get(App.uid).inRoomNum != 13) {
                                    iv_btn_invite_pre.setVisibility(View.INVISIBLE);
                                }
                            }
                            //更换按钮为pass
                            if (mPresenter.mapUid.get(App.uid) != null && mPresenter.mapUid.get(App.uid).inRoomNum != 13) {
                                // Seated players get the pass image with the button hidden until
                                // they are asked to speak. Sideline players only get it hidden.
                                iv_btn_begin.setImageResource(R.mipmap.pass);
                                iv_btn_begin.setEnabled(true);
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                btnFlag = 3;
                            } else {
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                            }
                            //对自己显示身份
                            if (mPresenter.mapUid.get(App.uid) != null) {
                                if (mPresenter.mapUid.get(App.uid).inRoomNum != 13) {
                                    identity_show.setVisibility(View.VISIBLE);
                                }
                            }
                            //更新身份显示
                            if (mainIdentify != 0) {
                                // The card is set only when the main identity arrived before the
                                // start message.
                                imgIdentifyCard.setBackgroundResource(wolfKillIdentifyArr[mainIdentify - 1]);
                            }
                            //显示自己的座位号
                            for (Map.Entry<Long, WolfKillPlayerInfo> entry : mPresenter.mapUid.entrySet()) {
                                if (entry.getKey() == App.uid) {
                                    String stringSit = App.getInstance().getApplicationContext().getString(R.string.identify_sit_num);
                                    tv_identity_name.setText(stringSit + entry.getValue().inRoomNum);
                                }
                            }
                            ll_title_center_time.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 1201:
                        SkipGameStep skipGameStep = (SkipGameStep) iMessage;
                        if (skipGameStep.isError == 1) {
                            if (isUserSpeaking) {
                                isUserSpeaking = false;
                                iv_btn_voice.setVisibility(View.INVISIBLE);
                                iv_btn_voice.setEnabled(false);
                            }
                            iv_btn_begin.setVisibility(View.INVISIBLE);
                            cancalWaveAnimation();
                        }
                        break;
                    case 1200:
                        // The speaker is cleared at every step, so a stale uid from the last
                        // speech never stays.
                        needTalkUid = 0;
                        GameStepSyn gameStepSyn = (GameStepSyn) iMessage;
                        currentGameStep = gameStepSyn.nowStep;
                        loopDayCount = gameStepSyn.loopDayCount;
                        String myJoinPoliceVote = judgeWords.get(15);
                        //处理上警的人并且显示上警
                        String getPoliceMans = "";
                        for (Long getPoliceUid : mPresenter.getPoliceList) {
                            if (mPresenter.mapUid.get(getPoliceUid) != null) {
                                getPoliceMans = getPoliceMans + mPresenter.mapUid.get(getPoliceUid).inRoomNum + "、";
                            }
                        }
                        // Candidates are announced only at the first police-candidate speech step.
                        // At other steps getPoliceMans is built and then discarded.
                        if (currentGameStep == WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ACTOR_FIRST_TALK.ordinal()) {
                            if (getPoliceMans.length() != 0) {
                                // The last separator is cut only when at least one candidate was
                                // found. For example, candidates in seats 3 and 7 give "3、7".
                                getPoliceMans = getPoliceMans.substring(0, getPoliceMans.length() - 1);
                                myJoinPoliceVote = myJoinPoliceVote.replace("%1$d1", getPoliceMans);
                                chatStrContentRefresh(0, myJoinPoliceVote, loopDayCount, isday);
                            }
                        }
                        // This player's own wolf-vote target is cleared at every step change.
                        tempBeKillUidByMe = 0;
                        isOpenCards();
                        goneAllBtns();//隐藏操作按钮
                        // Steps 0 and 1 keep the ready markers. From step 2 on they are hidden and
                        // the ready button state is switched.
                        if (currentGameStep > 1) {
                            goneAllReadyState();//游戏开始后的几步开始隐藏准备状态
                            changeReadyBtnState();
                        }
                        hidAllWolfVoteViews();
                        isNewGameTalk = false;
                        cancalWaveAnimation();
                        //关闭麦克风
                        voiceSDKUtils.closeMicroPhone();
                        hidAllSpeakMicChange();
                        //删除警长的投票的票数显示
                        if (newPoliceUid == 0 && currentGameStep >= WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ABSENT_FIRST_VOTE.ordinal()) {
                            // With no police elected, reaching the first police-absent vote step
                            // clears the candidate icons and the withdraw image.
                            hidAllEnterPoliceIcon();
                            //隐藏掉放弃警长
                            imgDropOut.setVisibility(View.INVISIBLE);
                        }
                        // From the first police-absent vote step onward, every step clears the
                        // candidate marks and shows the police badge for 3000 ms.
                        if (currentGameStep >= WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ABSENT_FIRST_VOTE.ordinal()) {
                            hidAllEnterPoliceIcon();
                            //隐藏掉放弃警长
                            imgDropOut.setVisibility(View.INVISIBLE);
                            showPoliceMan(3000);
                        }
                        // Every step starts with mySpeakingType set back to 2.
                        mySpeakingType = 2;
                        // At night only wolves can type: identity 2, or a thief holding 2, whose
                        // lifeState is 3. Everyone else has input disabled.
                        if (!isday) {
                            inputDoNotWork();
                            //狼人（含选了狼人的盗贼）
                            if ((mainIdentify == 10 && thiefOtherIdentifyRandom == 2) || mainIdentify == 2) {
                                WolfKillPlayerInfo wolfKillPlayerInfo = mPresenter.mapUid.get(App.uid);
                                if (wolfKillPlayerInfo.lifeState == 3) {
                                    inputWork();
                                } else {
                                    inputDoNotWork();
                                }
                            }
                        } else {
                            // In the day, game types 1 and 2 let any player with lifeState 3 type.
                            // Types 3 and 4 keep input off, and it is opened only for the current
                            // speaker in case 1218.
                            if (mPresenter.requestEnterRoom.gameType == 1 || mPresenter.requestEnterRoom.gameType == 2) {
                                WolfKillPlayerInfo wolfKillPlayerInfo = mPresenter.mapUid.get(App.uid);
                                if (wolfKillPlayerInfo.lifeState == 3) {
                                    inputWork();
                                } else {
                                    inputDoNotWork();
                                }
                            } else if (mPresenter.requestEnterRoom.gameType == 3 || mPresenter.requestEnterRoom.gameType == 4) {
                                inputDoNotWork();
                            }
                        }
                        // Sideline players (seat 13) never get input, whatever the day, night or
                        // type rules above decided.
                        if (mPresenter.mapUid.get(App.uid) != null) {
                            if (mPresenter.mapUid.get(App.uid).inRoomNum == 13) {
                                inputDoNotWork();
                            }
                        }
                        //进入新的一轮时刷新聊天区
                        if (loopDayCount != 1 && loopDayCount != perLoopDayCount) {
                            // The chat area is refreshed once per new round. Round 1 is skipped,
                            // and perLoopDayCount makes sure repeated steps in the same round do
                            // not refresh again.
                            perLoopDayCount = loopDayCount;
                            chatHistoryListAdapterCenter.notifyDataSetChanged();
                            ll_chat_content.setSelection(ll_chat_content.getBottom());
                        }
                        // The factory maps the step number to an executor. When it returns null,
                        // the rest of this step handling is skipped through the return below.
                        IWolfKillGameStep wolfKillGameStep = WolfKillGameStepFactory.CreateInstance(currentGameStep);
                        if (wolfKillGameStep != null) {
                            // The executor receives the current identity state. mainIdentify,
                            // thiefOtherIdentifyRandom, isPolice and policeState must therefore be
                            // up to date before a step message arrives.
                            wolfKillGameStep.setIdentities(mainIdentify, thiefOtherIdentifyRandom, isPolice, policeState);//给执行器赋值身份
                            //预言家阶段且今晚没有守人成功时，重置守护记录
                            if ((currentGameStep == WerewolfGameStep.STEP_FIRST_NIGHT_PROPHET.ordinal() || currentGameStep == WerewolfGameStep.STEP_LOOP_NIGHT_PROPHET.ordinal())
                                    && !isUserGuardedTonight) {
                                lastSaveSuccessUid = 0;
                            }
                            // The buying step object is kept because case 1234 calls
                            // ahowBuyingIdentify on it. A 1234 that arrives before this step was
                            // seen would find stepIdentifyBuying unset.
                            if (currentGameStep == WerewolfGameStep.STEP_IDENTITY_BUYING.ordinal()) {
                                //如果是买身份的时候
                                stepIdentifyBuying = (StepIdentifyBuying) wolfKillGameStep;
                            }
                            if (iv_btn_voice.getVisibility() == View.VISIBLE) {
                                //隐藏语音按钮
                                iv_btn_voice.setVisibility(View.INVISIBLE);
                                iv_btn_voice.setEnabled(false);
                            }
                            // Seats 1 to 12 are the playing seats. Seat 13 is the sideline and is
                            // never given a speaking state.
                            for (byte i = 1; i < 13; i++) {
                                speakStateChange(i, (byte) 2);
                            }
                            if (mPresenter.mapUid.get(App.uid) != null) {
                                if (mPresenter.mapUid.get(App.uid).inRoomNum == 13) {
                                    inputDoNotWork();
                                }
                            }
                            if (mPresenter.requestEnterRoom.gameType == 1) {
                                if (mPresenter.isGameStart) {
                                    entertainmentRoomStartGameLockSit(true);
                                } else {
                                    entertainmentRoomStartGameLockSit(false);
                                }
                            }
                        } else {
                            // Returning here leaves handleMessage entirely, so the System.gc call
                            // after the switch is skipped. The same holds for every other return
                            // inside this switch.
                            return;
                        }

                        break;
                    case 1203:
                        // Sideline players (seat 13) take no main identity, and the handler
                        // returns without touching the dialogs.
                        if (mPresenter.mapUid.get(App.uid) != null) {
                            if (mPresenter.mapUid.get(App.uid).inRoomNum == 13) {
                                return;
                            }
                        }
                        // Any open buying or selection dialog is dismissed once the main identity
                        // is fixed.
                        if (buyingIdentifyDialog != null) {
                            buyingIdentifyDialog.dismiss();
                            buyingIdentifyDialog = null;
                        }
                        if (selected_identify_dialgo != null) {
                            selected_identify_dialgo.dismiss();
                            selected_identify_dialgo = null;
                        }
                        MainIdentifySyn mainIdentifySyn = (MainIdentifySyn) iMessage;
                        mainIdentify = mainIdentifySyn.mainIdentify;
                        String identifyModStr = judgeWords.get(1);
                        String IdentifyStr = WolfKillUtil.IdentifyUtil(mainIdentify);
                        identifyModStr = identifyModStr.replace("%1$s1", IdentifyStr);
                        if (mainIdentify != 0) {
                            iv_identify_big_show.setVisibility(View.VISIBLE);
                            // The card image uses the same identity-minus-one index. The click
                            // handler is replaced so that it shows the identity just received.
                            iv_identify_big_show.setBackgroundResource(wolfKillIdentifyArr[mainIdentify - 1]);
                            imgIdentifyCard.setClickable(true);
                            imgIdentifyCard.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showIdentityPop(mainIdentify);
                                }
                            });

                            // The identity line is posted at once. The 1000 ms reveal animation
                            // starts 2000 ms later.
                            chatStrContentRefresh(0, identifyModStr, loopDayCount, isday);
                            //延时执行动画
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //显示身份的动画
                                    identifyShowingAnimation(1000, mainIdentify);
                                }
                            }, 2000);
                        }
                        //显示自己的座位号
                        for (Map.Entry<Long, WolfKillPlayerInfo> entry : mPresenter.mapUid.entrySet()) {
                            if (entry.getKey() == App.uid) {
                                setIdentifyCardSeatNum(entry, IdentifyStr);
                            }
                        }
                        break;
                    case 1204:
                        OtherIdentifySyn otherIdentifySyn = (OtherIdentifySyn) iMessage;
                        boolean touchable;
                        long duringTime = 15000;
                        firstOtherIdentify = otherIdentifySyn.firstOtherIdentify;
                        secondOtherIdentify = otherIdentifySyn.secondOtherIdentify;
                        // The thief cannot choose when either offered identity is a wolf (2). The
                        // choice window is 15000 ms either way; only touchable changes.
                        if (secondOtherIdentify == 2 || firstOtherIdentify == 2) {
                            touchable = false;//其中有狼人身份时不可选择
                            FirstNightThiefDisplay(duringTime, touchable);
                        } else {
                            touchable = true;
                            FirstNightThiefDisplay(duringTime, touchable);
                        }
                        break;
                    case 1205:
                        ThiefSelectOtherID thiefSelectOtherID = (ThiefSelectOtherID) iMessage;
                        if (thiefSelectOtherID.isError == 1) {
                            thiefOtherIdentifyRandom = thiefSelectOtherID.otherIdentify;
                            //显示盗贼结果
                            if (thiefOtherIdentifyRandom == firstOtherIdentify) {
                                // The chosen identity fills "%1$s1" and the other offered identity
                                // fills "%1$s2".
                                String thiefDisplayStr = judgeWords.get(3);
                                thiefDisplayStr = thiefDisplayStr.replace("%1$s1", WolfKillUtil.IdentifyUtil(firstOtherIdentify));
                                thiefDisplayStr = thiefDisplayStr.replace("%1$s2", WolfKillUtil.IdentifyUtil(secondOtherIdentify));
                                chatStrContentRefresh(0, thiefDisplayStr, loopDayCount, isday);
                            } else {
                                String thiefDisplayStr = judgeWords.get(3);
                                thiefDisplayStr = thiefDisplayStr.replace("%1$s1", WolfKillUtil.IdentifyUtil(secondOtherIdentify));
                                thiefDisplayStr = thiefDisplayStr.replace("%1$s2", WolfKillUtil.IdentifyUtil(firstOtherIdentify));
                                chatStrContentRefresh(0, thiefDisplayStr, loopDayCount, isday);
                            }

                            if (thiefDialog != null) {
                                thiefDialog.dismiss();
                                thiefDialog = null;
                            }
                            WolfKillPlayerInfo thiefOtherIdentifyPlayer = mPresenter.mapUid.get(App.uid);
                            if (thiefOtherIdentifyRandom != 0) {
                                if (thiefOtherIdentifyPlayer != null) {
                                    showIdentifyForShowForMe(thiefOtherIdentifyPlayer, WolfKillUtil.IdentifyUtil(thiefOtherIdentifyPlayer.otherIdentity), thiefOtherIdentifyPlayer.otherIdentity);
                                    iv_identify_big_show.setVisibility(View.VISIBLE);
                                    // wolfKillIdentifyArr is indexed by identity minus one, so
                                    // identities start at 1. Identity 0 means none and is skipped
                                    // by the check above.
                                    iv_identify_big_show.setBackgroundResource(wolfKillIdentifyArr[thiefOtherIdentifyRandom - 1]);
                                    imgIdentifyCard.setClickable(true);
                                    imgIdentifyCard.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showIdentityPop(thiefOtherIdentifyRandom);
                                        }
                                    });
                                    //延时执行动画
                                    postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            identifyShowingAnimation(1000, thiefOtherIdentifyRandom);
                                        }
                                    }, 2000);
                                }
                            }
                        } else {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_request_fail, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1206:
                        ThiefRandomOtherIDSyn thiefRandomOtherIDSyn = (ThiefRandomOtherIDSyn) iMessage;
                        // The server can assign the thief's other identity on its own. This takes
                        // the same display path as a successful choice in case 1205.
                        thiefOtherIdentifyRandom = thiefRandomOtherIDSyn.thiefOtherIdentify;
                        if (thiefDialog != null) {
                            thiefDialog.dismiss();
                            thiefDialog = null;
                        }
                        WolfKillPlayerInfo thiefOtherIdentifyPlayer = mPresenter.mapUid.get(App.uid);
                        if (thiefOtherIdentifyRandom != 0) {
                            //显示身份
                            //更新身份显示
                            showIdentifyForShowForMe(thiefOtherIdentifyPlayer, WolfKillUtil.IdentifyUtil(thiefOtherIdentifyPlayer.otherIdentity), thiefOtherIdentifyPlayer.otherIdentity);
                            iv_identify_big_show.setVisibility(View.VISIBLE);
                            iv_identify_big_show.setBackgroundResource(wolfKillIdentifyArr[thiefOtherIdentifyRandom - 1]);
                            imgIdentifyCard.setClickable(true);
                            imgIdentifyCard.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showIdentityPop(thiefOtherIdentifyRandom);
                                }
                            });
                            //延时执行动画
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    identifyShowingAnimation(1000, thiefOtherIdentifyRandom);
                                }
                            }, 2000);
                        }
                        break;
                    case 1207:
                        CupidSelectLovers cupidSelectLovers = (CupidSelectLovers) iMessage;
                        if (cupidSelectLovers.isError == 1) {
                            //选人成功
                            long firstLoverUid = loverList.get(0);
                            long secondLoverUid = loverList.get(1);
                            WolfKillPlayerInfo firstLoverInfo = mPresenter.mapUid.get(firstLoverUid);
                            WolfKillPlayerInfo secondLoverInfo = mPresenter.mapUid.get(secondLoverUid);
                            //检查数据
                            if (firstLoverInfo == null || secondLoverInfo == null) {
                                // If either lover is unknown, the handler stops before anything is
                                // posted.
                                return;
                            }
                            String judgeConnectLover = judgeWords.get(4);
                            judgeConnectLover = judgeConnectLover.replace("%1$d1", firstLoverInfo.inRoomNum + "、" + secondLoverInfo.inRoomNum);
                            chatStrContentRefresh(0, judgeConnectLover, loopDayCount, isday);
                            for (Map.Entry<Long, WolfKillPlayerInfo> entry : mPresenter.mapUid.entrySet()) {
                                cupidSelectedLoverShow(entry);
                            }
                        } else {
                            // A failed pick empties loverList, so the two lovers have to be chosen
                            // again.
                            loverList = new ArrayList<Long>();
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_request_fail, Toast.LENGTH_SHORT).show();
                            //选人失败
                            String noonSelectLover = judgeWords.get(5);
                            chatStrContentRefresh(0, noonSelectLover, loopDayCount, isday);
                        }
                        break;
                    case 1208:
                        LoversIdentifySyn loversIdentifySyn = (LoversIdentifySyn) iMessage;
                        myLoverUid = loversIdentifySyn.myLoverUid;
                        loverIdentify = loversIdentifySyn.mainIdentify;
                        if (myLoverUid != 0) {
                            //显示自己的情侣
                            seeMyLover(myLoverUid, loverIdentify, 5000);
                        }
                        break;
                    case 1209:
                        GuardSelectTarget guardSelectTarget = (GuardSelectTarget) iMessage;
                        if (guardSelectTarget.isError == 1) {
                            //保护人成功
                            lastSaveSuccessUid = guardSelectTarget.saveUserID;
                            // These two fields feed the prophet-step reset above. A failed guard
                            // reply clears isUserGuardedTonight, so that reset will clear
                            // lastSaveSuccessUid.
                            isUserGuardedTonight = true;
                            String guardStr = judgeWords.get(7);
                            guardStr = guardStr.replace("%1$d1", "" + mPresenter.mapUid.get(guardSelectTarget.saveUserID).inRoomNum);
                            chatStrContentRefresh(0, guardStr, loopDayCount, isday);
                        } else {
                            isUserGuardedTonight = false;
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_request_fail, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1210:
                        ProphetSelectPeople prophetSelectPeople = (ProphetSelectPeople) iMessage;
                        if (prophetSelectPeople.isError == 1) {
                            long beCheckPeopleUid = prophetSelectPeople.beCheckPeopleUid;
                            byte resultIdentify = prophetSelectPeople.resultIdentify;
                            Set<Map.Entry<Long, WolfKillPlayerInfo>> entries = mPresenter.mapUid.entrySet();
                            checkPeopleResultShow(beCheckPeopleUid, entries, resultIdentify, false);
                        }
                        break;
                    case 1211:
                        WolfIdentifySyn wolfIdentifySyn = (WolfIdentifySyn) iMessage;
                        List<Long> wolfListUid = wolfIdentifySyn.wolfListUid;
                        // Companion wolves are shown only to a wolf, meaning identity 2 or a thief
                        // holding 2.
                        if (mainIdentify == 2 || (mainIdentify == 10 && thiefOtherIdentifyRandom == 2)) {
                            //自己是狼人
                            for (Map.Entry<Long, WolfKillPlayerInfo> entry : mPresenter.mapUid.entrySet()) {
                                if (wolfListUid.contains(entry.getKey())) {
                                    //显示同伴狼人的身份
                                    showIdentifyForShowForMe(entry.getValue(), "狼人", (byte) 2);
                                }
                            }
                        }
                        break;
                    case 1212:
                        WolfVotePeople wolfVotePeople = (WolfVotePeople) iMessage;
                        // The operation buttons are unlocked on every wolf-vote reply, success or
                        // not.
                        disEnableAllBtns(true);
                        // A failed vote ends the wolf controls outside the wolf steps. During a
                        // wolf step the vote view is simply opened again.
                        if (wolfVotePeople.isError == 0) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_request_fail, Toast.LENGTH_SHORT).show();
                            //如果不是狼人杀人的时候就隐藏掉
                            if (!(currentGameStep == WerewolfGameStep.STEP_FIRST_NIGHT_WEREWOLF.ordinal()
                                    || currentGameStep == WerewolfGameStep.STEP_LOOP_NIGHT_WEREWOLF.ordinal())) {
                                goneAllBtns();
                                isWolfKillingPeople = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                            } else {
                                wolfKillPeople(0, EnterRoomActivity.class.getName());
                            }
                        } else {
                            // The accepted target is remembered until the next step change resets
                            // it.
                            tempBeKillUidByMe = WolfVotePeople.beKillUid;
                            wolfKillPeople(0, EnterRoomActivity.class.getName());
                        }
                        break;
                    case 1213:
                        WolfVotePeopleSyn wolfVotePeopleSyn = (WolfVotePeopleSyn) iMessage;
                        ArrayList<WolfVoteResultUnit> voteList = wolfVotePeopleSyn.voteList;
                        int isWolfVoteEnd = wolfVotePeopleSyn.isWolfVoteEnd;
                        // isWolfVoteEnd 1 posts the final wolf tally to chat. Otherwise the live
                        // votes are redrawn for the wolves, after the old markers are cleared.
                        if (isWolfVoteEnd == 1) {
                            chatVoteContentRefresh(voteList, loopDayCount, isday, "wolfKill");
                        } else {
                            //否则将狼人投票显示给狼人看
                            hidAllWolfVoteViews();
                            for (WolfVoteResultUnit wolfVoteResultUnit : voteList) {
                                showVoteWolfs(wolfVoteResultUnit.beVoteUdi, wolfVoteResultUnit.voteHimList);
                            }

                        }
                        break;
                    case 1214:
                        WolfKillPeopleSyn wolfKillPeopleSyn = (WolfKillPeopleSyn) iMessage;
                        // beKillListTonight is static, so every instance of this activity shares
                        // it. It is replaced outright by the server's list, not merged.
                        beKillListTonight = wolfKillPeopleSyn.dyingList;
                        break;
                    case 1215:
                        WitchUseDrug witchUseDrug = (WitchUseDrug) iMessage;
                        if (witchUseDrug.isError == 1) {
                            byte useDrugType = witchUseDrug.useDrugType;
                            //解药
                            if (useDrugType == 1) {
                                // Use type 1 is the save drug and type 2 the poison. The selected
                                // player is announced by seat, and witchPerSelectPeople goes back
                                // to 0 after every reply.
                                hasUseSaveDrug = true;
                                isUsedSaveDrugTonight = true;
                                String witchSavePeople = judgeWords.get(11);
                                witchSavePeople = witchSavePeople.replace("%1$d1", "" + mPresenter.mapUid.get(witchPerSelectPeople).inRoomNum);
                                chatStrContentRefresh(0, witchSavePeople, loopDayCount, isday);
                                witchPerSelectPeople = 0;
                            } else if (useDrugType == 2) {
                                //毒药
                                hasUseKillDrug = true;
                                String witchKillPeople = judgeWords.get(12);
                                witchKillPeople = witchKillPeople.replace("%1$d1", "" + mPresenter.mapUid.get(witchPerSelectPeople).inRoomNum);
                                chatStrContentRefresh(0, witchKillPeople, loopDayCount, isday);
                                witchPerSelectPeople = 0;
                                hasUseKillDrug = true;
                            }
                        } else {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_request_fail, Toast.LENGTH_SHORT).show();
                            // A failed drug use also clears the selection, so the next choice
                            // starts fresh.
                            witchPerSelectPeople = 0;
                        }
                        break;
                    case 1216:
                        WolfShowHimSelf wolfShowHimSelf = (WolfShowHimSelf) iMessage;
                        if (wolfShowHimSelf.isError == 1) {
                            // The self-revealing wolf is this player. Their own seat is marked
                            // dead as a wolf and the blew image is hidden.
                            for (Map.Entry<Long, WolfKillPlayerInfo> entry : mPresenter.mapUid.entrySet()) {
                                if (entry.getKey() == App.uid) {
                                    //显示该狼人的死亡
                                    showDeadState(entry, "狼人", (byte) 2, (byte) 0);
                                    imgBlew.setVisibility(View.INVISIBLE);
                                }
                            }
                            String wolfPeopleKillHimSelGtr = judgeWords.get(23);
                            wolfPeopleKillHimSelGtr = wolfPeopleKillHimSelGtr.replace("%1$d1", "" + mPresenter.mapUid.get(App.uid).inRoomNum);
                            chatStrContentRefresh(0, wolfPeopleKillHimSelGtr, loopDayCount, isday);
                            iv_btn_voice.setVisibility(View.INVISIBLE);
                            iv_btn_voice.setEnabled(false);
                            iv_btn_begin.setVisibility(View.INVISIBLE);
                            // The microphone is closed because the revealing wolf can no longer
                            // speak.
                            voiceSDKUtils.closeMicroPhone();
                        } else {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_request_fail, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1217:
                        WolfShowHimSelfSyn wolfShowHimSelfSyn = (WolfShowHimSelfSyn) iMessage;
                        String wolfPeopleKillHimSelfStr = judgeWords.get(23);
                        wolfPeopleKillHimSelfStr = wolfPeopleKillHimSelfStr.replace("%1$d1", "" + mPresenter.mapUid.get(wolfShowHimSelfSyn.killHimSelfUid).inRoomNum);
                        chatStrContentRefresh(0, wolfPeopleKillHimSelfStr, loopDayCount, isday);
                        long killHimselfUid = wolfShowHimSelfSyn.killHimSelfUid;
                        WolfKillPlayerInfo killHimselfUserInfo = mPresenter.mapUid.get(killHimselfUid);
                        if (killHimselfUserInfo != null) {
                            //显示该狼人的死亡
                            showDeadState(killHimselfUserInfo, "狼人", (byte) 2, (byte) 0);
                        }
                        voiceSDKUtils.closeMicroPhone();
                        break;
                    case 1218:
                        //通知某个玩家发言
                        NotifyTalk notifyTalk = (NotifyTalk) iMessage;
                        // Every seat's speaking state is reset before the new speaker is marked,
                        // so at most one seat shows as speaking.
                        for (byte i = 1; i < 13; i++) {
                            speakStateChange(i, (byte) 2);
                        }
                        needTalkUid = notifyTalk.needTalkUid;
                        WolfKillPlayerInfo data = mPresenter.mapUid.get(needTalkUid);
                        // An unknown speaker uid ends handling with the speaking states already
                        // reset.
                        if (data == null) {
                            return;
                        }
                        byte needTalkLocNum = mPresenter.mapUid.get(needTalkUid).inRoomNum;//需要发言的人的location
                        // Other players lose the voice and pass buttons and the microphone. In
                        // types 3 and 4 they also lose text input.
                        if (needTalkUid != App.uid) {
                            iv_btn_voice.setVisibility(View.INVISIBLE);
                            iv_btn_voice.setEnabled(false);
                            iv_btn_begin.setVisibility(View.INVISIBLE);
                            cancalWaveAnimation();
                            voiceSDKUtils.closeMicroPhone();
                            if (mPresenter.requestEnterRoom.gameType == 3 || mPresenter.requestEnterRoom.gameType == 4) {
                                inputDoNotWork();
                            }
                        } else {
                            // Only the named speaker gets the microphone button, the pass button
                            // and text input.
                            isNewGameTalk = true;
                            isUserSpeaking = true;
                            iv_btn_voice.setVisibility(View.VISIBLE);
                            iv_btn_voice.setEnabled(true);
                            iv_btn_begin.setVisibility(View.VISIBLE);
                            inputWork();
                        }
                        // The speech time depends on the game type. Type 3 gets 90 s and type 4
                        // gets 120 s; all others get 60 s. currentTypeDaoJiShi and daojishi hold
                        // seconds, while timeingShowing takes milliseconds, for example 90 becomes
                        // 90000.
                        if (mPresenter.requestEnterRoom.gameType == 3) {
                            currentTypeDaoJiShi = 90;
                            daojishi = 90;
                            timeingShowing(90000);
                        } else if (mPresenter.requestEnterRoom.gameType == 4) {
                            currentTypeDaoJiShi = 120;
                            daojishi = 120;
                            timeingShowing(120000);
                        } else {
                            currentTypeDaoJiShi = 60;
                            daojishi = 60;
                            timeingShowing(60000);//60秒
                        }
                        hideAllLoading();
                        switchShowLoading(needTalkLocNum);
                        // Only the first matching phase flag posts its line, checked in this
                        // order: last words, first exile, second exile, police campaign.
                        if (isInLastWordsSpeaking) {
                            String deaStr = judgeWords.get(26);
                            deaStr = deaStr.replace("%1$d1", "" + mPresenter.mapUid.get(needTalkUid).inRoomNum);
                            chatStrContentRefresh(0, deaStr, loopDayCount, isday);
                            // A police holder giving last words loses the badge here, and the
                            // police marks are cleared.
                            if (needTalkUid == newPoliceUid) {
                                //如果是警长说话的话
                                newPoliceUid = 0;
                                hidAllEnterPoliceIcon();
                                //隐藏掉放弃警长
                                imgDropOut.setVisibility(View.INVISIBLE);
                            }
                        } else if (isInFirstExileSpeaking) {
                            String voteDeadStr = judgeWords.get(28);
                            voteDeadStr = voteDeadStr.replace("%1$d1", "" + mPresenter.mapUid.get(needTalkUid).inRoomNum);
                            chatStrContentRefresh(0, voteDeadStr, loopDayCount, isday);
                        } else if (isInSecondExileSpeaking) {
                            String voteDeadStr = judgeWords.get(28);
                            voteDeadStr = voteDeadStr.replace("%1$d1", "" + mPresenter.mapUid.get(needTalkUid).inRoomNum);
                            chatStrContentRefresh(0, voteDeadStr, loopDayCount, isday);
                        } else if (isInElectPoliceSpeaking) {
                            String policeVoteTalk = judgeWords.get(16);
                            policeVoteTalk = policeVoteTalk.replace("%1$d1", "" + mPresenter.mapUid.get(needTalkUid).inRoomNum);
                            chatStrContentRefresh(0, policeVoteTalk, loopDayCount, isday);
                        }
                        if (mPresenter.mapUid.get(App.uid) != null) {
                            if (mPresenter.mapUid.get(App.uid).inRoomNum == 13) {
                                inputDoNotWork();
                            }
                        }
                        break;
                    case 1219:
                        CampaignPolice campaignPolice = (CampaignPolice) iMessage;
                        int errorCode = campaignPolice.errorCode;
                        if (campaignPolice.isError == 1) {
                            byte policeStatus = campaignPolice.policeStatus;
                            //更新自己的上警状态
                            WolfKillPlayerInfo policeMan = mPresenter.mapUid.get(App.uid);
                            if (policeMan != null) {
                                if (policeStatus == 2) {
                                    //如果服务器返回告诉我我是上警
                                    joinPoliceList.add(App.uid);
                                    //显示状态为上警
                                    imgDropOut.setVisibility(View.VISIBLE);
                                    // When this player is the only candidate, the withdraw image
                                    // is greyed out and disabled, so the last remaining candidate
                                    // cannot step down. Once a second candidate joins, it is
                                    // enabled again.
                                    if (joinPoliceList.size() == 1) {
                                        imgDropOut.setImageResource(R.mipmap.img_tuishui_gray);
                                        imgDropOut.setEnabled(false);
                                    } else {
                                        imgDropOut.setImageResource(R.mipmap.img_tuishui);
                                        imgDropOut.setEnabled(true);
                                    }
                                    //公屏显示上警
                                    myJoinPoliceVote = judgeWords.get(44);
                                    // myJoinPoliceVote is declared in the 1200 case. All cases of
                                    // a switch share one scope, so here it is assigned before use
                                    // rather than declared again.
                                    chatStrContentRefresh(0, myJoinPoliceVote, loopDayCount, isday);
                                    showPoliceSelectMark(policeMan.inRoomNum);
                                } else if (policeStatus == 3) {
                                    //如果服务器返回告诉我我是退水
                                    joinPoliceList.remove(App.uid);
                                    imgDropOut.setImageResource(R.mipmap.img_tuishui);
                                    imgDropOut.setEnabled(true);
                                    //取消上警后隐藏图片
                                    imgDropOut.setVisibility(View.GONE);
                                    //公屏显示取消上警
                                    String retreatPoliceVote = judgeWords.get(17);
                                    retreatPoliceVote = retreatPoliceVote.replace("%1$d1", "" + mPresenter.mapUid.get(App.uid).inRoomNum);
                                    chatStrContentRefresh(0, retreatPoliceVote, loopDayCount, isday);
                                    String myRetreatPoliceVote = judgeWords.get(45);
                                    chatStrContentRefresh(0, myRetreatPoliceVote, loopDayCount, isday);
                                    retreatPoliceSelectMark(policeMan.inRoomNum);
                                } else {
                                    //取消上警后隐藏图片
                                    imgDropOut.setImageResource(R.mipmap.img_tuishui);
                                    imgDropOut.setEnabled(true);
                                    imgDropOut.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_request_fail, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1220:
                        CampaignPoliceSyn campaignPoliceSyn = (CampaignPoliceSyn) iMessage;
                        if (campaignPoliceSyn != null) {
                            byte policeStatus = campaignPoliceSyn.policeStatus;
                            long uid = campaignPoliceSyn.uid;
                            WolfKillPlayerInfo policeInfo = mPresenter.mapUid.get(uid);
                            if (policeInfo != null) {
                                if (policeStatus == 2) {
                                    //该玩家上警
                                    joinPoliceList.add(uid);
                                    // This is the same one-candidate rule as the server reply to
                                    // this player. The button state is recomputed every time
                                    // another player joins or withdraws.
                                    if (joinPoliceList.size() == 1) {
                                        imgDropOut.setImageResource(R.mipmap.img_tuishui_gray);
                                        imgDropOut.setEnabled(false);
                                    } else {
                                        imgDropOut.setImageResource(R.mipmap.img_tuishui);
                                        imgDropOut.setEnabled(true);
                                    }
                                    showPoliceSelectMark(policeInfo.inRoomNum);
                                } else if (policeStatus == 3) {
                                    //该玩家退水
                                    joinPoliceList.remove(uid);
                                    // After a withdrawal the count may drop back to 1. The
                                    // remaining candidate's withdraw button is then disabled
                                    // again.
                                    if (joinPoliceList.size() == 1) {
                                        imgDropOut.setImageResource(R.mipmap.img_tuishui_gray);
                                        imgDropOut.setEnabled(false);
                                    } else {
                                        imgDropOut.setImageResource(R.mipmap.img_tuishui);
                                        imgDropOut.setEnabled(true);
                                    }
                                    //公屏显示取消上警
                                    String retreatPoliceVote = judgeWords.get(17);
                                    retreatPoliceVote = retreatPoliceVote.replace("%1$d1", "" + policeInfo.inRoomNum);
                                    chatStrContentRefresh(0, retreatPoliceVote, loopDayCount, isday);
                                    retreatPoliceSelectMark(policeInfo.inRoomNum);
                                } else {
                                    Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_request_fail, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        break;
                    case 1221:
                        CampaignPoliceVote campaignPoliceVote = (CampaignPoliceVote) iMessage;
                        if (campaignPoliceVote.isError == 0) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_request_fail, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1222:
                        isInElectPoliceSpeaking = false;
                        CampaignPoliceResultSyn campaignPoliceResultSyn = (CampaignPoliceResultSyn) iMessage;
                        int isEnd = campaignPoliceResultSyn.isEnd;
                        newPoliceUid = campaignPoliceResultSyn.newPoliceUid;
                        //设置自己是否是警长
                        for (Map.Entry<Long, WolfKillPlayerInfo> entry : mPresenter.mapUid.entrySet()
                                ) {
                            // isPolice is only updated when newPoliceUid matches someone in
                            // mapUid. For a uid of 0, or one not in the map, it keeps its previous
                            // value.
                            if (entry.getKey() == newPoliceUid) {
                                if (newPoliceUid == App.uid) {
                                    isPolice = true;
                                } else {
                                    isPolice = false;
                                }
                            }
                        }
                        ArrayList<PoliceVoteResultUnit> policeVoteResultUnits = campaignPoliceResultSyn.policeVoteResultUnits;
                        chatVoteContentRefresh(policeVoteResultUnits, loopDayCount, isday, "police");
                        if (isEnd == 1) {
                            //如果没有平票

                            WolfKillPlayerInfo chooseNewPoliceUser = mPresenter.mapUid.get(newPoliceUid);
                            // A new police uid that is unknown, or whose seat is 13 (the
                            // sideline), is announced as no police. In that case the result
                            // animation runs with uid 0.
                            if (chooseNewPoliceUser != null && chooseNewPoliceUser.inRoomNum != 13) {
                                String beNewPoliceStr = judgeWords.get(19);
                                beNewPoliceStr = beNewPoliceStr.replace("%1$d1", "" + mPresenter.mapUid.get(newPoliceUid).inRoomNum);
                                chatStrContentRefresh(0, beNewPoliceStr, loopDayCount, isday);
                                hidAllEnterPoliceIcon();
                                //隐藏掉放弃警长
                                imgDropOut.setVisibility(View.INVISIBLE);
                                rl_police_show_big_image.setVisibility(View.VISIBLE);
                                // The big police image is made visible first, and the result
                                // animation starts 1000 ms later.
                                enterRoomActivityHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        policeResultAnimation(newPoliceUid);
                                    }
                                }, 1000);
                            } else {
                                //设置当前没有警长
                                String nonPolice = judgeWords.get(20);
                                chatStrContentRefresh(0, nonPolice, loopDayCount, isday);
                                hidAllEnterPoliceIcon();
                                //隐藏掉放弃警长
                                imgDropOut.setVisibility(View.INVISIBLE);
                                rl_police_show_big_image.setVisibility(View.VISIBLE);
                                enterRoomActivityHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        policeResultAnimation(0);
                                    }
                                }, 1000);
                            }
                        } else {
                            //如果警长出现平票情况
                            twiceVoteList = campaignPoliceResultSyn.twiceVoteList;//选取出投票的人

                        }
                        //隐藏上警
                        imgDropOut.setImageResource(R.mipmap.img_tuishui);
                        imgDropOut.setEnabled(true);
                        //取消上警后隐藏图片
                        imgDropOut.setVisibility(View.GONE);
                        break;
                    case 1223:
                        CampaignPoliceUpdateSyn campaignPoliceUpdateSyn = (CampaignPoliceUpdateSyn) iMessage;
                        newPoliceUid = campaignPoliceUpdateSyn.newPoliceUid;
                        //设置自己是否是警长
                        for (Map.Entry<Long, WolfKillPlayerInfo> entry : mPresenter.mapUid.entrySet()
                                ) {
                            if (entry.getKey() == newPoliceUid) {
                                if (newPoliceUid == App.uid) {
                                    isPolice = true;
                                } else {
                                    isPolice = false;
                                }
                            }
                        }
                        String beNewPoliceStr1 = judgeWords.get(19);
                        beNewPoliceStr1 = beNewPoliceStr1.replace("%1$d1", "" + mPresenter.mapUid.get(newPoliceUid).inRoomNum);
                        chatStrContentRefresh(0, beNewPoliceStr1, loopDayCount, isday);
                        hidAllEnterPoliceIcon();
                        //隐藏掉放弃警长
                        imgDropOut.setVisibility(View.INVISIBLE);
                        showPoliceMan(3000);
                        //隐藏上警
                        imgDropOut.setImageResource(R.mipmap.img_tuishui);
                        imgDropOut.setEnabled(true);
                        //取消上警后隐藏图片
                        imgDropOut.setVisibility(View.GONE);
                        break;
                    case 1224:
                        PublishDeadInNight publishDeadInNight = (PublishDeadInNight) iMessage;
                        // An empty or null list means a peaceful night, announced with judge word
                        // 22.
                        deadListInLastNight = publishDeadInNight.deadList;
                        if (deadListInLastNight != null && deadListInLastNight.size() != 0) {
                            for (Long deathUid : deadListInLastNight) {
                                WolfKillPlayerInfo sitOtherSideOfUserInfo = mPresenter.mapUid.get(deathUid);
                                if (sitOtherSideOfUserInfo != null) {
                                    showDeadState(sitOtherSideOfUserInfo, "", (byte) 0, (byte) 0);
                                }
                            }
                            String playerDeadStr = judgeWords.get(43);
                            String deadUids = "";
                            for (Long deadUid : deadListInLastNight) {
                                deadUids = deadUids + mPresenter.mapUid.get(deadUid).inRoomNum + "、";
                            }
                            // deadListInLastNight is known to be non-empty here, so deadUids
                            // always ends with one separator, which is cut off. For example, seats
                            // 2 and 9 give "2、9".
                            deadUids = deadUids.substring(0, deadUids.length() - 1);
                            playerDeadStr = playerDeadStr.replace("%1$d1", deadUids);
                            chatStrContentRefresh(0, playerDeadStr, loopDayCount, isday);
                            if (deadListInLastNight.contains(App.uid)) {
                                imgBlew.setVisibility(View.INVISIBLE);
                            }
                            // deadListInLastNight holds the list object taken from the message.
                            // Clearing it also empties publishDeadInNight.deadList, and no deaths
                            // carry over to the next night.
                            deadListInLastNight.clear();
                        } else {
                            //平安夜
                            String safeNightStr = judgeWords.get(22);
                            chatStrContentRefresh(0, safeNightStr, loopDayCount, isday);
                            // On a peaceful night the handler returns right after the
                            // announcement.
                            return;
                        }
                        break;
                    case 1225:
                        BearRoarResultSyn bearRoarResultSyn = (BearRoarResultSyn) iMessage;
                        // isRoar is stored for later steps. The result shows for 2000 ms and the
                        // matching roar sound plays.
                        isRoar = bearRoarResultSyn.isRoar;
                        timeingShowing(2000);
                        bearRoar(2000, isRoar);
                        GameStepVoiceUtil.playSpeakVoice(WerewolfGameStep.STEP_FIRST_DAYTIME_BEAR_ROAR.ordinal(), false, isRoar);
                        break;
                    case 1226:
                        isUseSkill = false;
                        // This counts as a hunter when the main identity is 6, or when it is 10
                        // and the thief branch took identity 6. The same two-way test is used for
                        // wolves with identity 2.
                        if ((mainIdentify == 10 && thiefOtherIdentifyRandom == 6) || mainIdentify == 6) {
                            // isPolice on the player's own entry in mapUid decides the badge phase
                            // here, not the isPolice field of this activity.
                            if (mPresenter.mapUid.get(App.uid).isPolice == 1) {
                                //主身份是猎人，并且是警长
                                policeAndHunter = true;
                                // A player who is both hunter and police gets two timed phases
                                // back to back. The hunter shot takes 8000 ms, then the badge
                                // handover takes 7000 ms. Together they fill the same 15 s that a
                                // single role gets below.
                                timeingShowing(8000);
                                dayTimeExileLaunchSkilForHunter(8000);
                                enterRoomActivityHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // policeAndHunter stays true only during the hunter half.
                                        // It is cleared when the police half starts.
                                        policeAndHunter = false;
                                        timeingShowing(7000);
                                        dayTimeDeadLaunchSkillForPolice(7000);
                                    }
                                }, 8000);
                            } else {
                                //只是一个猎人
                                timeingShowing(15000);
                                dayTimeExileLaunchSkilForHunter(15000);
                            }
                        } else if (mPresenter.mapUid.get(App.uid).isPolice == 1) {
                            //只是警长
                            timeingShowing(15000);
                            dayTimeDeadLaunchSkillForPolice(15000);
                        }
                        break;
                    case 1228:
                        GameStepVoiceUtil.playMusicVoice(0, false);
                        HunterSkillSyn hunterSkillSyn = (HunterSkillSyn) iMessage;
                        long hunterUid = hunterSkillSyn.hunterUid;
                        long beKilled = hunterSkillSyn.beKilled;
                        long bringUid = hunterSkillSyn.bringUid;
                        //更新死亡状态
                        if (bringUid == 0) {
                            // bringUid 0 means the hunter's shot took no one else along. Only then
                            // is this player's blew image hidden when they were the one shot.
                            showDeadState(mPresenter.mapUid.get(beKilled), "", (byte) 0, (byte) 0);
                            if (beKilled == App.uid || bringUid == App.uid) {
                                imgBlew.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // When someone is taken along, both players are marked dead.
                            showDeadState(mPresenter.mapUid.get(beKilled), "", (byte) 0, (byte) 0);
                            showDeadState(mPresenter.mapUid.get(bringUid), "", (byte) 0, (byte) 0);
                        }
                        // Judge word 33 gets the hunter's seat in "%1$d1" and the target's seat in
                        // "%1$d2".
                        String seeLoverIdentify = judgeWords.get(33);
                        seeLoverIdentify = seeLoverIdentify.replace("%1$d1", "" + mPresenter.mapUid.get(hunterUid).inRoomNum);
                        seeLoverIdentify = seeLoverIdentify.replace("%1$d2", "" + mPresenter.mapUid.get(beKilled).inRoomNum);
                        chatStrContentRefresh(0, seeLoverIdentify, loopDayCount, isday);
                        Set<Map.Entry<Long, WolfKillPlayerInfo>> allPlayer = mPresenter.mapUid.entrySet();
                        for (Map.Entry<Long, WolfKillPlayerInfo> player : allPlayer) {
                            // The hunter's identity is revealed to everyone once the skill is
                            // used.
                            if (player.getKey() == hunterUid) {
                                showIdentifyForShowForMe(player.getValue(), "猎人", (byte) 6);
                            }
                        }
                        break;
                    case 1230:
                        KillPeopleVote killPeopleVote = (KillPeopleVote) iMessage;
                        byte isError = killPeopleVote.isError;
                        if (isError == 0) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_request_fail, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1231:
                        KillPeopleVoteSyn killPeopleVoteSyn = (KillPeopleVoteSyn) iMessage;
                        List<KillPeopleVoteResultUnit> killPeopleVoteResultUnits = killPeopleVoteSyn.killPeopleVoteList;
                        // The cast requires killPeopleVoteList to be an ArrayList, since
                        // chatVoteContentRefresh takes that type.
                        ArrayList<KillPeopleVoteResultUnit> killPeopleVoteList = (ArrayList<KillPeopleVoteResultUnit>) killPeopleVoteResultUnits;
                        chatVoteContentRefresh(killPeopleVoteList, loopDayCount, isday, "votePeople");
                        //统计最高票数及得到最高票数的人数
                        short length = 0;
                        // This finds the top vote count and how many players share it. For counts
                        // 3, 5, 5, 2 the result is length 5 and sameVoteCount 2, which is a tie.
                        // Because length starts at 0, an all-zero list makes sameVoteCount equal
                        // to the list size. An empty list leaves it at 0, so no tie is reported.
                        short sameVoteCount = 0;
                        for (KillPeopleVoteResultUnit killPeopleVoteResultUnit : killPeopleVoteResultUnits) {
                            if (killPeopleVoteResultUnit.voteHimCount > length) {
                                length = killPeopleVoteResultUnit.voteHimCount;
                                sameVoteCount = 1;
                            } else if (killPeopleVoteResultUnit.voteHimCount == length) {
                                sameVoteCount++;
                            }
                        }
                        // A tie in the second exile vote posts judge word 39 and clears
                        // isSecondVotePeople. A tie in the first vote posts judge word 38 and
                        // leaves the flag alone.
                        if (isSecondVotePeople) {
                            //出现平票情况
                            if (sameVoteCount > 1) {
                                String votePeopleEqualsStr = judgeWords.get(39);
                                chatStrContentRefresh(0, votePeopleEqualsStr, loopDayCount, isday);
                                isSecondVotePeople = false;
                                // This break leaves the whole switch, the same as reaching the end
                                // of the case.
                                break;
                            }
                        } else {
                            if (sameVoteCount > 1) {
                                String votePeopleEqualsStr = judgeWords.get(38);
                                chatStrContentRefresh(0, votePeopleEqualsStr, loopDayCount, isday);
                            }
                        }
                        break;
                    case 1232:
                        KillPeopleVoteDeadSyn killPeopleVoteDeadSyn = (KillPeopleVoteDeadSyn) iMessage;
                        beVoteKillUdi = killPeopleVoteDeadSyn.beVoteKillUdi;
                        long bringPeopleUid = killPeopleVoteDeadSyn.bringPeopleUid;
                        WolfKillPlayerInfo player = mPresenter.mapUid.get(beVoteKillUdi);
                        if (player == null) {
                            break;
                        }
                        //如果死的这个人是白痴
                        if (killPeopleVoteDeadSyn.himLifeState == 2) {
                            // himLifeState 2 means the idiot survived the vote. Their identity is
                            // shown, and the return skips the death marking.
                            showIdentifyForShowForMe(player, "白痴", (byte) 9);
                            return;
                        }
                        //更新死亡状态
                        showDeadState(player, "", (byte) 0, (byte) 0);
                        // A second player taken along by the vote is marked dead only when known
                        // in mapUid.
                        if (bringPeopleUid != 0) {
                            if (mPresenter.mapUid.get(bringPeopleUid) != null) {
                                showDeadState(mPresenter.mapUid.get(bringPeopleUid), "", (byte) 0, (byte) 0);
                            }
                        }
                        if (beVoteKillUdi == App.uid) {
                            //如果杀死的是自己的情况下
                            imgBlew.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 1233:
                        // The game-over reset starts here. Input is reopened and lover and
                        // identity state from the finished game is dropped.
                        inputWork();
                        myLoverUid = 0;
                        if (mPresenter.requestEnterRoom.gameType == 1 && tvIdentityIsShowing) {
                            tvIdentityIsShowing = false;
                            tv_show_identify.setText("");
                            tv_show_identify.setVisibility(View.INVISIBLE);
                        }
                        if (!isday) {
                            //切换为白天背景并停止背景音乐
                            setRoomBackgroundDay(2000, true);
                            // If the game ended at night, the background switches to day over 2000
                            // ms and the looping night music stops.
                            GameStepVoiceUtil.stopLoopBackgroundMusic();
                        }
                        dl_history_chat_msg.closeDrawers();
                        hidAllEnterPoliceIcon();
                        imgDropOut.setVisibility(View.INVISIBLE);
                        loverList = new ArrayList<>();
                        hidAllLoverIcon();
                        loverIdentify = 0;
                        loverIdentify = 0;
                        // The dead list, police candidates and second-vote list are cleared, so
                        // the next game starts empty.
                        deadListInLastNight.clear();
                        hidAllDeadCover();
                        if (mPresenter.requestEnterRoom.gameType == 1) {
                            entertainmentRoomStartGameLockSit(false);
                        }
                        isInLastWordsSpeaking = false;
                        ll_title_finish_center_time_count.setVisibility(View.INVISIBLE);
                        joinPoliceList.clear();
                        twiceVoteList.clear();
                        //游戏结果
                        GameResult result = (GameResult) iMessage;
                        int i = result.playFromLevel;
                        int haCoinCount = result.haCoinCount;
                        ArrayList<TeamerResultEnd> badManArr = new ArrayList<>();
                        ArrayList<TeamerResultEnd> goodManArr = new ArrayList<>();
                        ArrayList<TeamerResultEnd> thirdManArr = new ArrayList<>();
                        List<TeamPeoplesForWolfKillResult> teamPeoplesForWolfKillResults = result.teamPeoplesForWolfKillResults;
                        // teamType 1 fills the bad team, 2 the good team, and any other value the
                        // third team. A team with no entry keeps its empty list.
                        for (TeamPeoplesForWolfKillResult teamPeoplesForWolfKillResult : teamPeoplesForWolfKillResults) {
                            if (teamPeoplesForWolfKillResult.teamType == 1) {
                                //坏人
                                badManArr = (ArrayList<TeamerResultEnd>) teamPeoplesForWolfKillResult.teamResultEnds;
                            } else if (teamPeoplesForWolfKillResult.teamType == 2) {
                                //好人
                                goodManArr = (ArrayList<TeamerResultEnd>) teamPeoplesForWolfKillResult.teamResultEnds;
                            } else {
                                //第三方
                                thirdManArr = (ArrayList<TeamerResultEnd>) teamPeoplesForWolfKillResult.teamResultEnds;
                            }
                        }
                        byte victoryNumber = result.victoryNumber;
                        //播放音乐结果
                        playMusicByClass(badManArr, goodManArr, thirdManArr, victoryNumber);
                        //显示结算画面
                        final CustomDialog finalDialog;
                        // The card's click handler is cleared before the dialog is built, so the
                        // old identity cannot be opened behind it.
                        imgIdentifyCard.setOnClickListener(null);
                        // With no third-team players, the two-team result layout is used.
                        // Otherwise the three-team layout is used.
                        if (thirdManArr.size() == 0) {
                            finalDialog = new CustomDialog(EnterRoomActivity.this, "publish_result_twice");
                            finalDialog.show();
                            GridView gv_good_man_list = (GridView) finalDialog.contentView.findViewById(R.id.gv_good_man_list);
                            GridView gv_bad_man_list = (GridView) finalDialog.contentView.findViewById(R.id.gv_bad_man_list);
                            ImageView iv_first_victory = (ImageView) finalDialog.contentView.findViewById(R.id.iv_first_victory);
                            ImageView iv_second_victory = (ImageView) finalDialog.contentView.findViewById(R.id.iv_second_victory);
                            GameResultAdapter goodManAdapter = new GameResultAdapter();
                            goodManAdapter.adapterDataList = goodManArr;
                            gv_good_man_list.setAdapter(goodManAdapter);
                            GameResultAdapter badManAdapter = new GameResultAdapter();
                            badManAdapter.adapterDataList = badManArr;
                            gv_bad_man_list.setAdapter(badManAdapter);
                            // victoryNumber 1 lights iv_second_victory and 2 lights
                            // iv_first_victory. Any other value leaves both as inflated.
                            if (victoryNumber == 1) {
                                iv_second_victory.setVisibility(View.VISIBLE);
                                iv_first_victory.setVisibility(View.GONE);
                            } else if (victoryNumber == 2) {
                                iv_first_victory.setVisibility(View.VISIBLE);
                                iv_second_victory.setVisibility(View.GONE);
                            }
                        } else {
                            finalDialog = new CustomDialog(EnterRoomActivity.this, "publish_result_third");
                            finalDialog.show();
                            GridView gv_good_man_list = (GridView) finalDialog.contentView.findViewById(R.id.gv_good_man_list);
                            GridView gv_bad_man_list = (GridView) finalDialog.contentView.findViewById(R.id.gv_bad_man_list);
                            GridView gv_third_man_list = (GridView) finalDialog.contentView.findViewById(R.id.gv_third_man_list);
                            ImageView iv_first_victory = (ImageView) finalDialog.contentView.findViewById(R.id.iv_first_victory);
                            ImageView iv_second_victory = (ImageView) finalDialog.contentView.findViewById(R.id.iv_second_victory);
                            ImageView iv_third_victory = (ImageView) finalDialog.contentView.findViewById(R.id.iv_third_victory);
                            GameResultAdapter goodManAdapter = new GameResultAdapter();
                            goodManAdapter.adapterDataList = goodManArr;
                            gv_good_man_list.setAdapter(goodManAdapter);
                            GameResultAdapter badManAdapter = new GameResultAdapter();
                            badManAdapter.adapterDataList = badManArr;
                            gv_bad_man_list.setAdapter(badManAdapter);
                            GameResultAdapter thirdManAdapter = new GameResultAdapter();
                            thirdManAdapter.adapterDataList = thirdManArr;
                            gv_third_man_list.setAdapter(thirdManAdapter);
                            // In the three-team layout, any victoryNumber other than 1 or 2 lights
                            // the third-team icon.
                            if (victoryNumber == 1) {
                                iv_second_victory.setVisibility(View.VISIBLE);
                                iv_first_victory.setVisibility(View.GONE);
                                iv_third_victory.setVisibility(View.GONE);
                            } else if (victoryNumber == 2) {
                                iv_first_victory.setVisibility(View.VISIBLE);
                                iv_second_victory.setVisibility(View.GONE);
                                iv_third_victory.setVisibility(View.GONE);
                            } else {
                                iv_third_victory.setVisibility(View.VISIBLE);
                                iv_first_victory.setVisibility(View.GONE);
                                iv_second_victory.setVisibility(View.GONE);
                            }
                        }
                        // The result dialog can only be closed through its buttons.
                        finalDialog.setCanceledOnTouchOutside(false);
                        //结算弹框的按钮
                        finalDialog.setOnDialogClickListener(new CustomDialog.CustomDialogClickListener() {
                            @Override
                            public void customDialogClickListener(int ViewId) {
                                // Returning to the room or sharing both bring back the notice bar
                                // before the dialog goes away.
                                switch (ViewId) {
                                    case R.id.return_room://返回房间
                                        if (finalDialog != null) {
                                            layout_notice.setVisibility(View.VISIBLE);
                                            finalDialog.dismiss();
                                        } else {
                                            return;
                                        }
                                        break;
                                    case R.id.share_result://分享结果
                                        if (finalDialog != null) {
                                            layout_notice.setVisibility(View.VISIBLE);
                                            final XuanYaoDialog xuanYaoDialog = new XuanYaoDialog(EnterRoomActivity.this);
                                            xuanYaoDialog.setListener(new XuanYaoDialog.OnXuanYaoListener() {
                                                @Override
                                                public void xuanyaoWx() {
                                                    //先截屏
                                                    Bitmap bit = Bitmap.createBitmap(finalDialog.getWindow().getDecorView().getMeasuredWidth(),
                                                            windowRootView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                                                    // The dialog's decor view is drawn into a new
                                                    // ARGB_8888 bitmap. The width comes from the dialog
                                                    // and the height from windowRootView.
                                                    finalDialog.getWindow().getDecorView().draw(new Canvas(bit));
                                                    if (bit != null) {
                                                        // isWxShareOrInvite is set only on the wx path, not
                                                        // on the wb or qq paths.
                                                        App.isWxShareOrInvite = true;
                                                        //调用分享类，分享到wx
                                                        ShareUtil.getInstance(EnterRoomActivity.this).shareBitmapByWx2(bit);
                                                    }
                                                    // Each share path closes the result dialog and the
                                                    // share dialog after handing off the bitmap.
                                                    windowRootView.destroyDrawingCache();
                                                    finalDialog.dismiss();
                                                    xuanYaoDialog.dismiss();
                                                }

                                                @Override
                                                public void xuanyaoWb() {
                                                    //先截屏
                                                    Bitmap bit = Bitmap.createBitmap(finalDialog.getWindow().getDecorView().getMeasuredWidth(),
                                                            windowRootView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                                                    finalDialog.getWindow().getDecorView().draw(new Canvas(bit));
                                                    if (bit != null) {
                                                        //调用分享类，分享到wb
                                                        ShareUtil.getInstance(EnterRoomActivity.this).shareBitmapByWb(bit);
                                                    }
                                                    windowRootView.destroyDrawingCache();
                                                    finalDialog.dismiss();
                                                    xuanYaoDialog.dismiss();
                                                }

                                                @Override
                                                public void xuanyaoQq() {
                                                    //先截屏
                                                    Bitmap bit = Bitmap.createBitmap(finalDialog.getWindow().getDecorView().getMeasuredWidth(),
                                                            windowRootView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                                                    finalDialog.getWindow().getDecorView().draw(new Canvas(bit));
                                                    if (bit != null) {
                                                        //调用分享类，分享到qq
                                                        ShareUtil.getInstance(EnterRoomActivity.this).shareBitmapByQq(EnterRoomActivity.this, bit);
                                                    }
                                                    windowRootView.destroyDrawingCache();
                                                    finalDialog.dismiss();
                                                    xuanYaoDialog.dismiss();
                                                }

                                                @Override
                                                public void xuanyaoCancel() {
                                                    finalDialog.dismiss();
                                                    xuanYaoDialog.dismiss();
                                                }
                                            });
                                            xuanYaoDialog.show();
                                            // The share dialog is stretched to the full display
                                            // width and slides in with the drop-down style.
                                            Display display1 = getWindowManager().getDefaultDisplay();
                                            WindowManager.LayoutParams lp1 = xuanYaoDialog.getWindow().getAttributes();
                                            lp1.width = display1.getWidth();
                                            xuanYaoDialog.getWindow().setAttributes(lp1);
                                            xuanYaoDialog.getWindow().setWindowAnimations(R.style.MyWidget_AnimationDropDownUp);
                                        } else {
                                            return;
                                        }
                                        break;
                                }
                            }

                            @Override
                            public void switchBottomChangeListener(int ViewId, boolean isOpenan) {
                            }
                        });
                        //对自己数据的处理
                        mainIdentify = 0;
                        // This player's identity state returns to 0, so no identity from the
                        // finished game carries into the next one.
                        thiefOtherIdentifyRandom = 0;
                        imgBlew.setVisibility(View.INVISIBLE);
                        imgDropOut.setVisibility(View.INVISIBLE);
                        imgIdentifyCard.setClickable(false);
                        imgIdentifyCard.setOnClickListener(null);
                        mIdentityWindow = null;
                        rl_identify_card.removeAllViews();
                        // A fresh small identity card is inflated. The old view and any listener
                        // on it are dropped, and imgIdentifyCard now points at the new view.
                        imgIdentifyCard = View.inflate(App.getInstance().getApplicationContext(), R.layout.wolf_kill_small_identify_card, null);
                        rl_identify_card.addView(imgIdentifyCard);
                        identity_show.setVisibility(View.INVISIBLE);//隐藏身份倒计时界面
                        goneAllBtns();
                        hidAllWolfVoteViews();
                        isOpenChatHistory();
                        // The chat is cleared before gameResultJudgeWords posts the result lines,
                        // so only those lines remain.
                        newChatContentList.clear();
                        gameResultJudgeWords(badManArr, goodManArr, thirdManArr);
                        if (historyMsgsAdapter != null) {
                            historyMsgsAdapter.notifyDataSetChanged();
                        }
                        if (chatHistoryListAdapterCenter != null) {
                            chatHistoryListAdapterCenter.notifyDataSetChanged();
                        }
                        String show_day_count_start = App.getInstance().getApplicationContext().getString(R.string.show_day_count_start);
                        String show_day_count_end = App.getInstance().getApplicationContext().getString(R.string.show_day_count_end);
                        // The title goes back to day 1, night, matching the state of a new game.
                        tv_day_num_title_center.setText(show_day_count_start + "1" + show_day_count_end);
                        tv_day_time_title_center.setText(R.string.show_day_part_night);
                        ll_title_center_time.setVisibility(View.GONE);
                        // All 12 seats are reset to the default background with the badge showing
                        // and the identity text empty.
                        tvIdentify1.setText("");
                        tvIdentify1.setVisibility(View.GONE);
                        imgBadge1.setVisibility(View.VISIBLE);
                        prlSiteNumColor1.setBackgroundResource(identifyBg[0]);

                        tvIdentify2.setText("");
                        tvIdentify2.setVisibility(View.GONE);
                        imgBadge2.setVisibility(View.VISIBLE);
                        prlSiteNumColor2.setBackgroundResource(identifyBg[0]);

                        tvIdentify3.setText("");
                        tvIdentify3.setVisibility(View.GONE);
                        imgBadge3.setVisibility(View.VISIBLE);
                        prlSiteNumColor3.setBackgroundResource(identifyBg[0]);

                        tvIdentify4.setText("");
                        tvIdentify4.setVisibility(View.GONE);
                        imgBadge4.setVisibility(View.VISIBLE);
                        prlSiteNumColor4.setBackgroundResource(identifyBg[0]);
                        tvIdentify5.setText("");
                        tvIdentify5.setVisibility(View.GONE);
                        imgBadge5.setVisibility(View.VISIBLE);
                        prlSiteNumColor5.setBackgroundResource(identifyBg[0]);
                        tvIdentify6.setText("");
                        tvIdentify6.setVisibility(View.GONE);
                        imgBadge6.setVisibility(View.VISIBLE);
                        prlSiteNumColor6.setBackgroundResource(identifyBg[0]);
                        tvIdentify7.setText("");
                        tvIdentify7.setVisibility(View.GONE);
                        imgRightBadge1.setVisibility(View.VISIBLE);
                        prlSiteNumColor7.setBackgroundResource(identifyBg[0]);
                        tvIdentify8.setText("");
                        tvIdentify8.setVisibility(View.GONE);
                        imgRightBadge2.setVisibility(View.VISIBLE);
                        prlSiteNumColor8.setBackgroundResource(identifyBg[0]);
                        tvIdentify9.setText("");
                        tvIdentify9.setVisibility(View.GONE);
                        imgRightBadge3.setVisibility(View.VISIBLE);
                        prlSiteNumColor9.setBackgroundResource(identifyBg[0]);
                        tvIdentify10.setText("");
                        tvIdentify10.setVisibility(View.GONE);
                        imgRightBadge4.setVisibility(View.VISIBLE);
                        prlSiteNumColor10.setBackgroundResource(identifyBg[0]);
                        tvIdentify11.setText("");
                        tvIdentify11.setVisibility(View.GONE);
                        imgRightBadge5.setVisibility(View.VISIBLE);
                        prlSiteNumColor11.setBackgroundResource(identifyBg[0]);
                        tvIdentify12.setText("");
                        tvIdentify12.setVisibility(View.GONE);
                        imgRightBadge6.setVisibility(View.VISIBLE);
                        prlSiteNumColor12.setBackgroundResource(identifyBg[0]);
                        // Offline, lover and death marks are hidden on every seat.
                        tv_outLine1.setVisibility(View.GONE);
                        iv_lover1.setVisibility(View.GONE);
                        dead_mark1.setVisibility(View.GONE);
                        tv_outLine2.setVisibility(View.GONE);
                        iv_lover2.setVisibility(View.GONE);
                        dead_mark2.setVisibility(View.GONE);
                        tv_outLine3.setVisibility(View.GONE);
                        iv_lover3.setVisibility(View.GONE);
                        dead_mark3.setVisibility(View.GONE);
                        tv_outLine4.setVisibility(View.GONE);
                        iv_lover4.setVisibility(View.GONE);
                        dead_mark4.setVisibility(View.GONE);
                        tv_outLine5.setVisibility(View.GONE);
                        iv_lover5.setVisibility(View.GONE);
                        dead_mark5.setVisibility(View.GONE);
                        tv_outLine6.setVisibility(View.GONE);
                        iv_lover6.setVisibility(View.GONE);
                        dead_mark6.setVisibility(View.GONE);
                        tv_outLine7.setVisibility(View.GONE);
                        iv_lover7.setVisibility(View.GONE);
                        dead_mark7.setVisibility(View.GONE);
                        tv_outLine8.setVisibility(View.GONE);
                        iv_lover8.setVisibility(View.GONE);
                        dead_mark8.setVisibility(View.GONE);
                        tv_outLine9.setVisibility(View.GONE);
                        iv_lover9.setVisibility(View.GONE);
                        dead_mark9.setVisibility(View.GONE);
                        tv_outLine10.setVisibility(View.GONE);
                        iv_lover10.setVisibility(View.GONE);
                        dead_mark10.setVisibility(View.GONE);
                        tv_outLine11.setVisibility(View.GONE);
                        iv_lover11.setVisibility(View.GONE);
                        dead_mark11.setVisibility(View.GONE);
                        tv_outLine12.setVisibility(View.GONE);
                        iv_lover12.setVisibility(View.GONE);
                        dead_mark12.setVisibility(View.GONE);
                        // 清除准备状态
                        isReadyCode = 0;
                        Log.i("haha", "语音和邀请按钮已经显示");
                        // The ready state is already cleared. The voice, invite and begin buttons
                        // come back for the waiting room.
                        iv_btn_voice.setEnabled(true);
                        iv_btn_voice.setVisibility(View.VISIBLE);
                        iv_btn_invite_pre.setVisibility(View.VISIBLE);
                        Log.i("haha", "过的按钮已经显示");
                        iv_btn_begin.setVisibility(View.VISIBLE);
                        refreshLastGamePlayer();
                        break;
                    case 1234:
                        canBuyingIdentifySyn = (CanBuyingIdentifySyn) iMessage;
                        // Sideline players (seat 13) never see the buying dialog.
                        if (mPresenter.mapUid.get(App.uid) != null) {
                            if (mPresenter.mapUid.get(App.uid).inRoomNum != 13) {
                                // This relies on stepIdentifyBuying having been stored by an
                                // earlier 1200 for STEP_IDENTITY_BUYING. Sideline players (seat
                                // 13) never reach this call.
                                stepIdentifyBuying.ahowBuyingIdentify();
                            }
                        }
                        break;
                    case 1235:
                        BuyingIdentifySuccessSyn buyingIdentifySuccessSyn = (BuyingIdentifySuccessSyn) iMessage;
                        break;
                    case 1236:
                        BuySkillCardAddTime buySkillCardAddTime = (BuySkillCardAddTime) iMessage;
                        if (buySkillCardAddTime.isError == 0) {
                            Toast.makeText(App.getInstance().getApplicationContext(), (CharSequence) ((HashMap<String, String>) App.getMapObj("dictionaryKey")).get(String.valueOf(buySkillCardAddTime.errorCode)), Toast.LENGTH_SHORT).show();
                        } else {
                            // A successful time purchase writes the remaining diamonds to the
                            // cached profile.
                            mUserPersonalInfo.setDiamond(buySkillCardAddTime.hasDiamonds);
                            ACache.get(EnterRoomActivity.this).put("user_info", mUserPersonalInfo);
                        }
                        break;
                    case 1237:
                        BuySkillCardAddTimeSyn buySkillCardAddTimeSyn = (BuySkillCardAddTimeSyn) iMessage;
                        long sayingUid = buySkillCardAddTimeSyn.sayingUid;//正在说话的人的userkey
                        long hasSayTimes = buySkillCardAddTimeSyn.hasSayTimes;
                        long hadAddTime = buySkillCardAddTimeSyn.hadAddTime;
                        Log.i("jiashika", sayingUid + "---" + hasSayTimes + "---" + hadAddTime);
                        WolfKillPlayerInfo sayingUserInfo = mPresenter.mapUid.get(sayingUid);
                        sayingUserInfo.getNickName();
                        String buySkillCardStr;
                        // A hasSayTimes of exactly 15000 picks judge word 46; any other value
                        // picks 47.
                        if (hasSayTimes == 15000) {
                            buySkillCardStr = judgeWords.get(46);
                        } else {
                            buySkillCardStr = judgeWords.get(47);
                        }
                        //替换为说话人的座位号
                        WolfKillPlayerInfo sayingUidInfo = mPresenter.mapUid.get(sayingUid);
                        // If the speaker is missing from mapUid, the "%1$d1" placeholder stays in
                        // the posted line.
                        if (sayingUidInfo != null) {
                            byte locationNum = (byte) sayingUidInfo.getInRoomNum();
                            buySkillCardStr = buySkillCardStr.replace("%1$d1", "" + locationNum);
                        }
                        chatStrContentRefresh(0, buySkillCardStr, loopDayCount, isday);
                        // The countdown restarts with hadAddTime in milliseconds. The square
                        // progress is only extended when one is currently shown.
                        timeingShowing(hadAddTime);
                        if (tempSquareProgress != null) {
                            delayedDaoJiShi(hadAddTime);
                        }
                        break;
                }
                //回收垃圾
                System.gc();
            }
        }
    };
}
