package com.obsalor.app.Gameroom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obsalor.app.Activitys.message.UserHomePageActivity;
import com.obsalor.app.App;
import com.obsalor.app.Dialogs.CustomDialog;
import com.obsalor.app.Dialogs.WolfRoomUserInfoDialog;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.MVP.Constracts.EnterRoomActivityConstracts;
import com.obsalor.app.MVP.Presenter.EnterRoomActivityPresenter;
import com.obsalor.app.Message.MessageFactory;
import com.obsalor.app.Message.SocketMessages.RequestEnterRoom;
import com.obsalor.app.Message.SocketMessages.RequestExitSyn;
import com.obsalor.app.Message.SocketMessages.RoomMasterDropPeople;
import com.obsalor.app.R;
import com.obsalor.app.Socket.MessageListenThread;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.obsalor.app.util.SharedPreferencesUtil;
import com.obsalor.app.util.ShowToast;
import com.obsalor.app.views.SquareProgress;
import com.obsalor.app.voice.GameStepVoiceUtil;
import com.obsalor.app.voice.VoiceSDKUtils;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener, UMShareListener, EnterRoomActivityConstracts.View, WolfRoomUserInfoDialog.OnWolfRoomDialogListener {
    private AnimationSet aniSet2;

    private AnimationSet aniSet3;
    private SquareProgress daojishi1;
    private SquareProgress daojishi10;
    private SquareProgress daojishi11;
    private SquareProgress daojishi12;
    private SquareProgress daojishi2;
    private SquareProgress daojishi3;
    private SquareProgress daojishi4;
    private SquareProgress daojishi5;
    private SquareProgress daojishi6;
    private SquareProgress daojishi7;
    private SquareProgress daojishi8;
    private SquareProgress daojishi9;
    /**
     * Seconds remaining in the running countdown, decremented once per second by startDaoJiShi.
     */
    private int daojishi = 60;
    private Handler daojishiHandler;
    /**
     * Full length of the current countdown in seconds. It is also the ring's maximum progress and
     * the value daojishi resets to.
     */
    private int currentTypeDaoJiShi = 0;   //当前倒计时总时长
    private SquareProgress tempSquareProgress;
    private ImageView iv_btn_begin;
    private ImageView ivRipple;
    private ImageView iv_btn_invite_pre;
    private ImageView iv_btn_voice;
    private RelativeLayout identity_show;
    private Long uid;
    private Dialog mDialog;
    private View view;
    private TextView title;
    private TextView text;
    private Button confirm, cancel;
    private View decorView;
    private View contentView;
    private int reqRoomId;
    public CustomDialog buyingIdentifyDialog;
    public CustomDialog selected_identify_dialgo;
    public VoiceSDKUtils voiceSDKUtils;
    private RelativeLayout activity_enter_room;
    private LinearLayout layout_notice;
    public HashMap<Integer, String> judgeWords;
    public HashMap<Integer, String> gameTalkVoiceMap, gameMusicVoiceMap;

    public long roomMasterUid = 0;

    /**
     * 按钮状态
     */
    private int btnFlag = 0;
    /**
     * 此次第二轮投票用户的uid
     */
    public ArrayList<Long> twiceVoteList = new ArrayList<>();
    private boolean policeAndHunter = false;
    /**
     * 是否正在显示身份
     */
    private boolean tvIdentityIsShowing = true;

    /**
     * 判断是否是第二投投票用户
     */
    private boolean isSecondVotePeople = false;
    private boolean isNewGameTalk = false;
    private boolean isSkillCardsOpen = false;

    /**
     * 底部输入框外层的layout及其LayoutParam
     */
    private LinearLayout rl_bottom_edit;
    RelativeLayout.LayoutParams rl_bottom_editK_layout_params;



    /**
     * 身份背景图数组，共12项
     */
    public int[] identifyBg = {R.mipmap.game_room_icon_identify, R.mipmap.village_bg, R.mipmap.wolf_bg, R.mipmap.yv_bg, R.mipmap.xiong_bg, R.mipmap.witch_bg, R.mipmap.hunter_bg, R.mipmap.qiu_bg, R.mipmap.guard_bg,
            R.mipmap.fool_bg, R.mipmap.thief_bg, R.mipmap.goat_bg};
    private int ivBtnFlag = 0;

    //########## ---- 用户本地保存身份信息 ---- ##########//
    /**
     * 用户当前所处的游戏阶段
     */
    private byte currentGameStep = (byte) WerewolfGameStep.STEP_PREPARE.ordinal();
    /**
     * 用户的主身份
     */
    public byte mainIdentify = 0;
    /**
     * 盗贼选择了另一张身份牌
     */
    public byte thiefOtherIdentifyRandom = 0;
    /**
     * 情人的uid
     */
    public long myLoverUid = 0;
    /**
     * 情人的身份
     */
    public byte loverIdentify = 0;
    /**
     * 前一天晚上死亡的玩家
     */
    public ArrayList<Long> deadListInLastNight = new ArrayList<>();
    /**
     * 用户是否是警长
     */
    public boolean isPolice = false;
    /**
     * 用户的警长状态
     */
    public byte policeState = 1;
    /**
     * 用户今晚是否被守护
     */
    public boolean isUserGuardedTonight = false;
    /**
     * 上次救人成功的玩家uid
     */
    public long lastSaveSuccessUid = 0;
    /**
     * 用户是否使用了解药
     */
    public boolean hasUseSaveDrug = false;
    /**
     * 用户是否使用过毒药
     */
    public boolean hasUseKillDrug = false;
    /**
     * 用户今晚是否使用过解药
     */
    public boolean isUsedSaveDrugTonight = false;
    /**
     * 用户是否在发言阶段
     */
    public boolean isInElectPoliceSpeaking = false, isInFirstExileSpeaking = false, isInSecondExileSpeaking = false, isInLastWordsSpeaking = false;
    /**
     * 用户的情人列表
     */
    public ArrayList<Long> loverList = new ArrayList<>();
    /**
     * 用户猎人 狼人是否使用技能
     */
    public boolean isUseSkill = false;

    /**
     * 键盘高度
     */
    private int saveKeyBoardHeight = 0;



    //########## ---- 用户各个阶段的状态 ---- ##########//

    private boolean isCupidSelecting = false;

    private boolean isGuardSaving = false;

    private boolean isCheckingPeopleIdentify = false;

    private boolean isWolfKillingPeople = false;

    private boolean isWitchSavingPeople = false;

    private boolean isWitchKillingPeople = false;

    private boolean isSelectingPolice = false;

    private boolean isSelectingPoliceTwice = false;

    private boolean isHunterKilling = false;

    private boolean isPoliceUsingSkill = false;

    private boolean isFirstVoting = false;

    private boolean isSecondVoting = false;

    private boolean isUserSpeaking = false;

    private boolean isSelectingSpeak = false;

    /**
     * A set, so a uid added twice is kept once.
     */
    private HashSet<Long> joinPoliceList = new HashSet<>();
    //###########  判断昼夜的标志 ##################################
    public boolean isday = true;


    public EnterRoomActivityPresenter mPresenter;

    public UserPersonalInfo mUserPersonalInfo;

    /**
     * 延时后重新开始倒计时
     *
     * @param hadAddTime 延时基准时间（毫秒）
     */
    private void delayedDaoJiShi(long hadAddTime) {
        Log.i("jiashika", "delayed--- ：" + hadAddTime + "----" + daojishi);
        // Clears every pending tick first, so the old countdown chain stops before a new one is
        // started on the same counter.
        daojishiHandler.removeCallbacksAndMessages(null);
        daojishiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startDaoJiShi(tempSquareProgress);
            }
        }, hadAddTime - (daojishi) * 1000);
    }


    /**
     * 启动倒计时动画
     */
    @SuppressLint("WrongConstant")
    private void switchShowLoading(byte inRoomNum) {
        // Only seats 1 to 12 have a countdown ring. Any other seat number, such as 13, starts
        // nothing.
        switch (inRoomNum) {
            case 1:
                startDaoJiShi(daojishi1);
                break;
            case 2:
                startDaoJiShi(daojishi2);
                break;
            case 3:
                startDaoJiShi(daojishi3);
                break;
            case 4:
                startDaoJiShi(daojishi4);
                break;
            case 5:
                startDaoJiShi(daojishi5);
                break;
            case 6:
                startDaoJiShi(daojishi6);
                break;
            case 7:
                startDaoJiShi(daojishi7);
                break;
            case 8:
                startDaoJiShi(daojishi8);
                break;
            case 9:
                startDaoJiShi(daojishi9);
                break;
            case 10:
                startDaoJiShi(daojishi10);
                break;
            case 11:
                startDaoJiShi(daojishi11);
                break;
            case 12:
                startDaoJiShi(daojishi12);
                break;
            default:
                break;
        }
    }

    @SuppressLint("WrongConstant")
    private void startDaoJiShi(SquareProgress current) {
        // Posts a fresh tick chain without clearing the handler, so a second call while one chain
        // is running makes both decrement daojishi. delayedDaoJiShi clears the handler before
        // calling this.
        tempSquareProgress = current;
        tempSquareProgress.setMaxProgress(currentTypeDaoJiShi);
        daojishiHandler.postDelayed(new Runnable() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                // The counter is decremented before it is shown, so the first visible value is one
                // below the start, one second after the call.
                daojishi--;
                if (daojishi > 0) {
                    tempSquareProgress.setCurProgress(daojishi);
                    daojishiHandler.postDelayed(this, 1000);
                } else {
                    // On reaching zero the counter is reset to the full length, so the next start
                    // begins from currentTypeDaoJiShi rather than 0.
                    daojishi = currentTypeDaoJiShi;
                    tempSquareProgress.setCurProgress(0);
                }
            }
        }, 1000);

    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The message code picks which of the two ripple animations runs.
            if (msg.what == 0x222) {
                ivRipple.startAnimation(aniSet2);
            } else if (msg.what == 0x333) {
                ivRipple.startAnimation(aniSet3);
            }
            super.handleMessage(msg);
        }

    };

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window flags are set before super.onCreate and setContentView, so the first layout
        // already uses them.
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);

        decorView = getWindow().getDecorView();
        contentView = findViewById(android.R.id.content);

        activity_enter_room = (RelativeLayout) View.inflate(App.getInstance().getApplicationContext(),
                R.layout.activity_enter_room, null);
        // Registered before the content view is set. The listener only fires on layout passes, so
        // rl_bottom_edit and its params must be assigned before the first pass.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener(decorView, contentView));
        setContentView(activity_enter_room);
        App.addActivity(this);

        mPresenter = new EnterRoomActivityPresenter(this, this);
        // The voice room name comes from the static RequestEnterRoom.reqRoomId, read before the
        // intent's message is saved to the presenter.
        voiceSDKUtils = new VoiceSDKUtils(this, "" + RequestEnterRoom.reqRoomId);

        RequestEnterRoom requestEnterRoom = (RequestEnterRoom) getIntent().getSerializableExtra("message");

        mPresenter.saveRoomInfo(requestEnterRoom);

        judgeWords = filledData(getResources().getStringArray(R.array.JudgeWords));
        gameTalkVoiceMap = filledData(getResources().getStringArray(R.array.GameVoiceFileList));
        gameMusicVoiceMap = filledData(getResources().getStringArray(R.array.GameMusicFileList));
        initView();
        enterRoomReady();
        if (mPresenter.requestEnterRoom.gameType == 4) {
            // Assumes the user's own uid is already in mapUid. With no entry, this dereference
            // throws.
            if (mPresenter.mapUid.get(App.uid).inRoomNum == 13) {
                iv_btn_begin.setVisibility(View.INVISIBLE);
                iv_btn_voice.setVisibility(View.INVISIBLE);
            }
        }
        if (mUserPersonalInfo != null) {
            // For a step above 1, the ready-stage UI is hidden and the full player map is copied
            // before reconnectMethod rebuilds the game state.
            if (mPresenter.requestEnterRoom.currentStep > 1) {
                isOpenChatHistory();
                goneAllReadyState();
                layout_notice.setVisibility(View.GONE);
                mPresenter.saveTotalMapUid.putAll(mPresenter.mapUid);
                iv_btn_voice.setVisibility(View.INVISIBLE);
                iv_btn_voice.setEnabled(false);
                iv_btn_invite_pre.setVisibility(View.INVISIBLE);
                iv_btn_begin.setImageResource(R.mipmap.pass);
                iv_btn_begin.setEnabled(true);
                iv_btn_begin.setVisibility(View.INVISIBLE);
                btnFlag = 3;
                WolfKillPlayerInfo wolfKillPlayerInfo = mPresenter.mapUid.get(App.uid);
                if (wolfKillPlayerInfo.inRoomNum != 13) {
                    identity_show.setVisibility(View.VISIBLE);
                } else {
                    identity_show.setVisibility(View.INVISIBLE);
                    iv_btn_invite_pre.setVisibility(View.VISIBLE);
                }

                reconnectMethod(mPresenter.requestEnterRoom);
            }
            // Posted once, 20 s after entry, and only when mUserPersonalInfo is set. onDestroy
            // removes it if it is still pending.
            Message onLineMessage = Message.obtain();
            onLineMessage.what = 0x3E8;
            enterRoomActivityHandler.sendMessageDelayed(onLineMessage, 20000);
        }

    }

    @Override
    protected void onResume() {
        // The room is kept only when a static room id exists and the presenter still holds a
        // non-empty player list. Otherwise everything is torn down and the exit message is sent.
        if (RequestEnterRoom.reqRoomId != 0 && mPresenter.requestEnterRoom != null && mPresenter.requestEnterRoom.wolfKillList.size() != 0) {
            SharedPreferencesUtil.writeStateAboutWolfKill("per_enter_room_id", RequestEnterRoom.reqRoomId);

        } else {
            Log.i("EnterRoomActivity", "onResume房间数据清空重新连接");
            GameStepVoiceUtil.stopLoopBackgroundMusic();
            App.destroyActivityByClassName(EnterRoomActivity.class.getName());
            // Resets the listener thread's partial-packet state, so leftover bytes are not joined
            // to data from a later connection.
            MessageListenThread.dividePackageLength = 0;
            MessageListenThread.dividePageFrontPart = new byte[0];
            if (voiceSDKUtils != null) {
                voiceSDKUtils.closeMicroPhone();
                VoiceSDKUtils.isUserWantToEnterRoom = false;
                voiceSDKUtils.exitVoiceRoom();
            }
            mPresenter.clearRoomInfo();
            finish();
            // The exit message is sent before the socket is closed and the static connection
            // fields are cleared. After the clearing, kickPlayer and any other use of
            // socketClientCreateRoom would hit null.
            RequestExitSyn msg = (RequestExitSyn) MessageFactory.CreateInstance((short) 1002);
            msg.setReqGameExit(App.uid, App.token, IndexFragment.roomId);
            IndexFragment.socketClientCreateRoom.sendMessage(msg);
            IndexFragment.socketClientCreateRoom.Close();
            IndexFragment.socketIp = null;
            IndexFragment.socketPort = 0;
            IndexFragment.roomId = 0;
            IndexFragment.socketClientCreateRoom = null;
            IndexFragment.isGameRoomResumeInNoData = true;
        }
        // This still runs after the teardown branch above, because finish() does not return from
        // onResume.
        if (voiceSDKUtils.openSpeaker() == 8193) {
            VoiceSDKUtils.save_roomName = "";
            voiceSDKUtils.requestEnterRoom();
        }
        super.onResume();
    }

    @Override
    public void toHomePage(String luid) {
        Intent intent = new Intent();
        intent.putExtra("fuid",luid);
        intent.putExtra("openType",EnterRoomActivity.class.getName());
        intent.putExtra("isRoomMaster",roomMasterUid == App.uid);
        intent.setClass(this,UserHomePageActivity.class);
        // 0xFA is the request code that onActivityResult matches to offer the kick dialog.
        startActivityForResult(intent,0xFA);
    }
    //房间人员里面踢人
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 0xFA && data != null) {
            String nickname = data.getStringExtra("nickname");
            // Defaults to uid 0 when the result carries no fuid.
            long fuid = data.getLongExtra("fuid",0);
            if(mPresenter != null && mUserPersonalInfo != null) {
                // The kick costs 50 gold when the current user is the private room master, and 200
                // otherwise.
                if(mPresenter.requestEnterRoom.privateRoomMaster == mUserPersonalInfo.getUid())  {
                    showKickDialog(50,nickname,fuid);
                }else {
                    showKickDialog(200,nickname,fuid);
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void showKickDialog(int kickGold, String nickName,long fuid){
        mDialog = new Dialog(this, R.style.custom_dialog);

        view = LayoutInflater.from(this).inflate(R.layout.dialog_general_dp, null);

        mDialog.setContentView(view);

        title = (TextView) view.findViewById(R.id.tv_general_dialog_title);
        text = (TextView) view.findViewById(R.id.tv_general_dialog_desc);
        confirm = (Button) view.findViewById(R.id.btn_general_confirm);
        cancel = (Button) view.findViewById(R.id.btn_general_cancel);

        title.setText(getResources().getString(R.string.app_tip));
        text.setText("花费"+kickGold+"金币踢掉" + nickName );

        confirm.setOnClickListener(v -> {
            // The gold check runs only on confirm. The dialog closes whether or not the kick is
            // sent.
            if (mUserPersonalInfo.getGold() < kickGold) {
                ShowToast.showShort(this, getResources().getString(R.string.kick_people_fail_with_no_gold));
            } else {
                kickPlayer(fuid);
            }
            mDialog.dismiss();
        });
        cancel.setOnClickListener(v ->
        {
            mDialog.dismiss();
        });
        mDialog.show();
        return;
    }

    private void kickPlayer(long fuid){
        RoomMasterDropPeople roomMasterDropPeople = (RoomMasterDropPeople)MessageFactory.CreateInstance((short) 1013);
        // Addressed with IndexFragment.roomId, not reqRoomId, and needs socketClientCreateRoom to
        // be non-null.
        roomMasterDropPeople.chatContent(App.uid,App.token,IndexFragment.roomId,fuid);
        IndexFragment.socketClientCreateRoom.sendMessage(roomMasterDropPeople);
    }

    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(View decorView, View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int height = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
                // The difference between the screen height and the bottom of the visible frame is
                // the covered height. For example, 1920 - 1100 = 820 px lifts the bottom input bar
                // by an 820 px margin. A zero difference puts the bar back and restores
                // fullscreen.
                int diff = height - r.bottom;
                if (diff != 0) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    rl_bottom_editK_layout_params.setMargins(0, 0, 0, diff);
                    rl_bottom_edit.setLayoutParams(rl_bottom_editK_layout_params);
                } else {
                    rl_bottom_editK_layout_params.setMargins(0, 0, 0, diff);
                    rl_bottom_edit.setLayoutParams(rl_bottom_editK_layout_params);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        };
    }


    private HashMap<Integer, String> filledData(String[] judgeWordsArr) {

        HashMap<Integer, String> maps = new HashMap<>();
        for (int i = 0; i < judgeWordsArr.length; i++) {
            // Each entry must read "key-value" with a numeric key. A missing hyphen throws an
            // index error, and a non-numeric key throws NumberFormatException. Text after a second
            // hyphen is dropped, and a repeated key keeps the last value. For example, "3-abc"
            // maps 3 to "abc".
            String[] split = judgeWordsArr[i].split("-");
            maps.put(Integer.parseInt(split[0]), split[1]);
        }
        return maps;
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while both identity dialogs exist. super is never called, so back
        // alone never finishes the activity.
        if (buyingIdentifyDialog != null && selected_identify_dialgo != null) {
        }else
            sendDropMsg();
    }

    @Override
    protected void onDestroy() {
        IndexFragment.isCleanGameRoomData = true;
        // Queued messages are removed before the handlers are nulled, so nothing already posted
        // runs after destruction.
        handler.removeCallbacksAndMessages(null);
        enterRoomActivityHandler.removeCallbacksAndMessages(null);
        handler = null;
        enterRoomActivityHandler = null;
        super.onDestroy();
    }
}
