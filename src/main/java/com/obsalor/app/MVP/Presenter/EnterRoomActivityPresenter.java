/*
 * Keeps a client-side record of a werewolf game room in step with server socket messages, and
 * passes each message on to the room activity's handler. saveRoomInfo fills mapUid, the
 * uid-to-player table, from the enter-room reply. senNewMessage then applies each incoming command
 * to mapUid, to the shared list in IndexFragment.requestEnterRoom and to the vote, police and
 * checked lists, and only after that forwards the same Message. A Message whose what is 1000
 * instead goes to socketBreakReConnectInRoom, which opens a new socket client on a worker thread
 * and resends the enter request, for up to 20 counted attempts. GAME_RESULT resets per-game state
 * for a new round, reconnectMethod4Data rebuilds check and police state after a rejoin, and
 * clearRoomInfo empties the tables.
 */
package com.obsalor.app.MVP.Presenter;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.obsalor.app.App;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.MVP.Constracts.EnterRoomActivityConstracts;
import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.MessageFactory;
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
import com.obsalor.app.Message.SocketMessages.RequestEnterRoom;
import com.obsalor.app.Message.SocketMessages.RequestReadyGame;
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
import com.obsalor.app.Socket.SocketClient;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.bean.WolfKillSocketMessages.KillPeopleVoteResultUnit;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.obsalor.app.util.WolfKillUtil;
import com.obsalor.lib.cache.ACache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Description: EnterRoomActivity ：MVP的P
 */

public class EnterRoomActivityPresenter implements EnterRoomActivityConstracts.Presenter {

    private static final String TAG = "EnterRoomPresenter";

    /**
     * The view this presenter registers with in the constructor; no other method in this class
     * calls it.
     */
    private EnterRoomActivityConstracts.View mView;

    private Context mContext;

    /**
     * Enter-room reply kept since the last saveRoomInfo and set to null by clearRoomInfo. The
     * owner-change and room-setting handlers write roomMaster and gemeMode into it, so those
     * handlers need saveRoomInfo to have run first.
     */
    public RequestEnterRoom requestEnterRoom;

    /**
     * Room activity found lazily through App.getActivityOrFragmentByClassName. While it is null,
     * saveRoomInfo stops early and senNewMessage drops messages. Its enterRoomActivityHandler
     * receives each forwarded message.
     */
    public EnterRoomActivity enterRoomActivityInstance;

    /**
     * Current room roster keyed by uid. Most handlers update players here. The ENTER_ROOM_SYN
     * handler puts the same object into IndexFragment.requestEnterRoom.wolfKillList, so field
     * changes made through either one show in the other for those players.
     */
    public Map<Long, WolfKillPlayerInfo> mapUid = new HashMap<>();
    /**
     * Copy of mapUid's entries taken on START_GAME_SYN. putAll copies references, so it shares
     * player objects with mapUid but keeps players that are later removed from mapUid, until
     * clearRoomInfo empties it.
     */
    public Map<Long, WolfKillPlayerInfo> saveTotalMapUid = new HashMap<>();

    /**
     * Replaced wholesale by each 1231 message and by a new list when a game result arrives.
     */
    public ArrayList<KillPeopleVoteResultUnit> killPeopleVoteList = new ArrayList<>();

    /**
     * Set by saveRoomInfo when the room is already past step 1 and by START_GAME_SYN. Cleared by
     * GAME_RESULT and when reconnect attempts reach the limit.
     */
    public boolean isGameStart = false;


    /**
     * Counts reconnect attempts whose enter request was sent. Once it reaches 20, the next
     * disconnect notice drops the room instead of reconnecting. No method in this class resets it.
     */
    private int reConnectCount = 0;

    /**
     * True while a reconnect thread is running. Further disconnect notices are ignored until it ends.
     */
    private volatile boolean isReConnecting = false;

    /**
     * Uids the local player holds a check result for. PROPHET_SELECT_PEOPLE appends to it without
     * testing for duplicates, reconnectMethod4Data rebuilds it from checkedPeoples, and
     * GAME_RESULT clears it.
     */
    public ArrayList<Long> beCheckedList = new ArrayList<>();
    /**
     * Uids whose police status is 2, added and removed by the two CAMPAGIN_POLICE handlers. It is
     * cleared once the step reaches the police election result, and again on GAME_RESULT. Adding
     * does not test for duplicates, and each remove drops one occurrence.
     */
    public ArrayList<Long> getPoliceList = new ArrayList<>();

