/*
 * Routes each incoming socket message, identified by its command code, to whichever screen of the
 * app is alive and able to process it. Handle looks up live activities and fragments by class name
 * through App. It wraps the payload in a pooled android.os.Message and passes it either to a
 * screen's own Handler or to the game room presenter's senNewMessage. Room-entry answers choose
 * one of several screens by a fixed priority, and some of those screens first check the user's
 * cached level against the requested game type. The other commands go to EnterRoomActivity and are
 * silently dropped when that activity is not registered.
 */
package com.obsalor.app.Message;

import android.annotation.SuppressLint;
import android.os.Message;
import android.widget.Toast;

import com.obsalor.app.Activitys.message.InviteMsgActivity;
import com.obsalor.app.Activitys.message.NearByUserActivity;
import com.obsalor.app.App;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.Gameroom.EnterRoomActivity;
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
import com.obsalor.app.Message.SocketMessages.RequestReadyGame;
import com.obsalor.app.Message.SocketMessages.RequestStartGame;
import com.obsalor.app.Message.SocketMessages.RoomMasterDropPeople;
import com.obsalor.app.Message.SocketMessages.SkipGameStep;
import com.obsalor.app.Message.SocketMessages.TextChatReceive;
import com.obsalor.app.Message.SocketMessages.TextChatSend;
import com.obsalor.app.Message.SocketMessages.ThiefRandomOtherIDSyn;
import com.obsalor.app.Message.SocketMessages.ThiefSelectOtherID;
import com.obsalor.app.Message.SocketMessages.UserUseSkill;
import com.obsalor.app.Message.SocketMessages.WitchUseDrug;
import com.obsalor.app.Message.SocketMessages.WolfIdentifySyn;
import com.obsalor.app.Message.SocketMessages.WolfKillPeopleSyn;
import com.obsalor.app.Message.SocketMessages.WolfShowHimSelf;
import com.obsalor.app.Message.SocketMessages.WolfShowHimSelfSyn;
import com.obsalor.app.Message.SocketMessages.WolfVotePeople;
import com.obsalor.app.Message.SocketMessages.WolfVotePeopleSyn;
import com.obsalor.app.Message.SocketMessages.policeSetSayOrder;
import com.obsalor.app.R;
import com.obsalor.app.UI.SpecialRoom.PrivateRoomsActivity;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.lib.cache.ACache;

/**
 * Holds no fields, so every routing decision depends only on the command code and on which screens
 * App reports as registered when Handle runs; one instance can serve any number of messages in
 * turn.
 */
public class DestionMessageHandler implements IMessageHandler{

