package com.obsalor.app.Gameroom;
import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.obsalor.app.Message.SocketMessages.ReqChangePositon;
import com.obsalor.app.Message.SocketMessages.RequestExitSyn;
import com.obsalor.app.Message.SocketMessages.RequestReadyGame;
import com.obsalor.app.Message.SocketMessages.RequestStartGame;
import com.obsalor.app.Message.SocketMessages.SkipGameStep;
import com.obsalor.app.R;
import com.obsalor.app.Socket.MessageListenThread;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.obsalor.app.views.adapter.NewChatListBaseAdapter;
import com.obsalor.app.voice.GameStepVoiceUtil;
import com.obsalor.app.voice.VoiceSDKUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareListener;
import java.util.Iterator;
import java.util.Map;

/**
 * @Class EnterRoomActivity
 * @Description 狼人杀主界面
 */
public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener,UMShareListener,EnterRoomActivityConstracts.View,WolfRoomUserInfoDialog.OnWolfRoomDialogListener {


    /**  座位上的6个人 & 他们的名字 & 他们的准备状态**/
    private SimpleDraweeView iconImg1, iconImg2, iconImg3, iconImg4, iconImg5, iconImg6;
    private TextView txtNickName1, txtNickName2, txtNickName3, txtNickName4, txtNickName5, txtNickName6;
    private ImageView imgReadyStatus1,imgReadyStatus2,imgReadyStatus3,imgReadyStatus4,imgReadyStatus5,imgReadyStatus6;

    /**  座位右边的人  & 他们的名字 & 他们的准备状态**/
    private SimpleDraweeView iconImgRight1,iconImgRight2,iconImgRight3,iconImgRight4,iconImgRight5,iconImgRight6;
    private TextView txtRightNickName1,txtRightNickName2,txtRightNickName3,txtRightNickName4,txtRightNickName5,txtRightNickName6;
    private ImageView imgReadyRight1,imgReadyRight2,imgReadyRight3,imgReadyRight4,imgReadyRight5,imgReadyRight6;

    /**  聊天记录 listview**/
    private ListView lv_history_msgs;

    private ImageView iv_btn_begin;

    private Button btnAllChatHistory,btnJudgeChatHistory,btnPlayerChatHistory;

    /**  我的Uid**/
    private Long uid;

    /**  主Presenter  操作总逻辑**/
    public EnterRoomActivityPresenter mPresenter;

    /**  是否正在说话(录音)**/
    private boolean isTouching4Talk;

    /**  12个座位的刷新开关**/
    private boolean canRefresh1 =true,canRefresh2=true,canRefresh3=true,canRefresh4=true,canRefresh5=true,canRefresh6=true,canRefresh7=true,canRefresh8=true,canRefresh9=true,canRefresh10=true,canRefresh11=true,canRefresh12=true;

    private NewChatListBaseAdapter historyMsgsAdapter;

    private WolfRoomUserInfoDialog wolfRoomUserInfoDialog;

    /**
     * Holds the ordinal of a WerewolfGameStep as a byte. skipCurrentStep compares it with
     * ordinal() and sends it to the server, so reordering the enum changes which step a stored
     * value names.
     */
    private byte currentGameStep = (byte) WerewolfGameStep.STEP_PREPARE.ordinal();

    public boolean isUserGuardedTonight = false;

    /**
     * Starts as day, so enabling music before the first night only stops a loop.
     */
    public boolean isday = true;

    public VoiceSDKUtils voiceSDKUtils;

    //投票的人的UID
    private long voteUid;

    /**
     * With isOpen, the looped track 1 plays at night and any loop is stopped by day. Turning it
     * off only stops the loop at night; by day nothing is done.
     */
    private void isOpenWolfKillBackgroundMusic(boolean isOpen){
        if (isOpen){
            if (!isday){
                GameStepVoiceUtil.playMusicVoice(1,true);
            }else {
                GameStepVoiceUtil.stopLoopBackgroundMusic();
            }
        }else {
            if (!isday){
                GameStepVoiceUtil.stopLoopBackgroundMusic();
            }
        }
    }


    /**
     * Covers three cases. The adapter is built once, with type 0 and not centred. If the list
     * currently shows another adapter, this one is reattached. Otherwise the list is just
     * refreshed.
     */
    private void loadAllHistory() {
        if (historyMsgsAdapter == null) {
            historyMsgsAdapter = new NewChatListBaseAdapter();
            historyMsgsAdapter.isCenterListView = false;
            historyMsgsAdapter.type = 0;
            lv_history_msgs.setAdapter(historyMsgsAdapter);
        } else if (lv_history_msgs.getAdapter() != historyMsgsAdapter) {
            lv_history_msgs.setAdapter(historyMsgsAdapter);
            historyMsgsAdapter.notifyDataSetChanged();
        } else {
            historyMsgsAdapter.notifyDataSetChanged();
        }
    }

    private void setBackGroundColor(){
        // All three history tabs are reset to the unselected background.
        btnAllChatHistory.setBackground(getResources().getDrawable(R.drawable.btn_bg_game_history_msg_jude_unselect));
        btnJudgeChatHistory.setBackground(getResources().getDrawable(R.drawable.btn_bg_game_history_msg_jude_unselect));
        btnPlayerChatHistory.setBackground(getResources().getDrawable(R.drawable.btn_bg_game_history_msg_jude_unselect));
    }

    @SuppressLint("WrongConstant")
    private void showWolfRoomUserInfoDialog(final int position) {
        // Only one info dialog is kept at a time. The previous one is dismissed before a new one
        // replaces it.
        if (wolfRoomUserInfoDialog !=null){
            wolfRoomUserInfoDialog.dismiss();
        }
        // A seat with a uid opens that player's info dialog. An empty seat is a request to move
        // there, allowed only before the game starts and while not recording.
        if (!TextUtils.isEmpty(getUid(mPresenter.mapUid,position))) {
            // The info dialog takes the own uid as a string together with the token and the seat's
            // uid.
            wolfRoomUserInfoDialog = new WolfRoomUserInfoDialog(EnterRoomActivity.this,App.uid+"", App.token,getUid(mPresenter.mapUid,position) , this);
            wolfRoomUserInfoDialog.setOnWolfRoomDialogListener(this);
            wolfRoomUserInfoDialog.show();
        }else {
            if (!mPresenter.isGameStart){
                // In game type 4, a player whose inRoomNum is 13 cannot change seat.
                if (mPresenter.requestEnterRoom.gameType == 4 && mPresenter.mapUid.get(Long.valueOf(App.uid)).inRoomNum == 13) {
                    Toast.makeText(App.getInstance().getApplicationContext(), R.string.match_room_do_not_change_sit, Toast.LENGTH_SHORT).show();
                } else if (isTouching4Talk) {
                    Toast.makeText(App.getInstance().getApplicationContext(), R.string.talking_do_not_change_other_side, Toast.LENGTH_SHORT).show();
                } else{
                    // The id and the cast must agree, or the cast throws: 1007 pairs with
                    // ReqChangePositon here.
                    ReqChangePositon msgChagePosition = (ReqChangePositon) MessageFactory.CreateInstance((short) 1007);
                    msgChagePosition.setChangePos(App.uid, App.token, IndexFragment.roomId, (byte) position);
                    IndexFragment.socketClientCreateRoom.sendMessage(msgChagePosition);
                    // Seat taps are turned off once the move request is sent; nothing in this
                    // method turns them back on.
                    isAllSetCanClick(false);
                }
            }else {
                Toast.makeText(App.getInstance().getApplicationContext(), R.string.game_started_do_not_change_all_sit, Toast.LENGTH_SHORT).show();
            }
        }
    }


    //拿到投票人的Uid
    public Long gainUid(byte siteNum){
        // Scans every player. If several share the seat, the last one in map order wins. When no
        // seat matches, voteUid keeps the value from an earlier call, which is 0 on the first
        // call.
        Iterator<Map.Entry<Long, WolfKillPlayerInfo>> iterator = mPresenter.mapUid.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, WolfKillPlayerInfo> entry = iterator.next();
            Long key = entry.getKey();
            byte roomNum = mPresenter.mapUid.get(key).inRoomNum;
            if (siteNum == roomNum) {
                voteUid =  key;
            }
        }
        return voteUid;
    }

    /**
     * <br>发送退出房间的消息</br>
     * <br>消息号为 1002</br>
     */
    public void sendDropMsg() {

        // Only a started game where the own entry has lifeState other than 1 and inRoomNum other
        // than 13 asks for confirmation. Every other case leaves at once. Both paths read the own
        // entry from mapUid by App.uid.
        if (mPresenter.isGameStart && mPresenter.mapUid.get(Long.valueOf(App.uid)).lifeState != 1 && mPresenter.mapUid.get(Long.valueOf(App.uid)).inRoomNum != 13){
            CustomDialog exitRoomDialog = new CustomDialog(this, DialogOpenType.exitWolfKillRoomDialog);
            exitRoomDialog.setOnDialogClickListener(new CustomDialog.CustomDialogClickListener() {
                @Override
                public void customDialogClickListener(int ViewId) {
                    switch (ViewId) {
                        case R.id.tv_cancel_exit_wolf_kill_room:
                            exitRoomDialog.dismiss();
                            break;
                        case R.id.tv_exit_wolf_kill_room:
                            App.destroyActivityByClassName(EnterRoomActivity.class.getName());
                            if (IndexFragment.socketClientCreateRoom != null) {
                                GameStepVoiceUtil.stopLoopBackgroundMusic();
                                GameStepVoiceUtil.stopSpeakVoice();
                                // The split-package fields on MessageListenThread are static and
                                // outlive this screen. They are reset here so nothing buffered
                                // from this room carries over to the next connection.
                                MessageListenThread.dividePackageLength = 0;
                                MessageListenThread.dividePageFrontPart = new byte[0];
                                exitRoomDialog.dismiss();
                                if (voiceSDKUtils != null) {
                                    voiceSDKUtils.closeMicroPhone();
                                    VoiceSDKUtils.isUserWantToEnterRoom = false;
                                    voiceSDKUtils.exitVoiceRoom();
                                }
                                mPresenter.clearRoomInfo();
                                EnterRoomActivity.this.finish();
                                // The exit request goes out on the room socket before Close. After
                                // that the static IndexFragment fields are zeroed, so other
                                // screens see no active room.
                                RequestExitSyn msg = (RequestExitSyn) MessageFactory.CreateInstance((short) 1002);
                                msg.setReqGameExit(App.uid, App.token, IndexFragment.roomId);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                IndexFragment.socketClientCreateRoom.Close();
                                IndexFragment.socketIp = null;
                                IndexFragment.socketPort = 0;
                                IndexFragment.roomId = 0;
                                IndexFragment.socketClientCreateRoom = null;
                            }
                            break;
                    }
                }

                @Override
                public void switchBottomChangeListener(int ViewId, boolean isOpen) {

                }

            });
            exitRoomDialog.show();

        }else{
            GameStepVoiceUtil.stopLoopBackgroundMusic();
            App.destroyActivityByClassName(EnterRoomActivity.class.getName());
            MessageListenThread.dividePackageLength = 0;
            MessageListenThread.dividePageFrontPart = new byte[0];
            // Unlike the confirmed path, this path removes the own entry from mapUid before
            // clearRoomInfo.
            mPresenter.mapUid.remove(Long.valueOf(App.uid));
            if (voiceSDKUtils != null) {
                voiceSDKUtils.closeMicroPhone();
                VoiceSDKUtils.isUserWantToEnterRoom = false;
                voiceSDKUtils.exitVoiceRoom();
            }
            mPresenter.clearRoomInfo();
            EnterRoomActivity.this.finish();
            RequestExitSyn msg = (RequestExitSyn) MessageFactory.CreateInstance((short) 1002);
            msg.setReqGameExit(App.uid, App.token, IndexFragment.roomId);
            IndexFragment.socketClientCreateRoom.sendMessage(msg);
            IndexFragment.socketClientCreateRoom.Close();
            IndexFragment.socketIp = null;
            IndexFragment.socketPort = 0;
            IndexFragment.roomId = 0;
            IndexFragment.socketClientCreateRoom = null;
        }
    }

    /**
     * <br>发送准备游戏的消息</br>
     * <br>消息号为 1100</br>
     */
    private void sendReadyGameMsg() {
        // Nothing is sent when there is no room socket.
        if (IndexFragment.socketClientCreateRoom != null) {
            RequestReadyGame msg = (RequestReadyGame) MessageFactory.CreateInstance((short) 1100);
            msg.setReqReadyGame(App.uid, App.token, IndexFragment.roomId);
            IndexFragment.socketClientCreateRoom.sendMessage(msg);
        }
    }

    /**
     * <br>发送开始游戏的消息</br>
     * <br>消息号为 1102</br>
     */
    private void sendStartGameMsg() {
        // Same guard as the ready message: without a room socket nothing is sent.
        if (IndexFragment.socketClientCreateRoom != null) {
            RequestStartGame msg = (RequestStartGame) MessageFactory.CreateInstance((short) 1102);
            msg.setReqStartGame(App.uid, App.token, IndexFragment.roomId);
            IndexFragment.socketClientCreateRoom.sendMessage(msg);
        }
    }

    /**
     * <br>狼人杀跳过当前的步骤</br>
     */
    @SuppressLint("WrongConstant")
    private void skipCurrentStep() {
        if (IndexFragment.socketClientCreateRoom != null) {

            // Skipping a werewolf step hides the begin button. Skipping a guard step clears the
            // flag saying this user guarded tonight.
            if (currentGameStep == WerewolfGameStep.STEP_FIRST_NIGHT_WEREWOLF.ordinal() ||
                    currentGameStep == WerewolfGameStep.STEP_LOOP_NIGHT_WEREWOLF.ordinal()) {
                iv_btn_begin.setVisibility(View.INVISIBLE);
            }
            if (currentGameStep == WerewolfGameStep.STEP_FIRST_NIGHT_GUARD.ordinal() ||
                    currentGameStep == WerewolfGameStep.STEP_LOOP_NIGHT_GUARD.ordinal()) {

                isUserGuardedTonight = false;
            }
            goneAllBtns();
            // The message carries currentGameStep, so the skip names the step this client is
            // showing.
            SkipGameStep msg = (SkipGameStep) MessageFactory.CreateInstance((short) 1201);
            msg.setSkipGameStep(App.uid, App.token, IndexFragment.roomId, currentGameStep);
            IndexFragment.socketClientCreateRoom.sendMessage(msg);
        }
    }

    /**
     * <br>某个座位上的用户退出 整个界面 移除某个座位的用户</br>
     *
     * @param site 座位1-12
     */
    @SuppressLint("WrongConstant")
    public void DropRoomView(byte site) {
        // Seats 1-6 map to the left column and 7-12 to Right1-Right6, so seat 9 clears
        // iconImgRight3. Clearing resets canRefresh so the next occupant's avatar is loaded. Other
        // values do nothing.
        switch (site) {
            case 1:
                canRefresh1 = true;
                iconImg1.setImageResource(R.mipmap.game_empty_site);
                txtNickName1.setText("");
                imgReadyStatus1.setVisibility(View.INVISIBLE);
                break;
            case 2:
                canRefresh2 = true;
                iconImg2.setImageResource(R.mipmap.game_empty_site);
                txtNickName2.setText("");
                imgReadyStatus2.setVisibility(View.INVISIBLE);
                break;
            case 3:
                canRefresh3 = true;
                iconImg3.setImageResource(R.mipmap.game_empty_site);
                txtNickName3.setText("");
                imgReadyStatus3.setVisibility(View.INVISIBLE);
                break;
            case 4:
                canRefresh4 = true;
                iconImg4.setImageResource(R.mipmap.game_empty_site);
                txtNickName4.setText("");
                imgReadyStatus4.setVisibility(View.INVISIBLE);
                break;
            case 5:
                canRefresh5 = true;
                iconImg5.setImageResource(R.mipmap.game_empty_site);
                txtNickName5.setText("");
                imgReadyStatus5.setVisibility(View.INVISIBLE);
                break;
            case 6:
                canRefresh6 = true;
                iconImg6.setImageResource(R.mipmap.game_empty_site);
                txtNickName6.setText("");
                imgReadyStatus6.setVisibility(View.INVISIBLE);
                break;

            /**  清空右边的座位上的退出房间的用户 **/
            case 7:
                canRefresh7 = true;
                iconImgRight1.setImageResource(R.mipmap.game_empty_site);
                txtRightNickName1.setText("");
                imgReadyRight1.setVisibility(View.INVISIBLE);
                break;
            case 8:
                canRefresh8 = true;
                iconImgRight2.setImageResource(R.mipmap.game_empty_site);
                txtRightNickName2.setText("");
                imgReadyRight2.setVisibility(View.INVISIBLE);
                break;
            case 9:
                canRefresh9 = true;
                iconImgRight3.setImageResource(R.mipmap.game_empty_site);
                txtRightNickName3.setText("");
                imgReadyRight3.setVisibility(View.INVISIBLE);
                break;
            case 10:
                canRefresh10 = true;
                iconImgRight4.setImageResource(R.mipmap.game_empty_site);
                txtRightNickName4.setText("");
                imgReadyRight4.setVisibility(View.INVISIBLE);
                break;
            case 11:
                canRefresh11 = true;
                iconImgRight5.setImageResource(R.mipmap.game_empty_site);
                txtRightNickName5.setText("");
                imgReadyRight5.setVisibility(View.INVISIBLE);
                break;
            case 12:
                canRefresh12 = true;
                iconImgRight6.setImageResource(R.mipmap.game_empty_site);
                txtRightNickName6.setText("");
                imgReadyRight6.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * <br>新用户进入房间</br>
     */
    public void enterRoomView(int index, Map.Entry<Long, WolfKillPlayerInfo> enterIndex) {
        // Seat numbers follow DropRoomView. The avatar loads only on the first call after the seat
        // was cleared. The nickname and the marker set by isMaster are refreshed on every call.
        // Values outside 1-12 are ignored.
        switch (index) {
            case 1:
                if (canRefresh1) {
                    canRefresh1 = false;
                    displayImage(iconImg1, enterIndex.getValue().image, txtNickName1);
                }
                txtNickName1.setText(enterIndex.getValue().nickName);
                isMaster(imgReadyStatus1, (byte) 1);
                break;
            case 2:
                if (canRefresh2) {
                    canRefresh2 = false;
                    displayImage(iconImg2, enterIndex.getValue().image,txtNickName2);
                }
                txtNickName2.setText(enterIndex.getValue().nickName);
                isMaster(imgReadyStatus2, (byte) 2);
                break;
            case 3:
                if (canRefresh3) {
                    canRefresh3 = false;
                    displayImage(iconImg3, enterIndex.getValue().image,txtNickName3);
                }
                txtNickName3.setText(enterIndex.getValue().nickName);
                isMaster(imgReadyStatus3, (byte) 3);
                break;
            case 4:
                if (canRefresh4) {
                    canRefresh4 = false;
                    displayImage(iconImg4, enterIndex.getValue().image,txtNickName4);
                }
                txtNickName4.setText(enterIndex.getValue().nickName);
                isMaster(imgReadyStatus4, (byte) 4);
                break;
            case 5:
                if (canRefresh5) {
                    canRefresh5 = false;
                    displayImage(iconImg5, enterIndex.getValue().image,txtNickName5);
                }
                txtNickName5.setText(enterIndex.getValue().nickName);
                isMaster(imgReadyStatus5, (byte) 5);
                break;
            case 6:
                if (canRefresh6) {
                    canRefresh6 = false;
                    displayImage(iconImg6, enterIndex.getValue().image,txtNickName6);
                }
                txtNickName6.setText(enterIndex.getValue().nickName);
                isMaster(imgReadyStatus6, (byte) 6);
                break;
            case 7:
                if (canRefresh7){
                    canRefresh7 = false;
                    displayImage(iconImgRight1, enterIndex.getValue().image,txtRightNickName1);
                }
                txtRightNickName1.setText(enterIndex.getValue().nickName);
                isMaster(imgReadyRight1, (byte) 7);
                break;
            case 8:
                if (canRefresh8){
                    canRefresh8 = false;
                    displayImage(iconImgRight2,enterIndex.getValue().image,txtRightNickName2);
                }
                txtRightNickName2.setText(enterIndex.getValue().nickName);
                isMaster(imgReadyRight2, (byte) 8);
                break;
            case 9:
                if (canRefresh9){
                    canRefresh9 = false;
                    displayImage(iconImgRight3,enterIndex.getValue().image,txtRightNickName3);
                }
                txtRightNickName3.setText(enterIndex.getValue().nickName);
                isMaster(imgReadyRight3, (byte) 9);
                break;
            case 10:
                if (canRefresh10){
                    canRefresh10 = false;
                    displayImage(iconImgRight4,enterIndex.getValue().image,txtRightNickName4);
                }
                txtRightNickName4.setText(enterIndex.getValue().nickName);
                isMaster(imgReadyRight4, (byte) 10);
                break;
            case 11:
                if (canRefresh11){
                    canRefresh11 = false;
                    displayImage(iconImgRight5,enterIndex.getValue().image,txtRightNickName5);
                }
                txtRightNickName5.setText(enterIndex.getValue().nickName);
                isMaster(imgReadyRight5, (byte) 11);
                break;
            case 12:
                if (canRefresh12){
                    canRefresh12 = false;
                    displayImage(iconImgRight6,enterIndex.getValue().image,txtRightNickName6);
                }
                txtRightNickName6.setText(enterIndex.getValue().nickName);
                isMaster(imgReadyRight6, (byte) 12);
        }
    }


}