    /**
     * Calls setPresenter on the view, so the view holds this presenter before any message is
     * handled.
     */
    public EnterRoomActivityPresenter(Context context, EnterRoomActivityConstracts.View view) {

        this.mContext = context;
        this.mView = view;
        this.mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    /**
     * Stores the reply, copies each player in wolfKillList into mapUid by uid, and records each
     * player's voiceUserId in the activity's inSpeakRoomMap so voice users can be matched to room
     * uids. A duplicate uid in the list keeps the last player seen.
     */
    @Override
    public void saveRoomInfo(RequestEnterRoom requestEnterRoom) {
        this.requestEnterRoom = requestEnterRoom;
        Log.i("payAttendRoom", "EnterRoomActivityPresenter  :  " + requestEnterRoom.isThisRoomFans);

        if (enterRoomActivityInstance == null) {
            enterRoomActivityInstance = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        }

        List<WolfKillPlayerInfo> wolfKillList = requestEnterRoom.wolfKillList;
        for (WolfKillPlayerInfo wolfKillPlayerInfo : wolfKillList) {
            mapUid.put(wolfKillPlayerInfo.uid, wolfKillPlayerInfo);

            if (enterRoomActivityInstance == null) {
                // If the activity can't be found, the method returns right after putting the first
                // player into mapUid. The remaining players are then not stored, and the
                // isGameStart check below does not run.
                return;
            }
            enterRoomActivityInstance.voiceSDKUtils.inSpeakRoomMap.put(wolfKillPlayerInfo.uid, wolfKillPlayerInfo.voiceUserId);
        }

        // A currentStep above 1 means the room is already in a game. For example, a rejoin at step
        // 1 leaves isGameStart false. GAME_RESULT sets the shared currentStep back to 1, the value
        // this check treats as not started.
        if (requestEnterRoom.currentStep > 1) {
            isGameStart = true;
        }

    }

    /**
     * Drops the reply and empties both uid tables. isGameStart, the check and police lists,
     * killPeopleVoteList and the reconnect count keep their values.
     */
    @Override
    public void clearRoomInfo() {
        this.requestEnterRoom = null;
        mapUid.clear();
        saveTotalMapUid.clear();
    }

    /**
     * Runs each socket message through one switch keyed by GetCMD. Each case updates local state
     * first and then passes the same Message to the activity's handler, so the activity reads
     * tables that already reflect the command. Commands with no case fall to default and are not
     * forwarded.
     */
    @Override
    public void senNewMessage(Message msg) {

        // The lookup is repeated on each call while the field is null. Messages that arrive while
        // the lookup finds nothing are dropped, not queued.
        if (enterRoomActivityInstance == null) {
            enterRoomActivityInstance = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
        }

        if (enterRoomActivityInstance == null) {
            return;
        }

        //1000：socket 断开
        if (msg.what == 1000) {

            // This branch never reads msg.obj. Only messages with other what values are cast to
            // IMessage below.
            socketBreakReConnectInRoom(enterRoomActivityInstance);

        } else {
            // For every what value other than 1000, msg.obj has to be an IMessage. Each case then
            // casts it to the concrete type that matches its command.
            IMessage imessage = (IMessage) msg.obj;

            switch (imessage.GetCMD()) {

                case CmdUtils.ENTER_ROOM_SYN:
                    //有玩家进入
                    ReqEnterRoomSyn reqEnterRoomSyn = (ReqEnterRoomSyn) imessage;

                    // A new player object is built from the sync fields. A repeated enter for the
                    // same uid therefore replaces the mapUid entry but adds a second entry to the
                    // shared list.
                    WolfKillPlayerInfo playerSynInfo = new WolfKillPlayerInfo();

                    playerSynInfo.uid = reqEnterRoomSyn.enterUserID;
                    playerSynInfo.image = reqEnterRoomSyn.imgStr;
                    playerSynInfo.nickName = reqEnterRoomSyn.nickname;
                    playerSynInfo.isReadyCode = reqEnterRoomSyn.isReady;
                    playerSynInfo.isOnLine = reqEnterRoomSyn.isOnLine;
                    playerSynInfo.inRoomNum = reqEnterRoomSyn.inRoomNum;
                    playerSynInfo.mainIdentity = reqEnterRoomSyn.mainIdentity;
                    playerSynInfo.otherIdentity = reqEnterRoomSyn.otherIdentity;
                    playerSynInfo.lifeState = reqEnterRoomSyn.lifeState;
                    playerSynInfo.isPolice = reqEnterRoomSyn.isPolice;
                    playerSynInfo.policeState = reqEnterRoomSyn.policeState;

                    mapUid.put(playerSynInfo.uid, playerSynInfo);

                    // The same instance goes into the shared roster list, so later seat, ready and
                    // identity changes made through mapUid also show in that list.
                    IndexFragment.requestEnterRoom.wolfKillList.add(playerSynInfo);

                    // Forwarding happens after the map and list updates, so the activity already
                    // sees the new player when it handles the message.
                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);

                    break;
                case CmdUtils.DROP_ROOM_SYN:
                    //有玩家离开房间
                    ReqDropRoomSyn reqDropRoomSyn = (ReqDropRoomSyn) imessage;

                    // exitSitNum is filled from the stored seat before the entry is removed, so
                    // the activity learns which seat is now empty. For an unknown uid, exitSitNum
                    // keeps its parsed value and nothing is removed.
                    if (reqDropRoomSyn != null) {
                        Long uid = reqDropRoomSyn.exitRoomUid;
                        WolfKillPlayerInfo wolfKillPlayerInfo = mapUid.get(uid);
                        if (wolfKillPlayerInfo != null) {
                            mapUid.remove(uid);
                            reqDropRoomSyn.exitSitNum = wolfKillPlayerInfo.inRoomNum;
                            IndexFragment.requestEnterRoom.wolfKillList.remove(wolfKillPlayerInfo);
                        }
                    }

                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;
                case CmdUtils.OWNER_UPDATE_SYN:
                    //房主更换
                    ReqOwnerUpdateSyn ownerUpdateSyn = (ReqOwnerUpdateSyn) imessage;

                    if (ownerUpdateSyn != null) {
                        long ownerUid = ownerUpdateSyn.ownerUid;

                        // Written to this presenter's reply here and to the shared IndexFragment
                        // reply further down, so both hold the new room master.
                        requestEnterRoom.roomMaster = ownerUid;

                        WolfKillPlayerInfo wolfKillPlayerInfo = mapUid.get(ownerUid);
                        if (wolfKillPlayerInfo != null) {
                            // The new owner's ready code is set to 0 both in mapUid and in the
                            // shared list entry with the same uid.
                            wolfKillPlayerInfo.setIsReadyCode((byte) 0);
                        }

                        for (WolfKillPlayerInfo killPlayerInfo : IndexFragment.requestEnterRoom.wolfKillList) {

                            if (killPlayerInfo.uid == ownerUid) {
                                killPlayerInfo.isReadyCode = 0;
                            }
                        }

                        IndexFragment.requestEnterRoom.roomMaster = ownerUid;
                    }

                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);

                    break;
                case CmdUtils.CHANGE_POSITION:

                    //用户自己调位置
                    ReqChangePositon reqChangePositon = (ReqChangePositon) imessage;
                    // Only a successful change moves the seat. The old seat is read into
                    // perInRoomNum before the loop overwrites it. For example, a move from seat 3
                    // to seat 7 forwards perInRoomNum 3 with desPosition 7.
                    if (reqChangePositon.isSuccess == 1) {
                        reqChangePositon.perInRoomNum = mapUid.get(App.uid).inRoomNum;
                        byte desPosition = reqChangePositon.desPosition;
                        Set<Map.Entry<Long, WolfKillPlayerInfo>> set2 = mapUid.entrySet();
                        // The loop scans entries instead of calling get. On the matching key, it
                        // also updates the local player's entry in the shared list.
                        for (Map.Entry<Long, WolfKillPlayerInfo> entry : set2) {
                            if (entry.getKey() == App.uid) {
                                entry.getValue().inRoomNum = desPosition;

                                for (WolfKillPlayerInfo wolfKillPlayerInfo : IndexFragment.requestEnterRoom.wolfKillList) {

                                    if (wolfKillPlayerInfo.uid == App.uid) {
                                        wolfKillPlayerInfo.inRoomNum = desPosition;
                                    }
                                }
                            }

                        }

                    }
                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);

                    break;
                case CmdUtils.POSITION_SYN:

                    //有人请求调位置
                    ReqPositionSyn reqPositionSyn = (ReqPositionSyn) imessage;
                    long userId = reqPositionSyn.userId;

                    // perInRoomNum is captured before the seat is overwritten, so the handler
                    // receives both the old and the new seat. For an unknown uid, it keeps its
                    // parsed value and the loop below finds no entry.
                    if (mapUid.get(userId) != null) {
                        reqPositionSyn.perInRoomNum = mapUid.get(userId).inRoomNum;
                    }

                    byte userInRoomNum = reqPositionSyn.userInRoomNum;
                    Set<Map.Entry<Long, WolfKillPlayerInfo>> set3 = mapUid.entrySet();
                    for (Map.Entry<Long, WolfKillPlayerInfo> entry : set3) {
                        if (entry.getKey() == userId) {
                            entry.getValue().inRoomNum = userInRoomNum;
                            for (WolfKillPlayerInfo wolfKillPlayerInfo : IndexFragment.requestEnterRoom.wolfKillList) {

                                if (wolfKillPlayerInfo.uid == userId) {
                                    wolfKillPlayerInfo.inRoomNum = userInRoomNum;
                                }
                            }

                        }
                    }

                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);

