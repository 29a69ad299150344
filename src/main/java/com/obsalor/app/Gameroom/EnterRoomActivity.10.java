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
import com.obsalor.app.Message.SocketMessages.CupidSelectLovers;
import com.obsalor.app.R;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.umeng.socialize.UMShareListener;

import java.util.ArrayList;
import java.util.Map;

/**
 * Covers the cupid role's turn: lighting up the seat buttons of living players,
 * letting the cupid pick two lovers, and hiding the seat buttons again when the turn ends.
 */
public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener, UMShareListener, EnterRoomActivityConstracts.View, WolfRoomUserInfoDialog.OnWolfRoomDialogListener {

    /**
     * mapUid is keyed by player uid; the keys are what end up in loverList and in the message sent
     * to the server.
     */
    public EnterRoomActivityPresenter mPresenter;
    private Long uid;
    private ImageView iv_btn_begin;
    private ImageView iv_btn_voice;

        /*
     * 丘比特的配对
     * */
    private boolean isCupidSelecting = false;
    /**
     * Left-column seat buttons for seats 1 to 6, in order.
     */
    private ImageView ivVote1,ivVote2,ivVote3,ivVote4,ivVote5,ivVote6;
    /**
     * Right-column seat buttons for seats 7 to 12, in order.
     */
    private ImageView ivRightVote1,ivRightVote2,ivRightVote3,ivRightVote4,ivRightVote5,ivRightVote6;
    /**
     * Holds picked uids in click order; only the entries at index 0 and 1 are sent as the pair.
     */
    public ArrayList<Long> loverList = new ArrayList<>();

    @SuppressLint("WrongConstant")
    public void CupidOpera(long duringTime) {
        // lifeState 1: dead, 3: alive
        if (mPresenter.mapUid.get(App.uid).lifeState != 1){
            // iv_btn_begin stays visible for the whole pick window and is set INVISIBLE again
            // either when the pair is sent or when the timer fires.
            iv_btn_begin.setVisibility(View.VISIBLE);
            // Set before any listener or timer exists, so the timeout at the end can tell whether
            // a pair was already sent.
            isCupidSelecting = true;
            for (Map.Entry<Long,WolfKillPlayerInfo> entry : mPresenter.mapUid.entrySet()) {
                // The anonymous listeners can only capture a final local, and this copy gives each
                // seat's listener its own entry to read the uid from.
                final Map.Entry<Long,WolfKillPlayerInfo> finalEntry = entry;
                /*
                 * 如果该用户是还存在,则显示选择,否则设置为不可见
                 * */
                if (entry.getValue().lifeState == 3) {
                    // Seats 1 to 6 map to ivVote1 to ivVote6 and seats 7 to 12 to ivRightVote1 to
                    // ivRightVote6. For example, seat 9 uses ivRightVote3 (9 − 6 = 3). A seat
                    // number outside 1 to 12 matches no case and gets no button.
                    switch (entry.getValue().inRoomNum) {
                        case 1:
                            ivVote1.setVisibility(View.VISIBLE);
                            ivVote1.setImageResource(R.mipmap.img_cupid_connect);
                            // Cases 2 to 12 repeat this same listener, each against its own
                            // button.
                            ivVote1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loverList.add(finalEntry.getKey());
                                    // A disabled view no longer delivers clicks, so the same seat
                                    // cannot be added to loverList a second time through this
                                    // button.
                                    ivVote1.setEnabled(false);
                                    ivVote1.setImageResource(R.mipmap.img_cupid_connect_already);
                                    // The second click completes the pair. The first two picks are
                                    // sent in the order they were clicked.
                                    if(loverList.size() >= 2){
                                        goneAllBtns();

                                        // The cast assumes code 1207 yields a CupidSelectLovers;
                                        // any other type returned here throws ClassCastException.
                                        CupidSelectLovers msg = (CupidSelectLovers) MessageFactory.CreateInstance((short) 1207);
                                        // Argument order is sender uid, token, room, first lover,
                                        // second lover.
                                        msg.selectOtherIdentify(App.uid,App.token,IndexFragment.roomId,loverList.get(0),loverList.get(1));
                                        IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                        // Clearing the flag turns the pending timeout below into a
                                        // no-op, so a completed pick is not torn down a second
                                        // time.
                                        isCupidSelecting = false;
                                        iv_btn_begin.setVisibility(View.INVISIBLE);
                                        System.gc();

                                    }
                                }
                            });
                            break;
                        case 2:
                            ivVote2.setVisibility(View.VISIBLE);
                            ivVote2.setImageResource(R.mipmap.img_cupid_connect);
                            ivVote2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loverList.add(finalEntry.getKey());
                                    ivVote2.setEnabled(false);
                                    ivVote2.setImageResource(R.mipmap.img_cupid_connect_already);
                                    if(loverList.size() >= 2){
                                        goneAllBtns();

                                        CupidSelectLovers msg = (CupidSelectLovers) MessageFactory.CreateInstance((short) 1207);
                                        msg.selectOtherIdentify(App.uid,App.token,IndexFragment.roomId,loverList.get(0),loverList.get(1));
                                        IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                        isCupidSelecting = false;
                                        iv_btn_begin.setVisibility(View.INVISIBLE);
                                        System.gc();

                                    }
                                }
                            });
                            break;
                        case 3:
                            ivVote3.setVisibility(View.VISIBLE);
                            ivVote3.setImageResource(R.mipmap.img_cupid_connect);
                            ivVote3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loverList.add(finalEntry.getKey());
                                    ivVote3.setEnabled(false);
                                    ivVote3.setImageResource(R.mipmap.img_cupid_connect_already);
                                    if(loverList.size() >= 2){
                                        goneAllBtns();

                                        CupidSelectLovers msg = (CupidSelectLovers) MessageFactory.CreateInstance((short) 1207);
                                        msg.selectOtherIdentify(App.uid,App.token,IndexFragment.roomId,loverList.get(0),loverList.get(1));
                                        IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                        isCupidSelecting = false;
                                        iv_btn_begin.setVisibility(View.INVISIBLE);
                                        System.gc();

                                    }
                                }
                            });
                            break;
                        case 4:
                            ivVote4.setVisibility(View.VISIBLE);
                            ivVote4.setImageResource(R.mipmap.img_cupid_connect);
                            ivVote4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loverList.add(finalEntry.getKey());
                                    ivVote4.setEnabled(false);
                                    ivVote4.setImageResource(R.mipmap.img_cupid_connect_already);
                                    if(loverList.size() >= 2){
                                        goneAllBtns();

                                        CupidSelectLovers msg = (CupidSelectLovers) MessageFactory.CreateInstance((short) 1207);
                                        msg.selectOtherIdentify(App.uid,App.token,IndexFragment.roomId,loverList.get(0),loverList.get(1));
                                        IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                        isCupidSelecting = false;
                                        iv_btn_begin.setVisibility(View.INVISIBLE);
                                        System.gc();

                                    }
                                }
                            });
                            break;
                        case 5:
                            ivVote5.setVisibility(View.VISIBLE);
                            ivVote5.setImageResource(R.mipmap.img_cupid_connect);
                            ivVote5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loverList.add(finalEntry.getKey());
                                    ivVote5.setEnabled(false);
                                    ivVote5.setImageResource(R.mipmap.img_cupid_connect_already);
                                    if(loverList.size() >= 2){
                                        goneAllBtns();

                                        CupidSelectLovers msg = (CupidSelectLovers) MessageFactory.CreateInstance((short) 1207);
                                        msg.selectOtherIdentify(App.uid,App.token,IndexFragment.roomId,loverList.get(0),loverList.get(1));
                                        IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                        isCupidSelecting = false;
                                        iv_btn_begin.setVisibility(View.INVISIBLE);
                                        System.gc();

                                    }
                                }
                            });
                            break;
                        case 6:
                            ivVote6.setVisibility(View.VISIBLE);
                            ivVote6.setImageResource(R.mipmap.img_cupid_connect);
                            ivVote6.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loverList.add(finalEntry.getKey());
                                    ivVote6.setEnabled(false);
                                    ivVote6.setImageResource(R.mipmap.img_cupid_connect_already);
                                    if(loverList.size() >= 2){
                                        goneAllBtns();

                                        CupidSelectLovers msg = (CupidSelectLovers) MessageFactory.CreateInstance((short) 1207);
                                        msg.selectOtherIdentify(App.uid,App.token,IndexFragment.roomId,loverList.get(0),loverList.get(1));
                                        IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                        isCupidSelecting = false;
                                        iv_btn_begin.setVisibility(View.INVISIBLE);
                                        System.gc();

                                    }
                                }
                            });
                            break;
                        case 7:
                            ivRightVote1.setVisibility(View.VISIBLE);
                            ivRightVote1.setImageResource(R.mipmap.img_cupid_connect);
                            ivRightVote1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loverList.add(finalEntry.getKey());
                                    ivRightVote1.setEnabled(false);
                                    ivRightVote1.setImageResource(R.mipmap.img_cupid_connect_already);
                                    if(loverList.size() >= 2){
                                        goneAllBtns();

                                        CupidSelectLovers msg = (CupidSelectLovers) MessageFactory.CreateInstance((short) 1207);
                                        msg.selectOtherIdentify(App.uid,App.token,IndexFragment.roomId,loverList.get(0),loverList.get(1));
                                        IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                        isCupidSelecting = false;
                                        iv_btn_begin.setVisibility(View.INVISIBLE);
                                        System.gc();

                                    }
                                }
                            });
                            break;
                        case 8:
                            ivRightVote2.setVisibility(View.VISIBLE);
                            ivRightVote2.setImageResource(R.mipmap.img_cupid_connect);
                            ivRightVote2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loverList.add(finalEntry.getKey());
                                    ivRightVote2.setEnabled(false);
                                    ivRightVote2.setImageResource(R.mipmap.img_cupid_connect_already);
                                    if(loverList.size() >= 2){
                                        goneAllBtns();

                                        CupidSelectLovers msg = (CupidSelectLovers) MessageFactory.CreateInstance((short) 1207);
                                        msg.selectOtherIdentify(App.uid,App.token,IndexFragment.roomId,loverList.get(0),loverList.get(1));
                                        IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                        isCupidSelecting = false;
                                        iv_btn_begin.setVisibility(View.INVISIBLE);
                                        System.gc();

                                    }
                                }
                            });
                            break;
                        case 9:
                            ivRightVote3.setVisibility(View.VISIBLE);
                            ivRightVote3.setImageResource(R.mipmap.img_cupid_connect);
                            ivRightVote3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loverList.add(finalEntry.getKey());
                                    ivRightVote3.setEnabled(false);
                                    ivRightVote3.setImageResource(R.mipmap.img_cupid_connect_already);
                                    if(loverList.size() >= 2){
                                        goneAllBtns();

                                        CupidSelectLovers msg = (CupidSelectLovers) MessageFactory.CreateInstance((short) 1207);
                                        msg.selectOtherIdentify(App.uid,App.token,IndexFragment.roomId,loverList.get(0),loverList.get(1));
                                        IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                        isCupidSelecting = false;
                                        iv_btn_begin.setVisibility(View.INVISIBLE);
                                        System.gc();

                                    }
                                }
                            });
                            break;
                        case 10:
                            ivRightVote4.setVisibility(View.VISIBLE);
                            ivRightVote4.setImageResource(R.mipmap.img_cupid_connect);
                            ivRightVote4.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loverList.add(finalEntry.getKey());
                                    ivRightVote4.setEnabled(false);
                                    ivRightVote4.setImageResource(R.mipmap.img_cupid_connect_already);
                                    if(loverList.size() >= 2){
                                        goneAllBtns();

                                        CupidSelectLovers msg = (CupidSelectLovers) MessageFactory.CreateInstance((short) 1207);
                                        msg.selectOtherIdentify(App.uid,App.token,IndexFragment.roomId,loverList.get(0),loverList.get(1));
                                        IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                        isCupidSelecting = false;
                                        iv_btn_begin.setVisibility(View.INVISIBLE);
                                        System.gc();

                                    }
                                }
                            });
                            break;
                        case 11:
                            ivRightVote5.setVisibility(View.VISIBLE);
                            ivRightVote5.setImageResource(R.mipmap.img_cupid_connect);
                            ivRightVote5.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loverList.add(finalEntry.getKey());
                                    ivRightVote5.setEnabled(false);
                                    ivRightVote5.setImageResource(R.mipmap.img_cupid_connect_already);
                                    if(loverList.size() >= 2){
                                        goneAllBtns();

                                        CupidSelectLovers msg = (CupidSelectLovers) MessageFactory.CreateInstance((short) 1207);
                                        msg.selectOtherIdentify(App.uid,App.token,IndexFragment.roomId,loverList.get(0),loverList.get(1));
                                        IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                        isCupidSelecting = false;
                                        iv_btn_begin.setVisibility(View.INVISIBLE);
                                        System.gc();

                                    }
                                }
                            });
                            break;
                        case 12:
                            ivRightVote6.setVisibility(View.VISIBLE);
                            ivRightVote6.setImageResource(R.mipmap.img_cupid_connect);
                            ivRightVote6.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loverList.add(finalEntry.getKey());
                                    ivRightVote6.setEnabled(false);
                                    ivRightVote6.setImageResource(R.mipmap.img_cupid_connect_already);
                                    if(loverList.size() >= 2){
                                        goneAllBtns();

                                        CupidSelectLovers msg = (CupidSelectLovers) MessageFactory.CreateInstance((short) 1207);
                                        msg.selectOtherIdentify(App.uid,App.token,IndexFragment.roomId,loverList.get(0),loverList.get(1));
                                        IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                        isCupidSelecting = false;
                                        iv_btn_begin.setVisibility(View.INVISIBLE);
                                        System.gc();

                                    }
                                }
                            });
                            break;
                    }
                }
                else {
                    switch (entry.getValue().inRoomNum) {
                        case 1:
                            // GONE also removes the seat's button from layout, unlike the
                            // INVISIBLE used for iv_btn_begin.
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
            // A Handler built with no Looper binds to the calling thread's Looper, so this method
            // has to run on a thread that has one. The main thread does, and it is also the only
            // thread allowed to touch these views. The delay is duringTime in milliseconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Still true only if fewer than two seats were picked before the time ran out.
                    // In that case no CupidSelectLovers message is sent from this method.
                    if (isCupidSelecting){
                        isCupidSelecting = false;
                        goneAllBtns();
                        // Only the timeout path hides and disables iv_btn_voice. When the pair is
                        // completed by clicks, iv_btn_voice keeps its state.
                        iv_btn_voice.setVisibility(View.INVISIBLE);
                        iv_btn_voice.setEnabled(false);
                        iv_btn_begin.setVisibility(View.INVISIBLE);
                        System.gc();
                    }
                }
            }, duringTime);



        }


    }

    public void CupidOperating(long duringTime) {
    }

    public void dayTimeBearRoar(byte roar) {
    }

}
