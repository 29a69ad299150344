/*
 * Turns a command code into a new message object of the matching class. The whole mapping lives in
 * one switch over the CmdUtils constants, so class names need not match code names: DROP_ROOM
 * builds RequestExitSyn. Each of the 64 command constants in CmdUtils has exactly one case, and
 * each case builds a different class; MESSAGE_VERSION has no case. A code with no case yields null
 * rather than an exception.
 */
package com.obsalor.app.Message;

import com.obsalor.app.Message.SocketMessages.BearRoarResultSyn;
import com.obsalor.app.Message.SocketMessages.BuyIdentify;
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
import com.obsalor.app.Message.SocketMessages.EnterSpeakRoomSyn;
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
import com.obsalor.app.Message.SocketMessages.NotifyEnterSpeakRoom;
import com.obsalor.app.Message.SocketMessages.NotifyTalk;
import com.obsalor.app.Message.SocketMessages.NotifyUseSkill;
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
import com.obsalor.app.Message.SocketMessages.RequestExitSyn;
import com.obsalor.app.Message.SocketMessages.RequestReadyGame;
import com.obsalor.app.Message.SocketMessages.RequestStartGame;
import com.obsalor.app.Message.SocketMessages.RoomMasterDropPeople;
import com.obsalor.app.Message.SocketMessages.SkipGameStep;
import com.obsalor.app.Message.SocketMessages.TextChatReceive;
import com.obsalor.app.Message.SocketMessages.TextChatSend;
import com.obsalor.app.Message.SocketMessages.ThiefRandomOtherIDSyn;
import com.obsalor.app.Message.SocketMessages.ThiefSelectOtherID;
import com.obsalor.app.Message.SocketMessages.UserUseSkill;
import com.obsalor.app.Message.SocketMessages.VoiceSendSyn;
import com.obsalor.app.Message.SocketMessages.WitchUseDrug;
import com.obsalor.app.Message.SocketMessages.WolfIdentifySyn;
import com.obsalor.app.Message.SocketMessages.WolfKillPeopleSyn;
import com.obsalor.app.Message.SocketMessages.WolfShowHimSelf;
import com.obsalor.app.Message.SocketMessages.WolfShowHimSelfSyn;
import com.obsalor.app.Message.SocketMessages.WolfVotePeople;
import com.obsalor.app.Message.SocketMessages.WolfVotePeopleSyn;
import com.obsalor.app.Message.SocketMessages.policeSetSayOrder;

/**
 * 消息类
 *
 */
