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
 * Room screen for a wolf-kill game. It handles clicks, share callbacks, the presenter's view
 * contract and the player-info dialog.
 */
public class EnterRoomActivity extends AppCompatActivity
        implements View.OnClickListener,
        UMShareListener,
        EnterRoomActivityConstracts.View,
        WolfRoomUserInfoDialog.OnWolfRoomDialogListener
        {


    /**
     * Set only while a sheriff pick is open. Both the tap handlers and the timeout clear it. The
     * timeout checks it so that it does nothing once a pick has been sent.
     */
    private boolean isPoliceUsingSkill = false; //是否警长发动技能 默认关闭;
    private Long uid;
    private ImageView ivVote1,ivVote2,ivVote3,ivVote4,ivVote5,ivVote6;
    private ImageView ivRightVote1,ivRightVote2,ivRightVote3,ivRightVote4,ivRightVote5,ivRightVote6;

    private ImageView iv_btn_begin;
    private ImageView iv_btn_voice;
    public EnterRoomActivityPresenter mPresenter;

    /**
     * Opens the sheriff's daytime pick. Every player in mPresenter.mapUid whose lifeState is 2 or
     * 3 gets a tappable icon on their seat. Every other listed player has their seat icon hidden.
     * The choice window closes on the first tap, or after duringTime milliseconds, whichever comes
     * first. Seats with no entry in the map keep whatever visibility they already had.
     */
    @SuppressLint("WrongConstant")
    public void dayTimeDeadLaunchSkillForPolice(long duringTime) {
        iv_btn_begin.setVisibility(View.VISIBLE);
        isPoliceUsingSkill = true ;//警长使用技能
        // Seats are taken from the presenter's player map, keyed by uid. An empty map opens no
        // seat, but the timeout is still scheduled.
        Set<Map.Entry<Long,WolfKillPlayerInfo>> canBeSelectPolice=mPresenter.mapUid.entrySet();
        for( Map.Entry<Long,WolfKillPlayerInfo> longWolfKillPlayerInfoEntry:canBeSelectPolice) {
            // The tap handlers capture this final copy of the entry. Each icon therefore targets
            // the uid of the player on its own seat, not the last entry the loop reached.
            final Map.Entry<Long, WolfKillPlayerInfo> finalLongWolfKillPlayerInfoEntry = longWolfKillPlayerInfoEntry;
            // Only lifeState 2 and 3 can be picked. Any other state falls to the else branch,
            // which hides that seat's icon.
            if (longWolfKillPlayerInfoEntry.getValue().lifeState == 3||longWolfKillPlayerInfoEntry.getValue().lifeState == 2){
                // inRoomNum maps to a screen slot. Seats 1 to 6 use the left column, ivVote1 to
                // ivVote6. Seats 7 to 12 use the right column, ivRightVote1 to ivRightVote6. For
                // example, seat 9 maps to ivRightVote3, since 9 - 6 = 3. A seat number outside 1
                // to 12 matches no case, so no icon changes.
                switch (longWolfKillPlayerInfoEntry.getValue().inRoomNum) {
                    case 1:
                        ivVote1.setVisibility(View.VISIBLE);
                        ivVote1.setImageResource(R.mipmap.yijiao2x);
                        ivVote1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Every seat sends the same message: type 1227, with the picked
                                // player's uid and the byte value 2. Only the target uid differs
                                // between the twelve handlers.
                                UserUseSkill msg = UserUseSkill.class.cast(MessageFactory.CreateInstance((short) 1227));
                                msg.selectOtherIdentify(App.uid, App.token, IndexFragment.roomId, finalLongWolfKillPlayerInfoEntry.getValue().uid, (byte) 2);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                // After sending, the buttons are hidden and the flag is cleared.
                                // This keeps a second tap from sending again, and makes the
                                // pending timeout a no-op.
                                goneAllBtns();
                                isPoliceUsingSkill = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 2:
                        ivVote2.setVisibility(View.VISIBLE);
                        ivVote2.setImageResource(R.mipmap.yijiao2x);
                        ivVote2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserUseSkill msg = UserUseSkill.class.cast(MessageFactory.CreateInstance((short) 1227));
                                msg.selectOtherIdentify(App.uid, App.token, IndexFragment.roomId, finalLongWolfKillPlayerInfoEntry.getValue().uid, (byte) 2);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isPoliceUsingSkill = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 3:
                        ivVote3.setVisibility(View.VISIBLE);
                        ivVote3.setImageResource(R.mipmap.yijiao2x);
                        ivVote3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserUseSkill msg = UserUseSkill.class.cast(MessageFactory.CreateInstance((short) 1227));
                                msg.selectOtherIdentify(App.uid, App.token, IndexFragment.roomId, finalLongWolfKillPlayerInfoEntry.getValue().uid, (byte) 2);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isPoliceUsingSkill = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 4:
                        ivVote4.setVisibility(View.VISIBLE);
                        ivVote4.setImageResource(R.mipmap.yijiao2x);
                        ivVote4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserUseSkill msg = UserUseSkill.class.cast(MessageFactory.CreateInstance((short) 1227));
                                msg.selectOtherIdentify(App.uid, App.token, IndexFragment.roomId, finalLongWolfKillPlayerInfoEntry.getValue().uid, (byte) 2);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isPoliceUsingSkill = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 5:
                        ivVote5.setVisibility(View.VISIBLE);
                        ivVote5.setImageResource(R.mipmap.yijiao2x);
                        ivVote5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserUseSkill msg = UserUseSkill.class.cast(MessageFactory.CreateInstance((short) 1227));
                                msg.selectOtherIdentify(App.uid, App.token, IndexFragment.roomId, finalLongWolfKillPlayerInfoEntry.getValue().uid, (byte) 2);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isPoliceUsingSkill = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 6:
                        ivVote6.setVisibility(View.VISIBLE);
                        ivVote6.setImageResource(R.mipmap.yijiao2x);
                        ivVote6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserUseSkill msg = UserUseSkill.class.cast(MessageFactory.CreateInstance((short) 1227));
                                msg.selectOtherIdentify(App.uid, App.token, IndexFragment.roomId, finalLongWolfKillPlayerInfoEntry.getValue().uid, (byte) 2);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isPoliceUsingSkill = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 7:
                        ivRightVote1.setVisibility(View.VISIBLE);
                        ivRightVote1.setImageResource(R.mipmap.yijiao2x);
                        ivRightVote1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserUseSkill msg = UserUseSkill.class.cast(MessageFactory.CreateInstance((short) 1227));
                                msg.selectOtherIdentify(App.uid, App.token, IndexFragment.roomId, finalLongWolfKillPlayerInfoEntry.getValue().uid, (byte) 2);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isPoliceUsingSkill = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 8:
                        ivRightVote2.setVisibility(View.VISIBLE);
                        ivRightVote2.setImageResource(R.mipmap.yijiao2x);
                        ivRightVote2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserUseSkill msg = UserUseSkill.class.cast(MessageFactory.CreateInstance((short) 1227));
                                msg.selectOtherIdentify(App.uid, App.token, IndexFragment.roomId, finalLongWolfKillPlayerInfoEntry.getValue().uid, (byte) 2);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isPoliceUsingSkill = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 9:
                        ivRightVote3.setVisibility(View.VISIBLE);
                        ivRightVote3.setImageResource(R.mipmap.yijiao2x);
                        ivRightVote3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserUseSkill msg = UserUseSkill.class.cast(MessageFactory.CreateInstance((short) 1227));
                                msg.selectOtherIdentify(App.uid, App.token, IndexFragment.roomId, finalLongWolfKillPlayerInfoEntry.getValue().uid, (byte) 2);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isPoliceUsingSkill = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 10:
                        ivRightVote4.setVisibility(View.VISIBLE);
                        ivRightVote4.setImageResource(R.mipmap.yijiao2x);
                        ivRightVote4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserUseSkill msg = UserUseSkill.class.cast(MessageFactory.CreateInstance((short) 1227));
                                msg.selectOtherIdentify(App.uid, App.token, IndexFragment.roomId, finalLongWolfKillPlayerInfoEntry.getValue().uid, (byte) 2);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isPoliceUsingSkill = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 11:
                        ivRightVote5.setVisibility(View.VISIBLE);
                        ivRightVote5.setImageResource(R.mipmap.yijiao2x);
                        ivRightVote5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserUseSkill msg = UserUseSkill.class.cast(MessageFactory.CreateInstance((short) 1227));
                                msg.selectOtherIdentify(App.uid, App.token, IndexFragment.roomId, finalLongWolfKillPlayerInfoEntry.getValue().uid, (byte) 2);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isPoliceUsingSkill = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 12:
                        ivRightVote6.setVisibility(View.VISIBLE);
                        ivRightVote6.setImageResource(R.mipmap.yijiao2x);
                        ivRightVote6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                UserUseSkill msg = UserUseSkill.class.cast(MessageFactory.CreateInstance((short) 1227));
                                msg.selectOtherIdentify(App.uid, App.token, IndexFragment.roomId, finalLongWolfKillPlayerInfoEntry.getValue().uid, (byte) 2);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isPoliceUsingSkill = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                }
            } else {
                // 其他玩家不可选，隐藏其按钮
                switch (longWolfKillPlayerInfoEntry.getValue().inRoomNum) {
                    // These numbers follow the same seat-to-slot mapping as the branch above, so a
                    // seat that cannot be picked loses the icon it may have kept from an earlier
                    // round.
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
        // The no-argument Handler binds to the calling thread's Looper. This method must therefore
        // run on a thread that has one, normally the UI thread. The Runnable then runs on that
        // same thread, which is what lets it change the views. duringTime is the delay in
        // milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                /**
                 * 警长技能超时关闭
                 */
                if(isPoliceUsingSkill) {
                    // The flag is cleared first, so any tap that is still queued after this point
                    // sees that the window is closed in the flag. The listeners, however, stay
                    // attached to the now hidden icons.
                    isPoliceUsingSkill = false;
                    goneAllBtns();
                    // Unlike the tap path, the timeout also hides and disables the voice button. A
                    // pick that runs out of time therefore leaves voice off, while a pick made in
                    // time leaves it unchanged.
                    iv_btn_voice.setVisibility(View.INVISIBLE);
                    iv_btn_voice.setEnabled(false);
                    iv_btn_begin.setVisibility(View.INVISIBLE);
                    System.gc();
                }
            }
        }, duringTime); // 显示的时间
    }

}
