package com.obsalor.app.Gameroom;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.obsalor.app.Activitys.message.FriendsListActivity;
import com.obsalor.app.App;
import com.obsalor.app.Dialogs.CustomDialog;
import com.obsalor.app.Dialogs.DialogOpenType;
import com.obsalor.app.Dialogs.WolfRoomUserInfoDialog;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.MVP.Constracts.EnterRoomActivityConstracts;
import com.obsalor.app.MVP.Model.BaoJianModel;
import com.obsalor.app.MVP.Presenter.EnterRoomActivityPresenter;
import com.obsalor.app.Message.MessageFactory;
import com.obsalor.app.Message.SocketMessages.BuySkillCardAddTime;
import com.obsalor.app.Message.SocketMessages.ChangeRoomSetting;
import com.obsalor.app.Message.SocketMessages.ReqChangePositon;
import com.obsalor.app.Message.SocketMessages.WolfShowHimSelf;
import com.obsalor.app.R;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.obsalor.app.bean.WolfRoom.ConfigureBean;
import com.obsalor.app.util.AnimationUtil;
import com.obsalor.app.util.UiUtils;
import com.obsalor.app.views.adapter.NewChatListBaseAdapter;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.Base.TaskException;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareListener;

/**
 * The werewolf game room screen. Its taps become socket messages built by MessageFactory and sent
 * with App.uid, App.token and IndexFragment.roomId.
 */