public class MessageFactory {
    /**
     * Every call constructs a new instance, so the IMessage constructor and the subclass Init run
     * each time; nothing is cached or shared between calls. Callers must check for null: cmd 1014
     * or cmd 1 reaches no case and returns null.
     */
    public static   IMessage CreateInstance(short cmd){
        // Because the variable starts at null and the switch has no default branch, an unmatched
        // code returns null.
        IMessage message=null;
        // A switch on a short needs compile-time constant labels, and the static final CmdUtils
        // fields qualify. Two constants with the same value would make this switch fail to
        // compile, so a new code needs both a distinct number in CmdUtils and a case here.
        switch(cmd){
              // Codes 1002–1009, with no gaps. Every case ends in break, so exactly one
              // constructor runs per code, and 1001 and below return null.
              case CmdUtils.DROP_ROOM:
             message=new RequestExitSyn();break;
              case CmdUtils.DROP_ROOM_SYN:
             message=new ReqDropRoomSyn();break;
              case CmdUtils.ENTER_ROOM:
             message=new   RequestEnterRoom();break;
              case CmdUtils.ENTER_ROOM_SYN:
             message=new   ReqEnterRoomSyn();break;
              case CmdUtils.OWNER_UPDATE_SYN:
             message=new     ReqOwnerUpdateSyn();break;
              case CmdUtils.CHANGE_POSITION:
             message=new    ReqChangePositon();break;
              case CmdUtils.POSITION_SYN:
             message=new    ReqPositionSyn();break;
              case CmdUtils.NOTIFIED_EXIT_ROOM:
             message= new     ReqNotifiedExit();break;
              // Codes 1010–1026 with holes: 1014 and 1017–1019 have no case and return null.
              case CmdUtils.PLAYER_ONLINE_STATE_SYN:
             message= new  PlayerOnlineStateSyn();break;
              case CmdUtils.CHANGE_ROOM_SETTING:
             message=new      ChangeRoomSetting();break;
              case CmdUtils.CHANGE_ROOM_SETTING_SYN:
             message=new      ChangeRoomSettingSyn();break;
              case CmdUtils.ROOM_MASTER_DROP_PEOPLE:
             message=  new    RoomMasterDropPeople();break;
              case CmdUtils.NOTIFY_ENTER_SPEAK_ROOM:
             message=   new   NotifyEnterSpeakRoom();break;
              case CmdUtils.ENTER_SPEAK_ROOM_SYN:
             message= new     EnterSpeakRoomSyn();break;
              // A base code and its _SYN code map to different classes: 1020 builds TextChatSend
              // and 1021 builds TextChatReceive. This switch is the only place that pairing is
              // recorded.
              case CmdUtils.TEXT_CHAT:
             message=  new    TextChatSend();break;
              case CmdUtils.TEXT_CHAT_SYN:
             message= new     TextChatReceive();break;
              // VOICE_CHAT 1022 has no _SYN partner; 1023 starts the next pair.
              case CmdUtils.VOICE_CHAT:
             message=    new  VoiceSendSyn();break;
              case CmdUtils.GIVE_FLOWER_IN_GAME_ROOM:
             message= new     GiveFlowerInGameRoom();break;
              case CmdUtils.GIVE_FLOWER_IN_GAME_ROOM_SYN:
             message= new  GiveFlowerInGameRoomSyn();break;
              case CmdUtils.GIVE_EMOJI_IN_GAME_ROOM:
             message=  new   GiveEmojiInGameRoom();break;
              case CmdUtils.GIVE_EMOJI_IN_GAME_ROOM_SYN:
             message= new  GiveEmojiInGameRoomSyn();break;
              // Codes 1100–1103; everything from 1027 to 1099 is unassigned and returns null.
              case CmdUtils.READY_GAME:
             message=new     RequestReadyGame();break;
              case CmdUtils.READY_GAME_SYN:
             message= new    ReqReadyGameSyn();break;
              case CmdUtils.START_GAME:
             message=new     RequestStartGame();break;
              case CmdUtils.START_GAME_SYN:
             message=new     ReqStartGameSyn();break;
              // Codes 1200–1224 run without gaps; 1104–1199 have no case.
              case CmdUtils.STEP_SYN:
             message=new      GameStepSyn();break;
              case CmdUtils.SKIP_STEP:
             message=new      SkipGameStep();break;
              case CmdUtils.BUY_IDENTIFY:
             message=new   BuyIdentify();break;
              case CmdUtils.MAIN_IDENTIFY_SYN:
             message=new      MainIdentifySyn();break;
              // THIEF_OTHER_IDENTIFY_SYN builds OtherIdentifySyn, whose name lacks the THIEF
              // prefix, so trace this code by its constant rather than by its class name.
              case CmdUtils.THIEF_OTHER_IDENTIFY_SYN:
             message=new   OtherIdentifySyn();break;
              case CmdUtils.THIEF_SELECT_OTHER_IDENTIFY:
             message=    new ThiefSelectOtherID();break;
              case CmdUtils.THIEF_RANDOM_OTHER_IDENTIFY_SYN:
             message=new   ThiefRandomOtherIDSyn();break;
              case CmdUtils.CUPID_SELECT_LOVERS:
             message=new     CupidSelectLovers();break;
              case CmdUtils.LOVERS_IDENTIFY_SYN:
             message=new     LoversIdentifySyn();break;
              case CmdUtils.GUARD_SELECT_TARGET:
             message=    new GuardSelectTarget();break;
              case CmdUtils.PROPHET_SELECT_PEOPLE:
             message=    new ProphetSelectPeople();break;
              case CmdUtils.WOLF_IDENTIFY_SYN:
             message=   new  WolfIdentifySyn();break;
              case CmdUtils.WOLF_VOTE_PEOPLE:
             message=   new  WolfVotePeople();break;
              case CmdUtils.WOLF_VOTE_PEOPLE_SYN:
             message=   new  WolfVotePeopleSyn();break;
              case CmdUtils.WOLF_KILL_PEOPLE_SYN:
             message=   new  WolfKillPeopleSyn();break;
              case CmdUtils.WITCH_USE_DRUG:
             message=    new WitchUseDrug();break;
              case CmdUtils.WOLF_SHOW_HIM_SELF:
             message=    new WolfShowHimSelf();break;
              case CmdUtils.WOLF_SHOW_HIM_SELF_SYN:
             message=   new  WolfShowHimSelfSyn();break;
              case CmdUtils.NOTIFY_TALK:
             message=   new  NotifyTalk();break;
              case CmdUtils.CAMPAGIN_POLICE:
             message=    new CampaignPolice();break;
              case CmdUtils.CAMPAGIN_POLICE_SYN:
             message=    new CampaignPoliceSyn();break;
              case CmdUtils.CAMPAGIN_POLICE_VOTE:
             message=    new CampaignPoliceVote();break;
              case CmdUtils.CAMPAGIN_POLICE_RESULT_SYN:
             message=   new  CampaignPoliceResultSyn();break;
              case CmdUtils.CAMPAGIN_POLICE_UPDATE_SYN:
             message=   new  CampaignPoliceUpdateSyn();break;
              case CmdUtils.PUBLISH_DEAD_IN_NIGHT:
             message=  new   PublishDeadInNight();break;
                // 1225 follows straight after PUBLISH_DEAD_IN_NIGHT 1224, keeping the 1200 block
                // gapless up to 1237.
                case CmdUtils.BEAR_ROAR_RESULT_SYN:
             message=new BearRoarResultSyn();break;
              case CmdUtils.NOTIFY_USE_SKILL:
             message=    new NotifyUseSkill();break;
              case CmdUtils.USER_USE_SKILL:
             message=  new   UserUseSkill();break;
              case    CmdUtils.HUNTER_SKILL_SYN:
             message=   new     HunterSkillSyn();break;
              case   CmdUtils.NOTIFY_POLICE_SET_SAY_ORDER:
             message=   new     policeSetSayOrder();break;
              case    CmdUtils.KILL_PEOPLE_VOTE:
             message=   new     KillPeopleVote();break;
              case   CmdUtils.KILL_PEOPLE_VOTE_SYN:
             message=  new   KillPeopleVoteSyn();break;
              case   CmdUtils.KILL_PEOPLE_VOTE_DEAD_SYN:
             message=  new   KillPeopleVoteDeadSyn();break;
              case  CmdUtils.GAME_RESULT:
             message=  new   GameResult();break;
            case  CmdUtils.CAN_BUYING_IDENTIFY_SYN:
             message=  new   CanBuyingIdentifySyn();break;
            case  CmdUtils.BUYING_IDENTIFY_SUCCESS_SYN:
             message=  new   BuyingIdentifySuccessSyn();break;
            // 1236 and 1237 are the highest codes handled; any code above 1237 returns null.
            case  CmdUtils.BUY_SKILL_CARD_ADD_TIME:
             message=  new  BuySkillCardAddTime();break;
            case  CmdUtils.BUY_SKILL_CARD_ADD_TIME_SYN:
            message=  new  BuySkillCardAddTimeSyn();break;
        }
        // Null for an unmatched code. Otherwise the result is a fresh object whose class must
        // extend IMessage, since it was assigned to an IMessage variable.
        return message;
    }
}