    /**
     * Runs two separate if-else chains over msg.GetCMD(). The first covers room entry, membership,
     * chat, ready/start and seat changes; the second covers in-game steps, votes, skills, gifts
     * and purchases. The second chain begins with a plain if, so every message is also tested
     * against it after the first chain has run. Each branch casts msg to the concrete class for
     * its command, so a payload whose class does not match its code throws ClassCastException. The
     * annotation turns off lint's WrongConstant check for the whole method body.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void Handle(IMessage msg) {

        // Answer to a room-entry request: five screens are looked up and the first branch whose
        // condition holds takes the answer, so the branch order decides the owner when several
        // screens are open. Example: with NearByUserActivity and PrivateRoomsActivity registered
        // and no EnterRoomActivity, the first branch fails on privateRoomsActivity and the second
        // fails because InviteMsgActivity is absent. The answer then goes to IndexFragment if it
        // is registered, and otherwise to PrivateRoomsActivity. If no condition holds, the answer
        // is dropped.
        if(msg.GetCMD() == CmdUtils.ENTER_ROOM){
            // Each lookup yields null when nothing is registered under that class name. The casts
            // assume that whatever is registered under a class's name is an instance of that
            // class.
            IndexFragment indexFragment = (IndexFragment) App.getActivityOrFragmentByClassName(IndexFragment.class.getName());
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
            InviteMsgActivity inviteMsgActivity = (InviteMsgActivity) App.getActivityOrFragmentByClassName(InviteMsgActivity.class.getName());
            PrivateRoomsActivity privateRoomsActivity = (PrivateRoomsActivity) App.getActivityOrFragmentByClassName(PrivateRoomsActivity.class.getName());
            NearByUserActivity nearByUserActivity = (NearByUserActivity) App.getActivityOrFragmentByClassName(NearByUserActivity.class.getName());

            // Checked first, but it takes the answer only when EnterRoomActivity,
            // PrivateRoomsActivity and InviteMsgActivity are all absent; a registered
            // IndexFragment does not block it.
            if(nearByUserActivity != null && enterRoomActivity == null && privateRoomsActivity == null && inviteMsgActivity == null){
                //附近玩家聊天参游
                Message message = Message.obtain();
                // Only obj is filled in and what stays at zero, so the payload's class is the only
                // thing the receiving Handler can use to recognise this message.
                message.obj = (RequestEnterRoom)msg;
                // The profile is read from the ACache store under the key "user_info". If nothing
                // is cached, the answer is abandoned without telling the screen, and hideLoading
                // is never reached.
                UserPersonalInfo mUserInfoRe=(UserPersonalInfo) ACache.get(App.getInstance().getApplicationContext()).getAsObject("user_info");
                if(mUserInfoRe==null){
                    return;
                }
                RequestEnterRoom requestEnterRoom = (RequestEnterRoom) msg;
                // Level gate, tested in order: game type 2 needs level 3 or more, game type 3
                // needs level 10 or more, and any other type passes. Example: a level-2 user
                // asking for type 3 fails the first test on the type, then fails the second
                // because 2 < 10, so the ten-level toast is shown and nothing is forwarded.
                if(mUserInfoRe.getLevel()<3 && requestEnterRoom.gameType==2){
                    Toast.makeText(
                            App.getInstance().getApplicationContext(),
                            R.string.home_page_enter_room_error_level_not_enough_three,
                            Toast.LENGTH_SHORT).show();
                    // Returning here skips both the handoff and hideLoading, so this path leaves
                    // the nearby screen's loading state untouched.
                    return;
                } else if(mUserInfoRe.getLevel()<10 && requestEnterRoom.gameType== 3){
                    Toast.makeText(
                            App.getInstance().getApplicationContext(),
                            R.string.home_page_enter_room_error_level_not_enough_ten,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // The connection details this screen held are copied into IndexFragment's static
                // fields before the message is queued, so the Handler finds them already set.
                // isCleanGameRoomData is reset to false on this path.
                IndexFragment.isCleanGameRoomData = false;
                IndexFragment.socketIp = nearByUserActivity.socketIp;
                IndexFragment.roomId = nearByUserActivity.roomId;
                IndexFragment.socketPort = nearByUserActivity.socketPort;
                IndexFragment.socketClientCreateRoom = nearByUserActivity.socketClientCreateRoom;
                // sendMessage only queues the message on the Handler's looper, and hideLoading
                // runs right after queuing without waiting for the Handler to process the answer.
                nearByUserActivity.nearByUserActivityHandler.sendMessage(message);
                nearByUserActivity.hideLoading();
            }else if(inviteMsgActivity != null && enterRoomActivity == null){
                // Invite screen takes the answer whenever no EnterRoomActivity is open, even if
                // PrivateRoomsActivity or IndexFragment is also registered. Its steps match the
                // nearby branch, but the connection details come from InviteMsgActivity.
                Message message = Message.obtain();
                message.obj = (RequestEnterRoom)msg;

                // Same cached-profile requirement as the nearby branch: with no profile the answer
                // is discarded and the loading indicator stays up.
                UserPersonalInfo mUserInfoRe=(UserPersonalInfo) ACache.get(App.getInstance().getApplicationContext()).getAsObject("user_info");
                if(mUserInfoRe==null){
                    return;
                }
                RequestEnterRoom requestEnterRoom = (RequestEnterRoom) msg;
                // Same gate: type 2 below level 3 and type 3 below level 10 are refused with a
                // toast. Example: a level-9 user asking for type 2 passes, because 9 is not below
                // 3 and the type-3 test does not apply, so the answer goes through.
                if(mUserInfoRe.getLevel()<3 && requestEnterRoom.gameType==2){
                    Toast.makeText(
                            App.getInstance().getApplicationContext(),
                            R.string.home_page_enter_room_error_level_not_enough_three,
                            Toast.LENGTH_SHORT).show();
                    return;
                } else if(mUserInfoRe.getLevel()<10 && requestEnterRoom.gameType== 3){
                    Toast.makeText(
                            App.getInstance().getApplicationContext(),
                            R.string.home_page_enter_room_error_level_not_enough_ten,
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // The static fields are written before sendMessage, so the queued handling sees
                // this screen's socket address, port, room id and client rather than values left
                // over from an earlier entry.
                IndexFragment.isCleanGameRoomData = false;
                IndexFragment.socketIp = inviteMsgActivity.socketIp;
                IndexFragment.roomId = inviteMsgActivity.roomId;
                IndexFragment.socketPort = inviteMsgActivity.socketPort;
                IndexFragment.socketClientCreateRoom = inviteMsgActivity.socketClientCreateRoom;
                // Handed to the invite screen's own Handler, after which its loading indicator is
                // hidden.
                inviteMsgActivity.inviteMsgActivityHandler.sendMessage(message);
                inviteMsgActivity.hideLoading();

            }else if(indexFragment != null && enterRoomActivity == null && inviteMsgActivity == null){
                // Home fragment path, reached only when neither the room screen nor the invite
                // screen is open. It has no level gate and does not read the cached profile. Each
                // loading dialog is dismissed and its reference set to null, so a repeated answer
                // finds null and skips the dismissal. The adapter null check guards the case where
                // the list adapter does not exist yet.
                if(indexFragment.homepageListViewBaseAdapter != null && indexFragment.homepageListViewBaseAdapter.loadingDialog != null){
                    indexFragment.homepageListViewBaseAdapter.loadingDialog.dismiss();
                    indexFragment.homepageListViewBaseAdapter.loadingDialog = null;
                }
                if(indexFragment.loadingDialog != null){
                    indexFragment.loadingDialog.dismiss();
                    indexFragment.loadingDialog = null;
                }
                // The fragment's Handler receives the RequestEnterRoom as obj. IndexFragment's
                // static connection fields are not written on this path.
                Message message = Message.obtain();
                message.obj = (RequestEnterRoom)msg;
                indexFragment.indexFragmentHandler.sendMessage(message);
                //发消息过去
            }else if(indexFragment != null && enterRoomActivity != null && inviteMsgActivity == null){
                // With the room screen already open alongside IndexFragment, the answer goes to
                // EnterRoomActivity's own Handler instead of its presenter, unlike every other
                // command in this method, and no dialogs are dismissed.
                Message message = Message.obtain();
                message.obj = (RequestEnterRoom)msg;
                enterRoomActivity.enterRoomActivityHandler.sendMessage(message);
            }else if(privateRoomsActivity != null){
                // Private room list path, reached only after every earlier condition has failed.
                // Its dialog is closed before the profile and level checks, so it closes even when
                // entry is then refused.
                if(privateRoomsActivity.customDialog != null){
                    privateRoomsActivity.customDialog.dismiss();
                    privateRoomsActivity.customDialog = null;
                }

                Message message = Message.obtain();
                message.obj = (RequestEnterRoom)msg;
                // Without a cached profile the answer is discarded here, after the dialog has
                // already been dismissed.
                UserPersonalInfo mUserInfoRe=(UserPersonalInfo) ACache.get(App.getInstance().getApplicationContext()).getAsObject("user_info");
                if(mUserInfoRe==null){
                    return;
                }
                RequestEnterRoom requestEnterRoom = (RequestEnterRoom) msg;
                // Same gate as the other branches. Example: a level-10 user asking for type 3
                // passes, because 10 < 10 is false; a level-2 user asking for type 2 is refused
                // with the three-level toast.
                if(mUserInfoRe.getLevel()<3 && requestEnterRoom.gameType==2){
                    Toast.makeText(
                            App.getInstance().getApplicationContext(),
                            R.string.home_page_enter_room_error_level_not_enough_three,
                            Toast.LENGTH_SHORT).show();
                    return;
                }else if(mUserInfoRe.getLevel()<10 && requestEnterRoom.gameType==3){
                    Toast.makeText(
                            App.getInstance().getApplicationContext(),
                            R.string.home_page_enter_room_error_level_not_enough_ten,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // Unlike the nearby and invite paths, no IndexFragment static fields are set
                // before this handoff, and no loading indicator is hidden afterwards.
                privateRoomsActivity.privateRoomHandler.sendMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.ENTER_ROOM_SYN){
            // From here to the end of the first chain, each command follows one pattern. If
            // EnterRoomActivity is registered, a pooled Message carrying the cast payload goes to
            // its presenter's senNewMessage. If it is not registered, the message is dropped
            // without any error or retry.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj = (ReqEnterRoomSyn)msg;
                // what is never set on these Messages, so the class of obj is the only field that
                // separates one command from another once they reach senNewMessage.
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.DROP_ROOM_SYN){
            // The DROP_ROOM_SYN payload must be a ReqDropRoomSyn; otherwise the cast throws before
            // anything is forwarded.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj = (ReqDropRoomSyn)msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.OWNER_UPDATE_SYN){
            // OWNER_UPDATE_SYN is passed only to the room presenter; no other registered screen
            // hears about it.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj = (ReqOwnerUpdateSyn)msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.TEXT_CHAT_SYN){
            // TEXT_CHAT_SYN arrives as TextChatReceive, while TEXT_CHAT below carries
            // TextChatSend; both end up in the same presenter method.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj = (TextChatReceive)msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.TEXT_CHAT){
            // Passed along unchanged. The Message wraps the same payload object rather than a copy
            // of it.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj = (TextChatSend)msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.READY_GAME){
            // READY_GAME carries RequestReadyGame and READY_GAME_SYN below carries
            // ReqReadyGameSyn. Each is forwarded on its own, in the order Handle is called.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj = (RequestReadyGame)msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.READY_GAME_SYN){
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj = (ReqReadyGameSyn)msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.START_GAME){
            // START_GAME and START_GAME_SYN below also need EnterRoomActivity to be registered;
            // otherwise they are dropped.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj = (RequestStartGame)msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.START_GAME_SYN){
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj = (ReqStartGameSyn)msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.CHANGE_POSITION){
            // CHANGE_POSITION expects a ReqChangePositon payload (name as declared); POSITION_SYN
            // below expects ReqPositionSyn.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj = (ReqChangePositon)msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.POSITION_SYN){
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj = (ReqPositionSyn)msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.NOTIFIED_EXIT_ROOM){
            // NOTIFIED_EXIT_ROOM is only forwarded. This method itself neither finishes the
            // activity nor clears any state.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj = (ReqNotifiedExit)msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.PLAYER_ONLINE_STATE_SYN){
            // Last branch of the first chain. A command not matched anywhere above still goes on
            // to be tested against the second chain.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj = (PlayerOnlineStateSyn)msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }


        if (msg.GetCMD() == CmdUtils.STEP_SYN){
            // Second chain: every branch below hands off to EnterRoomActivity's presenter, except
            // ENTER_SPEAK_ROOM_SYN, which updates a map on the activity directly.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                // Message.obtain reuses a recycled instance when the pool has one, so a new
                // Message is not allocated for every step update.
                Message message = Message.obtain();

                message.obj =(GameStepSyn) msg;

                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.CAMPAGIN_POLICE){
            // CAMPAGIN_POLICE is cast to CampaignPolice; a payload of any other class throws here
            // instead of reaching the presenter.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(CampaignPolice) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.CAMPAGIN_POLICE_SYN){
            // CAMPAGIN_POLICE_SYN expects CampaignPoliceSyn, a different class from the
            // CAMPAGIN_POLICE payload above.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(CampaignPoliceSyn) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.SKIP_STEP){
            // SKIP_STEP carries a SkipGameStep and is forwarded with no check of the current step
            // in this class.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(SkipGameStep) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }

        else if(msg.GetCMD() == CmdUtils.MAIN_IDENTIFY_SYN){
            // MAIN_IDENTIFY_SYN expects MainIdentifySyn. Like every branch here, it is looked up
            // fresh each time, so it goes to whichever EnterRoomActivity is registered at that
            // moment.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(MainIdentifySyn) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.THIEF_OTHER_IDENTIFY_SYN){
            // THIEF_OTHER_IDENTIFY_SYN is cast to OtherIdentifySyn rather than to a thief-named
            // class. If that command's payload class changes, this cast must change with it.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(OtherIdentifySyn) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.THIEF_SELECT_OTHER_IDENTIFY){
            // THIEF_SELECT_OTHER_IDENTIFY carries ThiefSelectOtherID;
            // THIEF_RANDOM_OTHER_IDENTIFY_SYN below carries ThiefRandomOtherIDSyn.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(ThiefSelectOtherID) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.THIEF_RANDOM_OTHER_IDENTIFY_SYN){
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(ThiefRandomOtherIDSyn) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.CUPID_SELECT_LOVERS){
            // CUPID_SELECT_LOVERS and LOVERS_IDENTIFY_SYN below are forwarded one at a time as
            // they arrive; nothing here pairs or orders them.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(CupidSelectLovers) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.LOVERS_IDENTIFY_SYN){
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(LoversIdentifySyn) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.GUARD_SELECT_TARGET){
            // GUARD_SELECT_TARGET is passed on as received; this class does no validation of the
            // chosen target.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(GuardSelectTarget) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.PROPHET_SELECT_PEOPLE){
            // PROPHET_SELECT_PEOPLE expects ProphetSelectPeople and is likewise forwarded without
            // inspection.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(ProphetSelectPeople) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.WOLF_IDENTIFY_SYN){
            // WOLF_IDENTIFY_SYN, WOLF_VOTE_PEOPLE and WOLF_VOTE_PEOPLE_SYN each have their own
            // branch and cast; this class does not count or merge votes.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(WolfIdentifySyn) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.WOLF_VOTE_PEOPLE){
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(WolfVotePeople) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }

        }else if(msg.GetCMD() == CmdUtils.WOLF_VOTE_PEOPLE_SYN){
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(WolfVotePeopleSyn) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }

        }else if(msg.GetCMD() == CmdUtils.WOLF_KILL_PEOPLE_SYN){
            // WOLF_KILL_PEOPLE_SYN expects WolfKillPeopleSyn; if the room screen is gone when it
            // arrives, it is lost.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(WolfKillPeopleSyn) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.WITCH_USE_DRUG){
            // WITCH_USE_DRUG carries a WitchUseDrug payload and goes to the presenter unchanged.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(WitchUseDrug) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.WOLF_SHOW_HIM_SELF){
            // WOLF_SHOW_HIM_SELF and WOLF_SHOW_HIM_SELF_SYN below use separate classes,
            // WolfShowHimSelf and WolfShowHimSelfSyn.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(WolfShowHimSelf) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.WOLF_SHOW_HIM_SELF_SYN){
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(WolfShowHimSelfSyn) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.NOTIFY_TALK){
            // NOTIFY_TALK expects NotifyTalk and follows the same drop-if-unregistered rule.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(NotifyTalk) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.CAMPAGIN_POLICE_VOTE){
            // CAMPAGIN_POLICE_VOTE, its RESULT_SYN and its UPDATE_SYN below each map to their own
            // payload class. They are forwarded in arrival order and never combined.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(CampaignPoliceVote) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.CAMPAGIN_POLICE_RESULT_SYN){
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(CampaignPoliceResultSyn) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.CAMPAGIN_POLICE_UPDATE_SYN){
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(CampaignPoliceUpdateSyn) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.PUBLISH_DEAD_IN_NIGHT){
            // PUBLISH_DEAD_IN_NIGHT expects PublishDeadInNight; the payload is passed to the
            // presenter unchanged.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(PublishDeadInNight) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.BEAR_ROAR_RESULT_SYN){
            // BEAR_ROAR_RESULT_SYN expects BearRoarResultSyn.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(BearRoarResultSyn) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.NOTIFY_USE_SKILL){
            // NOTIFY_USE_SKILL carries NotifyUseSkill, while USER_USE_SKILL below carries
            // UserUseSkill; the two commands are routed separately.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(NotifyUseSkill) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.USER_USE_SKILL){
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(UserUseSkill) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.HUNTER_SKILL_SYN){
            // HUNTER_SKILL_SYN expects HunterSkillSyn.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(HunterSkillSyn) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.NOTIFY_POLICE_SET_SAY_ORDER){
            // NOTIFY_POLICE_SET_SAY_ORDER maps to the class policeSetSayOrder, which is declared
            // with a lower-case name.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(policeSetSayOrder) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.KILL_PEOPLE_VOTE){
            // KILL_PEOPLE_VOTE, KILL_PEOPLE_VOTE_SYN and KILL_PEOPLE_VOTE_DEAD_SYN below each need
            // their matching payload class for the cast to succeed.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(KillPeopleVote) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.KILL_PEOPLE_VOTE_SYN){
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(KillPeopleVoteSyn) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.KILL_PEOPLE_VOTE_DEAD_SYN){
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(KillPeopleVoteDeadSyn) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.GAME_RESULT){
            // GAME_RESULT is dropped like the others if EnterRoomActivity is no longer registered
            // when it arrives; no other screen receives it.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(GameResult) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.CAN_BUYING_IDENTIFY_SYN){
            // CAN_BUYING_IDENTIFY_SYN, BUY_IDENTIFY and BUYING_IDENTIFY_SUCCESS_SYN below are
            // forwarded separately; this class keeps no purchase state between them.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(CanBuyingIdentifySyn) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if (msg.GetCMD() == CmdUtils.BUY_IDENTIFY){
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(BuyIdentify) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if (msg.GetCMD() == CmdUtils.BUYING_IDENTIFY_SUCCESS_SYN){
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(BuyingIdentifySuccessSyn) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.CHANGE_ROOM_SETTING){
            // CHANGE_ROOM_SETTING carries ChangeRoomSetting and CHANGE_ROOM_SETTING_SYN below
            // carries ChangeRoomSettingSyn.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(ChangeRoomSetting) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.CHANGE_ROOM_SETTING_SYN){
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(ChangeRoomSettingSyn) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.ROOM_MASTER_DROP_PEOPLE){
            // ROOM_MASTER_DROP_PEOPLE expects RoomMasterDropPeople and is only forwarded; this
            // class does not close any screen itself.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(RoomMasterDropPeople) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }
        else if(msg.GetCMD() == CmdUtils.NOTIFY_ENTER_SPEAK_ROOM){
            // NOTIFY_ENTER_SPEAK_ROOM goes to the presenter, while its counterpart
            // ENTER_SPEAK_ROOM_SYN below is handled in this class.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(NotifyEnterSpeakRoom) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }

        else if(msg.GetCMD() == CmdUtils.ENTER_SPEAK_ROOM_SYN){
            // This branch skips the presenter and creates no Message. It writes on whatever thread
            // called Handle.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                EnterSpeakRoomSyn enterSpeakRoomSyn = (EnterSpeakRoomSyn) msg;
                // The pair is stored with enterSpeakRoomUid as key and speakUid as value.
                // voiceSDKUtils must already be set on the registered activity, or this line
                // throws NullPointerException.
                enterRoomActivity.voiceSDKUtils.inSpeakRoomMap.put(enterSpeakRoomSyn.enterSpeakRoomUid,enterSpeakRoomSyn.speakUid);//维护多个房间内关系
            }
        }else if(msg.GetCMD() == CmdUtils.GIVE_FLOWER_IN_GAME_ROOM){
            // GIVE_FLOWER_IN_GAME_ROOM expects GiveFlowerInGameRoom; GIVE_FLOWER_IN_GAME_ROOM_SYN
            // below expects GiveFlowerInGameRoomSyn.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(GiveFlowerInGameRoom) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);

            }
        }else if(msg.GetCMD() == CmdUtils.GIVE_FLOWER_IN_GAME_ROOM_SYN){
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(GiveFlowerInGameRoomSyn) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.GIVE_EMOJI_IN_GAME_ROOM){
            // GIVE_EMOJI_IN_GAME_ROOM and its SYN below follow the same pattern with
            // GiveEmojiInGameRoom and GiveEmojiInGameRoomSyn.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());

            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(GiveEmojiInGameRoom) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.GIVE_EMOJI_IN_GAME_ROOM_SYN){
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(GiveEmojiInGameRoomSyn) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.BUY_SKILL_CARD_ADD_TIME){
            // BUY_SKILL_CARD_ADD_TIME carries BuySkillCardAddTime and BUY_SKILL_CARD_ADD_TIME_SYN
            // below carries BuySkillCardAddTimeSyn.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(BuySkillCardAddTime) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }else if(msg.GetCMD() == CmdUtils.BUY_SKILL_CARD_ADD_TIME_SYN){
            // Last branch. A command that matches neither chain is ignored without logging.
            EnterRoomActivity enterRoomActivity = (EnterRoomActivity) App.getActivityOrFragmentByClassName(EnterRoomActivity.class.getName());
            if(enterRoomActivity != null){
                Message message = Message.obtain();
                message.obj =(BuySkillCardAddTimeSyn) msg;
                enterRoomActivity.mPresenter.senNewMessage(message);
            }
        }

    }

}