public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener, UMShareListener,
        EnterRoomActivityConstracts.View, WolfRoomUserInfoDialog.OnWolfRoomDialogListener {
    /**
     * Static, so it is shared by all instances. It holds DRAWERLAYOUT_STATUS_NONE after the
     * all-history tab and DRAWERLAYOUT_STATUS_HAD after the judge or player tab.
     */
    private static int DRAWERLAYOUT_STATUS;
    /**
     * 扩展抽屉显示的状态
     */
    private static int DRAWERLAYOUT_STATUS_NONE = 1;
    private static int DRAWERLAYOUT_STATUS_HAD = 2;
    private Button btnJudgeChatHistory;
    private Button btnPlayerChatHistory;
    private TextView tv_show_identify;
    private int tv_show_identify_width;
    private ImageView iv_click_to_show_all_identify;
    private TextView tv_if_non_set_btn;
    private SimpleDraweeView iv_if_set_my_face_img;
    private RelativeLayout rl_all_identify_parent;
    private RelativeLayout on_the_side_lines;//观察其他人
    private RelativeLayout activity_enter_room;//主布局
    private RelativeLayout skill_cards;//使用石头播放的道具
    private EditText et_chat;
    private ImageView iv_use_stone;
    private boolean tvIdentityIsShowing = true;
    private boolean isSkillCardsOpen = false;
    private long needTalkUid;
    private ImageView iv_add_15s;
    private ImageView iv_add_30s;

    private boolean isTouching4Talk;
    public byte gameType;
    private byte gemeMode;

    /**
     * 观察其他人列表
     */
    private RelativeLayout rl_open_watching_list;
    /**
     * 6人局
     */
    private TextView txtNickName1;
    private TextView txtNickName2;
    private TextView txtNickName3;
    private TextView txtNickName4;
    private TextView txtNickName5;
    private TextView txtNickName6;

    /**
     * 12人局新增的6个位置的控件
     */
    private TextView txtRightNickName1;
    private TextView txtRightNickName2;
    private TextView txtRightNickName3;
    private TextView txtRightNickName4;
    private TextView txtRightNickName5;
    private TextView txtRightNickName6;

    private RelativeLayout rl_set_one;
    private RelativeLayout rl_set_two;
    private RelativeLayout rl_set_three;
    private RelativeLayout rl_set_four;
    private RelativeLayout rl_set_five;
    private RelativeLayout rl_set_six;

    private RelativeLayout rl_set_seven;
    private RelativeLayout rl_set_eight;
    private RelativeLayout rl_set_nine;
    private RelativeLayout rl_set_ten;
    private RelativeLayout rl_set_eleven;
    private RelativeLayout rl_set_twelve;

    private ListView lv_history_msgs;

    public EnterRoomActivityPresenter mPresenter;

    /**
     * 1 means ready, 2 means start and 3 means skip the current step; other values are ignored on
     * tap.
     */
    private int btnFlag = 0;//当前按钮标识
    private ImageView iv_btn_begin;//开始、准备按钮

    /**
     * Compared against 12 when gameType 1 starts, to decide whether a confirmation is needed.
     */
    private int inPlayerSitPeopleNum;//在位置上坐的人数

    private byte isReadyCode;//准备时的状态

    private boolean policeAndHunter = false;//警猎标识

    /**
     * The step is kept as a byte ordinal and compared against ordinal() below. A byte only holds
     * -128..127, so an ordinal of 128 would be stored as -128 and no step test would ever match
     * it.
     */
    private byte currentGameStep = (byte) WerewolfGameStep.STEP_PREPARE.ordinal();//当前游戏状态

    private ConfigureBean perConfigureBean;
    private TextView perTvConfigure;
    private CustomDialog watchRoomDialog;

    private Long uid;
    private ImageView iv_btn_invite_pre;//邀请按钮

    private NewChatListBaseAdapter chatHistoryJudgeAdapter;
    private NewChatListBaseAdapter chatHistoryPlayerAdapter;
    private Button btnAllChatHistory;
    private ImageView iv_open_room_setting_activity;

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // Handles every tap in the room. Seat, avatar, start, chat history, add-time and skill
        // card actions are routed by view id.
        switch (v.getId()) {
            case R.id.iv_drop_room:
                sendDropMsg();
                break;
            case R.id.rl_open_watching_list://观看其他人/观看形式
                // A tap opens the side-line view only while it is GONE. Any other visibility hides
                // it.
                if (on_the_side_lines.getVisibility() == View.GONE) {
                    showWatchOtherSide();
                } else {
                    on_the_side_lines.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_open_room_setting_activity://打开房间设置界面
                watchRoomDialog = new CustomDialog(EnterRoomActivity.this, "room_msg_dialog");
                // The game mode is handed to the dialog before show() is called.
                watchRoomDialog.wolfGameStyle = mPresenter.requestEnterRoom.gemeMode;
                watchRoomDialog.setOnDialogClickListener(new CustomDialog.CustomDialogClickListener() {
                    @Override
                    public void customDialogClickListener(int ViewId) {
                        // The dialog is dismissed and the field cleared before acting. A later tap
                        // on the settings icon then builds a fresh dialog.
                        if (watchRoomDialog != null) {
                            watchRoomDialog.dismiss();
                            watchRoomDialog = null;
                        }
                        // Before the game starts, the invite dialog opens. After it starts, the
                        // friends list opens and receives the room request under the "type" extra.
                        if (!(mPresenter.isGameStart)) {//未开始时邀请
                            showInviteDialog();
                        } else {//开始时邀请邀请好友
                            Intent intent = new Intent(App.getInstance().getApplicationContext(), FriendsListActivity.class);
                            intent.putExtra("type", mPresenter.requestEnterRoom);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void switchBottomChangeListener(int ViewId, boolean isOpenan) {
                        switch (ViewId) {
                            case R.id.beijing_music_switch_btn://背景音乐的开启与关闭
                                isOpenWolfKillBackgroundMusic(isOpenan);
                                break;
                            case R.id.fans_vip_room_btn://粉丝贵宾房间设置
                                BaoJianModel.getmInstance().attendRoom(App.uid + "", App.token, IndexFragment.roomId + "", new OnLoadListener<String>() {
                                    @Override
                                    public void onSuccess(String data) {
                                        Log.i("payAttendRoom", "返回信息  :  " + data);
                                        // Each successful reply flips the fan flag: 0 becomes 1,
                                        // and any other value becomes 0. The IndexFragment copy
                                        // and the presenter copy are written together so they stay
                                        // equal. A failed reply leaves both unchanged and is only
                                        // logged.
                                        if (IndexFragment.requestEnterRoom.isThisRoomFans == 0) {
                                            IndexFragment.requestEnterRoom.isThisRoomFans = 1;
                                            mPresenter.requestEnterRoom.isThisRoomFans = 1;
                                        } else {
                                            IndexFragment.requestEnterRoom.isThisRoomFans = 0;
                                            mPresenter.requestEnterRoom.isThisRoomFans = 0;
                                        }
                                    }

                                    @Override
                                    public void onFailure(Throwable e) {
                                        Log.i("payAttendRoom", "返回信息  :  " + "失败  ");
                                        if (e instanceof TaskException) {
                                            Log.i("payAttendRoom", ((TaskException) e).result.toString() + "----" + ((TaskException) e).error);
                                        }
                                    }
                                });
                                break;
                        }
                    }
                });
                watchRoomDialog.setOnConfigureClickListener(new CustomDialog.ConfigureClickListener() {
                    @Override
                    public void onConfigureClick(ConfigureBean configureBean, TextView tvConfigure) {
                        // The setting change is only sent when the room socket exists. The chosen
                        // option and its label are stored only when the request actually goes out.
                        if (IndexFragment.socketClientCreateRoom != null) {
                            // Code 1011 builds the room setting message. The setting value is the
                            // option's type narrowed to a byte.
                            ChangeRoomSetting changeRoomSetting = (ChangeRoomSetting) MessageFactory.CreateInstance((short) 1011);
                            changeRoomSetting.setChangeRoomSettingData(App.uid, App.token, IndexFragment.roomId, (byte) configureBean.getType());
                            IndexFragment.socketClientCreateRoom.sendMessage(changeRoomSetting);
                            perConfigureBean = configureBean;
                            perTvConfigure = tvConfigure;
                        }
                    }
                });
                watchRoomDialog.show();
                break;
            case R.id.iv_click_to_show_all_identify://查看所有人身份
                try {
                    // In gameType 1 the identity panel cannot be toggled before the game starts.
                    if (mPresenter.isGameStart == false && mPresenter.requestEnterRoom.gameType == 1) {
                        Toast.makeText(App.getInstance().getApplicationContext(), R.string.do_not_watch_identify, Toast.LENGTH_SHORT).show();
                    } else {
                        // The panel starts open, so the first allowed tap collapses it. The width
                        // is recorded at the moment of collapsing, and expanding grows back to
                        // that recorded width. The panel animates between that width and 2dp over
                        // 500 ms.
                        if (tvIdentityIsShowing == false) {
                            AnimationUtil.widthChangeAnimatr(UiUtils.dp2px(2), tv_show_identify_width, 500, tv_show_identify, rl_all_identify_parent);
                            tvIdentityIsShowing = true;
                        } else {
                            tv_show_identify_width = tv_show_identify.getWidth();
                            AnimationUtil.widthChangeAnimatr(tv_show_identify_width, UiUtils.dp2px(2), 500, tv_show_identify, rl_all_identify_parent);
                            tvIdentityIsShowing = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_set_one:
                // Only an empty seat can be requested, meaning one whose nickname text is "". Taps
                // on occupied seats do nothing here; their avatar icons open the user info dialog
                // instead.
                if (txtNickName1.getText().toString().equals("")) {
                    if (!mPresenter.isGameStart) {//没有准备或者没有开始游戏可以随意换位置
                        if (mPresenter.isGameStart) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.game_started_do_not_change_all_sit, Toast.LENGTH_SHORT).show();
                        } else if (mPresenter.requestEnterRoom.gameType == 4 && mPresenter.mapUid.get(App.uid).inRoomNum == 13) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.match_room_do_not_change_sit, Toast.LENGTH_SHORT).show();
                        } else if (isTouching4Talk) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.talking_do_not_change_other_side, Toast.LENGTH_SHORT).show();
                        } else {
                            // Code 1007 is the position change request. The cast must match the
                            // type the factory builds for that code. The seat byte follows the
                            // rl_set_* order: 1 to 6 on the left, 7 to 12 on the right.
                            ReqChangePositon reqChangePositon = (ReqChangePositon) MessageFactory.CreateInstance((short) 1007);
                            reqChangePositon.setChangePos(App.uid, App.token, IndexFragment.roomId, (byte) 0x1);
                            IndexFragment.socketClientCreateRoom.sendMessage(reqChangePositon);
                            // Seat taps are turned off straight after sending, so one tap produces
                            // one request.
                            isAllSetCanClick(false);
                        }
                    }
                }
                break;
            case R.id.iv_actor_iconleft1:
                showWolfRoomUserInfoDialog(1);
                break;
            case R.id.rl_set_two:
                if (txtNickName2.getText().toString().equals("")) {
                    if (!mPresenter.isGameStart) {
                        if (mPresenter.isGameStart) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.game_started_do_not_change_all_sit, Toast.LENGTH_SHORT).show();
                        } else if (mPresenter.requestEnterRoom.gameType == 4 && mPresenter.mapUid.get(App.uid).inRoomNum == 13) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.match_room_do_not_change_sit, Toast.LENGTH_SHORT).show();
                        } else if (isTouching4Talk) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.talking_do_not_change_other_side, Toast.LENGTH_SHORT).show();
                        } else {
                            ReqChangePositon reqChangePositon = (ReqChangePositon) MessageFactory.CreateInstance((short) 1007);
                            reqChangePositon.setChangePos(App.uid, App.token, IndexFragment.roomId, (byte) 0x2);
                            IndexFragment.socketClientCreateRoom.sendMessage(reqChangePositon);
                            isAllSetCanClick(false);
                        }
                    }
                }
                break;
            case R.id.iv_actor_iconleft2:
                showWolfRoomUserInfoDialog(2);
                break;
            case R.id.rl_set_three:
                if (txtNickName3.getText().toString().equals("")) {
                    if (!mPresenter.isGameStart) {
                        if (mPresenter.isGameStart) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.game_started_do_not_change_all_sit, Toast.LENGTH_SHORT).show();
                        } else if (mPresenter.requestEnterRoom.gameType == 4 && mPresenter.mapUid.get(App.uid).inRoomNum == 13) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.match_room_do_not_change_sit, Toast.LENGTH_SHORT).show();
                        } else if (isTouching4Talk) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.talking_do_not_change_other_side, Toast.LENGTH_SHORT).show();
                        } else {
                            ReqChangePositon reqChangePositon = (ReqChangePositon) MessageFactory.CreateInstance((short) 1007);
                            reqChangePositon.setChangePos(App.uid, App.token, IndexFragment.roomId, (byte) 0x3);
                            IndexFragment.socketClientCreateRoom.sendMessage(reqChangePositon);
                            isAllSetCanClick(false);
                        }
                    }
                }
                break;
            case R.id.iv_actor_iconleft3:
                showWolfRoomUserInfoDialog(3);
                break;
            case R.id.rl_set_four:
                if (txtNickName4.getText().toString().equals("")) {
                    if (!mPresenter.isGameStart) {
                        if (mPresenter.isGameStart) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.game_started_do_not_change_all_sit, Toast.LENGTH_SHORT).show();
                        } else if (mPresenter.requestEnterRoom.gameType == 4 && mPresenter.mapUid.get(App.uid).inRoomNum == 13) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.match_room_do_not_change_sit, Toast.LENGTH_SHORT).show();
                        } else if (isTouching4Talk) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.talking_do_not_change_other_side, Toast.LENGTH_SHORT).show();
                        } else {
                            ReqChangePositon reqChangePositon = (ReqChangePositon) MessageFactory.CreateInstance((short) 1007);
                            reqChangePositon.setChangePos(App.uid, App.token, IndexFragment.roomId, (byte) 0x4);
                            IndexFragment.socketClientCreateRoom.sendMessage(reqChangePositon);
                            isAllSetCanClick(false);
                        }
                    }
                }
                break;
            case R.id.iv_actor_iconleft4:
                showWolfRoomUserInfoDialog(4);
                break;
            case R.id.rl_set_five:
                if (txtNickName5.getText().toString().equals("")) {
                    if (!mPresenter.isGameStart) {
                        if (mPresenter.isGameStart) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.game_started_do_not_change_all_sit, Toast.LENGTH_SHORT).show();
                        } else if (mPresenter.requestEnterRoom.gameType == 4 && mPresenter.mapUid.get(App.uid).inRoomNum == 13) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.match_room_do_not_change_sit, Toast.LENGTH_SHORT).show();
                        } else if (isTouching4Talk) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.talking_do_not_change_other_side, Toast.LENGTH_SHORT).show();
                        } else {
                            ReqChangePositon reqChangePositon = (ReqChangePositon) MessageFactory.CreateInstance((short) 1007);
                            reqChangePositon.setChangePos(App.uid, App.token, IndexFragment.roomId, (byte) 0x5);
                            IndexFragment.socketClientCreateRoom.sendMessage(reqChangePositon);
                            isAllSetCanClick(false);
                        }
                    }
                }
                break;
            case R.id.iv_actor_iconleft5:
                showWolfRoomUserInfoDialog(5);
                break;
            case R.id.rl_set_six:
                if (txtNickName6.getText().toString().equals("")) {
                    if (!mPresenter.isGameStart) {
                        if (mPresenter.isGameStart) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.game_started_do_not_change_all_sit, Toast.LENGTH_SHORT).show();
                        } else if (mPresenter.requestEnterRoom.gameType == 4 && mPresenter.mapUid.get(App.uid).inRoomNum == 13) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.match_room_do_not_change_sit, Toast.LENGTH_SHORT).show();
                        } else if (isTouching4Talk) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.talking_do_not_change_other_side, Toast.LENGTH_SHORT).show();
                        } else {
                            ReqChangePositon reqChangePositon = (ReqChangePositon) MessageFactory.CreateInstance((short) 1007);
                            reqChangePositon.setChangePos(App.uid, App.token, IndexFragment.roomId, (byte) 0x6);
                            IndexFragment.socketClientCreateRoom.sendMessage(reqChangePositon);
                            isAllSetCanClick(false);
                        }
                    }
                }
                break;
            case R.id.iv_actor_iconleft6:
                showWolfRoomUserInfoDialog(6);
                break;
            case R.id.rl_set_seven:
                // The right column's nickname views are numbered 1 to 6 but stand for seats 7 to
                // 12. rl_set_seven checks txtRightNickName1 and requests seat 7.
                if (txtRightNickName1.getText().toString().equals("")) {
                    if (!mPresenter.isGameStart) {
                        if (mPresenter.isGameStart) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.game_started_do_not_change_all_sit, Toast.LENGTH_SHORT).show();
                        } else if (mPresenter.requestEnterRoom.gameType == 4 && mPresenter.mapUid.get(App.uid).inRoomNum == 13) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.match_room_do_not_change_sit, Toast.LENGTH_SHORT).show();
                        } else if (isTouching4Talk) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.talking_do_not_change_other_side, Toast.LENGTH_SHORT).show();
                        } else {
                            ReqChangePositon reqChangePositon = (ReqChangePositon) MessageFactory.CreateInstance((short) 1007);
                            reqChangePositon.setChangePos(App.uid, App.token, IndexFragment.roomId, (byte) 0x7);
                            IndexFragment.socketClientCreateRoom.sendMessage(reqChangePositon);
                            isAllSetCanClick(false);
                        }
                    }
                }
                break;
            case R.id.iv_actor_icon_right1:
                // Avatar numbers follow the seat numbering, so right icon 1 is seat 7.
                showWolfRoomUserInfoDialog(7);
                break;
            case R.id.rl_set_eight:
                if (txtRightNickName2.getText().toString().equals("")) {
                    if (!mPresenter.isGameStart) {
                        if (mPresenter.isGameStart) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.game_started_do_not_change_all_sit, Toast.LENGTH_SHORT).show();
                        } else if (mPresenter.requestEnterRoom.gameType == 4 && mPresenter.mapUid.get(App.uid).inRoomNum == 13) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.match_room_do_not_change_sit, Toast.LENGTH_SHORT).show();
                        } else if (isTouching4Talk) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.talking_do_not_change_other_side, Toast.LENGTH_SHORT).show();
                        } else {
                            ReqChangePositon reqChangePositon = (ReqChangePositon) MessageFactory.CreateInstance((short) 1007);
                            reqChangePositon.setChangePos(App.uid, App.token, IndexFragment.roomId, (byte) 0x8);
                            IndexFragment.socketClientCreateRoom.sendMessage(reqChangePositon);
                            isAllSetCanClick(false);
                        }
                    }
                }
                break;
            case R.id.iv_actor_icon_right2:
                showWolfRoomUserInfoDialog(8);
                break;
            case R.id.rl_set_nine:
                if (txtRightNickName3.getText().toString().equals("")) {
                    if (!mPresenter.isGameStart) {
                        if (mPresenter.isGameStart) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.game_started_do_not_change_all_sit, Toast.LENGTH_SHORT).show();
                        } else if (mPresenter.requestEnterRoom.gameType == 4 && mPresenter.mapUid.get(App.uid).inRoomNum == 13) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.match_room_do_not_change_sit, Toast.LENGTH_SHORT).show();
                        } else if (isTouching4Talk) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.talking_do_not_change_other_side, Toast.LENGTH_SHORT).show();
                        } else {
                            ReqChangePositon reqChangePositon = (ReqChangePositon) MessageFactory.CreateInstance((short) 1007);
                            reqChangePositon.setChangePos(App.uid, App.token, IndexFragment.roomId, (byte) 0x9);
                            IndexFragment.socketClientCreateRoom.sendMessage(reqChangePositon);
                            isAllSetCanClick(false);
                        }
                    }
                }
                break;
            case R.id.iv_actor_icon_right3:
                showWolfRoomUserInfoDialog(9);
                break;
            case R.id.rl_set_ten:
                if (txtRightNickName4.getText().toString().equals("")) {
                    if (!mPresenter.isGameStart) {
                        if (mPresenter.isGameStart) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.game_started_do_not_change_all_sit, Toast.LENGTH_SHORT).show();
                        } else if (mPresenter.requestEnterRoom.gameType == 4 && mPresenter.mapUid.get(App.uid).inRoomNum == 13) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.match_room_do_not_change_sit, Toast.LENGTH_SHORT).show();
                        } else if (isTouching4Talk) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.talking_do_not_change_other_side, Toast.LENGTH_SHORT).show();
                        } else {
                            ReqChangePositon reqChangePositon = (ReqChangePositon) MessageFactory.CreateInstance((short) 1007);
                            reqChangePositon.setChangePos(App.uid, App.token, IndexFragment.roomId, (byte) 0xa);
                            IndexFragment.socketClientCreateRoom.sendMessage(reqChangePositon);
                            isAllSetCanClick(false);
                        }
                    }
                }
                break;
            case R.id.iv_actor_icon_right4:
                showWolfRoomUserInfoDialog(10);
                break;
            case R.id.rl_set_eleven:
                if (txtRightNickName5.getText().toString().equals("")) {
                    if (!mPresenter.isGameStart) {
                        if (mPresenter.isGameStart) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.game_started_do_not_change_all_sit, Toast.LENGTH_SHORT).show();
                        } else if (mPresenter.requestEnterRoom.gameType == 4 && mPresenter.mapUid.get(App.uid).inRoomNum == 13) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.match_room_do_not_change_sit, Toast.LENGTH_SHORT).show();
                        } else if (isTouching4Talk) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.talking_do_not_change_other_side, Toast.LENGTH_SHORT).show();
                        } else {
                            ReqChangePositon reqChangePositon = (ReqChangePositon) MessageFactory.CreateInstance((short) 1007);
                            reqChangePositon.setChangePos(App.uid, App.token, IndexFragment.roomId, (byte) 0xb);
                            IndexFragment.socketClientCreateRoom.sendMessage(reqChangePositon);
                            isAllSetCanClick(false);
                        }
                    }
                }
                break;
            case R.id.iv_actor_icon_right5:
                showWolfRoomUserInfoDialog(11);
                break;
            case R.id.rl_set_twelve:
                if (txtRightNickName6.getText().toString().equals("")) {
                    if (!mPresenter.isGameStart) {
                        if (mPresenter.isGameStart) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.game_started_do_not_change_all_sit, Toast.LENGTH_SHORT).show();
                        } else if (mPresenter.requestEnterRoom.gameType == 4 && mPresenter.mapUid.get(App.uid).inRoomNum == 13) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.match_room_do_not_change_sit, Toast.LENGTH_SHORT).show();
                        } else if (isTouching4Talk) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.talking_do_not_change_other_side, Toast.LENGTH_SHORT).show();
                        } else {
                            ReqChangePositon reqChangePositon = (ReqChangePositon) MessageFactory.CreateInstance((short) 1007);
                            reqChangePositon.setChangePos(App.uid, App.token, IndexFragment.roomId, (byte) 0xc);
                            IndexFragment.socketClientCreateRoom.sendMessage(reqChangePositon);
                            isAllSetCanClick(false);
                        }
                    }
                }
                break;
            case R.id.iv_actor_icon_right6:
                showWolfRoomUserInfoDialog(12);
                break;
            case R.id.iv_btn_begin://准备、开始或跳过当前步骤
                // btnFlag selects the action: 1 sends ready, 2 starts the game, 3 skips the
                // current step. Any other value, including the initial 0, makes the button do
                // nothing.
                if (1 == btnFlag) {
                    sendReadyGameMsg();
                } else if (2 == btnFlag) {
                    // In gameType 1 with fewer than 12 players seated, starting needs a
                    // confirmation. The exit-room dialog layout is reused for this: its exit
                    // button confirms the start and its cancel button closes the dialog. For
                    // example, with 9 seated the dialog appears; with 12 the game starts at once.
                    if (mPresenter.requestEnterRoom.gameType == 1 && inPlayerSitPeopleNum < 12) {
                        final CustomDialog startGameDialog = new CustomDialog(EnterRoomActivity.this, DialogOpenType.exitWolfKillRoomDialog);
                        startGameDialog.setOnDialogClickListener(new CustomDialog.CustomDialogClickListener() {
                            @Override
                            public void customDialogClickListener(int ViewId) {
                                switch (ViewId) {
                                    case R.id.tv_exit_wolf_kill_room:
                                        sendStartGameMsg();
                                        startGameDialog.dismiss();
                                        break;
                                    case R.id.tv_cancel_exit_wolf_kill_room:
                                        startGameDialog.dismiss();
                                        break;
                                }
                            }

                            @Override
                            public void switchBottomChangeListener(int ViewId, boolean isOpenan) {

                            }
                        });
                        startGameDialog.show();
                        // The content text is written after show(), replacing the dialog's own
                        // text with the not-enough-players notice.
                        startGameDialog.tv_exit_wolf_kill_room_dialog_content.setText(R.string.start_game_limit_not_enough_twelve);
                    } else {
                        sendStartGameMsg();//点击开始游戏信息
                    }
                } else if (3 == btnFlag) {
                    // When policeAndHunter is set, the buttons are hidden and the step is not
                    // skipped. Otherwise the step is skipped and the flag is left false.
                    if (policeAndHunter) {
                        goneAllBtns();
                    } else {
                        skipCurrentStep();
                        policeAndHunter = false;
                    }
                }
                break;
            case R.id.imgTuishui://退水
                // Sends the campaign message with the value 2 for this withdraw button.
                CampaignPoliceMsg((byte) 2);
                break;
            case R.id.iv_btn_invite_pre://点击邀请
                showInviteDialog();
                break;
            case R.id.img_blew://点击翻牌
                // Code 1216 builds the show-self message. Every tap sends one, and nothing changes
                // locally.
                WolfShowHimSelf wolfShowHimSelf = (WolfShowHimSelf) MessageFactory.CreateInstance((short) 1216);
                wolfShowHimSelf.setWolfShowHimSelf(App.uid, App.token, IndexFragment.roomId);
                IndexFragment.socketClientCreateRoom.sendMessage(wolfShowHimSelf);
                break;
            case R.id.btn_all_chat_history://普通聊天记录
                // DRAWERLAYOUT_STATUS is static, so the last tab chosen here is shared by every
                // instance of this activity. The all-history tab sets NONE; the judge and player
                // tabs set HAD.
                DRAWERLAYOUT_STATUS = DRAWERLAYOUT_STATUS_NONE;
                // All tab backgrounds are reset first, and then only the tapped tab is marked as
                // selected.
                setBackGroundColor();
                btnAllChatHistory.setBackground(getResources().getDrawable(R.drawable.btn_bg_game_history_msg_selected));
                loadAllHistory();
                break;
            case R.id.btn_judge_chat_history://法官记录
                DRAWERLAYOUT_STATUS = DRAWERLAYOUT_STATUS_HAD;
                setBackGroundColor();
                btnJudgeChatHistory.setBackground(getResources().getDrawable(R.drawable.btn_bg_game_history_msg_selected));
                // A new adapter is made on every tap. Type 1 is the judge list and type 2 the
                // player list, and neither is a center list.
                chatHistoryJudgeAdapter = new NewChatListBaseAdapter();
                chatHistoryJudgeAdapter.isCenterListView = false;
                chatHistoryJudgeAdapter.type = 1;
                lv_history_msgs.setAdapter(chatHistoryJudgeAdapter);
                break;
            case R.id.btn_player_chat_history://玩家记录
                DRAWERLAYOUT_STATUS = DRAWERLAYOUT_STATUS_HAD;
                setBackGroundColor();
                btnPlayerChatHistory.setBackground(getResources().getDrawable(R.drawable.btn_bg_game_history_msg_selected));
                chatHistoryPlayerAdapter = new NewChatListBaseAdapter();
                chatHistoryPlayerAdapter.isCenterListView = false;
                chatHistoryPlayerAdapter.type = 2;
                lv_history_msgs.setAdapter(chatHistoryPlayerAdapter);
                break;
            case R.id.iv_add_15s:
                // An add-time card can only be used while this user is the one expected to talk.
                // Anyone else gets a toast.
                if (needTalkUid == App.uid) {
                    final CustomDialog useAddTime15 = new CustomDialog(EnterRoomActivity.this, DialogOpenType.useAddTimeCard);
                    useAddTime15.show();
                    useAddTime15.tv_use_add_time_card_content.setText(R.string.use_add_time_card_15_dialog);
                    useAddTime15.setOnDialogClickListener(new CustomDialog.CustomDialogClickListener() {
                        @Override
                        public void customDialogClickListener(int ViewId) {
                            switch (ViewId) {
                                case R.id.tv_use_add_time_card:
                                    // Code 1236 builds the add-time purchase. The seconds passed
                                    // are 15 here and 30 in the 30s branch. The dialog closes
                                    // after sending.
                                    BuySkillCardAddTime addTime15 = (BuySkillCardAddTime) MessageFactory.CreateInstance((short) 1236);
                                    addTime15.setBuyAddTimeCardData(App.uid, App.token, IndexFragment.roomId, 15);
                                    IndexFragment.socketClientCreateRoom.sendMessage(addTime15);
                                    useAddTime15.dismiss();
                                    break;
                                case R.id.tv_no_use_add_time_card:
                                    useAddTime15.dismiss();
                                    break;
                            }
                        }

                        @Override
                        public void switchBottomChangeListener(int ViewId, boolean isOpenan) {

                        }
                    });
                } else {
                    Toast.makeText(App.getInstance().getApplicationContext(), R.string.do_not_use_add_time_card, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_add_30s:
                if (needTalkUid == App.uid) {
                    final CustomDialog useAddTime30 = new CustomDialog(EnterRoomActivity.this, DialogOpenType.useAddTimeCard);
                    useAddTime30.show();
                    useAddTime30.tv_use_add_time_card_content.setText(R.string.use_add_time_card_30_dialog);
                    useAddTime30.setOnDialogClickListener(new CustomDialog.CustomDialogClickListener() {
                        @Override
                        public void customDialogClickListener(int ViewId) {
                            switch (ViewId) {
                                case R.id.tv_use_add_time_card:
                                    BuySkillCardAddTime addTime30 = (BuySkillCardAddTime) MessageFactory.CreateInstance((short) 1236);
                                    addTime30.setBuyAddTimeCardData(App.uid, App.token, IndexFragment.roomId, 30);
                                    IndexFragment.socketClientCreateRoom.sendMessage(addTime30);
                                    useAddTime30.dismiss();
                                    break;
                                case R.id.tv_no_use_add_time_card:
                                    useAddTime30.dismiss();
                                    break;
                            }
                        }

                        @Override
                        public void switchBottomChangeListener(int ViewId, boolean isOpenan) {

                        }
                    });
                } else {
                    Toast.makeText(App.getInstance().getApplicationContext(), R.string.do_not_use_add_time_card, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_use_stone://使用时间卡
                try {
                    // The skill card panel only opens during the six talk steps listed here. In
                    // any other step only a toast is shown.
                    if (currentGameStep == WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ACTOR_FIRST_TALK.ordinal() ||
                            currentGameStep == WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ACTOR_SECOND_TALK.ordinal() ||
                            currentGameStep == WerewolfGameStep.STEP_FIRST_DAYTIME_EXILE_FIRST_TALK.ordinal() ||
                            currentGameStep == WerewolfGameStep.STEP_FIRST_DAYTIME_EXILE_SECOND_TALK.ordinal() ||
                            currentGameStep == WerewolfGameStep.STEP_LOOP_DAYTIME_FIRST_TALK.ordinal() ||
                            currentGameStep == WerewolfGameStep.STEP_LOOP_DAYTIME_SECOND_TALK.ordinal()) {
                        // The panel animates between 0 and 85dp over 500 ms. Chat input is
                        // disabled while the panel is open and enabled again when it closes, and
                        // the stone icon is swapped to match.
                        if (!isSkillCardsOpen) {
                            AnimationUtil.heightChangeAnimatr(UiUtils.dp2px(0), UiUtils.dp2px(85), 500, skill_cards, activity_enter_room);
                            isSkillCardsOpen = true;
                            et_chat.setEnabled(false);
                            iv_use_stone.setImageResource(R.mipmap.game_room_diamond_open);
                        } else {
                            AnimationUtil.heightChangeAnimatr(UiUtils.dp2px(85), UiUtils.dp2px(0), 500, skill_cards, activity_enter_room);
                            isSkillCardsOpen = false;
                            et_chat.setEnabled(true);
                            iv_use_stone.setImageResource(R.mipmap.game_room_diamond);
                        }
                    } else {
                        Toast.makeText(App.getInstance().getApplicationContext(), R.string.do_not_show_add_time_menu_4_current_step, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_if_non_set_btn://点击切换位置
                // The tap does nothing unless iv_if_set_my_face_img is INVISIBLE.
                if (iv_if_set_my_face_img.getVisibility() == View.INVISIBLE) {
                    WolfKillPlayerInfo wolfKillPlayerInfo = mPresenter.mapUid.get(App.uid);
                    // Moving here requires a known player entry, a ready code of 0 and a game that
                    // has not started. Any other case only shows the can_not_in_other_side toast.
                    if (wolfKillPlayerInfo != null && wolfKillPlayerInfo.isReadyCode == 0 && !mPresenter.isGameStart) {
                        if (mPresenter.isGameStart) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.game_started_do_not_change_all_sit, Toast.LENGTH_SHORT).show();
                        } else if (mPresenter.requestEnterRoom.gameType == 4 && mPresenter.mapUid.get(App.uid).inRoomNum != 13) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.match_room_do_not_change_other_side, Toast.LENGTH_SHORT).show();
                        } else if (isTouching4Talk) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.talking_do_not_change_other_side, Toast.LENGTH_SHORT).show();
                        } else {
                            ReqChangePositon reqChangePositon = (ReqChangePositon) MessageFactory.CreateInstance((short) 1007);
                            // Position 13 (0x0d) lies past the twelve table seats, and the seat
                            // taps test inRoomNum against 13 too. When gameType is 4, this request
                            // is only allowed for a player already at 13, and the seat taps forbid
                            // that same player from taking a table seat.
                            reqChangePositon.setChangePos(App.uid, App.token, IndexFragment.roomId, (byte) 0x0d);
                            IndexFragment.socketClientCreateRoom.sendMessage(reqChangePositon);
                            isAllSetCanClick(false);
                        }
                    } else {
                        Toast.makeText(App.getInstance().getApplicationContext(), R.string.can_not_in_other_side, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
