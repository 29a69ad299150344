package com.obsalor.app.Gameroom;
import android.annotation.SuppressLint;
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
import com.obsalor.app.Message.SocketMessages.WolfVotePeople;
import com.obsalor.app.R;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.umeng.socialize.UMShareListener;
import java.util.Map;

/**
 * Handles the wolf-kill voting step: shows the vote buttons for living players and
 * hides them for the rest, and resets the screen once the vote time runs out.
 */
public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener, UMShareListener, EnterRoomActivityConstracts.View, WolfRoomUserInfoDialog.OnWolfRoomDialogListener {
    /**
     * 0 means no lover; wolfKillPeople treats any other value as the lover's uid.
     */
    public long myLoverUid = 0;

    /**
     * True while kill buttons are out; the delayed reset in wolfKillPeople acts only while this is
     * true.
     */
    private boolean isWolfKillingPeople = false;

    /**
     * uid of the seat this player already picked; that seat's vote view is hidden instead of
     * armed.
     */
    private long tempBeKillUidByMe;

    private Long uid;
    
    private ImageView iv_btn_voice;
    /**
     * Shown for the whole vote and hidden when it ends, by a click outside the night steps or by
     * the reset.
     */
    private ImageView iv_btn_begin;

    //狼人投票
    private ImageView ivVote1,  ivVote2, ivVote3, ivVote4, ivVote5, ivVote6;
    /**
     * Right column of vote views, for seats 7 to 12.
     */
    private ImageView ivRightVote1,  ivRightVote2, ivRightVote3, ivRightVote4, ivRightVote5, ivRightVote6;

    /**
     * mapUid maps each uid to its player info; wolfKillPeople expects an entry under App.uid.
     */
    public EnterRoomActivityPresenter mPresenter;
    //保存游戏步奏
    private byte currentGameStep = (byte)WerewolfGameStep.STEP_PREPARE.ordinal();

    @Override
    public void wolfKillingPeople( long duringTime) {
    }

    @SuppressLint("WrongConstant")
    @Override
    public void wolfKillPeople(long duringTime, String className) {
        // When this player's own lifeState is 1 the method does nothing at all: no buttons, no
        // flag, no timeout.
        if(mPresenter.mapUid.get(App.uid).lifeState !=1){
            iv_btn_begin.setVisibility(View.VISIBLE);
            // Set before the buttons appear; cleared only by a click outside the night steps or by
            // the delayed reset below.
            isWolfKillingPeople = true;

            for (final Map.Entry<Long,WolfKillPlayerInfo> longWolfKillPlayerInfoEntry : mPresenter.mapUid.entrySet() ) {
                // The lover's seat never gets a kill button, and once a lover is set (myLoverUid
                // not 0) neither does this player's own seat; without a lover the own seat is
                // handled like any other. Skipped seats keep whatever visibility their vote view
                // already had, since this branch touches no view.
                if(longWolfKillPlayerInfoEntry.getKey()==myLoverUid||(myLoverUid!=0&& longWolfKillPlayerInfoEntry.getKey()==App.uid)){

                }
                else{
                    //如果没死的话才会被放到头像上
                    if (longWolfKillPlayerInfoEntry.getValue().lifeState != 1) {
                        // The seat this player already picked gets its vote view hidden instead of
                        // a kill button. The Long key is unboxed against the primitive field, so
                        // this compares by value.
                        if(longWolfKillPlayerInfoEntry.getKey()!=tempBeKillUidByMe) {
                            switch (longWolfKillPlayerInfoEntry.getValue().inRoomNum) {
                                // Seat numbers 1 to 6 map to the left column ivVote1..ivVote6 and
                                // 7 to 12 to the right column, e.g. seat 9 uses ivRightVote3 (9 -
                                // 6). A seat number outside 1..12 matches no case and leaves every
                                // view unchanged. setOnClickListener replaces any listener set by
                                // an earlier call, so each button targets whoever holds the seat
                                // now.
                                case 1:
                                    ivVote1.setVisibility(View.VISIBLE);
                                    ivVote1.setImageResource(R.mipmap.wolf_kill_people);
                                    // The handler captures the map entry; its key is the uid this
                                    // vote targets.
                                    ivVote1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // CreateInstance must return a WolfVotePeople for this
                                            // id, or the cast throws ClassCastException on every
                                            // tap.
                                            WolfVotePeople msg = (WolfVotePeople) MessageFactory
                                                    .CreateInstance((short) 1212);
                                            // The vote carries the voter's uid and token, the room
                                            // id and the target's uid, and goes out on the room's
                                            // shared socket client.
                                            msg.setWolfKillData(App.uid, App.token, IndexFragment.roomId,longWolfKillPlayerInfoEntry.getKey());
                                            IndexFragment.socketClientCreateRoom.sendMessage(msg);

                                            // In the two werewolf-night steps a click only calls
                                            // disEnableAllBtns(false) and leaves
                                            // isWolfKillingPeople true, so the delayed reset below
                                            // still fires and clears the screen. In every other
                                            // step the click ends the vote itself: all buttons
                                            // gone, flag cleared, begin button hidden, which makes
                                            // the pending reset do nothing. Every seat case below
                                            // repeats this same handler.
                                            if(currentGameStep==WerewolfGameStep.STEP_FIRST_NIGHT_WEREWOLF.ordinal()
                                                    ||currentGameStep==WerewolfGameStep.STEP_LOOP_NIGHT_WEREWOLF.ordinal()){
                                                disEnableAllBtns(false);
                                            }
                                            else{
                                                goneAllBtns();
                                                isWolfKillingPeople = false;
                                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                            }
                                            //回收
                                            System.gc();
                                        }
                                    });
                                    break;
                                case 2:
                                    ivVote2.setVisibility(View.VISIBLE);
                                    ivVote2.setImageResource(R.mipmap.wolf_kill_people);
                                    ivVote2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            WolfVotePeople msg = (WolfVotePeople) MessageFactory
                                                    .CreateInstance((short) 1212);
                                            msg.setWolfKillData(App.uid, App.token, IndexFragment.roomId,longWolfKillPlayerInfoEntry.getKey());
                                            IndexFragment.socketClientCreateRoom.sendMessage(msg);

                                            if(currentGameStep==WerewolfGameStep.STEP_FIRST_NIGHT_WEREWOLF.ordinal()
                                                    ||currentGameStep==WerewolfGameStep.STEP_LOOP_NIGHT_WEREWOLF.ordinal()){
                                                disEnableAllBtns(false);
                                            }
                                            else{
                                                goneAllBtns();
                                                isWolfKillingPeople = false;
                                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                            }
                                            //回收
                                            System.gc();
                                        }
                                    });

                                    break;
                                case 3:
                                    ivVote3.setVisibility(View.VISIBLE);
                                    ivVote3.setImageResource(R.mipmap.wolf_kill_people);
                                    ivVote3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            WolfVotePeople msg = (WolfVotePeople) MessageFactory
                                                    .CreateInstance((short) 1212);
                                            msg.setWolfKillData(App.uid, App.token, IndexFragment.roomId,longWolfKillPlayerInfoEntry.getKey());
                                            IndexFragment.socketClientCreateRoom.sendMessage(msg);

                                            if(currentGameStep==WerewolfGameStep.STEP_FIRST_NIGHT_WEREWOLF.ordinal()
                                                    ||currentGameStep==WerewolfGameStep.STEP_LOOP_NIGHT_WEREWOLF.ordinal()){
                                                disEnableAllBtns(false);
                                            }
                                            else{
                                                goneAllBtns();
                                                isWolfKillingPeople = false;
                                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                            }
                                            //回收
                                            System.gc();
                                        }
                                    });

                                    break;
                                case 4:
                                    ivVote4.setVisibility(View.VISIBLE);
                                    ivVote4.setImageResource(R.mipmap.wolf_kill_people);
                                    ivVote4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            WolfVotePeople msg = (WolfVotePeople) MessageFactory
                                                    .CreateInstance((short) 1212);
                                            msg.setWolfKillData(App.uid, App.token, IndexFragment.roomId,longWolfKillPlayerInfoEntry.getKey());
                                            IndexFragment.socketClientCreateRoom.sendMessage(msg);

                                            if(currentGameStep==WerewolfGameStep.STEP_FIRST_NIGHT_WEREWOLF.ordinal()
                                                    ||currentGameStep==WerewolfGameStep.STEP_LOOP_NIGHT_WEREWOLF.ordinal()){
                                                disEnableAllBtns(false);
                                            }
                                            else{
                                                goneAllBtns();
                                                isWolfKillingPeople = false;
                                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                            }
                                            //回收
                                            System.gc();
                                        }
                                    });

                                    break;
                                case 5:
                                    ivVote5.setVisibility(View.VISIBLE);
                                    ivVote5.setImageResource(R.mipmap.wolf_kill_people);
                                    ivVote5.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            WolfVotePeople msg = (WolfVotePeople) MessageFactory
                                                    .CreateInstance((short) 1212);
                                            msg.setWolfKillData(App.uid, App.token, IndexFragment.roomId,longWolfKillPlayerInfoEntry.getKey());
                                            IndexFragment.socketClientCreateRoom.sendMessage(msg);

                                            if(currentGameStep==WerewolfGameStep.STEP_FIRST_NIGHT_WEREWOLF.ordinal()
                                                    ||currentGameStep==WerewolfGameStep.STEP_LOOP_NIGHT_WEREWOLF.ordinal()){
                                                disEnableAllBtns(false);
                                            }
                                            else{
                                                goneAllBtns();
                                                isWolfKillingPeople = false;
                                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                            }
                                            //回收
                                            System.gc();
                                        }
                                    });

                                    break;
                                case 6:
                                    ivVote6.setVisibility(View.VISIBLE);
                                    ivVote6.setImageResource(R.mipmap.wolf_kill_people);
                                    ivVote6.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            WolfVotePeople msg = (WolfVotePeople) MessageFactory
                                                    .CreateInstance((short) 1212);
                                            msg.setWolfKillData(App.uid, App.token, IndexFragment.roomId,longWolfKillPlayerInfoEntry.getKey());
                                            IndexFragment.socketClientCreateRoom.sendMessage(msg);

                                            if(currentGameStep==WerewolfGameStep.STEP_FIRST_NIGHT_WEREWOLF.ordinal()
                                                    ||currentGameStep==WerewolfGameStep.STEP_LOOP_NIGHT_WEREWOLF.ordinal()){
                                                disEnableAllBtns(false);
                                            }
                                            else{
                                                goneAllBtns();
                                                isWolfKillingPeople = false;
                                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                            }
                                            //回收
                                            System.gc();
                                        }
                                    });

                                    break;
                                // Seat 7 is the first seat of the right column.
                                case 7:
                                    ivRightVote1.setVisibility(View.VISIBLE);
                                    ivRightVote1.setImageResource(R.mipmap.wolf_kill_people);
                                    ivRightVote1.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            WolfVotePeople msg = (WolfVotePeople) MessageFactory
                                                    .CreateInstance((short) 1212);
                                            msg.setWolfKillData(App.uid, App.token, IndexFragment.roomId,longWolfKillPlayerInfoEntry.getKey());
                                            IndexFragment.socketClientCreateRoom.sendMessage(msg);

                                            if(currentGameStep==WerewolfGameStep.STEP_FIRST_NIGHT_WEREWOLF.ordinal()
                                                    ||currentGameStep==WerewolfGameStep.STEP_LOOP_NIGHT_WEREWOLF.ordinal()){
                                                disEnableAllBtns(false);
                                            }
                                            else{
                                                goneAllBtns();
                                                isWolfKillingPeople = false;
                                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                            }
                                            //回收
                                            System.gc();
                                        }
                                    });

                                    break;
                                case 8:
                                    ivRightVote2.setVisibility(View.VISIBLE);
                                    ivRightVote2.setImageResource(R.mipmap.wolf_kill_people);
                                    ivRightVote2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            WolfVotePeople msg = (WolfVotePeople) MessageFactory
                                                    .CreateInstance((short) 1212);
                                            msg.setWolfKillData(App.uid, App.token, IndexFragment.roomId,longWolfKillPlayerInfoEntry.getKey());
                                            IndexFragment.socketClientCreateRoom.sendMessage(msg);

                                            if(currentGameStep==WerewolfGameStep.STEP_FIRST_NIGHT_WEREWOLF.ordinal()
                                                    ||currentGameStep==WerewolfGameStep.STEP_LOOP_NIGHT_WEREWOLF.ordinal()){
                                                disEnableAllBtns(false);
                                            }
                                            else{
                                                goneAllBtns();
                                                isWolfKillingPeople = false;
                                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                            }
                                            //回收
                                            System.gc();
                                        }
                                    });

                                    break;
                                case 9:
                                    ivRightVote3.setVisibility(View.VISIBLE);
                                    ivRightVote3.setImageResource(R.mipmap.wolf_kill_people);
                                    ivRightVote3.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            WolfVotePeople msg = (WolfVotePeople) MessageFactory
                                                    .CreateInstance((short) 1212);
                                            msg.setWolfKillData(App.uid, App.token, IndexFragment.roomId,longWolfKillPlayerInfoEntry.getKey());
                                            IndexFragment.socketClientCreateRoom.sendMessage(msg);

                                            if(currentGameStep==WerewolfGameStep.STEP_FIRST_NIGHT_WEREWOLF.ordinal()
                                                    ||currentGameStep==WerewolfGameStep.STEP_LOOP_NIGHT_WEREWOLF.ordinal()){
                                                disEnableAllBtns(false);
                                            }
                                            else{
                                                goneAllBtns();
                                                isWolfKillingPeople = false;
                                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                            }
                                            //回收
                                            System.gc();
                                        }
                                    });

                                    break;
                                case 10:
                                    ivRightVote4.setVisibility(View.VISIBLE);
                                    ivRightVote4.setImageResource(R.mipmap.wolf_kill_people);
                                    ivRightVote4.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            WolfVotePeople msg = (WolfVotePeople) MessageFactory
                                                    .CreateInstance((short) 1212);
                                            msg.setWolfKillData(App.uid, App.token, IndexFragment.roomId,longWolfKillPlayerInfoEntry.getKey());
                                            IndexFragment.socketClientCreateRoom.sendMessage(msg);

                                            if(currentGameStep==WerewolfGameStep.STEP_FIRST_NIGHT_WEREWOLF.ordinal()
                                                    ||currentGameStep==WerewolfGameStep.STEP_LOOP_NIGHT_WEREWOLF.ordinal()){
                                                disEnableAllBtns(false);
                                            }
                                            else{
                                                goneAllBtns();
                                                isWolfKillingPeople = false;
                                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                            }
                                            //回收
                                            System.gc();
                                        }
                                    });

                                    break;
                                case 11:
                                    ivRightVote5.setVisibility(View.VISIBLE);
                                    ivRightVote5.setImageResource(R.mipmap.wolf_kill_people);
                                    ivRightVote5.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            WolfVotePeople msg = (WolfVotePeople) MessageFactory
                                                    .CreateInstance((short) 1212);
                                            msg.setWolfKillData(App.uid, App.token, IndexFragment.roomId,longWolfKillPlayerInfoEntry.getKey());
                                            IndexFragment.socketClientCreateRoom.sendMessage(msg);

                                            if(currentGameStep==WerewolfGameStep.STEP_FIRST_NIGHT_WEREWOLF.ordinal()
                                                    ||currentGameStep==WerewolfGameStep.STEP_LOOP_NIGHT_WEREWOLF.ordinal()){
                                                disEnableAllBtns(false);
                                            }
                                            else{
                                                goneAllBtns();
                                                isWolfKillingPeople = false;
                                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                            }
                                            //回收
                                            System.gc();
                                        }
                                    });

                                    break;
                                case 12:
                                    ivRightVote6.setVisibility(View.VISIBLE);
                                    ivRightVote6.setImageResource(R.mipmap.wolf_kill_people);
                                    ivRightVote6.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            WolfVotePeople msg = (WolfVotePeople) MessageFactory
                                                    .CreateInstance((short) 1212);
                                            msg.setWolfKillData(App.uid, App.token, IndexFragment.roomId,longWolfKillPlayerInfoEntry.getKey());
                                            IndexFragment.socketClientCreateRoom.sendMessage(msg);

                                            if(currentGameStep==WerewolfGameStep.STEP_FIRST_NIGHT_WEREWOLF.ordinal()
                                                    ||currentGameStep==WerewolfGameStep.STEP_LOOP_NIGHT_WEREWOLF.ordinal()){
                                                disEnableAllBtns(false);
                                            }
                                            else{
                                                goneAllBtns();
                                                isWolfKillingPeople = false;
                                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                            }
                                            //回收
                                            System.gc();
                                        }
                                    });

                                    break;
                            }
                        }
                        else{
                            // Only the picked seat's vote view is hidden; its old listener stays
                            // attached to the hidden view.
                            switch (longWolfKillPlayerInfoEntry.getValue().inRoomNum) {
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
                    else{
                        // Seats whose lifeState is 1 lose their vote view, so a player who died
                        // since an earlier call no longer shows a button.
                        switch (longWolfKillPlayerInfoEntry.getValue().inRoomNum) {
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
            }

            // The timeout is scheduled only when className is not this class's own name; otherwise
            // the buttons stay until a click clears them or another call redraws them. new
            // Handler() binds to the calling thread's Looper, so this must run on a thread that
            // has one, normally the main thread.
            if(!className.equals(EnterRoomActivity.class.getName())){
                // duringTime is in milliseconds, as postDelayed expects; e.g. 30000 runs the reset
                // 30 s after the buttons appear.
                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        //如果还在杀人状态，则取消
                        if(isWolfKillingPeople){
                            isWolfKillingPeople = false;
                            // Called with true here, where a night-step click called it with
                            // false, so the reset reverses that state before hiding everything.
                            disEnableAllBtns(true);

                            goneAllBtns();
                            hidAllWolfVoteViews();

                            // Hidden and disabled together, so making the button visible again
                            // does not by itself enable it.
                            iv_btn_voice.setVisibility(View.INVISIBLE);
                            iv_btn_voice.setEnabled(false);

                            iv_btn_begin.setVisibility(View.INVISIBLE);
                            //回收
                            System.gc();
                        }
                    }
                }, duringTime);
            }
        }

    }

}
