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
import java.util.Map;

/**
 * Room screen. Seats 1–6 use the left column of vote icons (ivVote1–6) and seats 7–12 use the
 * right column (ivRightVote1–6).
 */
public class EnterRoomActivity extends AppCompatActivity
        implements View.OnClickListener, UMShareListener,
        EnterRoomActivityConstracts.View, WolfRoomUserInfoDialog.OnWolfRoomDialogListener {

    private ImageView iv_btn_voice, iv_btn_begin;
    /**
     * Index n on the left means seat n; index n on the right means seat n + 6. For example,
     * ivRightVote3 belongs to seat 9.
     */
    private ImageView ivVote1, ivVote2, ivVote3, ivVote4, ivVote5, ivVote6,ivRightVote1, ivRightVote2, ivRightVote3,
            ivRightVote4, ivRightVote5, ivRightVote6;//按输票对象UI

    public byte policeState = 1;//是否当警 1不参评 2可参评
    private Long  uid;//自己的uid


    public EnterRoomActivityPresenter mPresenter;

    private boolean isSelectingPolice = false;//是否在警长竞选阶段

    /**
     * 首次 开始竞选警长 警长的用户才能进入
     *
     * @param duringTime 竞选警长时长 （毫秒数）
     */

    @SuppressLint("WrongConstant")
    public void userSelectPoliceFirst(final long duringTime) {
        // Runs before the early returns, so the loading state clears even when this user does not
        // vote.
        hideAllLoading();
        //如果是观众 不执行
        if (mPresenter.mapUid.get(App.uid) != null && mPresenter.mapUid.get(App.uid).inRoomNum == 13) return;
        // This line reads mapUid.get(App.uid) again without the null test above, so the caller
        // must have put this user's own uid into mapUid. Only a player whose own policeState is 1
        // gets vote buttons. Candidates (policeState 2) do not vote here.
        if (mPresenter.mapUid.get(App.uid).lifeState == 1 || mPresenter.mapUid.get(App.uid).policeState != 1)
            return;

        // Shown only for the voting window. Both a vote click and the timeout set it back to
        // INVISIBLE.
        iv_btn_begin.setVisibility(View.VISIBLE);
        // Must be set before the delayed runnable is posted. The runnable only tidies the UI while
        // this is still true.
        isSelectingPolice = true;

        // Each listener captures its own entry, so a click votes for the uid that was the map key
        // at the time of this call, not whoever sits in that seat later. Seat numbers outside 1–12
        // (such as 13) match no case and get no button.
        for (final Map.Entry<Long, WolfKillPlayerInfo> entry : mPresenter.mapUid.entrySet()) {
            // A button appears only over players whose policeState is 2, meaning they are standing
            // for the police role.
            if (entry.getValue().policeState == 2) {
                switch (entry.getValue().inRoomNum) {
                    case 1:
                        ivVote1.setVisibility(View.VISIBLE);
                        ivVote1.setImageResource(R.mipmap.iv_vote);
                        ivVote1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The cast only works if the factory returns a CampaignPoliceVote
                                // for type 1221. Any other class throws ClassCastException on
                                // click.
                                CampaignPoliceVote msg = (CampaignPoliceVote)
                                        MessageFactory.CreateInstance((short) 1221);
                                // Arguments in order: voter uid, voter token, room id, and the
                                // candidate's uid taken from the map key.
                                msg.setCampaignPoliceVote(App.uid, App.token, IndexFragment.roomId, entry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);

                                //点击投票后取消显示vote标志
                                goneAllBtns();
                                // Clearing the flag turns the pending timeout into a no-op. A vote
                                // therefore hides the buttons but leaves iv_btn_voice as it was.
                                isSelectingPolice = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                    // Cases 2–12 repeat case 1, each with the icon for its own seat.
                    case 2:
                        ivVote2.setVisibility(View.VISIBLE);
                        ivVote2.setImageResource(R.mipmap.iv_vote);
                        ivVote2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                CampaignPoliceVote msg = (CampaignPoliceVote)
                                        MessageFactory.CreateInstance((short) 1221);
                                msg.setCampaignPoliceVote(App.uid, App.token, IndexFragment.roomId, entry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);

                                //点击投票后取消显示vote标志
                                goneAllBtns();
                                isSelectingPolice = false;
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
                            public void onClick(View view) {
                                CampaignPoliceVote msg = (CampaignPoliceVote)
                                        MessageFactory.CreateInstance((short) 1221);
                                msg.setCampaignPoliceVote(App.uid, App.token, IndexFragment.roomId, entry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);

                                //点击投票后取消显示vote标志
                                goneAllBtns();
                                isSelectingPolice = false;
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
                            public void onClick(View view) {
                                CampaignPoliceVote msg = (CampaignPoliceVote)
                                        MessageFactory.CreateInstance((short) 1221);
                                msg.setCampaignPoliceVote(App.uid, App.token, IndexFragment.roomId, entry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);

                                //点击投票后取消显示vote标志
                                goneAllBtns();
                                isSelectingPolice = false;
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
                            public void onClick(View view) {
                                CampaignPoliceVote msg = (CampaignPoliceVote)
                                        MessageFactory.CreateInstance((short) 1221);
                                msg.setCampaignPoliceVote(App.uid, App.token, IndexFragment.roomId, entry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);

                                //点击投票后取消显示vote标志
                                goneAllBtns();
                                isSelectingPolice = false;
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
                            public void onClick(View view) {
                                CampaignPoliceVote msg = (CampaignPoliceVote)
                                        MessageFactory.CreateInstance((short) 1221);
                                msg.setCampaignPoliceVote(App.uid, App.token, IndexFragment.roomId, entry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                //点击投票后取消显示vote标志
                                goneAllBtns();
                                isSelectingPolice = false;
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
                            public void onClick(View view) {
                                CampaignPoliceVote msg = (CampaignPoliceVote)
                                        MessageFactory.CreateInstance((short) 1221);
                                msg.setCampaignPoliceVote(App.uid, App.token, IndexFragment.roomId, entry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                //点击投票后取消显示vote标志
                                goneAllBtns();
                                isSelectingPolice = false;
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
                            public void onClick(View view) {
                                CampaignPoliceVote msg = (CampaignPoliceVote)
                                        MessageFactory.CreateInstance((short) 1221);
                                msg.setCampaignPoliceVote(App.uid, App.token, IndexFragment.roomId, entry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                //点击投票后取消显示vote标志
                                goneAllBtns();
                                isSelectingPolice = false;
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
                            public void onClick(View view) {
                                CampaignPoliceVote msg = (CampaignPoliceVote)
                                        MessageFactory.CreateInstance((short) 1221);
                                msg.setCampaignPoliceVote(App.uid, App.token, IndexFragment.roomId, entry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                //点击投票后取消显示vote标志
                                goneAllBtns();
                                isSelectingPolice = false;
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
                            public void onClick(View view) {
                                CampaignPoliceVote msg = (CampaignPoliceVote)
                                        MessageFactory.CreateInstance((short) 1221);
                                msg.setCampaignPoliceVote(App.uid, App.token, IndexFragment.roomId, entry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                //点击投票后取消显示vote标志
                                goneAllBtns();
                                isSelectingPolice = false;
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
                            public void onClick(View view) {
                                CampaignPoliceVote msg = (CampaignPoliceVote)
                                        MessageFactory.CreateInstance((short) 1221);
                                msg.setCampaignPoliceVote(App.uid, App.token, IndexFragment.roomId, entry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                //点击投票后取消显示vote标志
                                goneAllBtns();
                                isSelectingPolice = false;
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
                            public void onClick(View view) {
                                CampaignPoliceVote msg = (CampaignPoliceVote)
                                        MessageFactory.CreateInstance((short) 1221);
                                msg.setCampaignPoliceVote(App.uid, App.token, IndexFragment.roomId, entry.getKey());
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                //点击投票后取消显示vote标志
                                goneAllBtns();
                                isSelectingPolice = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        });
                        break;
                }
            } else {
                // Hides the icon over every non-candidate seat, so an icon left visible by an
                // earlier call does not stay clickable for a player who is no longer standing.
                switch (entry.getValue().inRoomNum) {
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
        //一定时间后 如果用户未点击首次竞选状态结束
        new Handler().postDelayed(new Runnable() {
            // new Handler() with no argument binds to the calling thread's Looper, so this method
            // must run on a thread that has one, normally the UI thread. duringTime is in
            // milliseconds.
            @Override
            public void run() {
                // The runnable is never removed, so it always fires after duringTime. This check
                // keeps it from acting after the user has already voted. Unlike a click, the
                // timeout also hides and disables iv_btn_voice.
                if (isSelectingPolice) {
                    isSelectingPolice = false;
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
     * 竞选警长
     */
    public void userSelectingPolice(long duringTime) {

    }

}