                    break;
                case CmdUtils.NOTIFIED_EXIT_ROOM:

                    //用户被服务器踢掉
                    ReqNotifiedExit notifiedExit = (ReqNotifiedExit) imessage;
                    // Removes the local player's object from the shared list only; mapUid still
                    // holds it until clearRoomInfo.
                    IndexFragment.requestEnterRoom.wolfKillList.remove(mapUid.get(App.uid));
                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);

                    break;
                case CmdUtils.PLAYER_ONLINE_STATE_SYN:

                    //玩家状态改变
                    PlayerOnlineStateSyn playerOnlineStateSyn = (PlayerOnlineStateSyn) imessage;
                    long onLineStateChangeUid = playerOnlineStateSyn.onLineStateChangeUid;
                    byte isOnLine = playerOnlineStateSyn.isOnLine;

                    // Unknown uids are skipped, but the message is still forwarded.
                    WolfKillPlayerInfo wolfKillPlayerInfoIsOnLine = mapUid.get(onLineStateChangeUid);
                    if (wolfKillPlayerInfoIsOnLine != null) {
                        wolfKillPlayerInfoIsOnLine.isOnLine = isOnLine;
                    }

                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;
                case CmdUtils.CHANGE_ROOM_SETTING:

                    //房主修改房间配置
                    ChangeRoomSetting changeRoomSetting = (ChangeRoomSetting) imessage;

                    // Only a successful change updates gemeMode on this presenter's reply. The
                    // message is forwarded either way.
                    if (changeRoomSetting.isSuccess == 1) {
                        byte newGameMode = changeRoomSetting.newGameMode;

                        requestEnterRoom.gemeMode = newGameMode;
                    }

                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);

                    break;
                case CmdUtils.CHANGE_ROOM_SETTING_SYN:

                    //其他玩家收到
                    ChangeRoomSettingSyn changeRoomSettingSyn = (ChangeRoomSettingSyn) imessage;
                    // Other players' copy of the setting change updates gemeMode without checking
                    // any status.
                    requestEnterRoom.gemeMode = changeRoomSettingSyn.newGameMode;

                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);

                    break;
                case CmdUtils.ROOM_MASTER_DROP_PEOPLE:

                    //房主踢人
                    RoomMasterDropPeople roomMasterDropPeople = (RoomMasterDropPeople) imessage;

                    byte dropPeopleIsSuccess = roomMasterDropPeople.isSuccess;

                    // On success, the cached user_info object is read from ACache, its gold is set
                    // to the server's currentGoldCount, and it is written back under the same key.
                    if (dropPeopleIsSuccess == 1) {
                        int currentGoldCount = roomMasterDropPeople.currentGoldCount;

                        ACache mCoinCount = ACache.get(App.getInstance().getApplicationContext());
                        UserPersonalInfo mUserInfoRe4Gold = (UserPersonalInfo) mCoinCount.getAsObject("user_info");

                        mUserInfoRe4Gold.setGold(currentGoldCount);

                        mCoinCount.put("user_info", mUserInfoRe4Gold);

                    }

                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);

                    break;
                // The chat, flower and emoji commands change no local state. Each case only casts
                // the message to its type and forwards it.
                case CmdUtils.TEXT_CHAT:

                    TextChatSend textChatSend = (TextChatSend) imessage;
                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;
                case CmdUtils.TEXT_CHAT_SYN:

                    TextChatReceive textChatReceive = (TextChatReceive) imessage;
                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;

                case CmdUtils.GIVE_FLOWER_IN_GAME_ROOM:

                    GiveFlowerInGameRoom giveFlowerInGameRoom = (GiveFlowerInGameRoom) imessage;

                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;
                case CmdUtils.GIVE_FLOWER_IN_GAME_ROOM_SYN:

                    GiveFlowerInGameRoomSyn giveFlowerInGameRoomSyn = (GiveFlowerInGameRoomSyn) imessage;

                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;
                case CmdUtils.GIVE_EMOJI_IN_GAME_ROOM:

                    GiveEmojiInGameRoom giveEmojiInGameRoom = (GiveEmojiInGameRoom) imessage;

                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;

                case CmdUtils.GIVE_EMOJI_IN_GAME_ROOM_SYN:

                    GiveEmojiInGameRoomSyn giveEmojiInGameRoomSyn = (GiveEmojiInGameRoomSyn) imessage;

                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;

                case CmdUtils.READY_GAME:
                    //用户自身准备
                    RequestReadyGame requestReadyGame = (RequestReadyGame) imessage;
                    // Writes the local player's new ready status into mapUid and into the shared
                    // list entry with the same uid.
                    if (requestReadyGame != null) {
                        byte readyStatus = requestReadyGame.readyStatus;

                        mapUid.get(App.uid).isReadyCode = readyStatus;

                        for (WolfKillPlayerInfo wolfKillPlayerInfo : IndexFragment.requestEnterRoom.wolfKillList) {

                            if (wolfKillPlayerInfo.uid == App.uid) {
                                wolfKillPlayerInfo.isReadyCode = readyStatus;
                            }
                        }
                    }
                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;

                case CmdUtils.READY_GAME_SYN:

                    //给其他用户同步准备信息
                    ReqReadyGameSyn reqReadyGameSyn = (ReqReadyGameSyn) imessage;
                    long uid = reqReadyGameSyn.uid;
                    byte readyStatus = reqReadyGameSyn.readyStatus;
                    // A ready sync for another player updates the stored ready code in mapUid and
                    // in the shared list. An unknown uid changes nothing, but the message is still
                    // forwarded.
                    if (mapUid.get(uid) != null) {
                        mapUid.get(uid).isReadyCode = readyStatus;
                        mapUid.get(uid).isReadyCode = readyStatus;

                        for (WolfKillPlayerInfo wolfKillPlayerInfo : IndexFragment.requestEnterRoom.wolfKillList) {

                            if (wolfKillPlayerInfo.uid == uid) {
                                wolfKillPlayerInfo.isReadyCode = readyStatus;
                            }
                        }

                    }
                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;

                case CmdUtils.START_GAME:

                    //开始游戏
                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;

                case CmdUtils.START_GAME_SYN:

                    //开始游戏同步数据
                    saveTotalMapUid.putAll(mapUid);
                    isGameStart = true;
                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);

                    break;

                case CmdUtils.STEP_SYN:

                    GameStepSyn gameStepSyn = (GameStepSyn) imessage;

                    // Compares the step number with the enum ordinal. From the police election
                    // result step onward, each step sync clears the candidate list; earlier steps
                    // keep it.
                    if (gameStepSyn.nowStep >= WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ELECTION_RESULT.ordinal()) {
                        getPoliceList.clear();
                    }
                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;
                case CmdUtils.SKIP_STEP:
                    SkipGameStep skipGameStep = (SkipGameStep) imessage;

                    // Unlike most cases, the skip reply reaches the activity only when isError is
                    // 1. Other replies stop here.
                    if (skipGameStep.isError == 1) {
                        enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    }

                    break;
                case CmdUtils.MAIN_IDENTIFY_SYN:

                    //玩家主要身份
                    if (mapUid.get(App.uid) != null) {
                        // When the local player's seat number is 13, the method returns at once.
                        // No identity is stored, the message is not forwarded, and the System.gc
                        // call at the end is skipped.
                        if (mapUid.get(App.uid).inRoomNum == 13) {
                            return;
                        }
                    }
                    MainIdentifySyn mainIdentifySyn = (MainIdentifySyn) imessage;

                    WolfKillPlayerInfo myPlayerInfo = mapUid.get(App.uid);
                    if (myPlayerInfo != null) {
                        // Stores the assigned identity on the local player only.
                        myPlayerInfo.mainIdentity = mainIdentifySyn.mainIdentify;
                    }

                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;

                case CmdUtils.THIEF_OTHER_IDENTIFY_SYN:
                    OtherIdentifySyn otherIdentifySyn = (OtherIdentifySyn) imessage;

                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);

                    break;
                case CmdUtils.THIEF_SELECT_OTHER_IDENTIFY:
                    ThiefSelectOtherID thiefSelectOtherID = (ThiefSelectOtherID) imessage;
                    // The new other identity is stored only when isError is 1. The message is
                    // forwarded in either case.
                    if (thiefSelectOtherID.isError == 1) {
                        WolfKillPlayerInfo myPlayerInfo4OtherIdentify = mapUid.get(App.uid);
                        if (myPlayerInfo4OtherIdentify != null) {
                            myPlayerInfo4OtherIdentify.otherIdentity = thiefSelectOtherID.otherIdentify;
                        }
                    }
                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);

                    break;
                case CmdUtils.THIEF_RANDOM_OTHER_IDENTIFY_SYN:
                    ThiefRandomOtherIDSyn thiefRandomOtherIDSyn = (ThiefRandomOtherIDSyn) imessage;
                    // The randomly assigned other identity is stored on the local player without
                    // checking any status.
                    WolfKillPlayerInfo myPlayerInfo4OtherIdentify1 = mapUid.get(App.uid);
                    if (myPlayerInfo4OtherIdentify1 != null) {
                        myPlayerInfo4OtherIdentify1.otherIdentity = thiefRandomOtherIDSyn.thiefOtherIdentify;
                    }
                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;
                case CmdUtils.CUPID_SELECT_LOVERS:

                    CupidSelectLovers cupidSelectLovers = (CupidSelectLovers) imessage;

                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;

                case CmdUtils.LOVERS_IDENTIFY_SYN:
                    LoversIdentifySyn loversIdentifySyn = (LoversIdentifySyn) imessage;
                    long myLoverUid = loversIdentifySyn.myLoverUid;
                    WolfKillPlayerInfo myLoverUserInfo = mapUid.get(myLoverUid);
                    // The local player is marked only when the lover's uid is in mapUid.
                    if (myLoverUserInfo != null) {
                        WolfKillPlayerInfo myInfo4Lover = mapUid.get(App.uid);

                        //12：情侣身份
                        myInfo4Lover.otherIdentity = 12;
                    }
                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;
                case CmdUtils.GUARD_SELECT_TARGET:

                    GuardSelectTarget guardSelectTarget = (GuardSelectTarget) imessage;
                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;

                case CmdUtils.PROPHET_SELECT_PEOPLE:
                    ProphetSelectPeople prophetSelectPeople = (ProphetSelectPeople) imessage;

                    // Both identity fields of the checked player take the result, and the uid is
                    // appended to beCheckedList. An unknown uid records nothing, but the message
                    // is still forwarded.
                    WolfKillPlayerInfo checkResultInfo = mapUid.get(prophetSelectPeople.beCheckPeopleUid);
                    if (checkResultInfo != null) {
                        checkResultInfo.mainIdentity = prophetSelectPeople.resultIdentify;
                        checkResultInfo.otherIdentity = prophetSelectPeople.resultIdentify;

                        beCheckedList.add(prophetSelectPeople.beCheckPeopleUid);
                    }

                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);

                    break;
                case CmdUtils.WOLF_IDENTIFY_SYN:
                    WolfIdentifySyn wolfIdentifySyn = (WolfIdentifySyn) imessage;
                    List<Long> wolfListUid = wolfIdentifySyn.wolfListUid;
                    //身份 2：狼人，10：狼王
                    if (mapUid.get(App.uid).mainIdentity == 2
                            || (mapUid.get(App.uid).mainIdentity == 10
                            && mapUid.get(App.uid).otherIdentity == 2)) {

                        // Runs only when the local player meets the test above. Each listed uid
                        // whose mainIdentity is 10 gets otherIdentity 2 and keeps its main
                        // identity; any other listed uid gets mainIdentity 2. Players not in
                        // wolfListUid are left unchanged.
                        Set<Map.Entry<Long, WolfKillPlayerInfo>> set = mapUid.entrySet();
                        for (Map.Entry<Long, WolfKillPlayerInfo> entry : set) {

                            if (wolfListUid.contains(entry.getKey())) {
                                if (entry.getValue().mainIdentity == 10) {
                                    entry.getValue().otherIdentity = 2;
                                } else {
                                    entry.getValue().mainIdentity = 2;
                                }
                            }
                        }
                    }

                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;

                case CmdUtils.WOLF_VOTE_PEOPLE:

                    WolfVotePeople wolfVotePeople = (WolfVotePeople) imessage;

                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;
                case CmdUtils.WOLF_VOTE_PEOPLE_SYN:

                    WolfVotePeopleSyn wolfVotePeopleSyn = (WolfVotePeopleSyn) imessage;
                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;
                case CmdUtils.WOLF_KILL_PEOPLE_SYN:

                    WolfKillPeopleSyn wolfKillPeopleSyn = (WolfKillPeopleSyn) imessage;
                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;
                case CmdUtils.WITCH_USE_DRUG:

                    WitchUseDrug witchUseDrug = (WitchUseDrug) imessage;
                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;

                case CmdUtils.WOLF_SHOW_HIM_SELF:
                    WolfShowHimSelf wolfShowHimSelf = (WolfShowHimSelf) imessage;
                    // When isError is 1, the local player's lifeState becomes 1, the same value
                    // the night-death and vote-death handlers here assign.
                    if (wolfShowHimSelf.isError == 1) {

                        Set<Map.Entry<Long, WolfKillPlayerInfo>> set = mapUid.entrySet();
                        for (Map.Entry<Long, WolfKillPlayerInfo> entry : set) {

                            if (entry.getKey() == App.uid) {
                                entry.getValue().lifeState = 1;
                            }
                        }
                    }

                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);

                    break;

                case CmdUtils.WOLF_SHOW_HIM_SELF_SYN://自爆了

                    WolfShowHimSelfSyn wolfShowHimSelfSyn = (WolfShowHimSelfSyn) imessage;
                    long killHimSelfUid = wolfShowHimSelfSyn.killHimSelfUid;

                    // The revealing player, if found in mapUid, gets lifeState 1. The message is
                    // forwarded either way.
                    WolfKillPlayerInfo showHimselfUserInfo = mapUid.get(killHimSelfUid);
                    if (showHimselfUserInfo != null) {
                        showHimselfUserInfo.lifeState = 1;
                    }

                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;
                case CmdUtils.NOTIFY_TALK:

                    NotifyTalk notifyTalk = (NotifyTalk) imessage;
                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;
                case CmdUtils.CAMPAGIN_POLICE:

                    CampaignPolice campaignPolice = (CampaignPolice) imessage;
                    int errorCode = campaignPolice.errorCode;

                    // When isError is 1, the local police status is stored and the candidate list
                    // follows it. Status 2 adds App.uid; any other status removes it.
                    if (campaignPolice.isError == 1) {
                        byte policeStatus = campaignPolice.policeStatus;
                        mapUid.get(App.uid).policeState = policeStatus;

                        if (policeStatus == 2) {
                            getPoliceList.add(App.uid);
                        } else {
                            getPoliceList.remove(App.uid);
                        }

                    }
                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;

                case CmdUtils.CAMPAGIN_POLICE_SYN:
                    CampaignPoliceSyn campaignPoliceSyn = (CampaignPoliceSyn) imessage;
                    if (campaignPoliceSyn != null) {
                        byte policeStatus = campaignPoliceSyn.policeStatus;
                        long policeSynUid = campaignPoliceSyn.uid;

                        WolfKillPlayerInfo wolfKillPlayerInfo = mapUid.get(policeSynUid);

                        if (wolfKillPlayerInfo != null) {
                            wolfKillPlayerInfo.policeState = policeStatus;

                            // Status 2 appends the uid; any other status removes one occurrence of
                            // it.
                            if (policeStatus == 2) {
                                getPoliceList.add(wolfKillPlayerInfo.getUid());
                            } else {
                                // Long.valueOf passes a Long, so ArrayList.remove(Object) runs and
                                // matches by value instead of treating the uid as an index.
                                getPoliceList.remove(Long.valueOf(wolfKillPlayerInfo.getUid()));
                            }
                        }
                    }
                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;
                case CmdUtils.CAMPAGIN_POLICE_VOTE:
                    CampaignPoliceVote campaignPoliceVote = (CampaignPoliceVote) imessage;
                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;
                case CmdUtils.CAMPAGIN_POLICE_RESULT_SYN:
                    CampaignPoliceResultSyn campaignPoliceResultSyn = (CampaignPoliceResultSyn) imessage;
                    long newPoliceUid = campaignPoliceResultSyn.newPoliceUid;

                    Set<Map.Entry<Long, WolfKillPlayerInfo>> set5 = mapUid.entrySet();
                    for (Map.Entry<Long, WolfKillPlayerInfo> entry : set5) {
                        // Marks only the new police player. No other entry's isPolice is cleared
                        // here.
                        if (entry.getKey() == newPoliceUid) {
                            entry.getValue().isPolice = 1;
                        }
                    }
                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;

                case CmdUtils.CAMPAGIN_POLICE_UPDATE_SYN:
                    CampaignPoliceUpdateSyn campaignPoliceUpdateSyn = (CampaignPoliceUpdateSyn) imessage;
                    long newPoliceUid2 = campaignPoliceUpdateSyn.newPoliceUid;

                    Set<Map.Entry<Long, WolfKillPlayerInfo>> set6 = mapUid.entrySet();
                    for (Map.Entry<Long, WolfKillPlayerInfo> entry : set6) {
                        // Same marking as CAMPAGIN_POLICE_RESULT_SYN, keyed by this message's
                        // newPoliceUid.
                        if (entry.getKey() == newPoliceUid2) {
                            entry.getValue().isPolice = 1;
                        }
                    }
                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);

                    break;
                case CmdUtils.PUBLISH_DEAD_IN_NIGHT:

                    PublishDeadInNight publishDeadInNight = (PublishDeadInNight) imessage;
                    ArrayList<Long> deadListInLastNight = publishDeadInNight.deadList;

                    // Each listed uid found in mapUid gets lifeState 1. Unknown uids are skipped,
                    // and an empty list changes nothing.
                    for (Long deathUid : deadListInLastNight) {
                        WolfKillPlayerInfo wolfKillPlayerInfo = mapUid.get(deathUid);
                        if (wolfKillPlayerInfo != null) {
                            wolfKillPlayerInfo.lifeState = 1;
                        }
                    }
                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;

                case CmdUtils.BEAR_ROAR_RESULT_SYN:
                    BearRoarResultSyn bearRoarResultSyn = (BearRoarResultSyn) imessage;
                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;

                case CmdUtils.NOTIFY_USE_SKILL:

                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);

                    break;
                case CmdUtils.HUNTER_SKILL_SYN:
                    HunterSkillSyn hunterSkillSyn = (HunterSkillSyn) imessage;

                    long hunterUid = hunterSkillSyn.hunterUid;
                    long beKilled = hunterSkillSyn.beKilled;
                    long bringUid = hunterSkillSyn.bringUid;

                    // A bringUid of 0 means only beKilled is marked. Otherwise both beKilled and
                    // bringUid get lifeState 1.
                    if (bringUid == 0) {
                        mapUid.get(beKilled).lifeState = 1;
                    } else {
                        mapUid.get(beKilled).lifeState = 1;
                        mapUid.get(bringUid).lifeState = 1;
                    }
                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);

                    break;

                case CmdUtils.KILL_PEOPLE_VOTE:

                    KillPeopleVote killPeopleVote = (KillPeopleVote) imessage;
                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;
                case CmdUtils.KILL_PEOPLE_VOTE_SYN:

                    KillPeopleVoteSyn killPeopleVoteSyn = (KillPeopleVoteSyn) imessage;
                    // Replaces the field with the message's own list instead of copying it.
                    killPeopleVoteList = (ArrayList<KillPeopleVoteResultUnit>) killPeopleVoteSyn.killPeopleVoteList;
                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;

                case CmdUtils.KILL_PEOPLE_VOTE_DEAD_SYN:
                    KillPeopleVoteDeadSyn killPeopleVoteDeadSyn = (KillPeopleVoteDeadSyn) imessage;

                    long beVoteKillUdi = killPeopleVoteDeadSyn.beVoteKillUdi;
                    long bringPeopleUid = killPeopleVoteDeadSyn.bringPeopleUid;

                    WolfKillPlayerInfo wolfKillPlayerInfo1 = mapUid.get(beVoteKillUdi);
                    // The voted player's lifeState comes from himLifeState, and a nonzero
                    // bringPeopleUid that is in mapUid gets lifeState 1. When the voted uid is
                    // unknown, nothing changes, including the bring target.
                    if (wolfKillPlayerInfo1 != null) {

                        wolfKillPlayerInfo1.lifeState = killPeopleVoteDeadSyn.himLifeState;

                        if (bringPeopleUid != 0) {
                            if (mapUid.get(bringPeopleUid) != null) {
                                mapUid.get(bringPeopleUid).lifeState = 1;
                            }

                        }

                    }
                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;
                case CmdUtils.GAME_RESULT:

                    GameResult gameResult = (GameResult) imessage;
                    int playFromLevel = gameResult.playFromLevel;
                    int haCoinCount = gameResult.haCoinCount;

                    // Only a positive haCoinCount is written to the cached gold. A value of 0 or
                    // less leaves user_info unchanged.
                    if (haCoinCount > 0) {

                        ACache mCoinCount = ACache.get(App.getInstance().getApplicationContext());
                        UserPersonalInfo mUserInfoRe4Gold = (UserPersonalInfo) mCoinCount.getAsObject("user_info");

                        mUserInfoRe4Gold.setGold(haCoinCount);

                        mCoinCount.put("user_info", mUserInfoRe4Gold);

                    }

                    // Resets every mapUid player for the next round: ready code 0, both identities
                    // 0, lifeState 3, isPolice 0 and policeState 1.
                    Set<Map.Entry<Long, WolfKillPlayerInfo>> set4 = mapUid.entrySet();
                    for (Map.Entry<Long, WolfKillPlayerInfo> entry : set4) {
                        entry.getValue().isReadyCode = 0;
                        entry.getValue().mainIdentity = 0;
                        entry.getValue().otherIdentity = 0;
                        entry.getValue().lifeState = 3;
                        entry.getValue().isPolice = 0;
                        entry.getValue().policeState = 1;
                    }
                    // A new list object is assigned, so a reference obtained earlier from this
                    // field keeps the old votes.
                    killPeopleVoteList = new ArrayList<>();
                    isGameStart = false;

                    beCheckedList.clear();
                    getPoliceList.clear();

                    // Offline players (isOnLine 0) are taken out of the shared list but stay in
                    // mapUid. The next loop then resets the remaining list entries with the same
                    // values used for mapUid.
                    for (Map.Entry<Long, WolfKillPlayerInfo> entry : set4) {
                        if (entry.getValue().isOnLine == 0) {
                            IndexFragment.requestEnterRoom.wolfKillList.remove(entry.getValue());
                        }
                    }

                    for (WolfKillPlayerInfo wolfKillPlayerInfo : IndexFragment.requestEnterRoom.wolfKillList) {
                        wolfKillPlayerInfo.isReadyCode = 0;
                        wolfKillPlayerInfo.mainIdentity = 0;
                        wolfKillPlayerInfo.otherIdentity = 0;
                        wolfKillPlayerInfo.lifeState = 3;
                        wolfKillPlayerInfo.isPolice = 0;
                        wolfKillPlayerInfo.policeState = 1;
                    }

                    // Round-level fields of the shared reply go back to their starting values:
                    // step 1, day 0, empty identity and checked maps, and zero for the drug, lover
                    // and saved fields. isOnLine is copied from the local player's entry.
                    IndexFragment.requestEnterRoom.currentStep = 1;
                    IndexFragment.requestEnterRoom.currentDay = 0;
                    IndexFragment.requestEnterRoom.identifyList.clear();
                    IndexFragment.requestEnterRoom.checkedPeoples.clear();
                    IndexFragment.requestEnterRoom.hasUseKillDrug = 0;
                    IndexFragment.requestEnterRoom.hasUseSaveDrug = 0;
                    IndexFragment.requestEnterRoom.loverUid1 = 0;
                    IndexFragment.requestEnterRoom.loverUid2 = 0;
                    IndexFragment.requestEnterRoom.savedUid = 0;
                    IndexFragment.requestEnterRoom.isOnLine = mapUid.get(App.uid).isOnLine;

                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;
                case CmdUtils.CAN_BUYING_IDENTIFY_SYN:

                    CanBuyingIdentifySyn canBuyingIdentifySyn = (CanBuyingIdentifySyn) imessage;

                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);

                    break;
                case CmdUtils.BUYING_IDENTIFY_SUCCESS_SYN:
                    BuyingIdentifySuccessSyn buyingIdentifySuccessSyn = (BuyingIdentifySuccessSyn) imessage;
                    ACache mACache = ACache.get(App.getInstance().getApplicationContext());
                    UserPersonalInfo mUserInfoRe = (UserPersonalInfo) mACache.getAsObject("user_info");
                    // Diamonds in the cached user_info are set from hasStoneCount without checking
                    // any status, then written back under the same key.
                    mUserInfoRe.setDiamond(buyingIdentifySuccessSyn.hasStoneCount);
                    mACache.put("user_info", mUserInfoRe);

                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);

                    break;
                case CmdUtils.BUY_SKILL_CARD_ADD_TIME:
                    BuySkillCardAddTime buySkillCardAddTime = (BuySkillCardAddTime) imessage;

                    // The cached diamond count is replaced by hasDiamonds only when isError is 1.
                    if (buySkillCardAddTime.isError == 1) {
                        int hasDiamonds = buySkillCardAddTime.hasDiamonds;

                        ACache mCoinCount = ACache.get(App.getInstance().getApplicationContext());
                        UserPersonalInfo mUserInfoRe4Gold = (UserPersonalInfo) mCoinCount.getAsObject("user_info");

                        mUserInfoRe4Gold.setDiamond(hasDiamonds);

                        mCoinCount.put("user_info", mUserInfoRe4Gold);

                    }

                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);

                    break;
                case CmdUtils.BUY_SKILL_CARD_ADD_TIME_SYN:

                    BuySkillCardAddTimeSyn buySkillCardAddTimeSyn = (BuySkillCardAddTimeSyn) imessage;
                    enterRoomActivityInstance.enterRoomActivityHandler.sendMessage(msg);
                    break;

                default:
                    break;
            }
            // Requests a garbage collection after each handled message, including commands with no
            // case. The runtime may ignore the request.
            System.gc();
        }

    }

    /**
     * Restores check results after a rejoin. beCheckedList is emptied and refilled from
     * checkedPeoples, and each checked player found in mapUid gets the stored byte in both
     * identity fields. Uids missing from mapUid are skipped, so mapUid has to be filled first, as
     * saveRoomInfo does.
     */
    @Override
    public void reconnectMethod4Data(RequestEnterRoom requestEnterRoom) {
        HashMap<Long, Byte> checkedPeoples = requestEnterRoom.checkedPeoples;

        beCheckedList.clear();

        Set<Entry<Long, Byte>> set = checkedPeoples.entrySet();
        for (Entry<Long, Byte> entry : set) {

            WolfKillPlayerInfo wolfKillPlayerInfo = mapUid.get(entry.getKey());
            if (wolfKillPlayerInfo != null) {
                wolfKillPlayerInfo.mainIdentity = entry.getValue();
                wolfKillPlayerInfo.otherIdentity = entry.getValue();

                beCheckedList.add(entry.getKey());
            }

        }

        // Follows the same rule as STEP_SYN: a rejoin at or past the police election result step
        // clears the candidate list.
        if (requestEnterRoom.currentStep >= WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ELECTION_RESULT.ordinal()) {
            getPoliceList.clear();
        }
    }

    /**
     * Returns the stored seat for the uid, or 0 when the uid is not in mapUid, including for a
     * null uid.
     */
    @Override
    public byte getSeatNum(Long uid) {
        WolfKillPlayerInfo wolfKillPlayerInfo = mapUid.get(uid);
        if (wolfKillPlayerInfo != null) {
            return wolfKillPlayerInfo.getInRoomNum();
        }
        return 0;
    }

    /**
     * Called from senNewMessage for what 1000. It acts only when the room's socket client and its
     * socket exist and isServerClose reports true; otherwise the notice is ignored.
     */
    public void socketBreakReConnectInRoom(final EnterRoomActivity enterRoomActivityInstance) {
        if (IndexFragment.socketClientCreateRoom != null && IndexFragment.socketClientCreateRoom.socket != null) {

            Boolean serverClose = WolfKillUtil.isServerClose(IndexFragment.socketClientCreateRoom.socket);
            if (serverClose) {
                // While an attempt is running, further notices return here without starting
                // another thread.
                if (isReConnecting) {
                    return;
                }
                //最多重连 20 次，之后退出房间
                if (reConnectCount >= 20) {
                    // After 20 counted attempts, the game flag is cleared and the activity is
                    // asked to drop the room. isReConnecting stays false, so each later notice
                    // repeats this step.
                    isGameStart = false;

                    enterRoomActivityInstance.sendDropMsg();
                } else {
                    // Logs the count before the attempt, so the first attempt logs 0.
                    Log.i(TAG, "第" + reConnectCount + "次重连");
                    // Set on the calling thread before the worker starts, so a notice that arrives
                    // in between already sees it.
                    isReConnecting = true;
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                // The static client is replaced by a new one on the saved IP and
                                // port, and it is started before the enter request is built.
                                IndexFragment.isCleanGameRoomData = false;
                                IndexFragment.socketClientCreateRoom = new SocketClient(IndexFragment.socketIp, IndexFragment.socketPort);
                                IndexFragment.socketClientCreateRoom.Start();

                                RequestEnterRoom msg = (RequestEnterRoom) MessageFactory.CreateInstance(
                                        CmdUtils.ENTER_ROOM);
                                // The request reuses App.uid, App.token and the static
                                // RequestEnterRoom.reqRoomId, so it rejoins the same room.
                                msg.setReqEnteroom(App.uid, App.token, RequestEnterRoom.reqRoomId);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);

                                // Incremented on the worker thread only after the new client has
                                // started and the enter request is sent. A disconnect message handled
                                // before that is ignored while this attempt runs.
                                reConnectCount++;
                            } finally {
                                // finally clears the flag even when the constructor, Start or
                                // sendMessage throws. In that case reConnectCount does not grow,
                                // so a failed attempt does not count toward the 20.
                                isReConnecting = false;
                            }
                        }
                    }.start();
                }
            }
        }
    }
}
