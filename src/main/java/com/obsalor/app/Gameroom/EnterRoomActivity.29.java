package com.obsalor.app.Gameroom;

import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.obsalor.app.App;
import com.obsalor.app.Dialogs.WolfRoomUserInfoDialog;
import com.obsalor.app.MVP.Constracts.EnterRoomActivityConstracts;
import com.obsalor.app.MVP.Presenter.EnterRoomActivityPresenter;
import com.obsalor.app.Message.SocketMessages.RequestEnterRoom;
import com.obsalor.app.R;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.obsalor.app.util.WolfKillUtil;
import com.obsalor.app.voice.GameStepVoiceUtil;
import com.obsalor.app.voice.VoiceSDKUtils;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener, UMShareListener, EnterRoomActivityConstracts.View,
        WolfRoomUserInfoDialog.OnWolfRoomDialogListener {

    public byte gameType;
    private byte gemeMode;
    private ImageView imgBlew;
    public ImageView imgDropOut;
    private View imgIdentifyCard;
    private LinearLayout ll_title_center_time;
    public int loopDayCount;
    public EnterRoomActivityPresenter mPresenter;
    private long needTalkUid;
    public long newPoliceUid;
    private int reqRoomId;
    private byte roomTypes;
    private long tempBeKillUidByMe;
    private TextView tv_day_num_title_center;
    private TextView tv_day_time_title_center;
    private TextView tv_show_identify;
    private TextView txtRoomId;
    private Long uid;
    public VoiceSDKUtils voiceSDKUtils;
    public long roomMasterUid = 0;
    private boolean canRefresh1 = true;
    private boolean canRefresh2 = true;
    private boolean canRefresh3 = true;
    private boolean canRefresh4 = true;
    private boolean canRefresh5 = true;
    private boolean canRefresh6 = true;
    private boolean canRefresh7 = true;
    private boolean canRefresh8 = true;
    private boolean canRefresh9 = true;
    private boolean canRefresh10 = true;
    private boolean canRefresh11 = true;
    private boolean canRefresh12 = true;
    private boolean tvIdentityIsShowing = true;
    private byte currentGameStep = (byte) WerewolfGameStep.STEP_PREPARE.ordinal();

    // ----------------------------------------------------------------------------玩家的识别码-------------------
    public byte mainIdentify = 0;
    public byte thiefOtherIdentifyRandom = 0;
    public long myLoverUid = 0;
    //丘比特被选中成了情侣
    public byte loverIdentify = 0;//这里是Uid的Identify ，不是此方是谁

    public ArrayList<Long> deadListInLastNight = new ArrayList<>();
    public boolean isPolice = false;
    public byte policeState = 1;
    public boolean isUserGuardedTonight = false;
    public long lastSaveSuccessUid = 0;
    public boolean hasUseSaveDrug = false;
    public boolean hasUseKillDrug = false;
    public boolean isInElectPoliceSpeaking = false;
    public boolean isInFirstExileSpeaking = false;
    public boolean isInSecondExileSpeaking = false;
    public boolean isInLastWordsSpeaking = false;
    public ArrayList<Long> loverList = new ArrayList<>();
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
    private HashSet<Long> joinPoliceList = new HashSet<>();
    public boolean isday = true;


    /**
     * Rebuilds the whole room view from a fresh enter-room message after a reconnect. Local game
     * state is reset first, then the presenter's data is reloaded, then the seats, phase, identity
     * and markers are redrawn from the server's values.
     */
    @SuppressLint("WrongConstant")
    public void reconnectMethod(final RequestEnterRoom requestEnterRoom) {

        // The room is re-entered only when openSpeaker returns this one value. The saved room name
        // has to be cleared before requestEnterRoom, so that clearing it must stay first.
        if (this.voiceSDKUtils.openSpeaker() == 8193) {

            //去掉roomname强制进房一次
            VoiceSDKUtils.save_roomName = "";
            this.voiceSDKUtils.requestEnterRoom();
        }

        // A new list is used rather than clear(), so lovers from the previous session are never
        // mixed with the pair added from the message further down.
        loverList = new ArrayList<>();
        this.myLoverUid = 0;
        hidAllWolfVoteViews();
        goneAllBtns();
        hidAllLoverIcon();
        loverIdentify = 0;
        deadListInLastNight.clear();
        hidAllDeadCover();
        isCupidSelecting = false;
        isGuardSaving = false;
        isCheckingPeopleIdentify = false;
        isWolfKillingPeople = false;
        isWitchSavingPeople = false;
        isWitchKillingPeople = false;
        isSelectingPolice = false;
        isSelectingPoliceTwice = false;
        isHunterKilling = false;
        isPoliceUsingSkill = false;
        isFirstVoting = false;
        isSecondVoting = false;
        isUserSpeaking = false;
        isSelectingSpeak = false;
        tempBeKillUidByMe = 0;
        // Everything below reads mPresenter.isGameStart, mPresenter.mapUid and
        // mPresenter.requestEnterRoom. Both of these calls must stay above the first check.
        this.mPresenter.reconnectMethod4Data(requestEnterRoom);
        this.mPresenter.requestEnterRoom = requestEnterRoom;


        // Before the start of a gameType 1 game the identity summary is hidden. Otherwise it holds
        // the mode's identity list, and it is only made visible again when a started gameType 1
        // game finds it hidden.
        if (!mPresenter.isGameStart && mPresenter.requestEnterRoom.gameType == 1) {

            tv_show_identify.setText("");
            tv_show_identify.setVisibility(View.INVISIBLE);
            tvIdentityIsShowing = false;

        } else {
            tv_show_identify.setText(WolfKillUtil.getGameModeAllIdentities(mPresenter.requestEnterRoom.gemeMode));
            if (mPresenter.isGameStart && mPresenter.requestEnterRoom.gameType == 1 && (!tvIdentityIsShowing)) {
                tv_show_identify.setText(WolfKillUtil.getGameModeAllIdentities(mPresenter.requestEnterRoom.gemeMode));
                tv_show_identify.setVisibility(View.VISIBLE);
                tvIdentityIsShowing = true;
            }
        }


        needTalkUid = 0;

        // Game not started: every seat from 1 to 12 gets its refresh flag back and is emptied. The
        // loop bound 13 is exclusive.
        if (!mPresenter.isGameStart) {
            canRefresh1 = true;
            canRefresh2 = true;
            canRefresh3 = true;
            canRefresh4 = true;
            canRefresh5 = true;
            canRefresh6 = true;
            canRefresh7 = true;
            canRefresh8 = true;
            canRefresh9 = true;
            canRefresh10 = true;
            canRefresh11 = true;
            canRefresh12 = true;
            for (byte i = 1; i < 13; i++) {
                DropRoomView(i);
            }

            enterRoomReady();
            if (this.mPresenter.requestEnterRoom.gameType == 1) {
                entertainmentRoomStartGameLockSit(false);
            }
        } else {

            // Any isError other than 1 shows the failure toast and returns. The state reset above
            // stays in place, nothing is redrawn, and the seat lock at the end is skipped.
            if (requestEnterRoom.isError != 1) {
                Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_request_fail, Toast.LENGTH_SHORT).show();
                return;
            }

            // The server's step and day drive every phase decision below.
            currentGameStep = requestEnterRoom.currentStep;
            loopDayCount = requestEnterRoom.currentDay;


            // Night is the ordinal range from ENTER_FIRST_NIGHT up to but not including
            // ENTER_FIRST_DAYTIME, or from ENTER_LOOP_NIGHT up to ENTER_LOOP_DAYTIME. Reordering
            // WerewolfGameStep changes which steps count as night.
            if ((currentGameStep >= WerewolfGameStep.STEP_ENTER_FIRST_NIGHT.ordinal() && currentGameStep < WerewolfGameStep.STEP_ENTER_FIRST_DAYTIME.ordinal())
                    || (currentGameStep >= WerewolfGameStep.STEP_ENTER_LOOP_NIGHT.ordinal() && currentGameStep < WerewolfGameStep.STEP_ENTER_LOOP_DAYTIME.ordinal())) {
                if (isday) {
                    setRoomBackgroundNight(2000, true);
                } else {
                    isday = false;
                    inputDoNotWork();
                    // && binds tighter than ||, so this reads (mainIdentify 10 with other identity
                    // 2) or mainIdentify 2.
                    if (mainIdentify == 10 && thiefOtherIdentifyRandom == 2 || mainIdentify == 2) {
                        if (mPresenter.mapUid.get(App.uid).lifeState == 3) {

                            inputWork();
                        } else {
                            inputDoNotWork();
                        }
                    }
                }
            } else if (!isday) {
                setRoomBackgroundDay(2000, true);
                GameStepVoiceUtil.stopLoopBackgroundMusic();
            } else {
                isday = true;
                // gameType 1 or 2 enables input only for lifeState 3. gameType 3 never enables it.
                if (requestEnterRoom.gameType == 1 || requestEnterRoom.gameType == 2) {
                    if (mPresenter.mapUid.get(App.uid).lifeState == 3) {
                        inputWork();
                    } else {
                        inputDoNotWork();
                    }
                } else if (requestEnterRoom.gameType == 3) {
                    inputDoNotWork();
                }
                // Seat 13 always ends with input off, overriding the choice above.
                if (mPresenter.mapUid.get(App.uid) != null && mPresenter.mapUid.get(App.uid).inRoomNum == 13) {

                    inputDoNotWork();
                }

            }

            ll_title_center_time.setVisibility(View.VISIBLE);
            String show_day_count_start = App.getInstance().getApplicationContext().getString(R.string.show_day_count_start);
            String show_day_count_end = App.getInstance().getApplicationContext().getString(R.string.show_day_count_end);
            // For example, day 3 is shown as show_day_count_start + "3" + show_day_count_end.
            tv_day_num_title_center.setText(show_day_count_start + loopDayCount + show_day_count_end);
            if (isday) {
                tv_day_time_title_center.setText(R.string.show_day_part_day);
            } else {
                tv_day_time_title_center.setText(R.string.show_day_part_night);
            }

            // reqRoomId is read from a static field of RequestEnterRoom, not from this message.
            reqRoomId = RequestEnterRoom.reqRoomId;
            roomTypes = requestEnterRoom.roomType;
            roomMasterUid = requestEnterRoom.roomMaster;
            gameType = requestEnterRoom.gameType;
            gemeMode = requestEnterRoom.gemeMode;
            txtRoomId.setText(reqRoomId + "");


            // All four speaking flags are cleared first, so a step outside the lists below leaves
            // them all false. A matched step sets exactly one.
            isInElectPoliceSpeaking = false;
            isInFirstExileSpeaking = false;
            isInSecondExileSpeaking = false;
            isInLastWordsSpeaking = false;

            if (currentGameStep == WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ACTOR_SECOND_TALK.ordinal()
                    || currentGameStep == WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ACTOR_FIRST_TALK.ordinal()) {

                isInElectPoliceSpeaking = true;
                isInFirstExileSpeaking = false;
                isInSecondExileSpeaking = false;
                isInLastWordsSpeaking = false;

            } else if (currentGameStep == WerewolfGameStep.STEP_FIRST_DAYTIME_EXILE_FIRST_TALK.ordinal()
                    || currentGameStep == WerewolfGameStep.STEP_LOOP_DAYTIME_FIRST_TALK.ordinal()) {
                isInElectPoliceSpeaking = false;
                isInFirstExileSpeaking = true;
                isInSecondExileSpeaking = false;
                isInLastWordsSpeaking = false;
            } else if (currentGameStep == WerewolfGameStep.STEP_FIRST_DAYTIME_EXILE_SECOND_TALK.ordinal()
                    || currentGameStep == WerewolfGameStep.STEP_LOOP_DAYTIME_SECOND_TALK.ordinal()) {
                isInElectPoliceSpeaking = false;
                isInFirstExileSpeaking = false;
                isInSecondExileSpeaking = true;
                isInLastWordsSpeaking = false;
            } else if (currentGameStep == WerewolfGameStep.STEP_FIRST_DAYTIME_DEAD_PUBLISH_LAST_WORDS.ordinal()
                    || currentGameStep == WerewolfGameStep.STEP_FIRST_DAYTIME_EXILE_PUBLISH_LAST_WORDS.ordinal()
                    || currentGameStep == WerewolfGameStep.STEP_LOOP_DAYTIME_EXILE_PUBLISH_LAST_WORDS.ordinal()
                    || currentGameStep == WerewolfGameStep.STEP_FIRST_DAYTIME_EXILE_PUBLISH_LAST_WORDS.ordinal()) {
                isInElectPoliceSpeaking = false;
                isInFirstExileSpeaking = false;
                isInSecondExileSpeaking = false;
                isInLastWordsSpeaking = true;
            }

            WolfKillPlayerInfo myReconnectInfo = mPresenter.mapUid.get(App.uid);


            List<WolfKillPlayerInfo> wolfKillList = requestEnterRoom.wolfKillList;
            // newPoliceUid ends as the last entry with isPolice 1. For lifeState, 2 shows the
            // identity 7 label, 3 shows living with no label, and any other value shows dead.
            // joinPoliceList is not cleared here, so earlier candidates stay until a policeState 3
            // removes them.
            for (WolfKillPlayerInfo w : wolfKillList) {
                if (w.isPolice == 1) {
                    newPoliceUid = w.uid;
                }

                if (w.lifeState == 2) {
                    showLivingState(w, WolfKillUtil.IdentifyUtil((byte) 7));
                } else if (w.lifeState == 3) {
                    showLivingState(w, "");
                } else {
                    showDeadState(w, "", (byte) 0, (byte) 0);

                }
                if (w.policeState == 2) {
                    joinPoliceList.add(w.uid);
                }
            }

            isOpenCards();
            if (myReconnectInfo != null) {

                //清除参加警长竞选者
                hidAllEnterPoliceIcon();
                imgDropOut.setVisibility(View.INVISIBLE);

                //显示参加竞选警长的人
                if (currentGameStep < WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ABSENT_FIRST_VOTE.ordinal()) {

                    if (myReconnectInfo.policeState == 2) {
                        imgDropOut.setVisibility(View.VISIBLE);
                        if (joinPoliceList.size() == 1) {
                            imgDropOut.setImageResource(R.mipmap.img_tuishui_gray);
                            imgDropOut.setEnabled(false);
                        } else {
                            imgDropOut.setImageResource(R.mipmap.img_tuishui);
                            imgDropOut.setEnabled(true);
                        }
                    } else {

                        imgDropOut.setImageResource(R.mipmap.img_tuishui);
                        imgDropOut.setEnabled(true);
                        imgDropOut.setVisibility(View.GONE);
                    }
                    for (Map.Entry<Long, WolfKillPlayerInfo> longWolfKillPlayerInfoEntry : mPresenter.mapUid.entrySet()) {
                        if (longWolfKillPlayerInfoEntry.getValue().policeState == 2) {
                            joinPoliceList.add(longWolfKillPlayerInfoEntry.getKey());
                            showPoliceSelectMark(longWolfKillPlayerInfoEntry.getValue().inRoomNum);
                        } else if (longWolfKillPlayerInfoEntry.getValue().policeState == 3) {
                            joinPoliceList.remove(longWolfKillPlayerInfoEntry.getKey());
                            retreatPoliceSelectMark(longWolfKillPlayerInfoEntry.getValue().inRoomNum);
                        }
                    }
                } else {
                    hidAllEnterPoliceIcon();
                    imgDropOut.setVisibility(View.INVISIBLE);
                }

                if (currentGameStep >= WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ABSENT_FIRST_VOTE.ordinal()) {
                    hidAllEnterPoliceIcon();
                    imgDropOut.setVisibility(View.INVISIBLE);
                }

                mainIdentify = myReconnectInfo.mainIdentity;
                if (mainIdentify != 0) {
                    // A listener is set only for a nonzero identity, so identity 0 keeps whatever
                    // listener was there.
                    imgIdentifyCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showIdentityPop(mainIdentify);
                        }
                    });
                }
                thiefOtherIdentifyRandom = myReconnectInfo.otherIdentity;
                String reConnectIdentifyStr = "";
                // otherIdentity values 1 to 11 index wolfKillIdentifyArr at value - 1; for
                // example, 3 uses index 2. Value 12 is handled only together with mainIdentify 7
                // and shows the identity 7 card. Otherwise mainIdentify is used, except for seat
                // 13.
                if (thiefOtherIdentifyRandom != 0 && thiefOtherIdentifyRandom < 12) {
                    imgIdentifyCard.setBackgroundResource(wolfKillIdentifyArr[thiefOtherIdentifyRandom - 1]);
                    reConnectIdentifyStr = WolfKillUtil.IdentifyUtil(thiefOtherIdentifyRandom);
                } else if (thiefOtherIdentifyRandom == 12 && mainIdentify == 7) {
                    imgIdentifyCard.setBackgroundResource(wolfKillIdentifyArr[6]);
                    reConnectIdentifyStr = WolfKillUtil.IdentifyUtil((byte) 7);

                } else {
                    if (myReconnectInfo.inRoomNum != 13) {
                        imgIdentifyCard.setBackgroundResource(wolfKillIdentifyArr[mainIdentify - 1]);
                        reConnectIdentifyStr = WolfKillUtil.IdentifyUtil(mainIdentify);
                    }
                }

                for (Map.Entry<Long, WolfKillPlayerInfo> longWolfKillPlayerInfoEntry : mPresenter.mapUid.entrySet()) {
                    // Only my own entry gets the seat number on the identity card.
                    if (longWolfKillPlayerInfoEntry.getKey().longValue() == App.uid && longWolfKillPlayerInfoEntry.getValue().inRoomNum != 13) {
                        setIdentifyCardSeatNum(longWolfKillPlayerInfoEntry, reConnectIdentifyStr);
                    }
                }

                if (myReconnectInfo.lifeState == 3) {
                    showLivingState(myReconnectInfo, reConnectIdentifyStr);
                } else if (myReconnectInfo.lifeState == 2) {
                    showLivingState(myReconnectInfo, reConnectIdentifyStr);
                } else {
                    showDeadState(myReconnectInfo, reConnectIdentifyStr, mainIdentify, thiefOtherIdentifyRandom);

                }

                if (myReconnectInfo.isPolice == 0) {
                    isPolice = false;


                } else {
                    isPolice = true;

                }


                // After the absent first vote, candidate marks are removed and the police badge is
                // drawn.
                if (currentGameStep > WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ABSENT_FIRST_VOTE.ordinal()) {
                    hidAllEnterPoliceIcon();
                    showPoliceMan(0);
                    imgDropOut.setImageResource(R.mipmap.img_tuishui);
                    imgDropOut.setEnabled(true);
                    imgDropOut.setVisibility(View.INVISIBLE);
                }

                // Every uid in identifyList is stored locally as identity 2. A mainIdentify 10
                // player gets it as otherIdentity, and anyone else has mainIdentify overwritten.
                // The label shown still comes from the server's byte.
                HashMap<Long, Byte> identifyList = requestEnterRoom.identifyList;
                for (Map.Entry<Long, Byte> longByteEntry : identifyList.entrySet()) {
                    WolfKillPlayerInfo wolfKillPlayerInfoShowIdentify = mPresenter.mapUid.get(longByteEntry.getKey());
                    if (wolfKillPlayerInfoShowIdentify != null) {
                        if (wolfKillPlayerInfoShowIdentify.mainIdentity == 10) {
                            wolfKillPlayerInfoShowIdentify.otherIdentity = 2;
                        } else {
                            wolfKillPlayerInfoShowIdentify.mainIdentity = 2;
                        }
                        String identifyStrShow4Me = WolfKillUtil.IdentifyUtil(longByteEntry.getValue());
                        showIdentifyForShowForMe(wolfKillPlayerInfoShowIdentify, identifyStrShow4Me, longByteEntry.getValue());
                    }
                }

                ArrayList<Long> beCheckedList = mPresenter.beCheckedList;
                HashMap<Long, Byte> checkedPeoples = requestEnterRoom.checkedPeoples;

                // Each check result the server sent is redrawn with the final flag set to true.
                for (Map.Entry<Long, Byte> longByteEntry : checkedPeoples.entrySet()) {
                    checkPeopleResultShow(longByteEntry.getKey(), mPresenter.mapUid.entrySet(), longByteEntry.getValue(), true);
                }

                if (requestEnterRoom.hasUseSaveDrug == 0) {
                    hasUseSaveDrug = false;
                } else {
                    hasUseSaveDrug = true;
                }
                if (requestEnterRoom.hasUseKillDrug == 0) {
                    hasUseKillDrug = false;
                } else {
                    hasUseKillDrug = true;
                }
                // Lovers are restored only when both uids are nonzero.
                if (requestEnterRoom.loverUid1 != 0 && requestEnterRoom.loverUid2 != 0) {
                    loverList.add(requestEnterRoom.loverUid1);
                    loverList.add(requestEnterRoom.loverUid2);
                    for (Map.Entry<Long, WolfKillPlayerInfo> longWolfKillPlayerInfoEntry : mPresenter.mapUid.entrySet()) {
                        cupidSelectedLoverShow(longWolfKillPlayerInfoEntry);
                    }
                }
                // A nonzero savedUid sets both the saved uid and the guarded flag; zero clears
                // both.
                if (requestEnterRoom.savedUid != 0) {
                    lastSaveSuccessUid = requestEnterRoom.savedUid;
                    isUserGuardedTonight = true;
                } else {
                    lastSaveSuccessUid = 0;
                    isUserGuardedTonight = false;
                }

                myLoverUid = requestEnterRoom.myLoverUid;
                loverIdentify = requestEnterRoom.myLoverIdentify;
                // Both hearts are drawn only if the lover is in the map: the lover's seat with
                // their identity, and mine with no label.
                if (myLoverUid != 0 && loverIdentify != 0) {

                    WolfKillPlayerInfo myReConnectLover = mPresenter.mapUid.get(Long.valueOf(myLoverUid));
                    if (myReConnectLover != null) {
                        showLoverHeartAndIdentify(myReConnectLover.inRoomNum, WolfKillUtil.IdentifyUtil(loverIdentify));
                        showLoverHeartAndIdentify(mPresenter.mapUid.get(App.uid).inRoomNum, "");

                    }
                }
                // The blew button appears only in daytime, for an identity 2 player with lifeState
                // 3 and no lover.
                if (mainIdentify == 10 && thiefOtherIdentifyRandom == 2 || mainIdentify == 2) {
                    if (myLoverUid == 0 && mPresenter.mapUid.get(App.uid).lifeState == 3) {
                        if (isday) {
                            imgBlew.setVisibility(View.VISIBLE);
                        }
                    }
                }


                for (Map.Entry<Long, WolfKillPlayerInfo> longWolfKillPlayerInfoEntry : mPresenter.mapUid.entrySet()) {
                    isOnLineShowing(longWolfKillPlayerInfoEntry.getValue().isOnLine, longWolfKillPlayerInfoEntry.getKey());
                }
            }
            // After a reconnect into a running gameType 1 game the seats are locked; before the
            // start they are unlocked at the earlier call.
            if (mPresenter.requestEnterRoom.gameType == 1) {
                entertainmentRoomStartGameLockSit(true);
            }

        }
    }
}
