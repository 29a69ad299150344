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
import com.obsalor.app.Message.SocketMessages.UserUseSkill;
import com.obsalor.app.R;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.umeng.socialize.UMShareListener;
import java.util.Map;
import java.util.Set;

/**
 * Room screen. Per-seat markers sit in two columns of six: ivVote1 to ivVote6 serve seats 1 to 6,
 * and ivRightVote1 to ivRightVote6 serve seats 7 to 12.
 */
public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener,UMShareListener,EnterRoomActivityConstracts.View, WolfRoomUserInfoDialog.OnWolfRoomDialogListener{
    private ImageView iv_btn_begin;
    private ImageView iv_btn_voice;
    private ImageView ivRightVote1;
    private ImageView ivRightVote2;
    private ImageView ivRightVote3;
    private ImageView ivRightVote4;
    private ImageView ivRightVote5;
    private ImageView ivRightVote6;
    private ImageView ivVote1;
    private ImageView ivVote2;
    private ImageView ivVote3;
    private ImageView ivVote4;
    private ImageView ivVote5;
    private ImageView ivVote6;
    private Long uid;
    public long myLoverUid = 0;
    public EnterRoomActivityPresenter mPresenter;
    private boolean isHunterKilling = false;


    /**
     * Opens a timed window in which this player may pick one seat as the hunter's target. The
     * window ends either on a click, which sends the choice, or after duringTime milliseconds with
     * no choice. isHunterKilling is true only while the window is open, and both exits clear it.
     * Must run on a thread with a Looper, because the Handler below binds to the calling thread's.
     */
    @SuppressLint("WrongConstant")
    public void dayTimeExileLaunchSkilForHunter(long duringTime) {
        iv_btn_begin.setVisibility(View.VISIBLE);
        isHunterKilling = true;
        // Every entry in mapUid is visited. With an empty map no marker changes, but the begin
        // button is still shown and the timeout still fires.
        Set<Map.Entry<Long, WolfKillPlayerInfo>> canBeKillByHunter = mPresenter.mapUid.entrySet();
        for(Map.Entry<Long, WolfKillPlayerInfo> longWolfKillPlayerInfoEntry : canBeKillByHunter) {
            // The key is a boxed Long and myLoverUid is a primitive, so this compares values, not
            // references. The entry equal to myLoverUid is skipped entirely: its marker is neither
            // hidden nor shown, and it keeps whatever visibility and listener it had before. With
            // myLoverUid at its default of 0, only a uid of 0 is skipped.
            if(longWolfKillPlayerInfoEntry.getKey() != myLoverUid) {
                // The anonymous listeners need a final variable to capture. Each listener keeps
                // its own entry, and the target uid is read from it when clicked, not now.
                final Map.Entry<Long, WolfKillPlayerInfo> finalLongWolfKillPlayerInfoEntry = longWolfKillPlayerInfoEntry;
                // Only seats whose player is in life state 2 or 3 get a shot marker; the others are hidden.
                if (longWolfKillPlayerInfoEntry.getValue().lifeState != 3 && longWolfKillPlayerInfoEntry.getValue().lifeState != 2) {
                    // Seat numbers outside 1 to 12 fall to default and change nothing.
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
                        default:
                            break;
                    }
                } else {
                // Each eligible seat gets the shot image and a listener that sends the pick. A
                // listener set here stays on the view after the view is hidden, until another one
                // replaces it.
                switch (longWolfKillPlayerInfoEntry.getValue().inRoomNum) {
                    case 1:
                        ivVote1.setVisibility(View.VISIBLE);
                        ivVote1.setImageResource(R.mipmap.liesha2x);
                        ivVote1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The cast holds only if the factory returns a UserUseSkill for
                                // message id 1227; any other type throws ClassCastException here.
                                UserUseSkill userUseSkill = (UserUseSkill) MessageFactory.CreateInstance((short) 1227);
                                // Sends this user's uid and token with the room id and the
                                // target's uid. The request is the same for every seat; only the
                                // captured entry differs.
                                userUseSkill.selectOtherIdentify(App.uid, App.token, IndexFragment.roomId, finalLongWolfKillPlayerInfoEntry.getValue().uid, (byte) 1);
                                IndexFragment.socketClientCreateRoom.sendMessage(userUseSkill);
                                goneAllBtns();
                                // Clearing the flag here turns the pending timeout into a no-op,
                                // so a pick leaves the voice button as it was.
                                isHunterKilling = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 2:
                        ivVote2.setVisibility(View.VISIBLE);
                        ivVote2.setImageResource(R.mipmap.liesha2x);
                        ivVote2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserUseSkill userUseSkill = (UserUseSkill) MessageFactory.CreateInstance((short) 1227);
                                userUseSkill.selectOtherIdentify(App.uid, App.token, IndexFragment.roomId, finalLongWolfKillPlayerInfoEntry.getValue().uid, (byte) 1);
                                IndexFragment.socketClientCreateRoom.sendMessage(userUseSkill);
                                goneAllBtns();
                                isHunterKilling = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 3:
                        ivVote3.setVisibility(View.VISIBLE);
                        ivVote3.setImageResource(R.mipmap.liesha2x);
                        ivVote3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserUseSkill userUseSkill = (UserUseSkill) MessageFactory.CreateInstance((short) 1227);
                                userUseSkill.selectOtherIdentify(App.uid, App.token, IndexFragment.roomId, finalLongWolfKillPlayerInfoEntry.getValue().uid, (byte) 1);
                                IndexFragment.socketClientCreateRoom.sendMessage(userUseSkill);
                                goneAllBtns();
                                isHunterKilling = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 4:
                        ivVote4.setVisibility(View.VISIBLE);
                        ivVote4.setImageResource(R.mipmap.liesha2x);
                        ivVote4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserUseSkill userUseSkill = (UserUseSkill) MessageFactory.CreateInstance((short) 1227);
                                userUseSkill.selectOtherIdentify(App.uid, App.token, IndexFragment.roomId, finalLongWolfKillPlayerInfoEntry.getValue().uid, (byte) 1);
                                IndexFragment.socketClientCreateRoom.sendMessage(userUseSkill);
                                goneAllBtns();
                                isHunterKilling = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 5:
                        ivVote5.setVisibility(View.VISIBLE);
                        ivVote5.setImageResource(R.mipmap.liesha2x);
                        ivVote5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserUseSkill userUseSkill = (UserUseSkill) MessageFactory.CreateInstance((short) 1227);
                                userUseSkill.selectOtherIdentify(App.uid, App.token, IndexFragment.roomId, finalLongWolfKillPlayerInfoEntry.getValue().uid, (byte) 1);
                                IndexFragment.socketClientCreateRoom.sendMessage(userUseSkill);
                                goneAllBtns();
                                isHunterKilling = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 6:
                        ivVote6.setVisibility(View.VISIBLE);
                        ivVote6.setImageResource(R.mipmap.liesha2x);
                        ivVote6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserUseSkill userUseSkill = (UserUseSkill) MessageFactory.CreateInstance((short) 1227);
                                userUseSkill.selectOtherIdentify(App.uid, App.token, IndexFragment.roomId, finalLongWolfKillPlayerInfoEntry.getValue().uid, (byte) 1);
                                IndexFragment.socketClientCreateRoom.sendMessage(userUseSkill);
                                goneAllBtns();
                                isHunterKilling = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 7:
                        ivRightVote1.setVisibility(View.VISIBLE);
                        ivRightVote1.setImageResource(R.mipmap.liesha2x);
                        ivRightVote1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserUseSkill userUseSkill = (UserUseSkill) MessageFactory.CreateInstance((short) 1227);
                                userUseSkill.selectOtherIdentify(App.uid, App.token, IndexFragment.roomId, finalLongWolfKillPlayerInfoEntry.getValue().uid, (byte) 1);
                                IndexFragment.socketClientCreateRoom.sendMessage(userUseSkill);
                                goneAllBtns();
                                isHunterKilling = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 8:
                        ivRightVote2.setVisibility(View.VISIBLE);
                        ivRightVote2.setImageResource(R.mipmap.liesha2x);
                        ivRightVote2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserUseSkill userUseSkill = (UserUseSkill) MessageFactory.CreateInstance((short) 1227);
                                userUseSkill.selectOtherIdentify(App.uid, App.token, IndexFragment.roomId, finalLongWolfKillPlayerInfoEntry.getValue().uid, (byte) 1);
                                IndexFragment.socketClientCreateRoom.sendMessage(userUseSkill);
                                goneAllBtns();
                                isHunterKilling = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 9:
                        ivRightVote3.setVisibility(View.VISIBLE);
                        ivRightVote3.setImageResource(R.mipmap.liesha2x);
                        ivRightVote3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserUseSkill userUseSkill = (UserUseSkill) MessageFactory.CreateInstance((short) 1227);
                                userUseSkill.selectOtherIdentify(App.uid, App.token, IndexFragment.roomId, finalLongWolfKillPlayerInfoEntry.getValue().uid, (byte) 1);
                                IndexFragment.socketClientCreateRoom.sendMessage(userUseSkill);
                                goneAllBtns();
                                isHunterKilling = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 10:
                        ivRightVote4.setVisibility(View.VISIBLE);
                        ivRightVote4.setImageResource(R.mipmap.liesha2x);
                        ivRightVote4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserUseSkill userUseSkill = (UserUseSkill) MessageFactory.CreateInstance((short) 1227);
                                userUseSkill.selectOtherIdentify(App.uid, App.token, IndexFragment.roomId, finalLongWolfKillPlayerInfoEntry.getValue().uid, (byte) 1);
                                IndexFragment.socketClientCreateRoom.sendMessage(userUseSkill);
                                goneAllBtns();
                                isHunterKilling = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 11:
                        ivRightVote5.setVisibility(View.VISIBLE);
                        ivRightVote5.setImageResource(R.mipmap.liesha2x);
                        ivRightVote5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserUseSkill userUseSkill = (UserUseSkill) MessageFactory.CreateInstance((short) 1227);
                                userUseSkill.selectOtherIdentify(App.uid, App.token, IndexFragment.roomId, finalLongWolfKillPlayerInfoEntry.getValue().uid, (byte) 1);
                                IndexFragment.socketClientCreateRoom.sendMessage(userUseSkill);
                                goneAllBtns();
                                isHunterKilling = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 12:
                        ivRightVote6.setVisibility(View.VISIBLE);
                        ivRightVote6.setImageResource(R.mipmap.liesha2x);
                        ivRightVote6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserUseSkill userUseSkill = (UserUseSkill) MessageFactory.CreateInstance((short) 1227);
                                userUseSkill.selectOtherIdentify(App.uid, App.token, IndexFragment.roomId, finalLongWolfKillPlayerInfoEntry.getValue().uid, (byte) 1);
                                IndexFragment.socketClientCreateRoom.sendMessage(userUseSkill);
                                goneAllBtns();
                                isHunterKilling = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    default:
                        break;
                }
                }
            }
        }
        // The runnable is never cancelled after a click; the isHunterKilling check is what keeps
        // it from acting once a pick was made. A zero or negative duringTime makes it run on the
        // next pass of the message loop, after this method returns.
        Handler child = new Handler();
        child.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isHunterKilling){
                    isHunterKilling = false;
                    goneAllBtns();
                    // Only the timeout path hides and disables the voice button; a click leaves it
                    // untouched.
                    iv_btn_voice.setVisibility(View.INVISIBLE);
                    iv_btn_voice.setEnabled(false);
                    iv_btn_begin.setVisibility(View.INVISIBLE);
                    System.gc();
                }
            }
        }, duringTime);
    }

}
