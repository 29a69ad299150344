package com.obsalor.app.Gameroom;

import android.annotation.SuppressLint;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obsalor.app.App;
import com.obsalor.app.Dialogs.WolfRoomUserInfoDialog;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.MVP.Constracts.EnterRoomActivityConstracts;
import com.obsalor.app.MVP.Presenter.EnterRoomActivityPresenter;
import com.obsalor.app.Message.MessageFactory;
import com.obsalor.app.Message.SocketMessages.policeSetSayOrder;
import com.obsalor.app.R;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.umeng.socialize.UMShareListener;
import java.util.Map;

/**
 * Room screen with twelve seats, six per side. Each seat has its own lover icon, badge, vote/talk
 * button, background layout and identity text, all picked by seat number 1 to 12.
 */
public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener, UMShareListener, EnterRoomActivityConstracts.View, WolfRoomUserInfoDialog.OnWolfRoomDialogListener {

    public EnterRoomActivityPresenter mPresenter;

    private ImageView iv_btn_begin;

    private ImageView iv_lover1;
    private ImageView iv_lover2;
    private ImageView iv_lover3;
    private ImageView iv_lover4;
    private ImageView iv_lover5;
    private ImageView iv_lover6;
    private ImageView iv_lover7;
    private ImageView iv_lover8;
    private ImageView iv_lover9;
    private ImageView iv_lover10;
    private ImageView iv_lover11;
    private ImageView iv_lover12;

    private ImageView imgBadge1;
    private ImageView imgBadge2;
    private ImageView imgBadge3;
    private ImageView imgBadge4;
    private ImageView imgBadge5;
    private ImageView imgBadge6;
    private ImageView imgRightBadge1;
    private ImageView imgRightBadge2;
    private ImageView imgRightBadge3;
    private ImageView imgRightBadge4;
    private ImageView imgRightBadge5;
    private ImageView imgRightBadge6;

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

    private RelativeLayout prlSiteNumColor1;
    private RelativeLayout prlSiteNumColor2;
    private RelativeLayout prlSiteNumColor3;
    private RelativeLayout prlSiteNumColor4;
    private RelativeLayout prlSiteNumColor5;
    private RelativeLayout prlSiteNumColor6;
    private RelativeLayout prlSiteNumColor7;
    private RelativeLayout prlSiteNumColor8;
    private RelativeLayout prlSiteNumColor9;
    private RelativeLayout prlSiteNumColor10;
    private RelativeLayout prlSiteNumColor11;
    private RelativeLayout prlSiteNumColor12;

    private TextView tvIdentify1;
    private TextView tvIdentify2;
    private TextView tvIdentify3;
    private TextView tvIdentify4;
    private TextView tvIdentify5;
    private TextView tvIdentify6;
    private TextView tvIdentify7;
    private TextView tvIdentify8;
    private TextView tvIdentify9;
    private TextView tvIdentify10;
    private TextView tvIdentify11;
    private TextView tvIdentify12;

    /**
     * Index into identifyBg for the background of lover seats. It is a byte, so a negative value
     * or one past the end of identifyBg throws ArrayIndexOutOfBoundsException.
     */
    public byte loverIdentify = 0;

    private Long uid;
    /**
     * Cleared whenever a speaking order is sent from a button shown by showPoliceSelectBtn.
     */
    private boolean isSecondVoting = false;

    /**
     * show select btn for police on the given seat
     */
    @SuppressLint("WrongConstant")
    public void showPoliceSelectBtn(byte selectSitNum, final Map.Entry<Long, WolfKillPlayerInfo> myEntry) {
        // Seats 1 to 6 use the left-column views ivVote1..ivVote6, and seats 7 to 12 use the right
        // column ivRightVote1..ivRightVote6, so seat 9 maps to ivRightVote3. Any other seat number
        // matches no case, and the call changes nothing.
        switch (selectSitNum) {
            case 1:
                ivVote1.setVisibility(View.VISIBLE);
                ivVote1.setImageResource(R.mipmap.talk2x);
                // setOnClickListener replaces any listener already on this view, so calling again
                // for the same seat keeps only the newest entry's listener.
                ivVote1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // The cast holds only while MessageFactory returns a policeSetSayOrder for
                        // code 1229; any other type throws ClassCastException when the button is
                        // clicked.
                        policeSetSayOrder msg = (policeSetSayOrder) MessageFactory.CreateInstance((short) 1229);
                        // myEntry.getValue() is read at click time, not when the button is shown,
                        // so the uid sent is whatever the captured entry holds at that moment.
                        msg.setSayOrder(App.uid, App.token, IndexFragment.roomId, myEntry.getValue().uid);
                        // App.uid, App.token and IndexFragment.roomId are also read at click time,
                        // and the message goes out through the static socket client held by
                        // IndexFragment.
                        IndexFragment.socketClientCreateRoom.sendMessage(msg);
                        // Runs only after sendMessage returns. If sending throws, the buttons stay
                        // visible and isSecondVoting and the begin button are not reset.
                        goneAllBtns();
                        isSecondVoting = false;
                        // INVISIBLE keeps the begin button's layout space, so the seats around it
                        // do not shift.
                        iv_btn_begin.setVisibility(View.INVISIBLE);
                        System.gc();//建议JVM清理内存
                    }
                });
                break;
            case 2:
                ivVote2.setVisibility(View.VISIBLE);
                ivVote2.setImageResource(R.mipmap.talk2x);
                ivVote2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        policeSetSayOrder msg = (policeSetSayOrder) MessageFactory.CreateInstance((short) 1229);
                        msg.setSayOrder(App.uid, App.token, IndexFragment.roomId, myEntry.getValue().uid);
                        IndexFragment.socketClientCreateRoom.sendMessage(msg);
                        goneAllBtns();
                        isSecondVoting = false;
                        iv_btn_begin.setVisibility(View.INVISIBLE);
                        System.gc();//建议JVM清理内存
                    }
                });
                break;
            case 3:
                ivVote3.setVisibility(View.VISIBLE);
                ivVote3.setImageResource(R.mipmap.talk2x);
                ivVote3.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        policeSetSayOrder msg = (policeSetSayOrder) MessageFactory.CreateInstance((short) 1229);
                        msg.setSayOrder(App.uid, App.token, IndexFragment.roomId, myEntry.getValue().uid);
                        IndexFragment.socketClientCreateRoom.sendMessage(msg);
                        goneAllBtns();
                        isSecondVoting = false;
                        iv_btn_begin.setVisibility(View.INVISIBLE);
                        System.gc();//建议JVM清理内存
                    }
                });
                break;
            case 4:
                ivVote4.setVisibility(View.VISIBLE);
                ivVote4.setImageResource(R.mipmap.talk2x);
                ivVote4.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        policeSetSayOrder msg = (policeSetSayOrder) MessageFactory.CreateInstance((short) 1229);
                        msg.setSayOrder(App.uid, App.token, IndexFragment.roomId, myEntry.getValue().uid);
                        IndexFragment.socketClientCreateRoom.sendMessage(msg);
                        goneAllBtns();
                        isSecondVoting = false;
                        iv_btn_begin.setVisibility(View.INVISIBLE);
                        System.gc();//建议JVM清理内存
                    }
                });
                break;
            case 5:
                ivVote5.setVisibility(View.VISIBLE);
                ivVote5.setImageResource(R.mipmap.talk2x);
                ivVote5.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        policeSetSayOrder msg = (policeSetSayOrder) MessageFactory.CreateInstance((short) 1229);
                        msg.setSayOrder(App.uid, App.token, IndexFragment.roomId, myEntry.getValue().uid);
                        IndexFragment.socketClientCreateRoom.sendMessage(msg);
                        goneAllBtns();
                        isSecondVoting = false;
                        iv_btn_begin.setVisibility(View.INVISIBLE);
                        System.gc();//建议JVM清理内存
                    }
                });
                break;
            case 6:
                ivVote6.setVisibility(View.VISIBLE);
                ivVote6.setImageResource(R.mipmap.talk2x);
                ivVote6.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        policeSetSayOrder msg = (policeSetSayOrder) MessageFactory.CreateInstance((short) 1229);
                        msg.setSayOrder(App.uid, App.token, IndexFragment.roomId, myEntry.getValue().uid);
                        IndexFragment.socketClientCreateRoom.sendMessage(msg);
                        goneAllBtns();
                        isSecondVoting = false;
                        iv_btn_begin.setVisibility(View.INVISIBLE);
                        System.gc();//建议JVM清理内存
                    }
                });
                break;
            case 7:
                ivRightVote1.setVisibility(View.VISIBLE);
                ivRightVote1.setImageResource(R.mipmap.talk2x);
                ivRightVote1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        policeSetSayOrder msg = (policeSetSayOrder) MessageFactory.CreateInstance((short) 1229);
                        msg.setSayOrder(App.uid, App.token, IndexFragment.roomId, myEntry.getValue().uid);
                        IndexFragment.socketClientCreateRoom.sendMessage(msg);
                        goneAllBtns();
                        isSecondVoting = false;
                        iv_btn_begin.setVisibility(View.INVISIBLE);
                        System.gc();//建议JVM清理内存
                    }
                });
                break;
            case 8:
                ivRightVote2.setVisibility(View.VISIBLE);
                ivRightVote2.setImageResource(R.mipmap.talk2x);
                ivRightVote2.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        policeSetSayOrder msg = (policeSetSayOrder) MessageFactory.CreateInstance((short) 1229);
                        msg.setSayOrder(App.uid, App.token, IndexFragment.roomId, myEntry.getValue().uid);
                        IndexFragment.socketClientCreateRoom.sendMessage(msg);
                        goneAllBtns();
                        isSecondVoting = false;
                        iv_btn_begin.setVisibility(View.INVISIBLE);
                        System.gc();//建议JVM清理内存
                    }
                });
                break;
            case 9:
                ivRightVote3.setVisibility(View.VISIBLE);
                ivRightVote3.setImageResource(R.mipmap.talk2x);
                ivRightVote3.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        policeSetSayOrder msg = (policeSetSayOrder) MessageFactory.CreateInstance((short) 1229);
                        msg.setSayOrder(App.uid, App.token, IndexFragment.roomId, myEntry.getValue().uid);
                        IndexFragment.socketClientCreateRoom.sendMessage(msg);
                        goneAllBtns();
                        isSecondVoting = false;
                        iv_btn_begin.setVisibility(View.INVISIBLE);
                        System.gc();//建议JVM清理内存
                    }
                });
                break;
            case 10:
                ivRightVote4.setVisibility(View.VISIBLE);
                ivRightVote4.setImageResource(R.mipmap.talk2x);
                ivRightVote4.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        policeSetSayOrder msg = (policeSetSayOrder) MessageFactory.CreateInstance((short) 1229);
                        msg.setSayOrder(App.uid, App.token, IndexFragment.roomId, myEntry.getValue().uid);
                        IndexFragment.socketClientCreateRoom.sendMessage(msg);
                        goneAllBtns();
                        isSecondVoting = false;
                        iv_btn_begin.setVisibility(View.INVISIBLE);
                        System.gc();//建议JVM清理内存
                    }
                });
                break;
            case 11:
                ivRightVote5.setVisibility(View.VISIBLE);
                ivRightVote5.setImageResource(R.mipmap.talk2x);
                ivRightVote5.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        policeSetSayOrder msg = (policeSetSayOrder) MessageFactory.CreateInstance((short) 1229);
                        msg.setSayOrder(App.uid, App.token, IndexFragment.roomId, myEntry.getValue().uid);
                        IndexFragment.socketClientCreateRoom.sendMessage(msg);
                        goneAllBtns();
                        isSecondVoting = false;
                        iv_btn_begin.setVisibility(View.INVISIBLE);
                        System.gc();//建议JVM清理内存
                    }
                });
                break;
            case 12:
                ivRightVote6.setVisibility(View.VISIBLE);
                ivRightVote6.setImageResource(R.mipmap.talk2x);
                ivRightVote6.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        policeSetSayOrder msg = (policeSetSayOrder) MessageFactory.CreateInstance((short) 1229);
                        msg.setSayOrder(App.uid, App.token, IndexFragment.roomId, myEntry.getValue().uid);
                        IndexFragment.socketClientCreateRoom.sendMessage(msg);
                        goneAllBtns();
                        isSecondVoting = false;
                        iv_btn_begin.setVisibility(View.INVISIBLE);
                        System.gc();//建议JVM清理内存
                    }
                });
                break;
        }
    }

    /**
     * hide all lovers icon
     */
    @SuppressLint("WrongConstant")
    public void hidAllLoverIcon() {
        // INVISIBLE keeps each icon's layout space. Identity texts, hidden badges and seat
        // backgrounds set by showLoverHeartAndIdentify are left as they are.
        iv_lover1.setVisibility(View.INVISIBLE);
        iv_lover2.setVisibility(View.INVISIBLE);
        iv_lover3.setVisibility(View.INVISIBLE);
        iv_lover4.setVisibility(View.INVISIBLE);
        iv_lover5.setVisibility(View.INVISIBLE);
        iv_lover6.setVisibility(View.INVISIBLE);
        iv_lover7.setVisibility(View.INVISIBLE);
        iv_lover8.setVisibility(View.INVISIBLE);
        iv_lover9.setVisibility(View.INVISIBLE);
        iv_lover10.setVisibility(View.INVISIBLE);
        iv_lover11.setVisibility(View.INVISIBLE);
        iv_lover12.setVisibility(View.INVISIBLE);
    }

    /**
     * show lover icon and, on other players' seats, the identity text
     */
    @SuppressLint("WrongConstant")
    public void showLoverHeartAndIdentify(byte inRoomNum, String identity) {
        //////////////////////// 显示身份  text图片的显示///////////////////////////
        switch (inRoomNum) {
            // Every seat from 1 to 12 gets its heart, the local player's included; any other value
            // matches no case and nothing changes.
            case 1:
                //显示爱心匹配
                iv_lover1.setVisibility(View.VISIBLE);
                // mapUid must hold an entry for App.uid, or reading inRoomNum throws
                // NullPointerException. The local player's own seat gets the heart but no identity
                // text, badge change or background.
                if (inRoomNum != mPresenter.mapUid.get(App.uid).inRoomNum) {
                    tvIdentify1.setText(identity);
                    // GONE rather than INVISIBLE, so the badge also gives up its layout space
                    // while the identity text is shown.
                    imgBadge1.setVisibility(View.GONE);
                    // loverIdentify is used as an index into identifyBg, so it must hold a valid
                    // index before this call. It starts at 0 and is the same for every seat in
                    // this method.
                    prlSiteNumColor1.setBackgroundResource(identifyBg[loverIdentify]);
                    tvIdentify1.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                iv_lover2.setVisibility(View.VISIBLE);
                if (inRoomNum != mPresenter.mapUid.get(App.uid).inRoomNum) {
                    tvIdentify2.setText(identity);
                    imgBadge2.setVisibility(View.GONE);
                    prlSiteNumColor2.setBackgroundResource(identifyBg[loverIdentify]);
                    tvIdentify2.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                iv_lover3.setVisibility(View.VISIBLE);
                if (inRoomNum != mPresenter.mapUid.get(App.uid).inRoomNum) {
                    tvIdentify3.setText(identity);
                    imgBadge3.setVisibility(View.GONE);
                    prlSiteNumColor3.setBackgroundResource(identifyBg[loverIdentify]);
                    tvIdentify3.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                iv_lover4.setVisibility(View.VISIBLE);
                if (inRoomNum != mPresenter.mapUid.get(App.uid).inRoomNum) {
                    tvIdentify4.setText(identity);
                    imgBadge4.setVisibility(View.GONE);
                    prlSiteNumColor4.setBackgroundResource(identifyBg[loverIdentify]);
                    tvIdentify4.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                iv_lover5.setVisibility(View.VISIBLE);
                if (inRoomNum != mPresenter.mapUid.get(App.uid).inRoomNum) {
                    tvIdentify5.setText(identity);
                    imgBadge5.setVisibility(View.GONE);
                    prlSiteNumColor5.setBackgroundResource(identifyBg[loverIdentify]);
                    tvIdentify5.setVisibility(View.VISIBLE);
                }
                break;
            case 6:
                iv_lover6.setVisibility(View.VISIBLE);
                if (inRoomNum != mPresenter.mapUid.get(App.uid).inRoomNum) {
                    tvIdentify6.setText(identity);
                    imgBadge6.setVisibility(View.GONE);
                    prlSiteNumColor6.setBackgroundResource(identifyBg[loverIdentify]);
                    tvIdentify6.setVisibility(View.VISIBLE);
                }
                break;
            case 7:
                iv_lover7.setVisibility(View.VISIBLE);
                if (inRoomNum != mPresenter.mapUid.get(App.uid).inRoomNum) {
                    tvIdentify7.setText(identity);
                    // From seat 7 on, badges come from the right column: seat 7 uses
                    // imgRightBadge1 and seat 12 uses imgRightBadge6, while tvIdentify and
                    // prlSiteNumColor keep the seat number.
                    imgRightBadge1.setVisibility(View.GONE);
                    prlSiteNumColor7.setBackgroundResource(identifyBg[loverIdentify]);
                    tvIdentify7.setVisibility(View.VISIBLE);
                }
                break;
            case 8:
                iv_lover8.setVisibility(View.VISIBLE);
                if (inRoomNum != mPresenter.mapUid.get(App.uid).inRoomNum) {
                    tvIdentify8.setText(identity);
                    imgRightBadge2.setVisibility(View.GONE);
                    prlSiteNumColor8.setBackgroundResource(identifyBg[loverIdentify]);
                    tvIdentify8.setVisibility(View.VISIBLE);
                }
                break;
            case 9:
                iv_lover9.setVisibility(View.VISIBLE);
                if (inRoomNum != mPresenter.mapUid.get(App.uid).inRoomNum) {
                    tvIdentify9.setText(identity);
                    imgRightBadge3.setVisibility(View.GONE);
                    prlSiteNumColor9.setBackgroundResource(identifyBg[loverIdentify]);
                    tvIdentify9.setVisibility(View.VISIBLE);
                }
                break;
            case 10:
                iv_lover10.setVisibility(View.VISIBLE);
                if (inRoomNum != mPresenter.mapUid.get(App.uid).inRoomNum) {
                    tvIdentify10.setText(identity);
                    imgRightBadge4.setVisibility(View.GONE);
                    prlSiteNumColor10.setBackgroundResource(identifyBg[loverIdentify]);
                    tvIdentify10.setVisibility(View.VISIBLE);
                }
                break;
            case 11:
                iv_lover11.setVisibility(View.VISIBLE);
                if (inRoomNum != mPresenter.mapUid.get(App.uid).inRoomNum) {
                    tvIdentify11.setText(identity);
                    imgRightBadge5.setVisibility(View.GONE);
                    prlSiteNumColor11.setBackgroundResource(identifyBg[loverIdentify]);
                    tvIdentify11.setVisibility(View.VISIBLE);
                }
                break;
            case 12:
                iv_lover12.setVisibility(View.VISIBLE);
                if (inRoomNum != mPresenter.mapUid.get(App.uid).inRoomNum) {
                    tvIdentify12.setText(identity);
                    imgRightBadge6.setVisibility(View.GONE);
                    prlSiteNumColor12.setBackgroundResource(identifyBg[loverIdentify]);
                    tvIdentify12.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
