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
import com.obsalor.app.Message.SocketMessages.ProphetSelectPeople;
import com.obsalor.app.R;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * 创建房间界面
 */
public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener, UMShareListener, EnterRoomActivityConstracts.View, WolfRoomUserInfoDialog.OnWolfRoomDialogListener {
    //发言按钮
    private ImageView iv_btn_voice;
    //开始游戏
    private ImageView iv_btn_begin;

    //右边投票图标
    private ImageView ivRightVote1;
    private ImageView ivRightVote2;
    private ImageView ivRightVote3;
    private ImageView ivRightVote4;
    private ImageView ivRightVote5;
    private ImageView ivRightVote6;
    /**
     * Left column, seats 1 to 6. The right column above holds seats 7 to 12.
     */
    private ImageView ivVote1;
    private ImageView ivVote2;
    private ImageView ivVote3;
    private ImageView ivVote4;
    private ImageView ivVote5;
    private ImageView ivVote6;

    private Long uid;

    //是否处于预言家查验时期
    private boolean isCheckingPeopleIdentify = false;

    //MVP Presenter
    public EnterRoomActivityPresenter mPresenter;

    /**
     * Shows a check icon on each seat whose player is in canCheckList and hides it on the other
     * seats in mapUid. If no seat is picked, it closes the check after duringTime milliseconds.
     * The new Handler() below binds to the calling thread's Looper, so this must run on a thread
     * that has one, such as the main thread, which these view updates need anyway.
     */
    @SuppressLint("WrongConstant")
    public void checkPeopleIdentify(long duringTime, ArrayList<Long> canCheckList) {
        //刷新前准备
        iv_btn_begin.setVisibility(View.VISIBLE);
        // Set before the icons appear. A seat click and the timeout both clear it, whichever comes
        // first. While it is set, the begin button stays visible; both exits hide it again.
        isCheckingPeopleIdentify = true;
        Iterator iterator = mPresenter.mapUid.entrySet().iterator();
        while (iterator.hasNext()) {
            // Final so each click listener below keeps its own entry and sends that player's uid,
            // not the last one iterated.
            final Map.Entry entry = (Map.Entry) iterator.next();
            // Long.equals compares by value, so ids match even when the boxed objects differ.
            // Seats whose players are missing from mapUid are never touched and keep their earlier
            // icon state.
            if (canCheckList.contains((Long) entry.getKey())) {
                // Seats 1 to 6 use the left column, ivVote1 to ivVote6, and seats 7 to 12 use the
                // right column, ivRightVote1 to ivRightVote6. Any other seat number is ignored.
                switch (((WolfKillPlayerInfo) entry.getValue()).inRoomNum) {
                    case 1:
                        ivVote1.setVisibility(View.VISIBLE);
                        ivVote1.setImageResource(R.mipmap.check2x);
                        // A new listener replaces any earlier one on this icon, so repeated rounds
                        // do not stack sends.
                        ivVote1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The cast holds only while the factory returns a
                                // ProphetSelectPeople for this type code.
                                ProphetSelectPeople selectPeople = (ProphetSelectPeople) MessageFactory.CreateInstance((short) 1210);
                                selectPeople.setSelectPeople(App.uid, App.token, IndexFragment.roomId, (Long) entry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(selectPeople);
                                // Hides every choice so only one check is sent. Clearing the flag
                                // next makes the pending timeout do nothing.
                                goneAllBtns();
                                isCheckingPeopleIdentify = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 2:
                        ivVote2.setVisibility(View.VISIBLE);
                        ivVote2.setImageResource(R.mipmap.check2x);
                        ivVote2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProphetSelectPeople selectPeople = (ProphetSelectPeople) MessageFactory.CreateInstance((short) 1210);
                                selectPeople.setSelectPeople(App.uid, App.token, IndexFragment.roomId, (Long) entry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(selectPeople);
                                goneAllBtns();
                                isCheckingPeopleIdentify = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 3:
                        ivVote3.setVisibility(View.VISIBLE);
                        ivVote3.setImageResource(R.mipmap.check2x);
                        ivVote3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProphetSelectPeople selectPeople = (ProphetSelectPeople) MessageFactory.CreateInstance((short) 1210);
                                selectPeople.setSelectPeople(App.uid, App.token, IndexFragment.roomId, (Long) entry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(selectPeople);
                                goneAllBtns();
                                isCheckingPeopleIdentify = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 4:
                        ivVote4.setVisibility(View.VISIBLE);
                        ivVote4.setImageResource(R.mipmap.check2x);
                        ivVote4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProphetSelectPeople selectPeople = (ProphetSelectPeople) MessageFactory.CreateInstance((short) 1210);
                                selectPeople.setSelectPeople(App.uid, App.token, IndexFragment.roomId, (Long) entry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(selectPeople);
                                goneAllBtns();
                                isCheckingPeopleIdentify = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 5:
                        ivVote5.setVisibility(View.VISIBLE);
                        ivVote5.setImageResource(R.mipmap.check2x);
                        ivVote5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProphetSelectPeople selectPeople = (ProphetSelectPeople) MessageFactory.CreateInstance((short) 1210);
                                selectPeople.setSelectPeople(App.uid, App.token, IndexFragment.roomId, (Long) entry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(selectPeople);
                                goneAllBtns();
                                isCheckingPeopleIdentify = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 6:
                        ivVote6.setVisibility(View.VISIBLE);
                        ivVote6.setImageResource(R.mipmap.check2x);
                        ivVote6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProphetSelectPeople selectPeople = (ProphetSelectPeople) MessageFactory.CreateInstance((short) 1210);
                                selectPeople.setSelectPeople(App.uid, App.token, IndexFragment.roomId, (Long) entry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(selectPeople);
                                goneAllBtns();
                                isCheckingPeopleIdentify = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 7:
                        ivRightVote1.setVisibility(View.VISIBLE);
                        ivRightVote1.setImageResource(R.mipmap.check2x);
                        ivRightVote1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProphetSelectPeople selectPeople = (ProphetSelectPeople) MessageFactory.CreateInstance((short) 1210);
                                selectPeople.setSelectPeople(App.uid, App.token, IndexFragment.roomId, (Long) entry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(selectPeople);
                                goneAllBtns();
                                isCheckingPeopleIdentify = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 8:
                        ivRightVote2.setVisibility(View.VISIBLE);
                        ivRightVote2.setImageResource(R.mipmap.check2x);
                        ivRightVote2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProphetSelectPeople selectPeople = (ProphetSelectPeople) MessageFactory.CreateInstance((short) 1210);
                                selectPeople.setSelectPeople(App.uid, App.token, IndexFragment.roomId, (Long) entry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(selectPeople);
                                goneAllBtns();
                                isCheckingPeopleIdentify = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 9:
                        ivRightVote3.setVisibility(View.VISIBLE);
                        ivRightVote3.setImageResource(R.mipmap.check2x);
                        ivRightVote3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProphetSelectPeople selectPeople = (ProphetSelectPeople) MessageFactory.CreateInstance((short) 1210);
                                selectPeople.setSelectPeople(App.uid, App.token, IndexFragment.roomId, (Long) entry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(selectPeople);
                                goneAllBtns();
                                isCheckingPeopleIdentify = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 10:
                        ivRightVote4.setVisibility(View.VISIBLE);
                        ivRightVote4.setImageResource(R.mipmap.check2x);
                        ivRightVote4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProphetSelectPeople selectPeople = (ProphetSelectPeople) MessageFactory.CreateInstance((short) 1210);
                                selectPeople.setSelectPeople(App.uid, App.token, IndexFragment.roomId, (Long) entry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(selectPeople);
                                goneAllBtns();
                                isCheckingPeopleIdentify = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 11:
                        ivRightVote5.setVisibility(View.VISIBLE);
                        ivRightVote5.setImageResource(R.mipmap.check2x);
                        ivRightVote5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProphetSelectPeople selectPeople = (ProphetSelectPeople) MessageFactory.CreateInstance((short) 1210);
                                selectPeople.setSelectPeople(App.uid, App.token, IndexFragment.roomId, (Long) entry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(selectPeople);
                                goneAllBtns();
                                isCheckingPeopleIdentify = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    case 12:
                        ivRightVote6.setVisibility(View.VISIBLE);
                        ivRightVote6.setImageResource(R.mipmap.check2x);
                        ivRightVote6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ProphetSelectPeople selectPeople = (ProphetSelectPeople) MessageFactory.CreateInstance((short) 1210);
                                selectPeople.setSelectPeople(App.uid, App.token, IndexFragment.roomId, (Long) entry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(selectPeople);
                                goneAllBtns();
                                isCheckingPeopleIdentify = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    default:
                        break;
                }
            } else {
                // Players who cannot be checked have their icon removed from the layout, so an
                // icon left over from an earlier round cannot be tapped.
                switch (((WolfKillPlayerInfo) entry.getValue()).inRoomNum) {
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
            }
        }
        //限时关闭
        Handler handler = new Handler();
        // Runs once after duringTime milliseconds; for example, 15000 closes the check after 15
        // seconds. It reads the flag only when it runs, so a seat click made before then turns it
        // into a no-op.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Time ran out with no choice made. This path also hides and disables the voice
                // button, which a seat click does not do.
                if (isCheckingPeopleIdentify) {
                    isCheckingPeopleIdentify = false;
                    goneAllBtns();
                    iv_btn_voice.setVisibility(View.INVISIBLE);
                    iv_btn_voice.setEnabled(false);
                    iv_btn_begin.setVisibility(View.INVISIBLE);
                    System.gc();
                }
            }
        };
        handler.postDelayed(runnable, duringTime);
    }

    public void prophetChecking(long duringTime) {
    }
}
