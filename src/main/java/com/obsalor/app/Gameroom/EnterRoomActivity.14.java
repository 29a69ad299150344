package com.obsalor.app.Gameroom;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import com.obsalor.app.App;
import com.obsalor.app.Dialogs.WolfRoomUserInfoDialog;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.MVP.Constracts.EnterRoomActivityConstracts;
import com.obsalor.app.MVP.Presenter.EnterRoomActivityPresenter;
import com.obsalor.app.Message.MessageFactory;
import com.obsalor.app.Message.SocketMessages.KillPeopleVote;
import com.obsalor.app.R;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.obsalor.app.util.WolfKillUtil;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Room screen. It acts as the view side of EnterRoomActivityConstracts and receives share
 * callbacks and player dialog events. mPresenter.mapUid maps each uid to its WolfKillPlayerInfo,
 * whose inRoomNum is the seat number used throughout.
 */
public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener
        ,UMShareListener
        ,EnterRoomActivityConstracts.View
        , WolfRoomUserInfoDialog.OnWolfRoomDialogListener {


    private Long uid;
    /**
     * Vote buttons for seats 1 to 6. ivRightVote1..6 serve seats 7 to 12.
     */
    private ImageView ivVote1;
    private ImageView ivVote2;
    private ImageView ivVote3;
    private ImageView ivVote4;
    private ImageView ivVote5;
    private ImageView ivVote6;
    private ImageView ivRightVote1;
    private ImageView ivRightVote2;
    private ImageView ivRightVote3;
    private ImageView ivRightVote4;
    private ImageView ivRightVote5;
    private ImageView ivRightVote6;

    private boolean isSecondVotePeople =false;

    /**
     * Uid of the player's lover. A tied player with this uid gets no second-round vote button.
     */
    public  long myLoverUid = 0;
    /**
     * Chat templates keyed by number. Entry 6 must hold the lover message read by seeMyLover.
     */
    public HashMap<Integer,String> judgeWords;

    private boolean isSecondVoting = false;//是否进入第二轮投票
    private ImageView iv_btn_begin;
    /**
     * True while the neighbour choice from dayTimeExileOrderForpolice is open. The delayed close
     * only acts while it is set.
     */
    private boolean isSelectingSpeak = false;
    public boolean isday = true;//是否白天
    /**
     * loopDayCount and isday are passed along with each chat line posted through
     * chatStrContentRefresh.
     */
    public int loopDayCount;


    public EnterRoomActivityPresenter mPresenter;

    private ImageView iv_btn_voice;


    /**
     * Shows a vote button over each tied player in flatPlayer for a second round. Nothing is shown
     * when the own lifeState is 1 or 2, or when the own uid is among the tied players. Every uid
     * in flatPlayer must be a key of mapUid.
     */
    public void dayTimeExileSecondVote(ArrayList<Long> flatPlayer, long duringTime) {
        hideAllLoading();
        isSecondVotePeople = true;
        // The whole round is skipped for a player whose seat number is 13.
        if(mPresenter.mapUid.get(App.uid)==null || mPresenter.mapUid.get(App.uid).inRoomNum!=13){
            if(mPresenter.mapUid.get(App.uid).lifeState==1 || mPresenter.mapUid.get(App.uid).lifeState==2|| flatPlayer.contains(App.uid)){
                return;
            }else{
                iv_btn_begin.setVisibility(View.VISIBLE);
                isSecondVoting = true;
                Iterator<Long> i = flatPlayer.iterator();
                while(i.hasNext()) {
                    // Declared final so the click listeners can capture it. The target uid is
                    // looked up in mapUid again when the button is clicked.
                    final long flat = (long) i.next();
                    // The player's lover gets no vote button.
                    if(flat == myLoverUid){
                        continue;
                    }

                    // Seats 1 to 6 use the left column ivVote1..6 and seats 7 to 12 use the right
                    // column ivRightVote1..6. Any other seat number shows no button.
                    byte inRoomNum = mPresenter.mapUid.get(flat).inRoomNum;
                    switch(inRoomNum){
                        case 1:

                            ivVote1.setVisibility(View.VISIBLE);
                            ivVote1.setImageResource(R.mipmap.iv_vote);
                            ivVote1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // MessageFactory must return a KillPeopleVote for type 1230,
                                    // or this cast throws.
                                    KillPeopleVote msg  = (KillPeopleVote) MessageFactory.CreateInstance((short) 1230);
                                    msg.voteKillPeople(App.uid,App.token, IndexFragment.roomId,mPresenter.mapUid.get(flat).uid);
                                    IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                    // One vote per round: every button is hidden and
                                    // isSecondVoting is cleared, so the delayed close below does
                                    // nothing more.
                                    goneAllBtns();
                                    isSecondVoting = false;
                                    iv_btn_begin.setVisibility(View.INVISIBLE);
                                    System.gc();
                                }
                            });
                            break;
                        case 2:
                            ivVote2.setVisibility(View.VISIBLE);
                            ivVote2.setImageResource(R.mipmap.iv_vote);
                            ivVote2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    KillPeopleVote msg  = (KillPeopleVote) MessageFactory.CreateInstance((short) 1230);
                                    msg.voteKillPeople(App.uid,App.token, IndexFragment.roomId,mPresenter.mapUid.get(flat).uid);
                                    IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                    goneAllBtns();
                                    isSecondVoting = false;
                                    iv_btn_begin.setVisibility(View.INVISIBLE);
                                    System.gc();
                                }
                            });
                            break;
                        case 3:
                            ivVote3.setVisibility(View.VISIBLE);
                            ivVote3.setImageResource(R.mipmap.iv_vote);
                            ivVote3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    KillPeopleVote msg  = (KillPeopleVote) MessageFactory.CreateInstance((short) 1230);
                                    msg.voteKillPeople(App.uid,App.token, IndexFragment.roomId,mPresenter.mapUid.get(flat).uid);
                                    IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                    goneAllBtns();
                                    isSecondVoting = false;
                                    iv_btn_begin.setVisibility(View.INVISIBLE);
                                    System.gc();
                                }
                            });
                            break;
                        case 4:
                            ivVote4.setVisibility(View.VISIBLE);
                            ivVote4.setImageResource(R.mipmap.iv_vote);
                            ivVote4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    KillPeopleVote msg  = (KillPeopleVote) MessageFactory.CreateInstance((short) 1230);
                                    msg.voteKillPeople(App.uid,App.token, IndexFragment.roomId,mPresenter.mapUid.get(flat).uid);
                                    IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                    goneAllBtns();
                                    isSecondVoting = false;
                                    iv_btn_begin.setVisibility(View.INVISIBLE);
                                    System.gc();
                                }
                            });
                            break;
                        case 5:
                            ivVote5.setVisibility(View.VISIBLE);
                            ivVote5.setImageResource(R.mipmap.iv_vote);
                            ivVote5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    KillPeopleVote msg  = (KillPeopleVote) MessageFactory.CreateInstance((short) 1230);
                                    msg.voteKillPeople(App.uid,App.token, IndexFragment.roomId,mPresenter.mapUid.get(flat).uid);
                                    IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                    goneAllBtns();
                                    isSecondVoting = false;
                                    iv_btn_begin.setVisibility(View.INVISIBLE);
                                    System.gc();
                                }
                            });
                            break;
                        case 6:
                            ivVote6.setVisibility(View.VISIBLE);
                            ivVote6.setImageResource(R.mipmap.iv_vote);
                            ivVote6.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    KillPeopleVote msg  = (KillPeopleVote) MessageFactory.CreateInstance((short) 1230);
                                    msg.voteKillPeople(App.uid,App.token, IndexFragment.roomId,mPresenter.mapUid.get(flat).uid);
                                    IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                    goneAllBtns();
                                    isSecondVoting = false;
                                    iv_btn_begin.setVisibility(View.INVISIBLE);
                                    System.gc();
                                }
                            });
                            break;

                        case 7:
                            ivRightVote1.setVisibility(View.VISIBLE);
                            ivRightVote1.setImageResource(R.mipmap.iv_vote);
                            ivRightVote1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    KillPeopleVote msg  = (KillPeopleVote) MessageFactory.CreateInstance((short) 1230);
                                    msg.voteKillPeople(App.uid,App.token, IndexFragment.roomId,mPresenter.mapUid.get(flat).uid);
                                    IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                    goneAllBtns();
                                    isSecondVoting = false;
                                    iv_btn_begin.setVisibility(View.INVISIBLE);
                                    System.gc();
                                }
                            });
                            break;
                        case 8:
                            ivRightVote2.setVisibility(View.VISIBLE);
                            ivRightVote2.setImageResource(R.mipmap.iv_vote);
                            ivRightVote2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    KillPeopleVote msg  = (KillPeopleVote) MessageFactory.CreateInstance((short) 1230);
                                    msg.voteKillPeople(App.uid,App.token, IndexFragment.roomId,mPresenter.mapUid.get(flat).uid);
                                    IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                    goneAllBtns();
                                    isSecondVoting = false;
                                    iv_btn_begin.setVisibility(View.INVISIBLE);
                                    System.gc();
                                }
                            });
                            break;
                        case 9:
                            ivRightVote3.setVisibility(View.VISIBLE);
                            ivRightVote3.setImageResource(R.mipmap.iv_vote);
                            ivRightVote3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    KillPeopleVote msg  = (KillPeopleVote) MessageFactory.CreateInstance((short) 1230);
                                    msg.voteKillPeople(App.uid,App.token, IndexFragment.roomId,mPresenter.mapUid.get(flat).uid);
                                    IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                    goneAllBtns();
                                    isSecondVoting = false;
                                    iv_btn_begin.setVisibility(View.INVISIBLE);
                                    System.gc();
                                }
                            });
                            break;
                        case 10:
                            ivRightVote4.setVisibility(View.VISIBLE);
                            ivRightVote4.setImageResource(R.mipmap.iv_vote);
                            ivRightVote4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    KillPeopleVote msg  = (KillPeopleVote) MessageFactory.CreateInstance((short) 1230);
                                    msg.voteKillPeople(App.uid,App.token, IndexFragment.roomId,mPresenter.mapUid.get(flat).uid);
                                    IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                    goneAllBtns();
                                    isSecondVoting = false;
                                    iv_btn_begin.setVisibility(View.INVISIBLE);
                                    System.gc();
                                }
                            });
                            break;
                        case 11:
                            ivRightVote5.setVisibility(View.VISIBLE);
                            ivRightVote5.setImageResource(R.mipmap.iv_vote);
                            ivRightVote5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    KillPeopleVote msg  = (KillPeopleVote) MessageFactory.CreateInstance((short) 1230);
                                    msg.voteKillPeople(App.uid,App.token, IndexFragment.roomId,mPresenter.mapUid.get(flat).uid);
                                    IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                    goneAllBtns();
                                    isSecondVoting = false;
                                    iv_btn_begin.setVisibility(View.INVISIBLE);
                                    System.gc();
                                }
                            });
                            break;
                        case 12:
                            ivRightVote6.setVisibility(View.VISIBLE);
                            ivRightVote6.setImageResource(R.mipmap.iv_vote);
                            ivRightVote6.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    KillPeopleVote msg  = (KillPeopleVote) MessageFactory.CreateInstance((short) 1230);
                                    msg.voteKillPeople(App.uid,App.token, IndexFragment.roomId,mPresenter.mapUid.get(flat).uid);
                                    IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                    goneAllBtns();
                                    isSecondVoting = false;
                                    iv_btn_begin.setVisibility(View.INVISIBLE);
                                    System.gc();
                                }
                            });
                            break;
                    }
                }
                // Hides the buttons after 10 seconds whatever duringTime is. The delayed close
                // below also hides them after duringTime.
                new CountDownTimer(10000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        goneAllBtns();
                    }
                }.start();

                // new Handler() binds to the looper of the calling thread, so this method must run
                // on a thread that has one, such as the main thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(isSecondVoting){//防止发言到一半时间到来不及关闭
                            // Acts only when no vote was cast, since a click clears
                            // isSecondVoting.
                            isSecondVoting = false;
                            goneAllBtns();
                            iv_btn_voice.setVisibility(View.INVISIBLE);
                            iv_btn_voice.setEnabled(false);
                            iv_btn_begin.setVisibility(View.INVISIBLE);
                            System.gc();
                        }
                    }
                }, duringTime);
            }
        }

    }

    public void loverSeeing(long duringTime) {

    }

    /**
     * Posts the lover's seat number and identity to the chat and marks both seats with a heart.
     * The parameter myLoverUid shadows the field of the same name, and this method leaves that
     * field unchanged.
     */
    public void seeMyLover( long myLoverUid,byte loverIdentify,long duringTime) {
        String identifyStr = WolfKillUtil.IdentifyUtil(loverIdentify);
        String seeLoverIdentify = judgeWords.get(6);
        // judgeWords entry 6 is a template filled by plain text replacement, not by String.format.
        // "%1$d1" becomes the lover's seat number (for example "7") and "%1$d2" becomes the
        // identity text.
        seeLoverIdentify = seeLoverIdentify.replace("%1$d1",""+mPresenter.mapUid.get(myLoverUid).inRoomNum);
        seeLoverIdentify = seeLoverIdentify.replace("%1$d2",identifyStr);
        chatStrContentRefresh(0,seeLoverIdentify,loopDayCount,isday);
        WolfKillPlayerInfo myLoverInfo =mPresenter.mapUid.get(myLoverUid);
        if(myLoverInfo!=null){
            showLoverHeartAndIdentify(myLoverInfo.inRoomNum,identifyStr);
            // The own seat gets the heart too, with an empty identity text.
            showLoverHeartAndIdentify(mPresenter.mapUid.get(App.uid).inRoomNum,"");
        }
    }

    /**
     * Offers the nearest players on either side of the own seat as the choices for the speaking
     * order, skipping seats with lifeState 1. The choice closes after duringTime milliseconds.
     */
    @SuppressLint("WrongConstant")
    public void dayTimeExileOrderForpolice(long duringTime) {
        isSelectingSpeak = true;
        iv_btn_begin.setVisibility(View.VISIBLE);
        byte isOwnerNum = 0;//自己是几号

        byte rightNum = 0;//自己右边是几号
        byte leftNum = 0;//自己左边是几号
        Set<Map.Entry<Long, WolfKillPlayerInfo>> entries = mPresenter.mapUid.entrySet();
        // The own seat stays 0 when App.uid is not a key of mapUid.
        for (Map.Entry<Long,WolfKillPlayerInfo> entry : entries) {
            if(entry.getKey()!=null && entry.getKey()==App.uid){
                isOwnerNum = entry.getValue().inRoomNum;
                break;
            }
        }

        // Last seat: the right neighbour wraps round to seat 1. The seat count is 12, or
        // mapUid.size() when there are fewer than 12 players. Example: 8 players and own seat 8
        // give left 7 and right 1.
        if(isOwnerNum==12 || (mPresenter.mapUid.size()<12 && isOwnerNum == mPresenter.mapUid.size())){
            if((isOwnerNum-1)>1){
                leftNum = (byte) (isOwnerNum-1);
            }
            rightNum =1;
        }else{
            // First seat: the left neighbour wraps to the last seat. Example: 9 players give left
            // 9.
            if(isOwnerNum==1){//首位
                if(mPresenter.mapUid.size()<12){
                    leftNum = (byte) mPresenter.mapUid.size();
                    if((isOwnerNum+1)<mPresenter.mapUid.size()) {
                        rightNum = (byte) (isOwnerNum + 1);
                    }

                }else{
                    leftNum = 12;
                    if((isOwnerNum+1)<12) {
                        rightNum = (byte) (isOwnerNum + 1);
                    }

                }

            }else{
                // Middle seats take the seats on either side. Example: own seat 5 gives left 4 and
                // right 6.
                if(mPresenter.mapUid.size()<12){
                    if((isOwnerNum -1)>1){
                        leftNum = (byte) (isOwnerNum-1);
                    }
                    if((isOwnerNum +1)<=mPresenter.mapUid.size()) {
                        rightNum = (byte) (isOwnerNum + 1);
                    }
                }else{
                    if((isOwnerNum -1)>1){
                        leftNum = (byte) (isOwnerNum-1);
                    }
                    if((isOwnerNum +1)<=12) {
                        rightNum = (byte) (isOwnerNum + 1);
                    }
                }
            }
        }
        // Walks leftward from leftNum past every seat whose player has lifeState 1, never going
        // below seat 1. Example: own seat 6, seats 5 and 4 with lifeState 1, and seat 3 with any
        // other state gives leftNum 3. The walk stops early when no player holds the seat number.
        boolean isLeftFlag = true;
        while (isLeftFlag){
            boolean isLeftFound = false;
            for (Map.Entry<Long,WolfKillPlayerInfo> entry : entries) {
                if(entry.getValue().inRoomNum == leftNum){
                    isLeftFound = true;
                    if(entry.getValue().lifeState==1){
                        leftNum--;
                        if(leftNum<1){
                            leftNum=1;
                            isLeftFlag = false;
                            break;
                        }
                    }else{
                        isLeftFlag = false;
                        break;
                    }

                }
            }
            if(!isLeftFound){//没有这个座位号
                isLeftFlag = false;
            }
        }

        // Walks rightward past every seat whose player has lifeState 1. Passing seat 12 gives 0,
        // and reaching leftNum also gives 0, so the same neighbour is never offered twice. The
        // walk also stops when no player holds the seat number being checked.
        boolean isRightFlag = true;
        while (isRightFlag){
            boolean isRightFound = false;
            for (Map.Entry<Long,WolfKillPlayerInfo> entry : entries) {
                if(entry.getValue().inRoomNum == rightNum){
                    isRightFound = true;
                    if(entry.getValue().lifeState==1){
                        rightNum++;
                        if(rightNum>12){
                            rightNum=0;
                            isRightFlag = false;
                            break;
                        }
                        if(rightNum==leftNum){
                            rightNum=0;//相同了
                            isRightFlag = false;
                            break;

                        }
                    }else{
                        isRightFlag = false;
                        break;
                    }
                }
            }
            if(!isRightFound){//没有这个座位号
                isRightFlag = false;
            }
        }

        // Only the two chosen neighbours get the selection button, and every other seat's vote
        // button is hidden. When leftNum and rightNum are equal, that seat is shown as the left
        // one.
        for (Map.Entry<Long,WolfKillPlayerInfo> myEntry : entries) {
            byte perInRoomNum = myEntry.getValue().inRoomNum;
            if (perInRoomNum==rightNum || perInRoomNum == leftNum){

                if(perInRoomNum == leftNum){//左边
                    showPoliceSelectBtn(leftNum,myEntry);
                }else{
                    showPoliceSelectBtn(rightNum,myEntry);
                }
                continue;
            }else{
                switch(myEntry.getValue().inRoomNum){
                    case 1:
                        ivVote1.setVisibility(View.GONE);
                        break;
                    case 2:
                        ivVote2.setVisibility(View.GONE);
                        break;
                    case 3:
                        ivVote3.setVisibility(View.GONE);
                        break;
                    case 4:
                        ivVote4.setVisibility(View.GONE);
                        break;
                    case 5:
                        ivVote5.setVisibility(View.GONE);
                        break;
                    case 6:
                        ivVote6.setVisibility(View.GONE);
                        break;
                    case 7:
                        ivRightVote1.setVisibility(View.GONE);
                        break;
                    case 8:
                        ivRightVote2.setVisibility(View.GONE);
                        break;
                    case 9:
                        ivRightVote3.setVisibility(View.GONE);
                        break;
                    case 10:
                        ivRightVote4.setVisibility(View.GONE);
                        break;
                    case 11:
                        ivRightVote5.setVisibility(View.GONE);
                        break;
                    case 12:
                        ivRightVote6.setVisibility(View.GONE);
                        break;
                }
            }
        }
        // Closes the choice after duringTime unless it has already ended. isSelectingSpeak tells
        // whether it is still open.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isSelectingSpeak){//防止发言到一半时间到来不及关闭
                    isSelectingSpeak = false;
                    goneAllBtns();
                    iv_btn_voice.setVisibility(View.INVISIBLE);
                    iv_btn_voice.setEnabled(false);
                    iv_btn_begin.setVisibility(View.INVISIBLE);
                    System.gc();
                }
            }
        }, duringTime);

    }

    public void hintThiefSelecting(long duringTime) {

    }

    public void dayTimeExileOrderForSystem(long duringTime) {

    }


}
