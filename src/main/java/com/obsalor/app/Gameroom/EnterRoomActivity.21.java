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
import com.obsalor.app.Message.SocketMessages.CampaignPoliceVote;
import com.obsalor.app.R;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;
import java.util.Map;

/**
 * 游戏房间
 */
public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener, UMShareListener, EnterRoomActivityConstracts.View, WolfRoomUserInfoDialog.OnWolfRoomDialogListener {


    //加入房间的mvp
    public EnterRoomActivityPresenter mPresenter ;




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

    private ImageView ivCampagin1;
    private ImageView ivCampagin2;
    private ImageView ivCampagin3;
    private ImageView ivCampagin4;
    private ImageView ivCampagin5;
    private ImageView ivCampagin6;

    private ImageView ivCampagin7;
    private ImageView ivCampagin8;
    private ImageView ivCampagin9;
    private ImageView ivCampagin10;
    private ImageView ivCampagin11;
    private ImageView ivCampagin12;

    private Long uid;
    /**
     * Stays true from the moment the second vote opens until either a vote is sent or the timeout
     * fires.
     */
    private boolean isSelectingPoliceTwice = false;

    /**
     * Starts at 1, the same value that the per-player policeState check in userSelectPoliceSecond
     * requires.
     */
    public byte policeState = 1;
    /**
     * Must be set before showPoliceMan is called, because that method reads this field to find the
     * seat to mark.
     */
    public long newPoliceUid;

    //第二次投票
    @SuppressLint("WrongConstant")
    public void userSelectPoliceSecond(final ArrayList<Long> voteEquals, long duringTime) {
        // Loading indicators from the previous step are cleared first. This also happens when the
        // guard below returns early.
        hideAllLoading();
        // Returns without opening the second vote when the local player's seat number is 13, when
        // lifeState is 1, or when their policeState is anything other than 1. In every other case
        // the vote buttons below are shown.
        if ((mPresenter.mapUid.get(App.uid) != null && mPresenter.mapUid.get(App.uid).inRoomNum == 13)
                || mPresenter.mapUid.get(App.uid).lifeState == 1
                || mPresenter.mapUid.get(App.uid).policeState != 1) {
            return;
        }
        // The begin button is shown while the second vote is open. It is hidden again either on a
        // vote click or on timeout.
        iv_btn_begin.setVisibility(View.VISIBLE);
        isSelectingPoliceTwice = true;
        // Walks every known player, not just the tied ones. Each seat in mapUid ends up either
        // with a live vote button or hidden. Seats with no entry in mapUid keep whatever state
        // they had.
        for (final Map.Entry<Long, WolfKillPlayerInfo> longWolfKillPlayerInfoEntry : mPresenter.mapUid.entrySet()) {
            if (voteEquals.contains(longWolfKillPlayerInfoEntry.getKey())) {
                switch (longWolfKillPlayerInfoEntry.getValue().inRoomNum) {
                    case 1:
                        ivVote1.setVisibility(View.VISIBLE);
                        ivVote1.setImageResource(R.mipmap.iv_vote);
                        // The listener captures the final loop entry, so a click always votes for
                        // the uid of the player in this seat, even if mapUid changes later.
                        ivVote1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Message type 1221 must come back from MessageFactory as a
                                // CampaignPoliceVote, or this cast throws a ClassCastException
                                // when the button is clicked.
                                CampaignPoliceVote msg = (CampaignPoliceVote) MessageFactory.CreateInstance((short) 1221);
                                msg.setCampaignPoliceVote(App.uid, App.token, IndexFragment.roomId, longWolfKillPlayerInfoEntry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                // Clearing the flag here stops the delayed timeout from running
                                // its cleanup. After a real vote, the voice button is therefore
                                // left as it was.
                                isSelectingPoliceTwice = false;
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
                                CampaignPoliceVote msg = (CampaignPoliceVote) MessageFactory.CreateInstance((short) 1221);
                                msg.setCampaignPoliceVote(App.uid, App.token, IndexFragment.roomId, longWolfKillPlayerInfoEntry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isSelectingPoliceTwice = false;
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
                                CampaignPoliceVote msg = (CampaignPoliceVote) MessageFactory.CreateInstance((short) 1221);
                                msg.setCampaignPoliceVote(App.uid, App.token, IndexFragment.roomId, longWolfKillPlayerInfoEntry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isSelectingPoliceTwice = false;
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
                                CampaignPoliceVote msg = (CampaignPoliceVote) MessageFactory.CreateInstance((short) 1221);
                                msg.setCampaignPoliceVote(App.uid, App.token, IndexFragment.roomId, longWolfKillPlayerInfoEntry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isSelectingPoliceTwice = false;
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
                                CampaignPoliceVote msg = (CampaignPoliceVote) MessageFactory.CreateInstance((short) 1221);
                                msg.setCampaignPoliceVote(App.uid, App.token, IndexFragment.roomId, longWolfKillPlayerInfoEntry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isSelectingPoliceTwice = false;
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
                                CampaignPoliceVote msg = (CampaignPoliceVote) MessageFactory.CreateInstance((short) 1221);
                                msg.setCampaignPoliceVote(App.uid, App.token, IndexFragment.roomId, longWolfKillPlayerInfoEntry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isSelectingPoliceTwice = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    // Seats 7 to 12 use the right-hand column, offset by six. For example, seat 9
                    // maps to ivRightVote3. A seat number outside 1 to 12 matches no case and
                    // shows no button.
                    case 7:
                        ivRightVote1.setVisibility(View.VISIBLE);
                        ivRightVote1.setImageResource(R.mipmap.iv_vote);
                        ivRightVote1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CampaignPoliceVote msg = (CampaignPoliceVote) MessageFactory.CreateInstance((short) 1221);
                                msg.setCampaignPoliceVote(App.uid, App.token, IndexFragment.roomId, longWolfKillPlayerInfoEntry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isSelectingPoliceTwice = false;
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
                                CampaignPoliceVote msg = (CampaignPoliceVote) MessageFactory.CreateInstance((short) 1221);
                                msg.setCampaignPoliceVote(App.uid, App.token, IndexFragment.roomId, longWolfKillPlayerInfoEntry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isSelectingPoliceTwice = false;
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
                                CampaignPoliceVote msg = (CampaignPoliceVote) MessageFactory.CreateInstance((short) 1221);
                                msg.setCampaignPoliceVote(App.uid, App.token, IndexFragment.roomId, longWolfKillPlayerInfoEntry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isSelectingPoliceTwice = false;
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
                                CampaignPoliceVote msg = (CampaignPoliceVote) MessageFactory.CreateInstance((short) 1221);
                                msg.setCampaignPoliceVote(App.uid, App.token, IndexFragment.roomId, longWolfKillPlayerInfoEntry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isSelectingPoliceTwice = false;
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
                                CampaignPoliceVote msg = (CampaignPoliceVote) MessageFactory.CreateInstance((short) 1221);
                                msg.setCampaignPoliceVote(App.uid, App.token, IndexFragment.roomId, longWolfKillPlayerInfoEntry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isSelectingPoliceTwice = false;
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
                                CampaignPoliceVote msg = (CampaignPoliceVote) MessageFactory.CreateInstance((short) 1221);
                                msg.setCampaignPoliceVote(App.uid, App.token, IndexFragment.roomId, longWolfKillPlayerInfoEntry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isSelectingPoliceTwice = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                }
            } else {
                // Players who are not in voteEquals have their button set to GONE. This ensures a
                // button left visible from an earlier vote cannot be clicked in this round.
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
        // Closes the vote after duringTime milliseconds if the player has not clicked a button.
        // Handler() binds to the calling thread's Looper, so this method must run on a thread that
        // has one. It should be the UI thread, because the Runnable changes views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is still true only when no vote was sent. A player who voted skips this
                // block and keeps the voice button.
                if (isSelectingPoliceTwice) {
                    isSelectingPoliceTwice = false;
                    goneAllBtns();
                    iv_btn_voice.setVisibility(View.INVISIBLE);
                    iv_btn_voice.setEnabled(false);
                    iv_btn_begin.setVisibility(View.INVISIBLE);
                    System.gc();
                }
            }
        }, duringTime);
    }

    /**
     * 显示新警长
     */
    @SuppressLint("WrongConstant")
    public void showPoliceMan(long duringTime) {
        // Marks the seat whose uid equals newPoliceUid with the small police icon and clears the
        // badge on every other seat. If no player in mapUid has that uid, all badges are cleared.
        for (Map.Entry<Long, WolfKillPlayerInfo> longWolfKillPlayerInfoEntry : mPresenter.mapUid.entrySet()) {
            // This is a value comparison only because newPoliceUid is a primitive long, so the
            // Long key is unboxed. If newPoliceUid were changed to Long, == would compare
            // references instead.
            if (longWolfKillPlayerInfoEntry.getKey() == newPoliceUid) {
                switch (longWolfKillPlayerInfoEntry.getValue().inRoomNum) {
                    case 1:
                        ivCampagin1.setVisibility(View.VISIBLE);
                        ivCampagin1.setImageResource(R.mipmap.iv_small_police);
                        break;
                    case 2:
                        ivCampagin2.setVisibility(View.VISIBLE);
                        ivCampagin2.setImageResource(R.mipmap.iv_small_police);
                        break;
                    case 3:
                        ivCampagin3.setVisibility(View.VISIBLE);
                        ivCampagin3.setImageResource(R.mipmap.iv_small_police);
                        break;
                    case 4:
                        ivCampagin4.setVisibility(View.VISIBLE);
                        ivCampagin4.setImageResource(R.mipmap.iv_small_police);
                        break;
                    case 5:
                        ivCampagin5.setVisibility(View.VISIBLE);
                        ivCampagin5.setImageResource(R.mipmap.iv_small_police);
                        break;
                    case 6:
                        ivCampagin6.setVisibility(View.VISIBLE);
                        ivCampagin6.setImageResource(R.mipmap.iv_small_police);
                        break;
                    case 7:
                        ivCampagin7.setVisibility(View.VISIBLE);
                        ivCampagin7.setImageResource(R.mipmap.iv_small_police);
                        break;
                    case 8:
                        ivCampagin8.setVisibility(View.VISIBLE);
                        ivCampagin8.setImageResource(R.mipmap.iv_small_police);
                        break;
                    case 9:
                        ivCampagin9.setVisibility(View.VISIBLE);
                        ivCampagin9.setImageResource(R.mipmap.iv_small_police);
                        break;
                    case 10:
                        ivCampagin10.setVisibility(View.VISIBLE);
                        ivCampagin10.setImageResource(R.mipmap.iv_small_police);
                        break;
                    case 11:
                        ivCampagin11.setVisibility(View.VISIBLE);
                        ivCampagin11.setImageResource(R.mipmap.iv_small_police);
                        break;
                    case 12:
                        ivCampagin12.setVisibility(View.VISIBLE);
                        ivCampagin12.setImageResource(R.mipmap.iv_small_police);
                        break;
                }
            } else {
                // Other players' badges are set to INVISIBLE rather than GONE, so their slot keeps
                // its space in the layout.
                switch (longWolfKillPlayerInfoEntry.getValue().inRoomNum) {
                    case 1:
                        ivCampagin1.setVisibility(View.INVISIBLE);
                        break;
                    case 2:
                        ivCampagin2.setVisibility(View.INVISIBLE);
                        break;
                    case 3:
                        ivCampagin3.setVisibility(View.INVISIBLE);
                        break;
                    case 4:
                        ivCampagin4.setVisibility(View.INVISIBLE);
                        break;
                    case 5:
                        ivCampagin5.setVisibility(View.INVISIBLE);
                        break;
                    case 6:
                        ivCampagin6.setVisibility(View.INVISIBLE);
                        break;
                    case 7:
                        ivCampagin7.setVisibility(View.INVISIBLE);
                        break;
                    case 8:
                        ivCampagin8.setVisibility(View.INVISIBLE);
                        break;
                    case 9:
                        ivCampagin9.setVisibility(View.INVISIBLE);
                        break;
                    case 10:
                        ivCampagin10.setVisibility(View.INVISIBLE);
                        break;
                    case 11:
                        ivCampagin11.setVisibility(View.INVISIBLE);
                        break;
                    case 12:
                        ivCampagin12.setVisibility(View.INVISIBLE);
                        break;
                }
            }
        }
    }
    /**
     * Hides all twelve vote buttons in both columns, then clears every loading indicator. It is
     * called after a vote is sent and when the vote times out.
     */
    @SuppressLint("WrongConstant")
    public void goneAllBtns() {
        ivVote1.setVisibility(View.GONE);
        ivVote2.setVisibility(View.GONE);
        ivVote3.setVisibility(View.GONE);
        ivVote4.setVisibility(View.GONE);
        ivVote5.setVisibility(View.GONE);
        ivVote6.setVisibility(View.GONE);
        ivRightVote1.setVisibility(View.GONE);
        ivRightVote2.setVisibility(View.GONE);
        ivRightVote3.setVisibility(View.GONE);
        ivRightVote4.setVisibility(View.GONE);
        ivRightVote5.setVisibility(View.GONE);
        ivRightVote6.setVisibility(View.GONE);
        hideAllLoading();
    }

    /**
     * The argument is passed straight to setEnabled, so true enables all twelve vote buttons and
     * false disables them. Visibility is not changed, and loading indicators are always cleared.
     */
    @SuppressLint("WrongConstant")
    public void disEnableAllBtns(boolean isEnable) {
        ivVote1.setEnabled(isEnable);
        ivVote2.setEnabled(isEnable);
        ivVote3.setEnabled(isEnable);
        ivVote4.setEnabled(isEnable);
        ivVote5.setEnabled(isEnable);
        ivVote6.setEnabled(isEnable);
        ivRightVote1.setEnabled(isEnable);
        ivRightVote2.setEnabled(isEnable);
        ivRightVote3.setEnabled(isEnable);
        ivRightVote4.setEnabled(isEnable);
        ivRightVote5.setEnabled(isEnable);
        ivRightVote6.setEnabled(isEnable);
        hideAllLoading();
    }
}
