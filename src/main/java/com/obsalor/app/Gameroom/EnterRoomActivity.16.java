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
import com.obsalor.app.Message.SocketMessages.WitchUseDrug;
import com.obsalor.app.R;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * Room screen that shows each seat's buttons and sends the witch's drug choice over the room
 * socket. It also receives share callbacks and user-info dialog callbacks.
 */
public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener,
        UMShareListener,EnterRoomActivityConstracts.View,WolfRoomUserInfoDialog.OnWolfRoomDialogListener{
    /**
     * 今晚被刀的人
     */
    public static ArrayList<Long> beKillListTonight = new ArrayList<>();
    /**
     * Uid of the player last picked with a save button. It stays at its previous value when the
     * witch lets the timer run out.
     */
    public long witchPerSelectPeople;
    public int loopDayCount;
    /**
     * When true, witchSavePeople hides all buttons and shows no save buttons.
     */
    public boolean hasUseSaveDrug = false;
    /**
     * True while save buttons are waiting for a tap. It is cleared by a tap or by the timeout, and
     * the timer reads it to decide whether to hide the buttons.
     */
    private boolean isWitchSavingPeople = false;
    /**
     * Read by the save timer. While it is true, a timeout leaves the buttons and the voice button
     * as they are.
     */
    private boolean isWitchKillingPeople = false;
    private ImageView iv_btn_begin;
    private ImageView iv_btn_voice;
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
    public EnterRoomActivityPresenter mPresenter;

    private Long uid;

    /**
     * Shows the save icon on the seats of the players killed tonight and sends the witch's
     * choice when one is tapped; after duringTime the buttons are hidden if nothing was chosen.
     */
    @SuppressLint("WrongConstant")
    public void witchSavePeople(final long duringTime) {
        // mapUid must hold an entry for App.uid, or get returns null and reading lifeState throws
        // a NullPointerException. When lifeState is 1, the method returns before any button is
        // shown or the timer is posted.
        if (mPresenter.mapUid.get(App.uid).lifeState == 1) {
            return;
        }
        iv_btn_begin.setVisibility(View.VISIBLE);
        isWitchSavingPeople = true;
        // Both lines above run before this check. On this path iv_btn_begin stays visible and
        // isWitchSavingPeople stays true, and because the method returns here, the timer below is
        // never posted to clear them.
        if (hasUseSaveDrug) {// 如果已经使用过解药了
            goneAllBtns();
            return;
        }
        // Seats are visited in the map's iteration order. Each seat is either shown with a save
        // button or hidden, apart from the player's own seat when it is skipped above.
        Set<Map.Entry<Long, WolfKillPlayerInfo>> entries = mPresenter.mapUid.entrySet();
        for (Map.Entry<Long, WolfKillPlayerInfo> next : entries) {
            // The player's own seat gets no save button unless loopDayCount is 1. A skipped entry
            // keeps whatever visibility its button already had, because it is neither shown nor
            // hidden here.
            if (next.getKey() == App.uid && loopDayCount != 1) {
                continue;
            }
            // beKillListTonight is static, so its contents are shared by every instance of this
            // activity and are not reset by this method.
            if (beKillListTonight.contains(next.getKey())) {
                // The uid is copied into a final local so each listener keeps the uid of its own
                // seat rather than the loop variable.
                final long finalUid = next.getKey();
                // Seats 1 to 6 map to the left column, ivVote1 to ivVote6, and seats 7 to 12 map
                // to ivRightVote1 to ivRightVote6. For example, seat 9 uses ivRightVote3. An
                // inRoomNum outside 1 to 12 matches no case, so that player gets no button.
                switch (next.getValue().inRoomNum) {
                    case 1:
                        ivVote1.setVisibility(View.VISIBLE);
                        ivVote1.setImageResource(R.mipmap.save2x);
                        ivVote1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Every seat's listener sends the same message type and flag, and
                                // differs only in finalUid. Clearing isWitchSavingPeople here
                                // makes the pending timer do nothing, so after a tap the voice
                                // button keeps its current state.
                                WitchUseDrug msg = (WitchUseDrug) MessageFactory.CreateInstance((short) 1215);
                                msg.setWitchUseDrug(App.uid, App.token, IndexFragment.roomId, (byte) 1, finalUid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                // Holds the uid of the player chosen in the last tap, and is
                                // written only after the message has been handed to the socket
                                // client.
                                witchPerSelectPeople = finalUid;
                                isWitchSavingPeople = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();

                            }
                        });

                        break;
                    case 2:
                        ivVote2.setVisibility(View.VISIBLE);
                        ivVote2.setImageResource(R.mipmap.save2x);
                        ivVote2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WitchUseDrug msg = (WitchUseDrug) MessageFactory.CreateInstance((short) 1215);
                                msg.setWitchUseDrug(App.uid, App.token, IndexFragment.roomId, (byte) 1, finalUid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                witchPerSelectPeople = finalUid;
                                isWitchSavingPeople = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();

                            }
                        });
                        break;
                    case 3:
                        ivVote3.setVisibility(View.VISIBLE);
                        ivVote3.setImageResource(R.mipmap.save2x);
                        ivVote3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WitchUseDrug msg = (WitchUseDrug) MessageFactory.CreateInstance((short) 1215);
                                msg.setWitchUseDrug(App.uid, App.token, IndexFragment.roomId, (byte) 1, finalUid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                witchPerSelectPeople = finalUid;
                                isWitchSavingPeople = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 4:
                        ivVote4.setVisibility(View.VISIBLE);
                        ivVote4.setImageResource(R.mipmap.save2x);
                        ivVote4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WitchUseDrug msg = (WitchUseDrug) MessageFactory.CreateInstance((short) 1215);
                                msg.setWitchUseDrug(App.uid, App.token, IndexFragment.roomId, (byte) 1, finalUid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                witchPerSelectPeople = finalUid;
                                isWitchSavingPeople = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 5:
                        ivVote5.setVisibility(View.VISIBLE);
                        ivVote5.setImageResource(R.mipmap.save2x);
                        ivVote5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WitchUseDrug msg = (WitchUseDrug) MessageFactory.CreateInstance((short) 1215);
                                msg.setWitchUseDrug(App.uid, App.token, IndexFragment.roomId, (byte) 1, finalUid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                witchPerSelectPeople = finalUid;
                                isWitchSavingPeople = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 6:
                        ivVote6.setVisibility(View.VISIBLE);
                        ivVote6.setImageResource(R.mipmap.save2x);
                        ivVote6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WitchUseDrug msg = (WitchUseDrug) MessageFactory.CreateInstance((short) 1215);
                                msg.setWitchUseDrug(App.uid, App.token, IndexFragment.roomId, (byte) 1, finalUid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                witchPerSelectPeople = finalUid;
                                isWitchSavingPeople = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 7:
                        ivRightVote1.setVisibility(View.VISIBLE);
                        ivRightVote1.setImageResource(R.mipmap.save2x);
                        ivRightVote1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WitchUseDrug msg = (WitchUseDrug) MessageFactory.CreateInstance((short) 1215);
                                msg.setWitchUseDrug(App.uid, App.token, IndexFragment.roomId, (byte) 1, finalUid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                witchPerSelectPeople = finalUid;
                                isWitchSavingPeople = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 8:
                        ivRightVote2.setVisibility(View.VISIBLE);
                        ivRightVote2.setImageResource(R.mipmap.save2x);
                        ivRightVote2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WitchUseDrug msg = (WitchUseDrug) MessageFactory.CreateInstance((short) 1215);
                                msg.setWitchUseDrug(App.uid, App.token, IndexFragment.roomId, (byte) 1, finalUid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                witchPerSelectPeople = finalUid;
                                isWitchSavingPeople = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 9:
                        ivRightVote3.setVisibility(View.VISIBLE);
                        ivRightVote3.setImageResource(R.mipmap.save2x);
                        ivRightVote3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WitchUseDrug msg = (WitchUseDrug) MessageFactory.CreateInstance((short) 1215);
                                msg.setWitchUseDrug(App.uid, App.token, IndexFragment.roomId, (byte) 1, finalUid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                witchPerSelectPeople = finalUid;
                                isWitchSavingPeople = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 10:
                        ivRightVote4.setVisibility(View.VISIBLE);
                        ivRightVote4.setImageResource(R.mipmap.save2x);
                        ivRightVote4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WitchUseDrug msg = (WitchUseDrug) MessageFactory.CreateInstance((short) 1215);
                                msg.setWitchUseDrug(App.uid, App.token, IndexFragment.roomId, (byte) 1, finalUid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                witchPerSelectPeople = finalUid;
                                isWitchSavingPeople = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 11:
                        ivRightVote5.setVisibility(View.VISIBLE);
                        ivRightVote5.setImageResource(R.mipmap.save2x);
                        ivRightVote5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WitchUseDrug msg = (WitchUseDrug) MessageFactory.CreateInstance((short) 1215);
                                msg.setWitchUseDrug(App.uid, App.token, IndexFragment.roomId, (byte) 1, finalUid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                witchPerSelectPeople = finalUid;
                                isWitchSavingPeople = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 12:
                        ivRightVote6.setVisibility(View.VISIBLE);
                        ivRightVote6.setImageResource(R.mipmap.save2x);
                        ivRightVote6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WitchUseDrug msg = (WitchUseDrug) MessageFactory.CreateInstance((short) 1215);
                                msg.setWitchUseDrug(App.uid, App.token, IndexFragment.roomId, (byte) 1, finalUid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                witchPerSelectPeople = finalUid;
                                isWitchSavingPeople = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;

                }

            } else {
                // Seats of players not killed tonight have their buttons set to GONE, so a button
                // left visible from an earlier step cannot be tapped in this step.
                switch (next.getValue().inRoomNum) {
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

        // The no-argument Handler binds to the Looper of the calling thread, so this method must
        // run on a thread that has one, such as the UI thread. The check runs once, duringTime
        // milliseconds after this call.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The timer acts only if no save was chosen in time. If isWitchKillingPeople is
                // true, the buttons are left in place for that step, and only the saving flag is
                // cleared.
                if (isWitchSavingPeople) {
                    isWitchSavingPeople = false;
                    if (!isWitchKillingPeople) {
                        goneAllBtns();

                        // Only the timeout path hides and disables the voice button. A tap on a
                        // save button does not.
                        iv_btn_voice.setVisibility(View.INVISIBLE);
                        iv_btn_voice.setEnabled(false);

                        iv_btn_begin.setVisibility(View.INVISIBLE);
                    }
                    System.gc();
                }
            }
        }, duringTime);

    }

    public void witchSavingPeople(final long duringTime) {

    }
}
