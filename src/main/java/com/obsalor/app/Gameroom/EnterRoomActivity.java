package com.obsalor.app.Gameroom;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obsalor.app.Dialogs.CustomDialog;
import com.obsalor.app.Dialogs.WolfRoomUserInfoDialog;
import com.obsalor.app.MVP.Constracts.EnterRoomActivityConstracts;
import com.obsalor.app.MVP.Presenter.EnterRoomActivityPresenter;
import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.SocketMessages.CanBuyingIdentifySyn;
import com.obsalor.app.Message.SocketMessages.ReqEnterRoomSyn;
import com.obsalor.app.R;
import com.obsalor.app.WolfKillGameStep.WolfKillGameSteps.StepIdentifyBuying;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.bean.WolfKillChatBaseClass;
import com.obsalor.app.bean.WolfRoom.ConfigureBean;
import com.obsalor.app.views.EnterRelativeLayout;
import com.obsalor.app.views.FlexiListView;
import com.obsalor.app.views.SquareProgress;
import com.obsalor.app.views.adapter.NewChatListBaseAdapter;
import com.obsalor.app.voice.VoiceSDKUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.socialize.UMShareListener;
import com.zhy.android.percent.support.PercentRelativeLayout;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.Toast;
import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.obsalor.app.Activitys.message.FriendsListActivity;
import com.obsalor.app.Activitys.message.UserHomePageActivity;
import com.obsalor.app.App;
import com.obsalor.app.Dialogs.DialogOpenType;
import com.obsalor.app.Dialogs.XuanYaoDialog;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.MVP.Model.BaoJianModel;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.MessageFactory;
import com.obsalor.app.Message.SocketMessages.BearRoarResultSyn;
import com.obsalor.app.Message.SocketMessages.BuySkillCardAddTime;
import com.obsalor.app.Message.SocketMessages.BuySkillCardAddTimeSyn;
import com.obsalor.app.Message.SocketMessages.BuyingIdentifySuccessSyn;
import com.obsalor.app.Message.SocketMessages.CampaignPolice;
import com.obsalor.app.Message.SocketMessages.CampaignPoliceResultSyn;
import com.obsalor.app.Message.SocketMessages.CampaignPoliceSyn;
import com.obsalor.app.Message.SocketMessages.CampaignPoliceUpdateSyn;
import com.obsalor.app.Message.SocketMessages.CampaignPoliceVote;
import com.obsalor.app.Message.SocketMessages.ChangeRoomSetting;
import com.obsalor.app.Message.SocketMessages.ChangeRoomSettingSyn;
import com.obsalor.app.Message.SocketMessages.CupidSelectLovers;
import com.obsalor.app.Message.SocketMessages.GameResult;
import com.obsalor.app.Message.SocketMessages.GameStepSyn;
import com.obsalor.app.Message.SocketMessages.GiveEmojiInGameRoom;
import com.obsalor.app.Message.SocketMessages.GiveEmojiInGameRoomSyn;
import com.obsalor.app.Message.SocketMessages.GiveFlowerInGameRoom;
import com.obsalor.app.Message.SocketMessages.GiveFlowerInGameRoomSyn;
import com.obsalor.app.Message.SocketMessages.GuardSelectTarget;
import com.obsalor.app.Message.SocketMessages.HunterSkillSyn;
import com.obsalor.app.Message.SocketMessages.KillPeopleVote;
import com.obsalor.app.Message.SocketMessages.KillPeopleVoteDeadSyn;
import com.obsalor.app.Message.SocketMessages.KillPeopleVoteSyn;
import com.obsalor.app.Message.SocketMessages.LoversIdentifySyn;
import com.obsalor.app.Message.SocketMessages.MainIdentifySyn;
import com.obsalor.app.Message.SocketMessages.NotifyTalk;
import com.obsalor.app.Message.SocketMessages.OtherIdentifySyn;
import com.obsalor.app.Message.SocketMessages.PlayerOnlineStateSyn;
import com.obsalor.app.Message.SocketMessages.ProphetSelectPeople;
import com.obsalor.app.Message.SocketMessages.PublishDeadInNight;
import com.obsalor.app.Message.SocketMessages.ReqChangePositon;
import com.obsalor.app.Message.SocketMessages.ReqDropRoomSyn;
import com.obsalor.app.Message.SocketMessages.ReqNotifiedExit;
import com.obsalor.app.Message.SocketMessages.ReqOwnerUpdateSyn;
import com.obsalor.app.Message.SocketMessages.ReqPositionSyn;
import com.obsalor.app.Message.SocketMessages.ReqReadyGameSyn;
import com.obsalor.app.Message.SocketMessages.ReqStartGameSyn;
import com.obsalor.app.Message.SocketMessages.RequestEnterRoom;
import com.obsalor.app.Message.SocketMessages.RequestExitSyn;
import com.obsalor.app.Message.SocketMessages.RequestReadyGame;
import com.obsalor.app.Message.SocketMessages.RequestStartGame;
import com.obsalor.app.Message.SocketMessages.RoomMasterDropPeople;
import com.obsalor.app.Message.SocketMessages.SkipGameStep;
import com.obsalor.app.Message.SocketMessages.TextChatReceive;
import com.obsalor.app.Message.SocketMessages.TextChatSend;
import com.obsalor.app.Message.SocketMessages.ThiefRandomOtherIDSyn;
import com.obsalor.app.Message.SocketMessages.ThiefSelectOtherID;
import com.obsalor.app.Message.SocketMessages.UserUseSkill;
import com.obsalor.app.Message.SocketMessages.VoiceSendSyn;
import com.obsalor.app.Message.SocketMessages.WitchUseDrug;
import com.obsalor.app.Message.SocketMessages.WolfIdentifySyn;
import com.obsalor.app.Message.SocketMessages.WolfKillPeopleSyn;
import com.obsalor.app.Message.SocketMessages.WolfShowHimSelf;
import com.obsalor.app.Message.SocketMessages.WolfShowHimSelfSyn;
import com.obsalor.app.Message.SocketMessages.WolfVotePeople;
import com.obsalor.app.Message.SocketMessages.WolfVotePeopleSyn;
import com.obsalor.app.Message.SocketMessages.policeSetSayOrder;
import com.obsalor.app.Socket.MessageListenThread;
import com.obsalor.app.WolfKillGameStep.IWolfKillGameStep;
import com.obsalor.app.WolfKillGameStep.WerewolfGameStep;
import com.obsalor.app.WolfKillGameStep.WolfKillGameStepFactory;
import com.obsalor.app.bean.OtherBean.GameInfoBean;
import com.obsalor.app.bean.WolfKillChatList.WolfKillTextChat;
import com.obsalor.app.bean.WolfKillSocketMessages.KillPeopleVoteResultUnit;
import com.obsalor.app.bean.WolfKillSocketMessages.PoliceVoteResultUnit;
import com.obsalor.app.bean.WolfKillSocketMessages.TeamPeoplesForWolfKillResult;
import com.obsalor.app.bean.WolfKillSocketMessages.TeamerResultEnd;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfVoteResultUnit;
import com.obsalor.lib.utils.AnimationUtil;
import com.obsalor.app.util.IdentityUtil;
import com.obsalor.app.util.ShareUtil;
import com.obsalor.app.util.SharedPreferencesUtil;
import com.obsalor.app.util.ShowToast;
import com.obsalor.app.util.UiUtils;
import com.obsalor.app.util.WolfKillUtil;
import com.obsalor.app.views.adapter.GameResultAdapter;
import com.obsalor.app.voice.GameStepVoiceUtil;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.Base.TaskException;
import com.obsalor.lib.cache.ACache;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import tyrantgit.explosionfield.ExplosionField;
import okhttp3.Call;

/**
 * Room screen. It is its own click, share and user-info dialog listener, and it is the view side
 * of the EnterRoomActivityConstracts contract, with mPresenter as the presenter it holds.
 *
 * The game-room screen. Socket messages arrive on enterRoomActivityHandler and are dispatched by
 * command code to update seats, chat, timers and dialogs.
 *
 * Room screen for up to twelve seats: six in a left column and six in a right column. Per-seat
 * views are numbered 1 to 12. Right-column views that carry their own 1 to 6 numbering
 * (iconImgRight, imgRightBadge, ivRightVote, imgReadyRight, txtRightNickName) belong to seats 7 to
 * 12.
 *
 * The werewolf game room screen. Its taps become socket messages built by MessageFactory and sent
 * with App.uid, App.token and IndexFragment.roomId.
 *
 * 描述：狼人杀  游戏房间
 *
 * Covers the cupid role's turn: lighting up the seat buttons of living players,
 * letting the cupid pick two lovers, and hiding the seat buttons again when the turn ends.
 *
 * Room screen. Per-seat markers sit in two columns of six: ivVote1 to ivVote6 serve seats 1 to 6,
 * and ivRightVote1 to ivRightVote6 serve seats 7 to 12.
 *
 * Room screen for a wolf-kill game. It handles clicks, share callbacks, the presenter's view
 * contract and the player-info dialog.
 *
 * Room screen. It acts as the view side of EnterRoomActivityConstracts and receives share
 * callbacks and player dialog events. mPresenter.mapUid maps each uid to its WolfKillPlayerInfo,
 * whose inRoomNum is the seat number used throughout.
 *
 * Room screen that shows each seat's buttons and sends the witch's drug choice over the room
 * socket. It also receives share callbacks and user-info dialog callbacks.
 *
 * Handles the wolf-kill voting step: shows the vote buttons for living players and
 * hides them for the rest, and resets the screen once the vote time runs out.
 *
 * Room screen. Seats 1–6 use the left column of vote icons (ivVote1–6) and seats 7–12 use the
 * right column (ivRightVote1–6).
 *
 * 游戏房间
 *
 * 狼人杀房间页面
 *
 * Game room screen with twelve seats laid out as two columns of six. The per-seat methods switch
 * on the seat number, so seat changes must be made in every case.
 *
 * This screen is a room of twelve seats split into two columns of six. Each seat has an avatar, a
 * nickname, a status badge, a per-seat flag and a campaign icon.
 *
 * Room screen with twelve seats, six per side. Each seat has its own lover icon, badge, vote/talk
 * button, background layout and identity text, all picked by seat number 1 to 12.
 *
 * Room screen that fills in a twelve-seat layout. Seats 1 to 6 use the left badge views and seats
 * 7 to 12 use the right ones, so seat n on the right maps to imgRightBadge(n - 6).
 *
 * Game room screen with twelve seats numbered 1 to 12. Seats 1–6 use imgBadge1–6 and
 * imgReadyStatus1–6; seats 7–12 use the right-hand sets, so seat n maps to imgRightBadge(n − 6).
 *
 * Room screen for up to twelve seated players. Seats 1 to 6 use iconImg1 to iconImg6 and seats 7
 * to 12 use iconImgRight1 to iconImgRight6. Seat number 13 is never drawn on a seat view: it is
 * left out of every vote list and counted only by setRoomWatchCount.
 *
 * Game room screen: it holds the twelve seat icons, the vote badges beside each seat, the skill
 * card panel and the push-to-talk button.
 *
 * Room screen that seats up to twelve players (six per side), sends gifts to other players and
 * flies each gift animation from one seat to another. It serves as the presenter's view.
 *
 * @Class EnterRoomActivity
 * @Description 狼人杀主界面
 */
public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener, UMShareListener,
        EnterRoomActivityConstracts.View, WolfRoomUserInfoDialog.OnWolfRoomDialogListener{

    private static final String TAG = "EnterRoomActivity";
    // 遮住抽屉
    /**
     * 扩展抽屉显示的状态
     */
    private static int DRAWERLAYOUT_STATUS_NONE = 1;
    // 展示抽屉
    /**
     * Reference value for the static DRAWERLAYOUT_STATUS. History is reloaded on drawer open only
     * while that status differs from this value. Both are static, so the status is shared by every
     * instance of this activity, not reset per room.
     */
    private static int DRAWERLAYOUT_STATUS_HAD = 2;
    private LinearLayout rootView;
    private LinearLayout ll_starts;

    public byte firstOtherIdentify;
    /**
     * The second identity offered to a thief. Together with firstOtherIdentify it decides which
     * one case 1205 announces as chosen.
     */
    public byte secondOtherIdentify;

    private Map<Byte, PercentRelativeLayout> viewBgMap;
    private Map<Byte, ImageView> viewMap;
    private EnterRelativeLayout rootRootView;
    public VoiceSDKUtils voiceSDKUtils;
    /**  是否正在说话(录音)**/
    private boolean isTouching4Talk;
    //主布局
    private RelativeLayout activity_enter_room;
    //语音
    //发言按钮
    private ImageView iv_btn_voice,imgBlew;
    //开始、准备按钮
    //按钮切换：开始按钮
    //开始游戏
    /**
     * 开始准备游戏
     *
     * Shown for the whole vote and hidden when it ends, by a click outside the night steps or by
     * the reset.
     */
    private ImageView iv_btn_begin;
    //邀请按钮
    private ImageView iv_btn_invite_pre;
    private View windowRootView;
    private View popUpPosition4;
    private CustomDialog thiefDialog;
    public View popUpContentView;
    private View contentView;
    private View view;
    private RelativeLayout rl_show_identify;
    private View decorView;
    private LinearLayout ll_on_the_side_lines_list;
    //需要说话的玩家的uid
    /**
     * 0 means no one is asked to speak. It is reset on every step change.
     */
    private long needTalkUid;
    public CanBuyingIdentifySyn canBuyingIdentifySyn;
    private RelativeLayout rl_identify_card;
    private ImageView iv_identify_big_show;
    private ImageView iv_use_stone;
    //观察其他人
    private RelativeLayout on_the_side_lines;
    /**
     * 单个身份信息
     */
    private View imgIdentifyCard;
    private TextView iv_edit_cover;
    //购买身份的对话框
    public CustomDialog buyingIdentifyDialog;
    /**
     * Created with the no-argument constructor inside initView, so it posts to the looper of the
     * thread that runs initView.
     */
    private Handler daojishiHandler;
    //当前轮次
    //天数
    /**
     * Updated from every step message. Case 1200 compares it with perLoopDayCount to refresh the
     * chat once per round.
     *
     * Day counter passed with each judge line so the chat can tag it with the current round.
     *
     * loopDayCount and isday are passed along with each chat line posted through
     * chatStrContentRefresh.
     *
     * Passed with isday to chatStrContentRefresh so the result text is posted under the current
     * round.
     */
    public int loopDayCount;
    //身份剩余时间的liner
    private LinearLayout ll_title_center_time;
    private RelativeLayout iv_rising;
    //使用石头播放的道具
    private RelativeLayout skill_cards;
    //动态显示白天和晚上
    private TextView tv_day_time_title_center;
    private ImageView light_time_bg;
    private ImageView dark_time_bg;
    private ImageView iv_open_room_setting_activity;
    private ObjectAnimator rotation_iv_rising_sun;
    private ObjectAnimator rotation_iv_rising_moon;
    /**
     * This is static, so one timer is shared by every instance of this activity and outlives any
     * single instance. A timer stored here keeps counting until it is cancelled or finishes, even
     * after the activity that started it is gone.
     *
     * Static, so one timer is shared by every instance; cancelling it first keeps a single
     * countdown writing to the label.
     */
    private static CountDownTimer perInstance;
    //背景图动画
    private ObjectAnimator alpha_light_time_bg;
    private ObjectAnimator alpha_dark_time_bg;
    private ObjectAnimator alpha_iv_chat_bg_light_bg;
    private RelativeLayout rlChatBg;
    private RelativeLayout prlBodyBg;
    /**
     * 白天狀態時發言的背景
     */
    private ImageView iv_chat_bg_light_bg;
    private ImageView rl_chat_bg_dark;
    private ImageView rl_chat_bg_light;
    /**  聊天记录 listview**/
    private ListView lv_history_msgs;
    //动态显示实际座位号的顶部bar
    //动态显示天数
    //当前天数
    private TextView tv_day_num_title_center;
    private ObjectAnimator scalePoliceX;
    private ObjectAnimator scalePoliceY;
    private ObjectAnimator translationPoliceX;
    private ObjectAnimator scalePoliceXRelease;
    private ObjectAnimator scalePoliceYRelease;
    private ObjectAnimator translationPoliceY;
    private ObjectAnimator translationPoliceYRelease;
    private ObjectAnimator translationPoliceXRelease;
    private ObjectAnimator scaleX;
    private ObjectAnimator scaleXRelease;
    private ObjectAnimator scaleY;
    private ObjectAnimator scaleYRelease;
    private ObjectAnimator translationX;
    private ObjectAnimator translationXRelease;
    private ObjectAnimator translationY;
    private ObjectAnimator translationYRelease;
    private ImageView iv_add_30s;
    private ImageView iv_add_15s;
    //倒计时
    /**
     * Seconds remaining in the running countdown, decremented once per second by startDaoJiShi.
     */
    private int daojishi = 60;
    //当前倒计时总时长
    /**
     * Full length of the current countdown in seconds. It is also the ring's maximum progress and
     * the value daojishi resets to.
     */
    private int currentTypeDaoJiShi = 0;
    private int itemCount = 0;
    private SquareProgress tempSquareProgress;
    /**
     * This is one of several parallel groups of views numbered 1 to 12, one per position. The same
     * groups include rl_set_*, the wolf-vote rows, tvIdentify*, iv_dead*, iv_lover*, talking_low*,
     * tv_outLine*, dead_mark*, ivCampagin* and prlSiteNumColor*. Changing the number of positions
     * means changing every group.
     */
    private SquareProgress daojishi1;
    private SquareProgress daojishi2;
    private SquareProgress daojishi3;
    private SquareProgress daojishi4;
    private SquareProgress daojishi5;
    private SquareProgress daojishi6;
    private SquareProgress daojishi7;
    private SquareProgress daojishi8;
    private SquareProgress daojishi9;
    private SquareProgress daojishi10;
    private SquareProgress daojishi11;
    private SquareProgress daojishi12;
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

    /**
     * One container of wolf vote icons per seat, seat one through twelve, all reset by
     * hidAllWolfVoteViews.
     */
    private LinearLayout ll_sit_one_wolf_votes;
    private LinearLayout ll_sit_two_wolf_votes;
    private LinearLayout ll_sit_three_wolf_votes;
    private LinearLayout ll_sit_four_wolf_votes;
    private LinearLayout ll_sit_five_wolf_votes;
    private LinearLayout ll_sit_six_wolf_votes;
    private LinearLayout ll_sit_seven_wolf_votes;
    private LinearLayout ll_sit_eight_wolf_votes;
    private LinearLayout ll_sit_nine_wolf_votes;
    private LinearLayout ll_sit_ten_wolf_votes;
    private LinearLayout ll_sit_eleven_wolf_votes;
    private LinearLayout ll_sit_twelve_wolf_votes;

    //投票
    /*
     * 白天放逐投票
     * */
    //狼人投票
    //按输票对象UI
    /**
     * This is a left-hand group of six, numbered 1 to 6. It pairs with the matching "Right" group
     * of six, for example ivVote* with ivRightVote* and imgBadge* with imgRightBadge*, to give
     * twelve.
     *
     * The left column uses ivVote1 to 6 and the right column uses ivRightVote1 to 6 for seats 7 to
     * 12.
     *
     * Left-column seat buttons for seats 1 to 6, in order.
     *
     * Vote buttons for seats 1 to 6. ivRightVote1..6 serve seats 7 to 12.
     *
     * Left column, seats 1 to 6. The right column above holds seats 7 to 12.
     *
     * Index n on the left means seat n; index n on the right means seat n + 6. For example,
     * ivRightVote3 belongs to seat 9.
     */
    private ImageView ivVote1;
    private ImageView ivVote2;
    private ImageView ivVote3;
    private ImageView ivVote4;
    private ImageView ivVote5;
    private ImageView ivVote6;

    //Identity seat
    /**
     * 房间里面用户身份显示
     */
    private TextView tvIdentify1;
    private TextView tvIdentify2;
    private TextView tvIdentify3;
    private TextView tvIdentify4;
    private TextView tvIdentify5;
    private TextView tvIdentify6;
    /**
     * Seat text views 7 to 12 pair with imgRightBadge1 to imgRightBadge6, not with a seventh left
     * badge.
     */
    private TextView tvIdentify7;
    private TextView tvIdentify8;
    private TextView tvIdentify9;
    private TextView tvIdentify10;
    private TextView tvIdentify11;
    private TextView tvIdentify12;


    /**
     * 房间里面用户死亡时的背景布局
     */
    private ImageView iv_dead1;
    private ImageView iv_dead2;
    private ImageView iv_dead3;
    private ImageView iv_dead4;
    private ImageView iv_dead5;
    private ImageView iv_dead6;
    private ImageView iv_dead7;
    private ImageView iv_dead8;
    private ImageView iv_dead9;
    private ImageView iv_dead10;
    private ImageView iv_dead11;
    private ImageView iv_dead12;

    //Lovers flag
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


    public HashMap<Integer,String> gameMusicVoiceMap;
    public HashMap<Integer,String> gameTalkVoiceMap;
    //判词表
    /**
     * Templates keyed by number. Placeholders such as "%1$d1" and "%1$s1" are filled with
     * String.replace, not by formatting.
     *
     * Judge lines keyed by index; bearRoar reads keys 24 and 25.
     *
     * Chat templates keyed by number. Entry 6 must hold the lover message read by seeMyLover.
     *
     * Chat text templates keyed by number. Key 42 is the per-player settlement line read by
     * gameResultStrReplase.
     */
    public HashMap<Integer,String> judgeWords;
    private PopupWindow popUpInvite;
    private View police_big_img_show;
    private RelativeLayout rl_police_show_big_image;
    private Button cancel;
    //新警长
    /**
     * Must be set before showPoliceMan is called, because that method reads this field to find the
     * seat to mark.
     */
    public long newPoliceUid;
    /**
     * This field is package-private, unlike most fields here, so other classes in
     * com.obsalor.app.Gameroom can reach it.
     */
    RelativeLayout.LayoutParams rl_bottom_editK_layout_params ;
    private Button confirm;
    private TextView txtNumOfGamers;
    private ObjectAnimator alpha_rl_chat_bg_dark;
    private ObjectAnimator alpha_rl_chat_bg_light;
    /**
     * Shows the seat label built in setIdentifyCardSeatNum: the identify_sit_num string followed
     * by the seat number.
     */
    private TextView title, tv_identity_name;
    private CustomDialog voiceStartingDialog;
    private Button btnPlayerChatHistory,btnAllChatHistory,btnJudgeChatHistory;
    private TextView perTvConfigure;
    //前一个配置信息
    private ConfigureBean perConfigureBean;
    private RelativeLayout rl_all_identify_parent;
    //聊天相关
    /**显示聊天内容的列表容器*/
    private FlexiListView ll_chat_content;
    /**
     * 点击查看历史消息版面
     */
    private DrawerLayout dl_history_chat_msg;
    /**
     * 观察其他人列表
     */
    private RelativeLayout rl_open_watching_list;
    /**
     * 聊天列表适配器
     */
    private NewChatListBaseAdapter chatHistoryListAdapterCenter, chatHistoryPlayerAdapter,chatHistoryJudgeAdapter,historyMsgsAdapter;
    private ImageView ivForbidLeft, ivSelectLeft, ivForbidRight, ivSelectRight;
    private EditText et_chat;
    private ImageView ivRipple;
    //在位置上坐的人数
    // 玩家在房间等待人数
    /**
     * Compared against 12 when gameType 1 starts, to decide whether a confirmation is needed.
     */
    private int inPlayerSitPeopleNum;
    //最后一次发送的聊天消息
    /**
     * Overwritten on every send attempt with the trimmed box contents, including when that text is
     * empty and nothing is sent.
     */
    private String theLastSendText;
    /**
     * This list is created with the activity, so it is never null at construction. It is public
     * and mutable, so other classes can add to it directly.
     *
     * 自定义的聊天记录列表
     */
    public ArrayList<WolfKillChatBaseClass> newChatContentList = new ArrayList<>();
    /**
     * 底部输入框外层的layout及其LayoutParam
     */
    private LinearLayout rl_bottom_edit;
    private LinearLayout layout_notice;
    /**
     * 显示所有的身份 隐藏或是点击掀开
     */
    private ImageView iv_click_to_show_all_identify;
    private SimpleDraweeView iv_if_set_my_face_img;
    private String imageUrl;

    private PopupWindow mIdentityWindow;

    /**
     * Microphone indicators are numbered by seat, 1 to 12, across both columns.
     */
    private ImageView talking_low1;
    private ImageView talking_low2;
    private ImageView talking_low3;
    private ImageView talking_low4;
    private ImageView talking_low5;
    private ImageView talking_low6;
    private ImageView talking_low7;
    private ImageView talking_low8;
    private ImageView talking_low9;
    private ImageView talking_low10;
    private ImageView talking_low11;
    private ImageView talking_low12;
    /**
     * Offline labels, where the number in the name equals the seat number from 1 to 12.
     */
    private TextView tv_outLine1;
    private TextView tv_outLine2;
    private TextView tv_outLine3;
    private TextView tv_outLine4;
    private TextView tv_outLine5;
    private TextView tv_outLine6;
    private TextView tv_outLine7;
    private TextView tv_outLine8;
    private TextView tv_outLine9;
    private TextView tv_outLine10;
    private TextView tv_outLine11;
    private TextView tv_outLine12;
    //游戏类型
    public byte gameType;
    private byte gemeMode;
    private ExplosionField mExplosionField;
    /**
     * 房间掉线提示框
     */
    private ImageView imgDropRoon;
    private TextView tv_if_non_set_btn,txtGameMode;
    private TranslateAnimation startsAnimation;
    private AnimationSet aniSet,aniSet2,aniSet3;
    private static final int ANIMATIONEACHOFFSET=600;
    /**
     * 单个身份信息的父布局
     */
    private RelativeLayout identity_show;
    public ImageView imgDropOut;
    private ImageView imgReadyStatus1,imgReadyStatus2,imgReadyStatus3,imgReadyStatus4,imgReadyStatus5,imgReadyStatus6;
    private ImageView imgReadyRight1,imgReadyRight2,imgReadyRight3,imgReadyRight4,imgReadyRight5,imgReadyRight6;
    /**
     * 房间里面用户死亡时的标识布局
     */
    private ImageView dead_mark1,dead_mark2,dead_mark3,dead_mark4,dead_mark5,dead_mark6,dead_mark7,dead_mark8,dead_mark9,dead_mark10,dead_mark11,dead_mark12;
    /**
     * Numbered by seat, 1 to 12; 7 to 12 are the right column.
     *
     * 上警标记
     */
    private ImageView ivCampagin1,ivCampagin2,ivCampagin3,ivCampagin4,ivCampagin5,ivCampagin6,ivCampagin7,ivCampagin8,ivCampagin9,ivCampagin10,ivCampagin11,ivCampagin12;
    private TextView text;
    private TextView tv_show_identify;
    private int tv_show_identify_width;

    //右边投票图标
    //投票处理
    /**
     * Right-column seat buttons for seats 7 to 12, in order.
     *
     * Right column of vote views, for seats 7 to 12.
     */
    private ImageView ivRightVote1,ivRightVote2,ivRightVote3,ivRightVote4,ivRightVote5,ivRightVote6;
    public byte isRoar;

    //Left identity badge
    /**
     * 左侧座位的身份标识
     *
     * 座位上的标志图片
     */
    private ImageView imgBadge1;
    private ImageView imgBadge2;
    private ImageView imgBadge3;
    private ImageView imgBadge4;
    private ImageView imgBadge5;
    private ImageView imgBadge6;
    //Right identity badge
    /**
     * 右侧座位的身份标识
     *
     * imgRightBadgeN belongs to seat N + 6.
     */
    private ImageView
            imgRightBadge1,imgRightBadge2,imgRightBadge3,imgRightBadge4,imgRightBadge5,imgRightBadge6;
    /**
     * 12人局新增的6个位置的控件
     */
    private TextView txtRightNickName1,txtRightNickName2,txtRightNickName3,txtRightNickName4,txtRightNickName5,txtRightNickName6;
    private TextView txtSiteRightNum1,txtSiteRightNum2,txtSiteRightNum3,txtSiteRightNum4,txtSiteRightNum5,txtSiteRightNum6;
    //identity seat color background
    /**
     * 座位号的背景布局
     *
     * 座位身份背景
     *
     * Seat backgrounds 1 to 12 are set from identifyBg by the same index rules as the seat text.
     */
    private RelativeLayout prlSiteNumColor1,prlSiteNumColor2,prlSiteNumColor3,prlSiteNumColor4,prlSiteNumColor5,prlSiteNumColor6,prlSiteNumColor7,prlSiteNumColor8,prlSiteNumColor9,prlSiteNumColor10,prlSiteNumColor11,prlSiteNumColor12;
    private TextView tv_clock;
    /**
     * Together with txtRightNickName1 to 6, these six names cover twelve positions, six on each
     * side.
     *
     * 6人局
     */
    private TextView txtNickName1;
    private TextView txtNickName2;
    private TextView txtNickName3;
    private TextView txtNickName4;
    private TextView txtNickName5;
    private TextView txtNickName6;
    /**
     * 座位上的6个人 & 他们的名字 & 他们的准备状态
     *
     * Left column avatars for seats 1 to 6. The iconImgRight fields hold seats 7 to 12.
     */
    private SimpleDraweeView iconImg1;
    private SimpleDraweeView iconImg2;
    private SimpleDraweeView iconImg3;
    private SimpleDraweeView iconImg4;
    private SimpleDraweeView iconImg5;
    private SimpleDraweeView iconImg6;
    /**
     * 座位右边的人  & 他们的名字 & 他们的准备状态
     *
     * Right column: iconImgRight1 belongs to seat 7, up to iconImgRight6 for seat 12.
     */
    private SimpleDraweeView iconImgRight1;
    private SimpleDraweeView iconImgRight2;
    private SimpleDraweeView iconImgRight3;
    private SimpleDraweeView iconImgRight4;
    private SimpleDraweeView iconImgRight5;
    private SimpleDraweeView iconImgRight6;
    private TextView txtSiteNum1;
    private TextView txtSiteNum2;
    private TextView txtSiteNum3;
    private TextView txtSiteNum4;
    private TextView txtSiteNum5;
    private TextView txtSiteNum6;
    private TextView txtRoomId;
    private byte roomTypes;
    //位置
    /**
     * Seat of the player currently being drawn; only valid inside the loop in wolfPlayGround.
     */
    private byte siteNum;
    private int reqRoomId;
    public long beVoteKillUdi;
    //MVP Presenter
    //加入房间的mvp
    /**
     * 主Presenter  操作总逻辑
     *
     * mapUid is keyed by player uid; the keys are what end up in loverList and in the message sent
     * to the server.
     *
     * mapUid holds the room's players. Its values carry uid, lifeState and inRoomNum for each
     * seat.
     *
     * mapUid maps each uid to its player info; wolfKillPeople expects an entry under App.uid.
     */
    public EnterRoomActivityPresenter mPresenter;
    //准备时的状态
    private  byte  isReadyCode;
    //房主uid
    /**
     * This is 0 until a real id is assigned, so comparing an id with it before then matches only
     * an id of 0.
     *
     * Stays 0 until enterRoomReady copies the master uid from the presenter.
     *
     * This stays 0 until it is assigned, and until then no player is treated as the room master.
     */
    public long roomMasterUid=0;
    /**
     * There is one ready-status image per id. Putting a second image under an existing id replaces
     * the first, and a get for an id never put returns null.
     */
    private Map<Long,ImageView> mapReadyStatus = new HashMap<Long, ImageView>();

    private long coupleUid;

    /**
     * There is one flag per position, 1 to 12, and all start true. A position is only blocked once
     * its flag is set to false.
     *
     * 12个座位的刷新开关
     *
     * One flag per seat, 1 to 12; each starts true and is cleared by its seat method after the
     * first avatar load.
     *
     * These are set to false in refreshLastGamePlayer when a player occupies seats 1 to 12 (flags
     * 1 to 12).
     */
    private  boolean canRefresh1=true;
    private  boolean canRefresh2=true;
    private  boolean canRefresh3=true;
    private  boolean canRefresh4=true;
    private  boolean canRefresh5=true;
    private  boolean canRefresh6=true;
    private  boolean canRefresh7=true;
    private  boolean canRefresh8=true;
    private  boolean canRefresh9=true;
    private  boolean canRefresh10=true;
    private  boolean canRefresh11=true;
    private  boolean canRefresh12=true;
    //自己的uid
    /**
     * This is a boxed Long, so it is null until assigned. Unboxing it before then, in arithmetic
     * or a comparison with a long, throws NullPointerException.
     *
     * 我的Uid
     *
     * Uid of the player currently being drawn; overwritten for each entry in wolfPlayGround.
     */
    private Long uid;
    /**
     * This list is created with the activity, so it starts empty rather than null.
     */
    public ArrayList<Long> aliveList = new ArrayList<>();
    private ReqEnterRoomSyn reqEnterRoomSyn;
    /**
     * This is static and built once, so every loader that uses it shares these settings. The
     * default head covers loading, empty URIs and failures alike. Images are cached in memory
     * only, never on disk, so they are fetched again once the memory cache drops them. EXIF
     * orientation is applied when decoding.
     */
    public static DisplayImageOptions photosImgLoaderOpinion = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.img_default_head)// 设置图片下载期间显示的图片
            .showImageForEmptyUri(R.mipmap.img_default_head)// 设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.mipmap.img_default_head)// 设置图片加载或解码过程中发生错误显示的图片
            .cacheInMemory(true)
            .cacheOnDisk(false)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.ALPHA_8)
            .imageScaleType(ImageScaleType.EXACTLY) // 设置图片以如何的编码方式显示
            .build(); //构建完成
    //女巫按下的目标
    /**
     * Uid of the player last picked with a save button. It stays at its previous value when the
     * witch lets the timer run out.
     *
     * Set only by a kill-button click. It keeps the last target chosen.
     */
    public long witchPerSelectPeople;
    //自己投票要杀的玩家的uid
    /**
     * uid of the seat this player already picked; that seat's vote view is hidden instead of
     * armed.
     */
    private long tempBeKillUidByMe;
    //身份选择弹出框
    public CustomDialog selected_identify_dialgo;
    private StepIdentifyBuying stepIdentifyBuying;
    /**
     * Images are looked up by position, so the order is the contract. There are eleven entries,
     * index 0 (villager) through 10 (scapegoat). Inserting or reordering one shifts the image
     * every later index returns, and an index of 11 or more throws ArrayIndexOutOfBoundsException.
     */
    public int[] wolfKillIdentifyArr = {
            R.mipmap.iv_identify_villager
            , R.mipmap.iv_identify_werewolf,
            R.mipmap.iv_identify_prophet,
            R.mipmap.iv_identify_bear,
            R.mipmap.iv_identify_witch,
            R.mipmap.iv_identify_hunter,
            R.mipmap.iv_identify_cupid,
            R.mipmap.iv_identify_guard,
            R.mipmap.iv_identify_moron,
            R.mipmap.iv_identify_thief,
            R.mipmap.iv_identify_scapegoat

    };

    private  byte mySpeakingType = 2;
    //今晚谁要被杀了
    /**
     * This is static, so its contents carry over from one instance of this activity to the next.
     * Nothing in the declaration empties it when a new instance starts.
     *
     * Shared by every instance of the activity. Case 1214 replaces it with the server's list.
     *
     * Static and shared across activity instances; reset at each daybreak in setRoomBackgroundDay.
     *
     * 今晚被刀的人
     */
    public static ArrayList<Long> beKillListTonight = new ArrayList<>();
    private CustomDialog watchRoomDialog;
    /**
     * Dereferenced without a null check in every sendGift path, so it must be assigned before any
     * gift is sent.
     */
    private WolfRoomUserInfoDialog wolfRoomUserInfoDialog;

    //当前按钮标识
    //开始按钮的状态
    /**
     * 按钮状态
     *
     * 1 means ready, 2 means start and 3 means skip the current step; other values are ignored on
     * tap.
     *
     * Set to 2 when the room master is at seat 13 during a refresh.
     *
     * 0 means not set yet, 1 means the ready button is showing, and 2 means the disabled master
     * start button is showing.
     */
    private int btnFlag = 0;

    /**
     * Read for its gold balance every time a gift is sent, so it must be set before sendGift runs.
     */
    public UserPersonalInfo mUserPersonalInfo;
    //投票的人的UID
    private long voteUid;
    //上一轮的轮次
    public int perLoopDayCount;

    /**
     * This is static and defaults to 0, which matches neither DRAWERLAYOUT_STATUS_NONE (1) nor
     * DRAWERLAYOUT_STATUS_HAD (2) until code assigns it. A check against either constant is false
     * before then.
     *
     * 加入游戏房间初始定为0
     *
     * Static, so it is shared by all instances. It holds DRAWERLAYOUT_STATUS_NONE after the
     * all-history tab and DRAWERLAYOUT_STATUS_HAD after the judge or player tab.
     */
    private static int DRAWERLAYOUT_STATUS;

    private String nickNames;
    private Dialog mDialog;

    private TextView tv_title_finish_center_time_count;
    //身份剩余时间-倒计时
    public LinearLayout ll_title_finish_center_time_count;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the activity.
     */
    @SuppressLint({"WrongConstant", "HandlerLeak"})
    public Handler enterRoomActivityHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages with what == 1000 form a self-repeating tick. Each one is handed to
            // mPresenter.senNewMessage and then posts a fresh what == 1000 message 20000 ms later.
            // Once the first one is sent, the tick fires every 20 s until the pending message is
            // removed from this handler.
            if (msg.what == 1000) {
                mPresenter.senNewMessage(msg);
                Message message = new Message();
                message.what = 1000;

                sendMessageDelayed(message, 20000);
            } else {
                // Every message other than the tick must carry an IMessage in obj. A null obj or
                // any other type fails here, before the switch runs.
                IMessage iMessage = (IMessage) msg.obj;
                // The socket command code picks the branch. A code with no case falls through to
                // the System.gc call with no UI change.
                switch (iMessage.GetCMD()) {
                    case CmdUtils.DROP_ROOM_SYN:
                        ReqDropRoomSyn reqDropRoomSyn = (ReqDropRoomSyn) iMessage;
                        if (reqDropRoomSyn != null) {
                            Long uid = reqDropRoomSyn.exitRoomUid;
                            //移除该人
                            voiceSDKUtils.inSpeakRoomMap.remove(uid);
                            byte sitSeatNum = reqDropRoomSyn.exitSitNum;
                            DropRoomView(sitSeatNum);
                            int watchCount = setRoomWatchCount();
                            txtNumOfGamers.setText(watchCount + "");
                            if (on_the_side_lines.getVisibility() == View.VISIBLE) {
                                //刷新旁观席
                                showWatchOtherSide();
                            }

                        }
                        //如果有人离开后，假如这时是全准备的话，显示开始按钮
                        if (checkIsAllReady()) {
                            // Only the room master's start button follows the all-ready check.
                            // Other players' buttons are left unchanged.
                            if (App.uid == mPresenter.requestEnterRoom.roomMaster) {
                                iv_btn_begin.setEnabled(true);
                                iv_btn_begin.setImageResource(R.mipmap.game_room_btn_begin);
                            }
                        } else {
                            if (App.uid == mPresenter.requestEnterRoom.roomMaster) {
                                iv_btn_begin.setEnabled(false);
                                iv_btn_begin.setImageResource(R.mipmap.btn_game_begin_unable);
                            }
                        }
                        break;
                    case CmdUtils.ENTER_ROOM:
                        RequestEnterRoom requestEnterRoom = (RequestEnterRoom) iMessage;
                        mPresenter.saveRoomInfo(requestEnterRoom);
                        reconnectMethod(requestEnterRoom);
                        break;
                    case CmdUtils.ENTER_ROOM_SYN:
                        reqEnterRoomSyn = (ReqEnterRoomSyn) iMessage;
                        if (reqEnterRoomSyn != null) {
                            //显示进入房间的玩家
                            enterRoomReadySyn();
                        }
                        Long enterUserId = reqEnterRoomSyn.enterUserID;
                        voiceSDKUtils.inSpeakRoomMap.remove(enterUserId);
                        // The old voice id is removed before the new one is put, so a player who
                        // re-enters ends up with exactly one current mapping.
                        voiceSDKUtils.inSpeakRoomMap.put(reqEnterRoomSyn.enterUserID, reqEnterRoomSyn.voiceUserId);
                        if (on_the_side_lines.getVisibility() == View.VISIBLE) {
                            //刷新旁观席
                            showWatchOtherSide();
                        }
                        int watchCount = setRoomWatchCount();
                        txtNumOfGamers.setText(watchCount + "");
                        //如果有人进入后，假如这时是全准备的话，显示开始按钮
                        if (checkIsAllReady()) {
                            if (App.uid == mPresenter.requestEnterRoom.roomMaster) {
                                iv_btn_begin.setEnabled(true);
                                iv_btn_begin.setImageResource(R.mipmap.game_room_btn_begin);
                            }
                        } else {
                            if (App.uid == mPresenter.requestEnterRoom.roomMaster) {
                                iv_btn_begin.setEnabled(false);
                                iv_btn_begin.setImageResource(R.mipmap.btn_game_begin_unable);
                            }
                        }

                        break;
                    case CmdUtils.OWNER_UPDATE_SYN:
                        ReqOwnerUpdateSyn ownerUpdateSyn = (ReqOwnerUpdateSyn) iMessage;
                        //房主变更
                        if (ownerUpdateSyn != null) {
                            // A new master changes who sees the start button, so the whole
                            // playground is redrawn.
                            roomMasterUid = ownerUpdateSyn.ownerUid;
                            wolfPlayGround();
                        }
                        break;
                    case CmdUtils.CHANGE_POSITION:
                        //自己换座位
                        ReqChangePositon reqChangePositon = (ReqChangePositon) iMessage;
                        // isSuccess 1 means the move was accepted. Any other value only shows the
                        // failure toast, but the shared clean-up below still runs.
                        if (reqChangePositon.isSuccess == 1) {
                            //如果换座位成功了
                            //删除掉自己原来的座位
                            byte perInRoomNum = reqChangePositon.perInRoomNum;
                            // The old seat stops showing speech before the view is moved.
                            speakStateChange(perInRoomNum, (byte) 2);

                            byte desPosition = reqChangePositon.desPosition;
                            for (Map.Entry<Long, WolfKillPlayerInfo> entry : mPresenter.mapUid.entrySet()) {
                                if (entry.getKey() == App.uid) {
                                    DropRoomView(reqChangePositon.perInRoomNum);
                                    // desPosition 13 is the sideline. It shows this player's own
                                    // face image and hides the voice and start buttons instead of
                                    // drawing a seat.
                                    if (reqChangePositon.desPosition != 13) {
                                        //新座位不是旁观席
                                        iv_if_set_my_face_img.setVisibility(View.INVISIBLE);

                                        //显示在新的位置
                                        enterRoomView(reqChangePositon.desPosition, entry);
                                        // The master already has a start button, so only the voice
                                        // button is shown. Other players get both buttons back.
                                        if (roomMasterUid == App.uid) {
                                            //自己是房主，显示语音按钮
                                            iv_btn_voice.setVisibility(View.VISIBLE);
                                        } else {
                                            //自己不是房主，显示语音按钮和开始按钮
                                            iv_btn_begin.setVisibility(View.VISIBLE);
                                            iv_btn_voice.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        //换到旁观席
                                        iv_if_set_my_face_img.setVisibility(View.VISIBLE);
                                        WolfKillPlayerInfo playerInfo = mPresenter.mapUid.get(App.uid);
                                        if (playerInfo != null) {
                                            displayImage(iv_if_set_my_face_img, playerInfo.image, null);
                                        }
                                        if (roomMasterUid == App.uid) {
                                            //自己是房主，隐藏语音按钮
                                            iv_btn_voice.setVisibility(View.INVISIBLE);
                                        } else {
                                            //自己不是房主，隐藏语音按钮和开始按钮
                                            iv_btn_begin.setVisibility(View.INVISIBLE);
                                            iv_btn_voice.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_request_fail, Toast.LENGTH_SHORT).show();
                        }
                        isAllSetCanClick(true);
                        hidAllEnterPoliceIcon();
                        //取消上警后隐藏图片
                        imgDropOut.setVisibility(View.INVISIBLE);
                        //如果改变了位置后，如果有12个准备，倒计时
                        if (checkIsAllReady() && inPlayerSitPeopleNum >= 12) {
                            // A seat change can complete or break the full table of 12 ready
                            // players. The countdown is therefore re-checked after every move.
                            timeingShowing(10000);
                        } else {
                            ll_title_finish_center_time_count.setVisibility(View.INVISIBLE);
                        }

                        //全部准备时房主可以开始游戏
                        int watchCount1 = setRoomWatchCount();
                        txtNumOfGamers.setText(watchCount1 + "");
                        if (checkIsAllReady()) {
                            if (App.uid == mPresenter.requestEnterRoom.roomMaster) {
                                iv_btn_begin.setEnabled(true);
                                iv_btn_begin.setImageResource(R.mipmap.game_room_btn_begin);
                            }
                        } else {
                            if (App.uid == mPresenter.requestEnterRoom.roomMaster) {
                                iv_btn_begin.setEnabled(false);
                                iv_btn_begin.setImageResource(R.mipmap.btn_game_begin_unable);
                            }
                        }
                        break;
                    case CmdUtils.POSITION_SYN:
                        //其他玩家换座位
                        ReqPositionSyn reqPositionSyn = (ReqPositionSyn) iMessage;
                        // This is the same move, seen from another player. A destination of 13
                        // only removes the old seat view and draws no new one.
                        long sitUserUid = reqPositionSyn.userId;
                        byte disPotion = reqPositionSyn.userInRoomNum;
                        WolfKillPlayerInfo playerInfo = mPresenter.mapUid.get(sitUserUid);
                        if (playerInfo != null) {
                            speakStateChange(playerInfo.inRoomNum, (byte) 2);
                        }
                        //更新图片
                        for (Map.Entry<Long, WolfKillPlayerInfo> entry : mPresenter.mapUid.entrySet()) {
                            if (entry.getKey() == sitUserUid) {
                                DropRoomView(reqPositionSyn.perInRoomNum);
                                speakStateChange(entry.getValue().inRoomNum, (byte) 2);
                                if (disPotion != 13) {
                                    iv_if_set_my_face_img.setVisibility(View.INVISIBLE);
                                    //显示在新的位置
                                    enterRoomView(disPotion, entry);
                                }
                                if (on_the_side_lines.getVisibility() == View.VISIBLE) {
                                    //刷新旁观席
                                    showWatchOtherSide();
                                }
                            }
                        }
                        //隐藏所有的上警图标
                        hidAllEnterPoliceIcon();
                        //取消上警后隐藏图片
                        imgDropOut.setVisibility(View.INVISIBLE);
                        //如果改变了位置后，如果有12个准备，倒计时
                        if (checkIsAllReady() && inPlayerSitPeopleNum >= 12) {
                            timeingShowing(10000);
                        } else {
                            ll_title_finish_center_time_count.setVisibility(View.INVISIBLE);
                        }
                        //全部准备时房主可以开始游戏
                        int watchCount2 = setRoomWatchCount();
                        txtNumOfGamers.setText(watchCount2 + "");
                        if (checkIsAllReady()) {
                            if (App.uid == mPresenter.requestEnterRoom.roomMaster) {
                                iv_btn_begin.setEnabled(true);
                                iv_btn_begin.setImageResource(R.mipmap.game_room_btn_begin);
                            }
                        } else {
                            if (App.uid == mPresenter.requestEnterRoom.roomMaster) {
                                iv_btn_begin.setEnabled(false);
                                iv_btn_begin.setImageResource(R.mipmap.btn_game_begin_unable);
                            }
                        }
                        break;
                    case CmdUtils.NOTIFIED_EXIT_ROOM:
                        ReqNotifiedExit reqNotifiedExit = (ReqNotifiedExit) iMessage;
                        byte outRoomReason = reqNotifiedExit.outRoomReason;
                        // Any exit notice leads to a drop, whatever outRoomReason says.
                        sendDropMsg();
                        break;
                    case CmdUtils.PLAYER_ONLINE_STATE_SYN:
                        PlayerOnlineStateSyn playerOnlineStateSyn = (PlayerOnlineStateSyn) iMessage;
                        long onLineStateChangeUid = playerOnlineStateSyn.onLineStateChangeUid;
                        byte isOnLine = playerOnlineStateSyn.isOnLine;
                        if (on_the_side_lines.getVisibility() == View.VISIBLE) {
                            //刷新旁观席
                            showWatchOtherSide();
                        }
                        isOnLineShowing(isOnLine, onLineStateChangeUid);
                        break;
                    case CmdUtils.CHANGE_ROOM_SETTING:
                        ChangeRoomSetting changeRoomSetting = (ChangeRoomSetting) iMessage;
                        int changeRoomSettingsState = changeRoomSetting.isSuccess;
                        if (changeRoomSettingsState == 1) {
                            // The identity text view is inflated again, not reused.
                            // tv_show_identify always points at the view currently attached to
                            // rl_show_identify.
                            rl_show_identify.removeAllViews();
                            RelativeLayout layout_tv_show_identify = (RelativeLayout)
                                    View.inflate(App.getInstance().getApplicationContext(), R.layout.layout_tv_show_identify, null);
                            tv_show_identify = (TextView) layout_tv_show_identify.findViewById(R.id.tv_show_identify);
                            rl_show_identify.addView(layout_tv_show_identify);
                            tv_show_identify.setText(WolfKillUtil.getGameModeAllIdentities(mPresenter.requestEnterRoom.gemeMode));
                            tvIdentityIsShowing = true;
                            if (watchRoomDialog != null) {
                                watchRoomDialog.wolfGameStyle = mPresenter.requestEnterRoom.gemeMode;
                            }
                            if (perTvConfigure != null) {
                                if (perConfigureBean != null) {
                                    perTvConfigure.setText(perConfigureBean.getDetails());
                                }
                            }
                        } else {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_request_fail, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case CmdUtils.CHANGE_ROOM_SETTING_SYN:
                        ChangeRoomSettingSyn changeRoomSettingSyn = (ChangeRoomSettingSyn) iMessage;
                        rl_show_identify.removeAllViews();
                        RelativeLayout layout_tv_show_identify = (RelativeLayout)
                                View.inflate(App.getInstance().getApplicationContext(), R.layout.layout_tv_show_identify, null);
                        tv_show_identify = (TextView) layout_tv_show_identify.findViewById(R.id.tv_show_identify);
                        rl_show_identify.addView(layout_tv_show_identify);
                        tv_show_identify.setText(WolfKillUtil.getGameModeAllIdentities(mPresenter.requestEnterRoom.gemeMode));
                        tvIdentityIsShowing = true;
                        if (watchRoomDialog != null) {
                            watchRoomDialog.wolfGameStyle = mPresenter.requestEnterRoom.gameType;
                        }
                        break;
                    case CmdUtils.ROOM_MASTER_DROP_PEOPLE:
                        RoomMasterDropPeople roomMasterDropPeople = (RoomMasterDropPeople) iMessage;
                        byte dropPeopleIsSuccess = roomMasterDropPeople.isSuccess;
                        if (dropPeopleIsSuccess == 1) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_drop_people_success, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_request_fail, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case CmdUtils.TEXT_CHAT:
                        TextChatSend textChatSend = (TextChatSend) iMessage;
                        byte isSuccess = textChatSend.isSuccess;
                        if (isSuccess == 1) {
                            chatStrContentRefresh(App.uid, theLastSendText, loopDayCount, isday);
                        } else {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_request_fail, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case CmdUtils.TEXT_CHAT_SYN:
                        TextChatReceive textChatReceive = (TextChatReceive) iMessage;
                        //对别人发的聊天显示一下
                        long sendStrUid = textChatReceive.userId;
                        String talkContent = textChatReceive.talkContent;
                        chatStrContentRefresh(sendStrUid, talkContent, loopDayCount, isday);
                        break;
                    case CmdUtils.GIVE_FLOWER_IN_GAME_ROOM:
                        GiveFlowerInGameRoom giveFlowerInGameRoom = (GiveFlowerInGameRoom) iMessage;
                        Log.i("EnterRoomSendFlower", "送花回调" + giveFlowerInGameRoom.toString());
                        byte isError1 = giveFlowerInGameRoom.isError;
                        if (isError1 == 1) {
                            Toast.makeText(EnterRoomActivity.this, "送花成功", Toast.LENGTH_SHORT).show();
                            //更新用户的金币信息
                            mUserPersonalInfo.setGold(giveFlowerInGameRoom.lastGoldCount);
                            // The new gold count is written to the cache under "user_info" as
                            // well, so the stored profile matches the server.
                            ACache.get(EnterRoomActivity.this).put("user_info", mUserPersonalInfo);
                            byte startSeat = mPresenter.getSeatNum(App.uid);
                            byte endSeat = mPresenter.getSeatNum(giveFlowerInGameRoom.receiveUid);
                            // getSeatNum returning 0 means no seat. The gift animation is skipped
                            // unless both giver and receiver are seated.
                            if (startSeat != 0 && endSeat != 0) {
                                int[] startXY = getViewXY(startSeat);
                                int[] endXY = getViewXY(endSeat);
                                // Flowers always use animation id 1. Emojis pass their giveEmojiId
                                // instead.
                                startAnim(startXY, endXY, 1);
                            }
                        } else {
                            // Error text comes from the "dictionaryKey" map, looked up by
                            // errorCode turned into a string.
                            HashMap<String, String> dictionary = (HashMap<String, String>) App.getMapObj("dictionaryKey");
                            Toast.makeText(EnterRoomActivity.this, dictionary.get(String.valueOf(giveFlowerInGameRoom.errorCode)), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case CmdUtils.GIVE_FLOWER_IN_GAME_ROOM_SYN:
                        GiveFlowerInGameRoomSyn giveFlowerInGameRoomSyn = (GiveFlowerInGameRoomSyn) iMessage;
                        byte startSeat2 = mPresenter.getSeatNum(giveFlowerInGameRoomSyn.giveUid);
                        byte endSeat2 = mPresenter.getSeatNum(giveFlowerInGameRoomSyn.receiveUid);
                        if (startSeat2 != 0 && endSeat2 != 0) {
                            int[] startXY = getViewXY(startSeat2);
                            int[] endXY = getViewXY(endSeat2);
                            startAnim(startXY, endXY, 1);
                        }
                        Log.i("EnterRoomSendFlower", "送花同步" + giveFlowerInGameRoomSyn.toString());
                        break;
                    case CmdUtils.GIVE_EMOJI_IN_GAME_ROOM:
                        GiveEmojiInGameRoom giveEmojiInGameRoom = (GiveEmojiInGameRoom) iMessage;
                        byte isError2 = giveEmojiInGameRoom.isError;
                        // A failed emoji gift shows nothing to the user.
                        if (isError2 == 1) {
                            //更新用户的金币信息
                            mUserPersonalInfo.setGold(giveEmojiInGameRoom.lastGoldCount);
                            ACache.get(EnterRoomActivity.this).put("user_info", mUserPersonalInfo);
                            byte startSeat = mPresenter.getSeatNum(App.uid);
                            byte endSeat = mPresenter.getSeatNum(giveEmojiInGameRoom.receiveUid);
                            if (startSeat != 0 && endSeat != 0) {
                                int[] startXY = getViewXY(startSeat);
                                int[] endXY = getViewXY(endSeat);
                                startAnim(startXY, endXY, giveEmojiInGameRoom.giveEmojiId);
                            }
                        }
                        break;
                    case CmdUtils.GIVE_EMOJI_IN_GAME_ROOM_SYN:
                        GiveEmojiInGameRoomSyn giveEmojiInGameRoomSyn = (GiveEmojiInGameRoomSyn) iMessage;
                        byte startSeat3 = mPresenter.getSeatNum(giveEmojiInGameRoomSyn.giveUid);
                        byte endSeat3 = mPresenter.getSeatNum(giveEmojiInGameRoomSyn.receiveUid);
                        if (startSeat3 != 0 && endSeat3 != 0) {
                            int[] startXY = getViewXY(startSeat3);
                            int[] endXY = getViewXY(endSeat3);
                            startAnim(startXY, endXY, giveEmojiInGameRoomSyn.giveEmojiId);
                        }
                        break;
                    case CmdUtils.READY_GAME:
                        RequestReadyGame readyGame = (RequestReadyGame) iMessage;
                        if (readyGame != null) {
                            byte isReadyCode = readyGame.readyStatus;
                            // The local isReadyCode hides the field of the same name, so the field
                            // has to be written through EnterRoomActivity.this.
                            EnterRoomActivity.this.isReadyCode = isReadyCode;//自己的准备按钮的点击状态
                            wolfPlayGround();
                            // The automatic countdown needs everyone ready and at least 12 seated
                            // players. It lasts 10000 ms; otherwise the countdown bar is hidden.
                            if (checkIsAllReady() && inPlayerSitPeopleNum >= 12) {
                                timeingShowing(10000);
                            } else {
                                ll_title_finish_center_time_count.setVisibility(View.INVISIBLE);
                            }
                        }
                        break;
                    case CmdUtils.READY_GAME_SYN:
                        ReqReadyGameSyn syn = (ReqReadyGameSyn) iMessage;
                        long readyUid = syn.uid;
                        byte readyStatus = syn.readyStatus;
                        WolfKillPlayerInfo readyPlayer = mPresenter.mapUid.get(readyUid);
                        if (readyPlayer != null) {
                            wolfPlayGround();//准备状态由数据来显示
                        }
                        //全部准备且人数满12人时开始倒计时
                        if (checkIsAllReady() && inPlayerSitPeopleNum >= 12) {
                            timeingShowing(10000);
                        } else {
                            ll_title_finish_center_time_count.setVisibility((View.INVISIBLE));
                        }
                        break;
                    case CmdUtils.START_GAME:
                        RequestStartGame requestStartGame = (RequestStartGame) iMessage;
                        // isSuccess 0 shows the server's error text. Any other value sets btnFlag
                        // to 3, the same value game start gives to seated players.
                        if (requestStartGame.isSuccess == 0) {
                            int failReason = requestStartGame.errorCode;
                            Toast.makeText(App.getInstance().getApplicationContext(), (CharSequence) ((HashMap<String, String>) App.getMapObj("dictionaryKey")).get(String.valueOf(failReason)), Toast.LENGTH_SHORT).show();
                        } else {
                            btnFlag = 3;
                        }
                        break;
                    case CmdUtils.START_GAME_SYN:
                        //游戏开始
                        ReqStartGameSyn reqStartGameSyn;
                        // In game type 1 the identity list is shown at game start if it is not
                        // already shown, and seats are locked.
                        if (mPresenter.requestEnterRoom.gameType == 1 && !tvIdentityIsShowing) {
                            tv_show_identify.setText(WolfKillUtil.getGameModeAllIdentities(mPresenter.requestEnterRoom.gemeMode));
                            tv_show_identify.setVisibility(View.VISIBLE);
                            tvIdentityIsShowing = true;
                        }
                        if (mPresenter.requestEnterRoom.gameType == 1) {
                            entertainmentRoomStartGameLockSit(true);
                        }
                        // Judge word 48 has three placeholders, "%1$s1" to "%1$s3". They are
                        // filled with the people type, the win condition and the identity list for
                        // gemeMode.
                        String gamePeopleType = judgeWords.get(48);//游戏类型
                        gamePeopleType = gamePeopleType.replace("%1$s1", WolfKillUtil.getWolfKillPeopleType(mPresenter.requestEnterRoom.gemeMode));
                        gamePeopleType = gamePeopleType.replace("%1$s2", (WolfKillUtil.getKillAllOrKillSide(mPresenter.requestEnterRoom.gemeMode)));
                        gamePeopleType = gamePeopleType.replace("%1$s3", (WolfKillUtil.getGameModeAllIdentities(mPresenter.requestEnterRoom.gemeMode)));
                        chatStrContentRefresh(0, gamePeopleType, loopDayCount, isday);
                        cancalWaveAnimation();
                        // All speech-phase flags are cleared at game start so nothing from the
                        // last game changes which line case 1218 posts.
                        isInElectPoliceSpeaking = false;
                        isInFirstExileSpeaking = false;
                        isInSecondExileSpeaking = false;
                        isInLastWordsSpeaking = false;
                        policeAndHunter = false;
                        ll_title_finish_center_time_count.setVisibility(View.INVISIBLE);
                        layout_notice.setVisibility(View.GONE);
                        reqStartGameSyn = (ReqStartGameSyn) iMessage;
                        if (reqStartGameSyn != null) {
                            //隐藏掉所有的准备状态
                            goneAllReadyState();
                            //关掉聊天记录界面
                            isOpenChatHistory();
                            iv_btn_voice.setVisibility(View.INVISIBLE);
                            iv_btn_voice.setEnabled(false);
                            if (mPresenter.mapUid.get(App.uid) != null) {
                                if (mPresenter.mapUid.get(App.uid).inRoomNum != 13) {
                                    iv_btn_invite_pre.setVisibility(View.INVISIBLE);
                                }
                            }
                            //更换按钮为pass
                            if (mPresenter.mapUid.get(App.uid) != null && mPresenter.mapUid.get(App.uid).inRoomNum != 13) {
                                // Seated players get the pass image with the button hidden until
                                // they are asked to speak. Sideline players only get it hidden.
                                iv_btn_begin.setImageResource(R.mipmap.pass);
                                iv_btn_begin.setEnabled(true);
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                btnFlag = 3;
                            } else {
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                            }
                            //对自己显示身份
                            if (mPresenter.mapUid.get(App.uid) != null) {
                                if (mPresenter.mapUid.get(App.uid).inRoomNum != 13) {
                                    identity_show.setVisibility(View.VISIBLE);
                                }
                            }
                            //更新身份显示
                            if (mainIdentify != 0) {
                                // The card is set only when the main identity arrived before the
                                // start message.
                                imgIdentifyCard.setBackgroundResource(wolfKillIdentifyArr[mainIdentify - 1]);
                            }
                            //显示自己的座位号
                            for (Map.Entry<Long, WolfKillPlayerInfo> entry : mPresenter.mapUid.entrySet()) {
                                if (entry.getKey() == App.uid) {
                                    String stringSit = App.getInstance().getApplicationContext().getString(R.string.identify_sit_num);
                                    tv_identity_name.setText(stringSit + entry.getValue().inRoomNum);
                                }
                            }
                            ll_title_center_time.setVisibility(View.VISIBLE);
                        }
                        break;
                    case CmdUtils.SKIP_STEP:
                        SkipGameStep skipGameStep = (SkipGameStep) iMessage;
                        if (skipGameStep.isError == 1) {
                            if (isUserSpeaking) {
                                isUserSpeaking = false;
                                iv_btn_voice.setVisibility(View.INVISIBLE);
                                iv_btn_voice.setEnabled(false);
                            }
                            iv_btn_begin.setVisibility(View.INVISIBLE);
                            cancalWaveAnimation();
                        }
                        break;
                    case CmdUtils.STEP_SYN:
                        // The speaker is cleared at every step, so a stale uid from the last
                        // speech never stays.
                        needTalkUid = 0;
                        GameStepSyn gameStepSyn = (GameStepSyn) iMessage;
                        currentGameStep = gameStepSyn.nowStep;
                        loopDayCount = gameStepSyn.loopDayCount;
                        String myJoinPoliceVote = judgeWords.get(15);
                        //处理上警的人并且显示上警
                        String getPoliceMans = "";
                        for (Long getPoliceUid : mPresenter.getPoliceList) {
                            if (mPresenter.mapUid.get(getPoliceUid) != null) {
                                getPoliceMans = getPoliceMans + mPresenter.mapUid.get(getPoliceUid).inRoomNum + "、";
                            }
                        }
                        // Candidates are announced only at the first police-candidate speech step.
                        // At other steps getPoliceMans is built and then discarded.
                        if (currentGameStep == WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ACTOR_FIRST_TALK.ordinal()) {
                            if (getPoliceMans.length() != 0) {
                                // The last separator is cut only when at least one candidate was
                                // found. For example, candidates in seats 3 and 7 give "3、7".
                                getPoliceMans = getPoliceMans.substring(0, getPoliceMans.length() - 1);
                                myJoinPoliceVote = myJoinPoliceVote.replace("%1$d1", getPoliceMans);
                                chatStrContentRefresh(0, myJoinPoliceVote, loopDayCount, isday);
                            }
                        }
                        // This player's own wolf-vote target is cleared at every step change.
                        tempBeKillUidByMe = 0;
                        isOpenCards();
                        goneAllBtns();//隐藏操作按钮
                        // Steps 0 and 1 keep the ready markers. From step 2 on they are hidden and
                        // the ready button state is switched.
                        if (currentGameStep > 1) {
                            goneAllReadyState();//游戏开始后的几步开始隐藏准备状态
                            changeReadyBtnState();
                        }
                        hidAllWolfVoteViews();
                        isNewGameTalk = false;
                        cancalWaveAnimation();
                        //关闭麦克风
                        voiceSDKUtils.closeMicroPhone();
                        hidAllSpeakMicChange();
                        //删除警长的投票的票数显示
                        if (newPoliceUid == 0 && currentGameStep >= WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ABSENT_FIRST_VOTE.ordinal()) {
                            // With no police elected, reaching the first police-absent vote step
                            // clears the candidate icons and the withdraw image.
                            hidAllEnterPoliceIcon();
                            //隐藏掉放弃警长
                            imgDropOut.setVisibility(View.INVISIBLE);
                        }
                        // From the first police-absent vote step onward, every step clears the
                        // candidate marks and shows the police badge for 3000 ms.
                        if (currentGameStep >= WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ABSENT_FIRST_VOTE.ordinal()) {
                            hidAllEnterPoliceIcon();
                            //隐藏掉放弃警长
                            imgDropOut.setVisibility(View.INVISIBLE);
                            showPoliceMan(3000);
                        }
                        // Every step starts with mySpeakingType set back to 2.
                        mySpeakingType = 2;
                        // At night only wolves can type: identity 2, or a thief holding 2, whose
                        // lifeState is 3. Everyone else has input disabled.
                        if (!isday) {
                            inputDoNotWork();
                            //狼人（含选了狼人的盗贼）
                            if ((mainIdentify == 10 && thiefOtherIdentifyRandom == 2) || mainIdentify == 2) {
                                WolfKillPlayerInfo wolfKillPlayerInfo = mPresenter.mapUid.get(App.uid);
                                if (wolfKillPlayerInfo.lifeState == 3) {
                                    inputWork();
                                } else {
                                    inputDoNotWork();
                                }
                            }
                        } else {
                            // In the day, game types 1 and 2 let any player with lifeState 3 type.
                            // Types 3 and 4 keep input off, and it is opened only for the current
                            // speaker in case 1218.
                            if (mPresenter.requestEnterRoom.gameType == 1 || mPresenter.requestEnterRoom.gameType == 2) {
                                WolfKillPlayerInfo wolfKillPlayerInfo = mPresenter.mapUid.get(App.uid);
                                if (wolfKillPlayerInfo.lifeState == 3) {
                                    inputWork();
                                } else {
                                    inputDoNotWork();
                                }
                            } else if (mPresenter.requestEnterRoom.gameType == 3 || mPresenter.requestEnterRoom.gameType == 4) {
                                inputDoNotWork();
                            }
                        }
                        // Sideline players (seat 13) never get input, whatever the day, night or
                        // type rules above decided.
                        if (mPresenter.mapUid.get(App.uid) != null) {
                            if (mPresenter.mapUid.get(App.uid).inRoomNum == 13) {
                                inputDoNotWork();
                            }
                        }
                        //进入新的一轮时刷新聊天区
                        if (loopDayCount != 1 && loopDayCount != perLoopDayCount) {
                            // The chat area is refreshed once per new round. Round 1 is skipped,
                            // and perLoopDayCount makes sure repeated steps in the same round do
                            // not refresh again.
                            perLoopDayCount = loopDayCount;
                            chatHistoryListAdapterCenter.notifyDataSetChanged();
                            ll_chat_content.setSelection(ll_chat_content.getBottom());
                        }
                        // The factory maps the step number to an executor. When it returns null,
                        // the rest of this step handling is skipped through the return below.
                        IWolfKillGameStep wolfKillGameStep = WolfKillGameStepFactory.CreateInstance(currentGameStep);
                        if (wolfKillGameStep != null) {
                            // The executor receives the current identity state. mainIdentify,
                            // thiefOtherIdentifyRandom, isPolice and policeState must therefore be
                            // up to date before a step message arrives.
                            wolfKillGameStep.setIdentities(mainIdentify, thiefOtherIdentifyRandom, isPolice, policeState);//给执行器赋值身份
                            //预言家阶段且今晚没有守人成功时，重置守护记录
                            if ((currentGameStep == WerewolfGameStep.STEP_FIRST_NIGHT_PROPHET.ordinal() || currentGameStep == WerewolfGameStep.STEP_LOOP_NIGHT_PROPHET.ordinal())
                                    && !isUserGuardedTonight) {
                                lastSaveSuccessUid = 0;
                            }
                            // The buying step object is kept because case 1234 calls
                            // ahowBuyingIdentify on it. A 1234 that arrives before this step was
                            // seen would find stepIdentifyBuying unset.
                            if (currentGameStep == WerewolfGameStep.STEP_IDENTITY_BUYING.ordinal()) {
                                //如果是买身份的时候
                                stepIdentifyBuying = (StepIdentifyBuying) wolfKillGameStep;
                            }
                            if (iv_btn_voice.getVisibility() == View.VISIBLE) {
                                //隐藏语音按钮
                                iv_btn_voice.setVisibility(View.INVISIBLE);
                                iv_btn_voice.setEnabled(false);
                            }
                            // Seats 1 to 12 are the playing seats. Seat 13 is the sideline and is
                            // never given a speaking state.
                            for (byte i = 1; i < 13; i++) {
                                speakStateChange(i, (byte) 2);
                            }
                            if (mPresenter.mapUid.get(App.uid) != null) {
                                if (mPresenter.mapUid.get(App.uid).inRoomNum == 13) {
                                    inputDoNotWork();
                                }
                            }
                            if (mPresenter.requestEnterRoom.gameType == 1) {
                                if (mPresenter.isGameStart) {
                                    entertainmentRoomStartGameLockSit(true);
                                } else {
                                    entertainmentRoomStartGameLockSit(false);
                                }
                            }
                        } else {
                            // Returning here leaves handleMessage entirely, so the System.gc call
                            // after the switch is skipped. The same holds for every other return
                            // inside this switch.
                            return;
                        }

                        break;
                    case CmdUtils.MAIN_IDENTIFY_SYN:
                        // Sideline players (seat 13) take no main identity, and the handler
                        // returns without touching the dialogs.
                        if (mPresenter.mapUid.get(App.uid) != null) {
                            if (mPresenter.mapUid.get(App.uid).inRoomNum == 13) {
                                return;
                            }
                        }
                        // Any open buying or selection dialog is dismissed once the main identity
                        // is fixed.
                        if (buyingIdentifyDialog != null) {
                            buyingIdentifyDialog.dismiss();
                            buyingIdentifyDialog = null;
                        }
                        if (selected_identify_dialgo != null) {
                            selected_identify_dialgo.dismiss();
                            selected_identify_dialgo = null;
                        }
                        MainIdentifySyn mainIdentifySyn = (MainIdentifySyn) iMessage;
                        mainIdentify = mainIdentifySyn.mainIdentify;
                        String identifyModStr = judgeWords.get(1);
                        String IdentifyStr = WolfKillUtil.IdentifyUtil(mainIdentify);
                        identifyModStr = identifyModStr.replace("%1$s1", IdentifyStr);
                        if (mainIdentify != 0) {
                            iv_identify_big_show.setVisibility(View.VISIBLE);
                            // The card image uses the same identity-minus-one index. The click
                            // handler is replaced so that it shows the identity just received.
                            iv_identify_big_show.setBackgroundResource(wolfKillIdentifyArr[mainIdentify - 1]);
                            imgIdentifyCard.setClickable(true);
                            imgIdentifyCard.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showIdentityPop(mainIdentify);
                                }
                            });

                            // The identity line is posted at once. The 1000 ms reveal animation
                            // starts 2000 ms later.
                            chatStrContentRefresh(0, identifyModStr, loopDayCount, isday);
                            //延时执行动画
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    //显示身份的动画
                                    identifyShowingAnimation(1000, mainIdentify);
                                }
                            }, 2000);
                        }
                        //显示自己的座位号
                        for (Map.Entry<Long, WolfKillPlayerInfo> entry : mPresenter.mapUid.entrySet()) {
                            if (entry.getKey() == App.uid) {
                                setIdentifyCardSeatNum(entry, IdentifyStr);
                            }
                        }
                        break;
                    case CmdUtils.THIEF_OTHER_IDENTIFY_SYN:
                        OtherIdentifySyn otherIdentifySyn = (OtherIdentifySyn) iMessage;
                        boolean touchable;
                        long duringTime = 15000;
                        firstOtherIdentify = otherIdentifySyn.firstOtherIdentify;
                        secondOtherIdentify = otherIdentifySyn.secondOtherIdentify;
                        // The thief cannot choose when either offered identity is a wolf (2). The
                        // choice window is 15000 ms either way; only touchable changes.
                        if (secondOtherIdentify == 2 || firstOtherIdentify == 2) {
                            touchable = false;//其中有狼人身份时不可选择
                            FirstNightThiefDisplay(duringTime, touchable);
                        } else {
                            touchable = true;
                            FirstNightThiefDisplay(duringTime, touchable);
                        }
                        break;
                    case CmdUtils.THIEF_SELECT_OTHER_IDENTIFY:
                        ThiefSelectOtherID thiefSelectOtherID = (ThiefSelectOtherID) iMessage;
                        if (thiefSelectOtherID.isError == 1) {
                            thiefOtherIdentifyRandom = thiefSelectOtherID.otherIdentify;
                            //显示盗贼结果
                            if (thiefOtherIdentifyRandom == firstOtherIdentify) {
                                // The chosen identity fills "%1$s1" and the other offered identity
                                // fills "%1$s2".
                                String thiefDisplayStr = judgeWords.get(3);
                                thiefDisplayStr = thiefDisplayStr.replace("%1$s1", WolfKillUtil.IdentifyUtil(firstOtherIdentify));
                                thiefDisplayStr = thiefDisplayStr.replace("%1$s2", WolfKillUtil.IdentifyUtil(secondOtherIdentify));
                                chatStrContentRefresh(0, thiefDisplayStr, loopDayCount, isday);
                            } else {
                                String thiefDisplayStr = judgeWords.get(3);
                                thiefDisplayStr = thiefDisplayStr.replace("%1$s1", WolfKillUtil.IdentifyUtil(secondOtherIdentify));
                                thiefDisplayStr = thiefDisplayStr.replace("%1$s2", WolfKillUtil.IdentifyUtil(firstOtherIdentify));
                                chatStrContentRefresh(0, thiefDisplayStr, loopDayCount, isday);
                            }

                            if (thiefDialog != null) {
                                thiefDialog.dismiss();
                                thiefDialog = null;
                            }
                            WolfKillPlayerInfo thiefOtherIdentifyPlayer = mPresenter.mapUid.get(App.uid);
                            if (thiefOtherIdentifyRandom != 0) {
                                if (thiefOtherIdentifyPlayer != null) {
                                    showIdentifyForShowForMe(thiefOtherIdentifyPlayer, WolfKillUtil.IdentifyUtil(thiefOtherIdentifyPlayer.otherIdentity), thiefOtherIdentifyPlayer.otherIdentity);
                                    iv_identify_big_show.setVisibility(View.VISIBLE);
                                    // wolfKillIdentifyArr is indexed by identity minus one, so
                                    // identities start at 1. Identity 0 means none and is skipped
                                    // by the check above.
                                    iv_identify_big_show.setBackgroundResource(wolfKillIdentifyArr[thiefOtherIdentifyRandom - 1]);
                                    imgIdentifyCard.setClickable(true);
                                    imgIdentifyCard.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showIdentityPop(thiefOtherIdentifyRandom);
                                        }
                                    });
                                    //延时执行动画
                                    postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            identifyShowingAnimation(1000, thiefOtherIdentifyRandom);
                                        }
                                    }, 2000);
                                }
                            }
                        } else {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_request_fail, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case CmdUtils.THIEF_RANDOM_OTHER_IDENTIFY_SYN:
                        ThiefRandomOtherIDSyn thiefRandomOtherIDSyn = (ThiefRandomOtherIDSyn) iMessage;
                        // The server can assign the thief's other identity on its own. This takes
                        // the same display path as a successful choice in case 1205.
                        thiefOtherIdentifyRandom = thiefRandomOtherIDSyn.thiefOtherIdentify;
                        if (thiefDialog != null) {
                            thiefDialog.dismiss();
                            thiefDialog = null;
                        }
                        WolfKillPlayerInfo thiefOtherIdentifyPlayer = mPresenter.mapUid.get(App.uid);
                        if (thiefOtherIdentifyRandom != 0) {
                            //显示身份
                            //更新身份显示
                            showIdentifyForShowForMe(thiefOtherIdentifyPlayer, WolfKillUtil.IdentifyUtil(thiefOtherIdentifyPlayer.otherIdentity), thiefOtherIdentifyPlayer.otherIdentity);
                            iv_identify_big_show.setVisibility(View.VISIBLE);
                            iv_identify_big_show.setBackgroundResource(wolfKillIdentifyArr[thiefOtherIdentifyRandom - 1]);
                            imgIdentifyCard.setClickable(true);
                            imgIdentifyCard.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showIdentityPop(thiefOtherIdentifyRandom);
                                }
                            });
                            //延时执行动画
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    identifyShowingAnimation(1000, thiefOtherIdentifyRandom);
                                }
                            }, 2000);
                        }
                        break;
                    case CmdUtils.CUPID_SELECT_LOVERS:
                        CupidSelectLovers cupidSelectLovers = (CupidSelectLovers) iMessage;
                        if (cupidSelectLovers.isError == 1) {
                            //选人成功
                            long firstLoverUid = loverList.get(0);
                            long secondLoverUid = loverList.get(1);
                            WolfKillPlayerInfo firstLoverInfo = mPresenter.mapUid.get(firstLoverUid);
                            WolfKillPlayerInfo secondLoverInfo = mPresenter.mapUid.get(secondLoverUid);
                            //检查数据
                            if (firstLoverInfo == null || secondLoverInfo == null) {
                                // If either lover is unknown, the handler stops before anything is
                                // posted.
                                return;
                            }
                            String judgeConnectLover = judgeWords.get(4);
                            judgeConnectLover = judgeConnectLover.replace("%1$d1", firstLoverInfo.inRoomNum + "、" + secondLoverInfo.inRoomNum);
                            chatStrContentRefresh(0, judgeConnectLover, loopDayCount, isday);
                            for (Map.Entry<Long, WolfKillPlayerInfo> entry : mPresenter.mapUid.entrySet()) {
                                cupidSelectedLoverShow(entry);
                            }
                        } else {
                            // A failed pick empties loverList, so the two lovers have to be chosen
                            // again.
                            loverList = new ArrayList<Long>();
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_request_fail, Toast.LENGTH_SHORT).show();
                            //选人失败
                            String noonSelectLover = judgeWords.get(5);
                            chatStrContentRefresh(0, noonSelectLover, loopDayCount, isday);
                        }
                        break;
                    case CmdUtils.LOVERS_IDENTIFY_SYN:
                        LoversIdentifySyn loversIdentifySyn = (LoversIdentifySyn) iMessage;
                        myLoverUid = loversIdentifySyn.myLoverUid;
                        loverIdentify = loversIdentifySyn.mainIdentify;
                        if (myLoverUid != 0) {
                            //显示自己的情侣
                            seeMyLover(myLoverUid, loverIdentify, 5000);
                        }
                        break;
                    case CmdUtils.GUARD_SELECT_TARGET:
                        GuardSelectTarget guardSelectTarget = (GuardSelectTarget) iMessage;
                        if (guardSelectTarget.isError == 1) {
                            //保护人成功
                            lastSaveSuccessUid = guardSelectTarget.saveUserID;
                            // These two fields feed the prophet-step reset above. A failed guard
                            // reply clears isUserGuardedTonight, so that reset will clear
                            // lastSaveSuccessUid.
                            isUserGuardedTonight = true;
                            String guardStr = judgeWords.get(7);
                            guardStr = guardStr.replace("%1$d1", "" + mPresenter.mapUid.get(guardSelectTarget.saveUserID).inRoomNum);
                            chatStrContentRefresh(0, guardStr, loopDayCount, isday);
                        } else {
                            isUserGuardedTonight = false;
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_request_fail, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case CmdUtils.PROPHET_SELECT_PEOPLE:
                        ProphetSelectPeople prophetSelectPeople = (ProphetSelectPeople) iMessage;
                        if (prophetSelectPeople.isError == 1) {
                            long beCheckPeopleUid = prophetSelectPeople.beCheckPeopleUid;
                            byte resultIdentify = prophetSelectPeople.resultIdentify;
                            Set<Map.Entry<Long, WolfKillPlayerInfo>> entries = mPresenter.mapUid.entrySet();
                            checkPeopleResultShow(beCheckPeopleUid, entries, resultIdentify, false);
                        }
                        break;
                    case CmdUtils.WOLF_IDENTIFY_SYN:
                        WolfIdentifySyn wolfIdentifySyn = (WolfIdentifySyn) iMessage;
                        List<Long> wolfListUid = wolfIdentifySyn.wolfListUid;
                        // Companion wolves are shown only to a wolf, meaning identity 2 or a thief
                        // holding 2.
                        if (mainIdentify == 2 || (mainIdentify == 10 && thiefOtherIdentifyRandom == 2)) {
                            //自己是狼人
                            for (Map.Entry<Long, WolfKillPlayerInfo> entry : mPresenter.mapUid.entrySet()) {
                                if (wolfListUid.contains(entry.getKey())) {
                                    //显示同伴狼人的身份
                                    showIdentifyForShowForMe(entry.getValue(), "狼人", (byte) 2);
                                }
                            }
                        }
                        break;
                    case CmdUtils.WOLF_VOTE_PEOPLE:
                        WolfVotePeople wolfVotePeople = (WolfVotePeople) iMessage;
                        // The operation buttons are unlocked on every wolf-vote reply, success or
                        // not.
                        disEnableAllBtns(true);
                        // A failed vote ends the wolf controls outside the wolf steps. During a
                        // wolf step the vote view is simply opened again.
                        if (wolfVotePeople.isError == 0) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_request_fail, Toast.LENGTH_SHORT).show();
                            //如果不是狼人杀人的时候就隐藏掉
                            if (!(currentGameStep == WerewolfGameStep.STEP_FIRST_NIGHT_WEREWOLF.ordinal()
                                    || currentGameStep == WerewolfGameStep.STEP_LOOP_NIGHT_WEREWOLF.ordinal())) {
                                goneAllBtns();
                                isWolfKillingPeople = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                            } else {
                                wolfKillPeople(0, EnterRoomActivity.class.getName());
                            }
                        } else {
                            // The accepted target is remembered until the next step change resets
                            // it.
                            tempBeKillUidByMe = WolfVotePeople.beKillUid;
                            wolfKillPeople(0, EnterRoomActivity.class.getName());
                        }
                        break;
                    case CmdUtils.WOLF_VOTE_PEOPLE_SYN:
                        WolfVotePeopleSyn wolfVotePeopleSyn = (WolfVotePeopleSyn) iMessage;
                        ArrayList<WolfVoteResultUnit> voteList = wolfVotePeopleSyn.voteList;
                        int isWolfVoteEnd = wolfVotePeopleSyn.isWolfVoteEnd;
                        // isWolfVoteEnd 1 posts the final wolf tally to chat. Otherwise the live
                        // votes are redrawn for the wolves, after the old markers are cleared.
                        if (isWolfVoteEnd == 1) {
                            chatVoteContentRefresh(voteList, loopDayCount, isday, "wolfKill");
                        } else {
                            //否则将狼人投票显示给狼人看
                            hidAllWolfVoteViews();
                            for (WolfVoteResultUnit wolfVoteResultUnit : voteList) {
                                showVoteWolfs(wolfVoteResultUnit.beVoteUdi, wolfVoteResultUnit.voteHimList);
                            }

                        }
                        break;
                    case CmdUtils.WOLF_KILL_PEOPLE_SYN:
                        WolfKillPeopleSyn wolfKillPeopleSyn = (WolfKillPeopleSyn) iMessage;
                        // beKillListTonight is static, so every instance of this activity shares
                        // it. It is replaced outright by the server's list, not merged.
                        beKillListTonight = wolfKillPeopleSyn.dyingList;
                        break;
                    case CmdUtils.WITCH_USE_DRUG:
                        WitchUseDrug witchUseDrug = (WitchUseDrug) iMessage;
                        if (witchUseDrug.isError == 1) {
                            byte useDrugType = witchUseDrug.useDrugType;
                            //解药
                            if (useDrugType == 1) {
                                // Use type 1 is the save drug and type 2 the poison. The selected
                                // player is announced by seat, and witchPerSelectPeople goes back
                                // to 0 after every reply.
                                hasUseSaveDrug = true;
                                isUsedSaveDrugTonight = true;
                                String witchSavePeople = judgeWords.get(11);
                                witchSavePeople = witchSavePeople.replace("%1$d1", "" + mPresenter.mapUid.get(witchPerSelectPeople).inRoomNum);
                                chatStrContentRefresh(0, witchSavePeople, loopDayCount, isday);
                                witchPerSelectPeople = 0;
                            } else if (useDrugType == 2) {
                                //毒药
                                hasUseKillDrug = true;
                                String witchKillPeople = judgeWords.get(12);
                                witchKillPeople = witchKillPeople.replace("%1$d1", "" + mPresenter.mapUid.get(witchPerSelectPeople).inRoomNum);
                                chatStrContentRefresh(0, witchKillPeople, loopDayCount, isday);
                                witchPerSelectPeople = 0;
                                hasUseKillDrug = true;
                            }
                        } else {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_request_fail, Toast.LENGTH_SHORT).show();
                            // A failed drug use also clears the selection, so the next choice
                            // starts fresh.
                            witchPerSelectPeople = 0;
                        }
                        break;
                    case CmdUtils.WOLF_SHOW_HIM_SELF:
                        WolfShowHimSelf wolfShowHimSelf = (WolfShowHimSelf) iMessage;
                        if (wolfShowHimSelf.isError == 1) {
                            // The self-revealing wolf is this player. Their own seat is marked
                            // dead as a wolf and the blew image is hidden.
                            for (Map.Entry<Long, WolfKillPlayerInfo> entry : mPresenter.mapUid.entrySet()) {
                                if (entry.getKey() == App.uid) {
                                    //显示该狼人的死亡
                                    showDeadState(entry, "狼人", (byte) 2, (byte) 0);
                                    imgBlew.setVisibility(View.INVISIBLE);
                                }
                            }
                            String wolfPeopleKillHimSelGtr = judgeWords.get(23);
                            wolfPeopleKillHimSelGtr = wolfPeopleKillHimSelGtr.replace("%1$d1", "" + mPresenter.mapUid.get(App.uid).inRoomNum);
                            chatStrContentRefresh(0, wolfPeopleKillHimSelGtr, loopDayCount, isday);
                            iv_btn_voice.setVisibility(View.INVISIBLE);
                            iv_btn_voice.setEnabled(false);
                            iv_btn_begin.setVisibility(View.INVISIBLE);
                            // The microphone is closed because the revealing wolf can no longer
                            // speak.
                            voiceSDKUtils.closeMicroPhone();
                        } else {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_request_fail, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case CmdUtils.WOLF_SHOW_HIM_SELF_SYN:
                        WolfShowHimSelfSyn wolfShowHimSelfSyn = (WolfShowHimSelfSyn) iMessage;
                        String wolfPeopleKillHimSelfStr = judgeWords.get(23);
                        wolfPeopleKillHimSelfStr = wolfPeopleKillHimSelfStr.replace("%1$d1", "" + mPresenter.mapUid.get(wolfShowHimSelfSyn.killHimSelfUid).inRoomNum);
                        chatStrContentRefresh(0, wolfPeopleKillHimSelfStr, loopDayCount, isday);
                        long killHimselfUid = wolfShowHimSelfSyn.killHimSelfUid;
                        WolfKillPlayerInfo killHimselfUserInfo = mPresenter.mapUid.get(killHimselfUid);
                        if (killHimselfUserInfo != null) {
                            //显示该狼人的死亡
                            showDeadState(killHimselfUserInfo, "狼人", (byte) 2, (byte) 0);
                        }
                        voiceSDKUtils.closeMicroPhone();
                        break;
                    case CmdUtils.NOTIFY_TALK:
                        //通知某个玩家发言
                        NotifyTalk notifyTalk = (NotifyTalk) iMessage;
                        // Every seat's speaking state is reset before the new speaker is marked,
                        // so at most one seat shows as speaking.
                        for (byte i = 1; i < 13; i++) {
                            speakStateChange(i, (byte) 2);
                        }
                        needTalkUid = notifyTalk.needTalkUid;
                        WolfKillPlayerInfo data = mPresenter.mapUid.get(needTalkUid);
                        // An unknown speaker uid ends handling with the speaking states already
                        // reset.
                        if (data == null) {
                            return;
                        }
                        byte needTalkLocNum = mPresenter.mapUid.get(needTalkUid).inRoomNum;//需要发言的人的location
                        // Other players lose the voice and pass buttons and the microphone. In
                        // types 3 and 4 they also lose text input.
                        if (needTalkUid != App.uid) {
                            iv_btn_voice.setVisibility(View.INVISIBLE);
                            iv_btn_voice.setEnabled(false);
                            iv_btn_begin.setVisibility(View.INVISIBLE);
                            cancalWaveAnimation();
                            voiceSDKUtils.closeMicroPhone();
                            if (mPresenter.requestEnterRoom.gameType == 3 || mPresenter.requestEnterRoom.gameType == 4) {
                                inputDoNotWork();
                            }
                        } else {
                            // Only the named speaker gets the microphone button, the pass button
                            // and text input.
                            isNewGameTalk = true;
                            isUserSpeaking = true;
                            iv_btn_voice.setVisibility(View.VISIBLE);
                            iv_btn_voice.setEnabled(true);
                            iv_btn_begin.setVisibility(View.VISIBLE);
                            inputWork();
                        }
                        // The speech time depends on the game type. Type 3 gets 90 s and type 4
                        // gets 120 s; all others get 60 s. currentTypeDaoJiShi and daojishi hold
                        // seconds, while timeingShowing takes milliseconds, for example 90 becomes
                        // 90000.
                        if (mPresenter.requestEnterRoom.gameType == 3) {
                            currentTypeDaoJiShi = 90;
                            daojishi = 90;
                            timeingShowing(90000);
                        } else if (mPresenter.requestEnterRoom.gameType == 4) {
                            currentTypeDaoJiShi = 120;
                            daojishi = 120;
                            timeingShowing(120000);
                        } else {
                            currentTypeDaoJiShi = 60;
                            daojishi = 60;
                            timeingShowing(60000);//60秒
                        }
                        hideAllLoading();
                        switchShowLoading(needTalkLocNum);
                        // Only the first matching phase flag posts its line, checked in this
                        // order: last words, first exile, second exile, police campaign.
                        if (isInLastWordsSpeaking) {
                            String deaStr = judgeWords.get(26);
                            deaStr = deaStr.replace("%1$d1", "" + mPresenter.mapUid.get(needTalkUid).inRoomNum);
                            chatStrContentRefresh(0, deaStr, loopDayCount, isday);
                            // A police holder giving last words loses the badge here, and the
                            // police marks are cleared.
                            if (needTalkUid == newPoliceUid) {
                                //如果是警长说话的话
                                newPoliceUid = 0;
                                hidAllEnterPoliceIcon();
                                //隐藏掉放弃警长
                                imgDropOut.setVisibility(View.INVISIBLE);
                            }
                        } else if (isInFirstExileSpeaking) {
                            String voteDeadStr = judgeWords.get(28);
                            voteDeadStr = voteDeadStr.replace("%1$d1", "" + mPresenter.mapUid.get(needTalkUid).inRoomNum);
                            chatStrContentRefresh(0, voteDeadStr, loopDayCount, isday);
                        } else if (isInSecondExileSpeaking) {
                            String voteDeadStr = judgeWords.get(28);
                            voteDeadStr = voteDeadStr.replace("%1$d1", "" + mPresenter.mapUid.get(needTalkUid).inRoomNum);
                            chatStrContentRefresh(0, voteDeadStr, loopDayCount, isday);
                        } else if (isInElectPoliceSpeaking) {
                            String policeVoteTalk = judgeWords.get(16);
                            policeVoteTalk = policeVoteTalk.replace("%1$d1", "" + mPresenter.mapUid.get(needTalkUid).inRoomNum);
                            chatStrContentRefresh(0, policeVoteTalk, loopDayCount, isday);
                        }
                        if (mPresenter.mapUid.get(App.uid) != null) {
                            if (mPresenter.mapUid.get(App.uid).inRoomNum == 13) {
                                inputDoNotWork();
                            }
                        }
                        break;
                    case CmdUtils.CAMPAGIN_POLICE:
                        CampaignPolice campaignPolice = (CampaignPolice) iMessage;
                        int errorCode = campaignPolice.errorCode;
                        if (campaignPolice.isError == 1) {
                            byte policeStatus = campaignPolice.policeStatus;
                            //更新自己的上警状态
                            WolfKillPlayerInfo policeMan = mPresenter.mapUid.get(App.uid);
                            if (policeMan != null) {
                                if (policeStatus == 2) {
                                    //如果服务器返回告诉我我是上警
                                    joinPoliceList.add(App.uid);
                                    //显示状态为上警
                                    imgDropOut.setVisibility(View.VISIBLE);
                                    // When this player is the only candidate, the withdraw image
                                    // is greyed out and disabled, so the last remaining candidate
                                    // cannot step down. Once a second candidate joins, it is
                                    // enabled again.
                                    if (joinPoliceList.size() == 1) {
                                        imgDropOut.setImageResource(R.mipmap.img_tuishui_gray);
                                        imgDropOut.setEnabled(false);
                                    } else {
                                        imgDropOut.setImageResource(R.mipmap.img_tuishui);
                                        imgDropOut.setEnabled(true);
                                    }
                                    //公屏显示上警
                                    myJoinPoliceVote = judgeWords.get(44);
                                    // myJoinPoliceVote is declared in the 1200 case. All cases of
                                    // a switch share one scope, so here it is assigned before use
                                    // rather than declared again.
                                    chatStrContentRefresh(0, myJoinPoliceVote, loopDayCount, isday);
                                    showPoliceSelectMark(policeMan.inRoomNum);
                                } else if (policeStatus == 3) {
                                    //如果服务器返回告诉我我是退水
                                    joinPoliceList.remove(App.uid);
                                    imgDropOut.setImageResource(R.mipmap.img_tuishui);
                                    imgDropOut.setEnabled(true);
                                    //取消上警后隐藏图片
                                    imgDropOut.setVisibility(View.GONE);
                                    //公屏显示取消上警
                                    String retreatPoliceVote = judgeWords.get(17);
                                    retreatPoliceVote = retreatPoliceVote.replace("%1$d1", "" + mPresenter.mapUid.get(App.uid).inRoomNum);
                                    chatStrContentRefresh(0, retreatPoliceVote, loopDayCount, isday);
                                    String myRetreatPoliceVote = judgeWords.get(45);
                                    chatStrContentRefresh(0, myRetreatPoliceVote, loopDayCount, isday);
                                    retreatPoliceSelectMark(policeMan.inRoomNum);
                                } else {
                                    //取消上警后隐藏图片
                                    imgDropOut.setImageResource(R.mipmap.img_tuishui);
                                    imgDropOut.setEnabled(true);
                                    imgDropOut.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_request_fail, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case CmdUtils.CAMPAGIN_POLICE_SYN:
                        CampaignPoliceSyn campaignPoliceSyn = (CampaignPoliceSyn) iMessage;
                        if (campaignPoliceSyn != null) {
                            byte policeStatus = campaignPoliceSyn.policeStatus;
                            long uid = campaignPoliceSyn.uid;
                            WolfKillPlayerInfo policeInfo = mPresenter.mapUid.get(uid);
                            if (policeInfo != null) {
                                if (policeStatus == 2) {
                                    //该玩家上警
                                    joinPoliceList.add(uid);
                                    // This is the same one-candidate rule as the server reply to
                                    // this player. The button state is recomputed every time
                                    // another player joins or withdraws.
                                    if (joinPoliceList.size() == 1) {
                                        imgDropOut.setImageResource(R.mipmap.img_tuishui_gray);
                                        imgDropOut.setEnabled(false);
                                    } else {
                                        imgDropOut.setImageResource(R.mipmap.img_tuishui);
                                        imgDropOut.setEnabled(true);
                                    }
                                    showPoliceSelectMark(policeInfo.inRoomNum);
                                } else if (policeStatus == 3) {
                                    //该玩家退水
                                    joinPoliceList.remove(uid);
                                    // After a withdrawal the count may drop back to 1. The
                                    // remaining candidate's withdraw button is then disabled
                                    // again.
                                    if (joinPoliceList.size() == 1) {
                                        imgDropOut.setImageResource(R.mipmap.img_tuishui_gray);
                                        imgDropOut.setEnabled(false);
                                    } else {
                                        imgDropOut.setImageResource(R.mipmap.img_tuishui);
                                        imgDropOut.setEnabled(true);
                                    }
                                    //公屏显示取消上警
                                    String retreatPoliceVote = judgeWords.get(17);
                                    retreatPoliceVote = retreatPoliceVote.replace("%1$d1", "" + policeInfo.inRoomNum);
                                    chatStrContentRefresh(0, retreatPoliceVote, loopDayCount, isday);
                                    retreatPoliceSelectMark(policeInfo.inRoomNum);
                                } else {
                                    Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_request_fail, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        break;
                    case CmdUtils.CAMPAGIN_POLICE_VOTE:
                        CampaignPoliceVote campaignPoliceVote = (CampaignPoliceVote) iMessage;
                        if (campaignPoliceVote.isError == 0) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_request_fail, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case CmdUtils.CAMPAGIN_POLICE_RESULT_SYN:
                        isInElectPoliceSpeaking = false;
                        CampaignPoliceResultSyn campaignPoliceResultSyn = (CampaignPoliceResultSyn) iMessage;
                        int isEnd = campaignPoliceResultSyn.isEnd;
                        newPoliceUid = campaignPoliceResultSyn.newPoliceUid;
                        //设置自己是否是警长
                        for (Map.Entry<Long, WolfKillPlayerInfo> entry : mPresenter.mapUid.entrySet()
                                ) {
                            // isPolice is only updated when newPoliceUid matches someone in
                            // mapUid. For a uid of 0, or one not in the map, it keeps its previous
                            // value.
                            if (entry.getKey() == newPoliceUid) {
                                if (newPoliceUid == App.uid) {
                                    isPolice = true;
                                } else {
                                    isPolice = false;
                                }
                            }
                        }
                        ArrayList<PoliceVoteResultUnit> policeVoteResultUnits = campaignPoliceResultSyn.policeVoteResultUnits;
                        chatVoteContentRefresh(policeVoteResultUnits, loopDayCount, isday, "police");
                        if (isEnd == 1) {
                            //如果没有平票

                            WolfKillPlayerInfo chooseNewPoliceUser = mPresenter.mapUid.get(newPoliceUid);
                            // A new police uid that is unknown, or whose seat is 13 (the
                            // sideline), is announced as no police. In that case the result
                            // animation runs with uid 0.
                            if (chooseNewPoliceUser != null && chooseNewPoliceUser.inRoomNum != 13) {
                                String beNewPoliceStr = judgeWords.get(19);
                                beNewPoliceStr = beNewPoliceStr.replace("%1$d1", "" + mPresenter.mapUid.get(newPoliceUid).inRoomNum);
                                chatStrContentRefresh(0, beNewPoliceStr, loopDayCount, isday);
                                hidAllEnterPoliceIcon();
                                //隐藏掉放弃警长
                                imgDropOut.setVisibility(View.INVISIBLE);
                                rl_police_show_big_image.setVisibility(View.VISIBLE);
                                // The big police image is made visible first, and the result
                                // animation starts 1000 ms later.
                                enterRoomActivityHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        policeResultAnimation(newPoliceUid);
                                    }
                                }, 1000);
                            } else {
                                //设置当前没有警长
                                String nonPolice = judgeWords.get(20);
                                chatStrContentRefresh(0, nonPolice, loopDayCount, isday);
                                hidAllEnterPoliceIcon();
                                //隐藏掉放弃警长
                                imgDropOut.setVisibility(View.INVISIBLE);
                                rl_police_show_big_image.setVisibility(View.VISIBLE);
                                enterRoomActivityHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        policeResultAnimation(0);
                                    }
                                }, 1000);
                            }
                        } else {
                            //如果警长出现平票情况
                            twiceVoteList = campaignPoliceResultSyn.twiceVoteList;//选取出投票的人

                        }
                        //隐藏上警
                        imgDropOut.setImageResource(R.mipmap.img_tuishui);
                        imgDropOut.setEnabled(true);
                        //取消上警后隐藏图片
                        imgDropOut.setVisibility(View.GONE);
                        break;
                    case CmdUtils.CAMPAGIN_POLICE_UPDATE_SYN:
                        CampaignPoliceUpdateSyn campaignPoliceUpdateSyn = (CampaignPoliceUpdateSyn) iMessage;
                        newPoliceUid = campaignPoliceUpdateSyn.newPoliceUid;
                        //设置自己是否是警长
                        for (Map.Entry<Long, WolfKillPlayerInfo> entry : mPresenter.mapUid.entrySet()
                                ) {
                            if (entry.getKey() == newPoliceUid) {
                                if (newPoliceUid == App.uid) {
                                    isPolice = true;
                                } else {
                                    isPolice = false;
                                }
                            }
                        }
                        String beNewPoliceStr1 = judgeWords.get(19);
                        beNewPoliceStr1 = beNewPoliceStr1.replace("%1$d1", "" + mPresenter.mapUid.get(newPoliceUid).inRoomNum);
                        chatStrContentRefresh(0, beNewPoliceStr1, loopDayCount, isday);
                        hidAllEnterPoliceIcon();
                        //隐藏掉放弃警长
                        imgDropOut.setVisibility(View.INVISIBLE);
                        showPoliceMan(3000);
                        //隐藏上警
                        imgDropOut.setImageResource(R.mipmap.img_tuishui);
                        imgDropOut.setEnabled(true);
                        //取消上警后隐藏图片
                        imgDropOut.setVisibility(View.GONE);
                        break;
                    case CmdUtils.PUBLISH_DEAD_IN_NIGHT:
                        PublishDeadInNight publishDeadInNight = (PublishDeadInNight) iMessage;
                        // An empty or null list means a peaceful night, announced with judge word
                        // 22.
                        deadListInLastNight = publishDeadInNight.deadList;
                        if (deadListInLastNight != null && deadListInLastNight.size() != 0) {
                            for (Long deathUid : deadListInLastNight) {
                                WolfKillPlayerInfo sitOtherSideOfUserInfo = mPresenter.mapUid.get(deathUid);
                                if (sitOtherSideOfUserInfo != null) {
                                    showDeadState(sitOtherSideOfUserInfo, "", (byte) 0, (byte) 0);
                                }
                            }
                            String playerDeadStr = judgeWords.get(43);
                            String deadUids = "";
                            for (Long deadUid : deadListInLastNight) {
                                deadUids = deadUids + mPresenter.mapUid.get(deadUid).inRoomNum + "、";
                            }
                            // deadListInLastNight is known to be non-empty here, so deadUids
                            // always ends with one separator, which is cut off. For example, seats
                            // 2 and 9 give "2、9".
                            deadUids = deadUids.substring(0, deadUids.length() - 1);
                            playerDeadStr = playerDeadStr.replace("%1$d1", deadUids);
                            chatStrContentRefresh(0, playerDeadStr, loopDayCount, isday);
                            if (deadListInLastNight.contains(App.uid)) {
                                imgBlew.setVisibility(View.INVISIBLE);
                            }
                            // deadListInLastNight holds the list object taken from the message.
                            // Clearing it also empties publishDeadInNight.deadList, and no deaths
                            // carry over to the next night.
                            deadListInLastNight.clear();
                        } else {
                            //平安夜
                            String safeNightStr = judgeWords.get(22);
                            chatStrContentRefresh(0, safeNightStr, loopDayCount, isday);
                            // On a peaceful night the handler returns right after the
                            // announcement.
                            return;
                        }
                        break;
                    case CmdUtils.BEAR_ROAR_RESULT_SYN:
                        BearRoarResultSyn bearRoarResultSyn = (BearRoarResultSyn) iMessage;
                        // isRoar is stored for later steps. The result shows for 2000 ms and the
                        // matching roar sound plays.
                        isRoar = bearRoarResultSyn.isRoar;
                        timeingShowing(2000);
                        bearRoar(2000, isRoar);
                        GameStepVoiceUtil.playSpeakVoice(WerewolfGameStep.STEP_FIRST_DAYTIME_BEAR_ROAR.ordinal(), false, isRoar);
                        break;
                    case CmdUtils.NOTIFY_USE_SKILL:
                        isUseSkill = false;
                        // This counts as a hunter when the main identity is 6, or when it is 10
                        // and the thief branch took identity 6. The same two-way test is used for
                        // wolves with identity 2.
                        if ((mainIdentify == 10 && thiefOtherIdentifyRandom == 6) || mainIdentify == 6) {
                            // isPolice on the player's own entry in mapUid decides the badge phase
                            // here, not the isPolice field of this activity.
                            if (mPresenter.mapUid.get(App.uid).isPolice == 1) {
                                //主身份是猎人，并且是警长
                                policeAndHunter = true;
                                // A player who is both hunter and police gets two timed phases
                                // back to back. The hunter shot takes 8000 ms, then the badge
                                // handover takes 7000 ms. Together they fill the same 15 s that a
                                // single role gets below.
                                timeingShowing(8000);
                                dayTimeExileLaunchSkilForHunter(8000);
                                enterRoomActivityHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // policeAndHunter stays true only during the hunter half.
                                        // It is cleared when the police half starts.
                                        policeAndHunter = false;
                                        timeingShowing(7000);
                                        dayTimeDeadLaunchSkillForPolice(7000);
                                    }
                                }, 8000);
                            } else {
                                //只是一个猎人
                                timeingShowing(15000);
                                dayTimeExileLaunchSkilForHunter(15000);
                            }
                        } else if (mPresenter.mapUid.get(App.uid).isPolice == 1) {
                            //只是警长
                            timeingShowing(15000);
                            dayTimeDeadLaunchSkillForPolice(15000);
                        }
                        break;
                    case CmdUtils.HUNTER_SKILL_SYN:
                        GameStepVoiceUtil.playMusicVoice(0, false);
                        HunterSkillSyn hunterSkillSyn = (HunterSkillSyn) iMessage;
                        long hunterUid = hunterSkillSyn.hunterUid;
                        long beKilled = hunterSkillSyn.beKilled;
                        long bringUid = hunterSkillSyn.bringUid;
                        //更新死亡状态
                        if (bringUid == 0) {
                            // bringUid 0 means the hunter's shot took no one else along. Only then
                            // is this player's blew image hidden when they were the one shot.
                            showDeadState(mPresenter.mapUid.get(beKilled), "", (byte) 0, (byte) 0);
                            if (beKilled == App.uid || bringUid == App.uid) {
                                imgBlew.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // When someone is taken along, both players are marked dead.
                            showDeadState(mPresenter.mapUid.get(beKilled), "", (byte) 0, (byte) 0);
                            showDeadState(mPresenter.mapUid.get(bringUid), "", (byte) 0, (byte) 0);
                        }
                        // Judge word 33 gets the hunter's seat in "%1$d1" and the target's seat in
                        // "%1$d2".
                        String seeLoverIdentify = judgeWords.get(33);
                        seeLoverIdentify = seeLoverIdentify.replace("%1$d1", "" + mPresenter.mapUid.get(hunterUid).inRoomNum);
                        seeLoverIdentify = seeLoverIdentify.replace("%1$d2", "" + mPresenter.mapUid.get(beKilled).inRoomNum);
                        chatStrContentRefresh(0, seeLoverIdentify, loopDayCount, isday);
                        Set<Map.Entry<Long, WolfKillPlayerInfo>> allPlayer = mPresenter.mapUid.entrySet();
                        for (Map.Entry<Long, WolfKillPlayerInfo> player : allPlayer) {
                            // The hunter's identity is revealed to everyone once the skill is
                            // used.
                            if (player.getKey() == hunterUid) {
                                showIdentifyForShowForMe(player.getValue(), "猎人", (byte) 6);
                            }
                        }
                        break;
                    case CmdUtils.KILL_PEOPLE_VOTE:
                        KillPeopleVote killPeopleVote = (KillPeopleVote) iMessage;
                        byte isError = killPeopleVote.isError;
                        if (isError == 0) {
                            Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_request_fail, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case CmdUtils.KILL_PEOPLE_VOTE_SYN:
                        KillPeopleVoteSyn killPeopleVoteSyn = (KillPeopleVoteSyn) iMessage;
                        List<KillPeopleVoteResultUnit> killPeopleVoteResultUnits = killPeopleVoteSyn.killPeopleVoteList;
                        // The cast requires killPeopleVoteList to be an ArrayList, since
                        // chatVoteContentRefresh takes that type.
                        ArrayList<KillPeopleVoteResultUnit> killPeopleVoteList = (ArrayList<KillPeopleVoteResultUnit>) killPeopleVoteResultUnits;
                        chatVoteContentRefresh(killPeopleVoteList, loopDayCount, isday, "votePeople");
                        //统计最高票数及得到最高票数的人数
                        short length = 0;
                        // This finds the top vote count and how many players share it. For counts
                        // 3, 5, 5, 2 the result is length 5 and sameVoteCount 2, which is a tie.
                        // Because length starts at 0, an all-zero list makes sameVoteCount equal
                        // to the list size. An empty list leaves it at 0, so no tie is reported.
                        short sameVoteCount = 0;
                        for (KillPeopleVoteResultUnit killPeopleVoteResultUnit : killPeopleVoteResultUnits) {
                            if (killPeopleVoteResultUnit.voteHimCount > length) {
                                length = killPeopleVoteResultUnit.voteHimCount;
                                sameVoteCount = 1;
                            } else if (killPeopleVoteResultUnit.voteHimCount == length) {
                                sameVoteCount++;
                            }
                        }
                        // A tie in the second exile vote posts judge word 39 and clears
                        // isSecondVotePeople. A tie in the first vote posts judge word 38 and
                        // leaves the flag alone.
                        if (isSecondVotePeople) {
                            //出现平票情况
                            if (sameVoteCount > 1) {
                                String votePeopleEqualsStr = judgeWords.get(39);
                                chatStrContentRefresh(0, votePeopleEqualsStr, loopDayCount, isday);
                                isSecondVotePeople = false;
                                // This break leaves the whole switch, the same as reaching the end
                                // of the case.
                                break;
                            }
                        } else {
                            if (sameVoteCount > 1) {
                                String votePeopleEqualsStr = judgeWords.get(38);
                                chatStrContentRefresh(0, votePeopleEqualsStr, loopDayCount, isday);
                            }
                        }
                        break;
                    case CmdUtils.KILL_PEOPLE_VOTE_DEAD_SYN:
                        KillPeopleVoteDeadSyn killPeopleVoteDeadSyn = (KillPeopleVoteDeadSyn) iMessage;
                        beVoteKillUdi = killPeopleVoteDeadSyn.beVoteKillUdi;
                        long bringPeopleUid = killPeopleVoteDeadSyn.bringPeopleUid;
                        WolfKillPlayerInfo player = mPresenter.mapUid.get(beVoteKillUdi);
                        if (player == null) {
                            break;
                        }
                        //如果死的这个人是白痴
                        if (killPeopleVoteDeadSyn.himLifeState == 2) {
                            // himLifeState 2 means the idiot survived the vote. Their identity is
                            // shown, and the return skips the death marking.
                            showIdentifyForShowForMe(player, "白痴", (byte) 9);
                            return;
                        }
                        //更新死亡状态
                        showDeadState(player, "", (byte) 0, (byte) 0);
                        // A second player taken along by the vote is marked dead only when known
                        // in mapUid.
                        if (bringPeopleUid != 0) {
                            if (mPresenter.mapUid.get(bringPeopleUid) != null) {
                                showDeadState(mPresenter.mapUid.get(bringPeopleUid), "", (byte) 0, (byte) 0);
                            }
                        }
                        if (beVoteKillUdi == App.uid) {
                            //如果杀死的是自己的情况下
                            imgBlew.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case CmdUtils.GAME_RESULT:
                        // The game-over reset starts here. Input is reopened and lover and
                        // identity state from the finished game is dropped.
                        inputWork();
                        myLoverUid = 0;
                        if (mPresenter.requestEnterRoom.gameType == 1 && tvIdentityIsShowing) {
                            tvIdentityIsShowing = false;
                            tv_show_identify.setText("");
                            tv_show_identify.setVisibility(View.INVISIBLE);
                        }
                        if (!isday) {
                            //切换为白天背景并停止背景音乐
                            setRoomBackgroundDay(2000, true);
                            // If the game ended at night, the background switches to day over 2000
                            // ms and the looping night music stops.
                            GameStepVoiceUtil.stopLoopBackgroundMusic();
                        }
                        dl_history_chat_msg.closeDrawers();
                        hidAllEnterPoliceIcon();
                        imgDropOut.setVisibility(View.INVISIBLE);
                        loverList = new ArrayList<>();
                        hidAllLoverIcon();
                        loverIdentify = 0;
                        loverIdentify = 0;
                        // The dead list, police candidates and second-vote list are cleared, so
                        // the next game starts empty.
                        deadListInLastNight.clear();
                        hidAllDeadCover();
                        if (mPresenter.requestEnterRoom.gameType == 1) {
                            entertainmentRoomStartGameLockSit(false);
                        }
                        isInLastWordsSpeaking = false;
                        ll_title_finish_center_time_count.setVisibility(View.INVISIBLE);
                        joinPoliceList.clear();
                        twiceVoteList.clear();
                        //游戏结果
                        GameResult result = (GameResult) iMessage;
                        int i = result.playFromLevel;
                        int haCoinCount = result.haCoinCount;
                        ArrayList<TeamerResultEnd> badManArr = new ArrayList<>();
                        ArrayList<TeamerResultEnd> goodManArr = new ArrayList<>();
                        ArrayList<TeamerResultEnd> thirdManArr = new ArrayList<>();
                        List<TeamPeoplesForWolfKillResult> teamPeoplesForWolfKillResults = result.teamPeoplesForWolfKillResults;
                        // teamType 1 fills the bad team, 2 the good team, and any other value the
                        // third team. A team with no entry keeps its empty list.
                        for (TeamPeoplesForWolfKillResult teamPeoplesForWolfKillResult : teamPeoplesForWolfKillResults) {
                            if (teamPeoplesForWolfKillResult.teamType == 1) {
                                //坏人
                                badManArr = teamPeoplesForWolfKillResult.teamResultEnds;
                            } else if (teamPeoplesForWolfKillResult.teamType == 2) {
                                //好人
                                goodManArr = teamPeoplesForWolfKillResult.teamResultEnds;
                            } else {
                                //第三方
                                thirdManArr = teamPeoplesForWolfKillResult.teamResultEnds;
                            }
                        }
                        byte victoryNumber = result.victoryNumber;
                        //播放音乐结果
                        playMusicByClass(badManArr, goodManArr, thirdManArr, victoryNumber);
                        //显示结算画面
                        final CustomDialog finalDialog;
                        // The card's click handler is cleared before the dialog is built, so the
                        // old identity cannot be opened behind it.
                        imgIdentifyCard.setOnClickListener(null);
                        // With no third-team players, the two-team result layout is used.
                        // Otherwise the three-team layout is used.
                        if (thirdManArr.size() == 0) {
                            finalDialog = new CustomDialog(EnterRoomActivity.this, "publish_result_twice");
                            finalDialog.show();
                            GridView gv_good_man_list = (GridView) finalDialog.contentView.findViewById(R.id.gv_good_man_list);
                            GridView gv_bad_man_list = (GridView) finalDialog.contentView.findViewById(R.id.gv_bad_man_list);
                            ImageView iv_first_victory = (ImageView) finalDialog.contentView.findViewById(R.id.iv_first_victory);
                            ImageView iv_second_victory = (ImageView) finalDialog.contentView.findViewById(R.id.iv_second_victory);
                            GameResultAdapter goodManAdapter = new GameResultAdapter();
                            goodManAdapter.adapterDataList = goodManArr;
                            gv_good_man_list.setAdapter(goodManAdapter);
                            GameResultAdapter badManAdapter = new GameResultAdapter();
                            badManAdapter.adapterDataList = badManArr;
                            gv_bad_man_list.setAdapter(badManAdapter);
                            // victoryNumber 1 lights iv_second_victory and 2 lights
                            // iv_first_victory. Any other value leaves both as inflated.
                            if (victoryNumber == 1) {
                                iv_second_victory.setVisibility(View.VISIBLE);
                                iv_first_victory.setVisibility(View.GONE);
                            } else if (victoryNumber == 2) {
                                iv_first_victory.setVisibility(View.VISIBLE);
                                iv_second_victory.setVisibility(View.GONE);
                            }
                        } else {
                            finalDialog = new CustomDialog(EnterRoomActivity.this, "publish_result_third");
                            finalDialog.show();
                            GridView gv_good_man_list = (GridView) finalDialog.contentView.findViewById(R.id.gv_good_man_list);
                            GridView gv_bad_man_list = (GridView) finalDialog.contentView.findViewById(R.id.gv_bad_man_list);
                            GridView gv_third_man_list = (GridView) finalDialog.contentView.findViewById(R.id.gv_third_man_list);
                            ImageView iv_first_victory = (ImageView) finalDialog.contentView.findViewById(R.id.iv_first_victory);
                            ImageView iv_second_victory = (ImageView) finalDialog.contentView.findViewById(R.id.iv_second_victory);
                            ImageView iv_third_victory = (ImageView) finalDialog.contentView.findViewById(R.id.iv_third_victory);
                            GameResultAdapter goodManAdapter = new GameResultAdapter();
                            goodManAdapter.adapterDataList = goodManArr;
                            gv_good_man_list.setAdapter(goodManAdapter);
                            GameResultAdapter badManAdapter = new GameResultAdapter();
                            badManAdapter.adapterDataList = badManArr;
                            gv_bad_man_list.setAdapter(badManAdapter);
                            GameResultAdapter thirdManAdapter = new GameResultAdapter();
                            thirdManAdapter.adapterDataList = thirdManArr;
                            gv_third_man_list.setAdapter(thirdManAdapter);
                            // In the three-team layout, any victoryNumber other than 1 or 2 lights
                            // the third-team icon.
                            if (victoryNumber == 1) {
                                iv_second_victory.setVisibility(View.VISIBLE);
                                iv_first_victory.setVisibility(View.GONE);
                                iv_third_victory.setVisibility(View.GONE);
                            } else if (victoryNumber == 2) {
                                iv_first_victory.setVisibility(View.VISIBLE);
                                iv_second_victory.setVisibility(View.GONE);
                                iv_third_victory.setVisibility(View.GONE);
                            } else {
                                iv_third_victory.setVisibility(View.VISIBLE);
                                iv_first_victory.setVisibility(View.GONE);
                                iv_second_victory.setVisibility(View.GONE);
                            }
                        }
                        // The result dialog can only be closed through its buttons.
                        finalDialog.setCanceledOnTouchOutside(false);
                        //结算弹框的按钮
                        finalDialog.setOnDialogClickListener(new CustomDialog.CustomDialogClickListener() {
                            @Override
                            public void customDialogClickListener(int ViewId) {
                                // Returning to the room or sharing both bring back the notice bar
                                // before the dialog goes away.
                                switch (ViewId) {
                                    case R.id.return_room://返回房间
                                        if (finalDialog != null) {
                                            layout_notice.setVisibility(View.VISIBLE);
                                            finalDialog.dismiss();
                                        } else {
                                            return;
                                        }
                                        break;
                                    case R.id.share_result://分享结果
                                        if (finalDialog != null) {
                                            layout_notice.setVisibility(View.VISIBLE);
                                            final XuanYaoDialog xuanYaoDialog = new XuanYaoDialog(EnterRoomActivity.this);
                                            xuanYaoDialog.setListener(new XuanYaoDialog.OnXuanYaoListener() {
                                                @Override
                                                public void xuanyaoWx() {
                                                    //先截屏
                                                    Bitmap bit = Bitmap.createBitmap(finalDialog.getWindow().getDecorView().getMeasuredWidth(),
                                                            windowRootView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                                                    // The dialog's decor view is drawn into a new
                                                    // ARGB_8888 bitmap. The width comes from the dialog
                                                    // and the height from windowRootView.
                                                    finalDialog.getWindow().getDecorView().draw(new Canvas(bit));
                                                    if (bit != null) {
                                                        // isWxShareOrInvite is set only on the wx path, not
                                                        // on the wb or qq paths.
                                                        App.isWxShareOrInvite = true;
                                                        //调用分享类，分享到wx
                                                        ShareUtil.getInstance(EnterRoomActivity.this).shareBitmapByWx2(bit);
                                                    }
                                                    // Each share path closes the result dialog and the
                                                    // share dialog after handing off the bitmap.
                                                    windowRootView.destroyDrawingCache();
                                                    finalDialog.dismiss();
                                                    xuanYaoDialog.dismiss();
                                                }

                                                @Override
                                                public void xuanyaoWb() {
                                                    //先截屏
                                                    Bitmap bit = Bitmap.createBitmap(finalDialog.getWindow().getDecorView().getMeasuredWidth(),
                                                            windowRootView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                                                    finalDialog.getWindow().getDecorView().draw(new Canvas(bit));
                                                    if (bit != null) {
                                                        //调用分享类，分享到wb
                                                        ShareUtil.getInstance(EnterRoomActivity.this).shareBitmapByWb(bit);
                                                    }
                                                    windowRootView.destroyDrawingCache();
                                                    finalDialog.dismiss();
                                                    xuanYaoDialog.dismiss();
                                                }

                                                @Override
                                                public void xuanyaoQq() {
                                                    //先截屏
                                                    Bitmap bit = Bitmap.createBitmap(finalDialog.getWindow().getDecorView().getMeasuredWidth(),
                                                            windowRootView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                                                    finalDialog.getWindow().getDecorView().draw(new Canvas(bit));
                                                    if (bit != null) {
                                                        //调用分享类，分享到qq
                                                        ShareUtil.getInstance(EnterRoomActivity.this).shareBitmapByQq(EnterRoomActivity.this, bit);
                                                    }
                                                    windowRootView.destroyDrawingCache();
                                                    finalDialog.dismiss();
                                                    xuanYaoDialog.dismiss();
                                                }

                                                @Override
                                                public void xuanyaoCancel() {
                                                    finalDialog.dismiss();
                                                    xuanYaoDialog.dismiss();
                                                }
                                            });
                                            xuanYaoDialog.show();
                                            // The share dialog is stretched to the full display
                                            // width and slides in with the drop-down style.
                                            Display display1 = getWindowManager().getDefaultDisplay();
                                            WindowManager.LayoutParams lp1 = xuanYaoDialog.getWindow().getAttributes();
                                            lp1.width = display1.getWidth();
                                            xuanYaoDialog.getWindow().setAttributes(lp1);
                                            xuanYaoDialog.getWindow().setWindowAnimations(R.style.MyWidget_AnimationDropDownUp);
                                        } else {
                                            return;
                                        }
                                        break;
                                }
                            }

                            @Override
                            public void switchBottomChangeListener(int ViewId, boolean isOpenan) {
                            }
                        });
                        //对自己数据的处理
                        mainIdentify = 0;
                        // This player's identity state returns to 0, so no identity from the
                        // finished game carries into the next one.
                        thiefOtherIdentifyRandom = 0;
                        imgBlew.setVisibility(View.INVISIBLE);
                        imgDropOut.setVisibility(View.INVISIBLE);
                        imgIdentifyCard.setClickable(false);
                        imgIdentifyCard.setOnClickListener(null);
                        mIdentityWindow = null;
                        rl_identify_card.removeAllViews();
                        // A fresh small identity card is inflated. The old view and any listener
                        // on it are dropped, and imgIdentifyCard now points at the new view.
                        imgIdentifyCard = View.inflate(App.getInstance().getApplicationContext(), R.layout.wolf_kill_small_identify_card, null);
                        rl_identify_card.addView(imgIdentifyCard);
                        identity_show.setVisibility(View.INVISIBLE);//隐藏身份倒计时界面
                        goneAllBtns();
                        hidAllWolfVoteViews();
                        isOpenChatHistory();
                        // The chat is cleared before gameResultJudgeWords posts the result lines,
                        // so only those lines remain.
                        newChatContentList.clear();
                        gameResultJudgeWords(badManArr, goodManArr, thirdManArr);
                        if (historyMsgsAdapter != null) {
                            historyMsgsAdapter.notifyDataSetChanged();
                        }
                        if (chatHistoryListAdapterCenter != null) {
                            chatHistoryListAdapterCenter.notifyDataSetChanged();
                        }
                        String show_day_count_start = App.getInstance().getApplicationContext().getString(R.string.show_day_count_start);
                        String show_day_count_end = App.getInstance().getApplicationContext().getString(R.string.show_day_count_end);
                        // The title goes back to day 1, night, matching the state of a new game.
                        tv_day_num_title_center.setText(show_day_count_start + "1" + show_day_count_end);
                        tv_day_time_title_center.setText(R.string.show_day_part_night);
                        ll_title_center_time.setVisibility(View.GONE);
                        // All 12 seats are reset to the default background with the badge showing
                        // and the identity text empty.
                        tvIdentify1.setText("");
                        tvIdentify1.setVisibility(View.GONE);
                        imgBadge1.setVisibility(View.VISIBLE);
                        prlSiteNumColor1.setBackgroundResource(identifyBg[0]);

                        tvIdentify2.setText("");
                        tvIdentify2.setVisibility(View.GONE);
                        imgBadge2.setVisibility(View.VISIBLE);
                        prlSiteNumColor2.setBackgroundResource(identifyBg[0]);

                        tvIdentify3.setText("");
                        tvIdentify3.setVisibility(View.GONE);
                        imgBadge3.setVisibility(View.VISIBLE);
                        prlSiteNumColor3.setBackgroundResource(identifyBg[0]);

                        tvIdentify4.setText("");
                        tvIdentify4.setVisibility(View.GONE);
                        imgBadge4.setVisibility(View.VISIBLE);
                        prlSiteNumColor4.setBackgroundResource(identifyBg[0]);
                        tvIdentify5.setText("");
                        tvIdentify5.setVisibility(View.GONE);
                        imgBadge5.setVisibility(View.VISIBLE);
                        prlSiteNumColor5.setBackgroundResource(identifyBg[0]);
                        tvIdentify6.setText("");
                        tvIdentify6.setVisibility(View.GONE);
                        imgBadge6.setVisibility(View.VISIBLE);
                        prlSiteNumColor6.setBackgroundResource(identifyBg[0]);
                        tvIdentify7.setText("");
                        tvIdentify7.setVisibility(View.GONE);
                        imgRightBadge1.setVisibility(View.VISIBLE);
                        prlSiteNumColor7.setBackgroundResource(identifyBg[0]);
                        tvIdentify8.setText("");
                        tvIdentify8.setVisibility(View.GONE);
                        imgRightBadge2.setVisibility(View.VISIBLE);
                        prlSiteNumColor8.setBackgroundResource(identifyBg[0]);
                        tvIdentify9.setText("");
                        tvIdentify9.setVisibility(View.GONE);
                        imgRightBadge3.setVisibility(View.VISIBLE);
                        prlSiteNumColor9.setBackgroundResource(identifyBg[0]);
                        tvIdentify10.setText("");
                        tvIdentify10.setVisibility(View.GONE);
                        imgRightBadge4.setVisibility(View.VISIBLE);
                        prlSiteNumColor10.setBackgroundResource(identifyBg[0]);
                        tvIdentify11.setText("");
                        tvIdentify11.setVisibility(View.GONE);
                        imgRightBadge5.setVisibility(View.VISIBLE);
                        prlSiteNumColor11.setBackgroundResource(identifyBg[0]);
                        tvIdentify12.setText("");
                        tvIdentify12.setVisibility(View.GONE);
                        imgRightBadge6.setVisibility(View.VISIBLE);
                        prlSiteNumColor12.setBackgroundResource(identifyBg[0]);
                        // Offline, lover and death marks are hidden on every seat.
                        tv_outLine1.setVisibility(View.GONE);
                        iv_lover1.setVisibility(View.GONE);
                        dead_mark1.setVisibility(View.GONE);
                        tv_outLine2.setVisibility(View.GONE);
                        iv_lover2.setVisibility(View.GONE);
                        dead_mark2.setVisibility(View.GONE);
                        tv_outLine3.setVisibility(View.GONE);
                        iv_lover3.setVisibility(View.GONE);
                        dead_mark3.setVisibility(View.GONE);
                        tv_outLine4.setVisibility(View.GONE);
                        iv_lover4.setVisibility(View.GONE);
                        dead_mark4.setVisibility(View.GONE);
                        tv_outLine5.setVisibility(View.GONE);
                        iv_lover5.setVisibility(View.GONE);
                        dead_mark5.setVisibility(View.GONE);
                        tv_outLine6.setVisibility(View.GONE);
                        iv_lover6.setVisibility(View.GONE);
                        dead_mark6.setVisibility(View.GONE);
                        tv_outLine7.setVisibility(View.GONE);
                        iv_lover7.setVisibility(View.GONE);
                        dead_mark7.setVisibility(View.GONE);
                        tv_outLine8.setVisibility(View.GONE);
                        iv_lover8.setVisibility(View.GONE);
                        dead_mark8.setVisibility(View.GONE);
                        tv_outLine9.setVisibility(View.GONE);
                        iv_lover9.setVisibility(View.GONE);
                        dead_mark9.setVisibility(View.GONE);
                        tv_outLine10.setVisibility(View.GONE);
                        iv_lover10.setVisibility(View.GONE);
                        dead_mark10.setVisibility(View.GONE);
                        tv_outLine11.setVisibility(View.GONE);
                        iv_lover11.setVisibility(View.GONE);
                        dead_mark11.setVisibility(View.GONE);
                        tv_outLine12.setVisibility(View.GONE);
                        iv_lover12.setVisibility(View.GONE);
                        dead_mark12.setVisibility(View.GONE);
                        // 清除准备状态
                        isReadyCode = 0;
                        Log.i("haha", "语音和邀请按钮已经显示");
                        // The ready state is already cleared. The voice, invite and begin buttons
                        // come back for the waiting room.
                        iv_btn_voice.setEnabled(true);
                        iv_btn_voice.setVisibility(View.VISIBLE);
                        iv_btn_invite_pre.setVisibility(View.VISIBLE);
                        Log.i("haha", "过的按钮已经显示");
                        iv_btn_begin.setVisibility(View.VISIBLE);
                        refreshLastGamePlayer();
                        break;
                    case CmdUtils.CAN_BUYING_IDENTIFY_SYN:
                        canBuyingIdentifySyn = (CanBuyingIdentifySyn) iMessage;
                        // Sideline players (seat 13) never see the buying dialog.
                        if (mPresenter.mapUid.get(App.uid) != null) {
                            if (mPresenter.mapUid.get(App.uid).inRoomNum != 13) {
                                // This relies on stepIdentifyBuying having been stored by an
                                // earlier 1200 for STEP_IDENTITY_BUYING. Sideline players (seat
                                // 13) never reach this call.
                                stepIdentifyBuying.ahowBuyingIdentify();
                            }
                        }
                        break;
                    case CmdUtils.BUYING_IDENTIFY_SUCCESS_SYN:
                        BuyingIdentifySuccessSyn buyingIdentifySuccessSyn = (BuyingIdentifySuccessSyn) iMessage;
                        break;
                    case CmdUtils.BUY_SKILL_CARD_ADD_TIME:
                        BuySkillCardAddTime buySkillCardAddTime = (BuySkillCardAddTime) iMessage;
                        if (buySkillCardAddTime.isError == 0) {
                            Toast.makeText(App.getInstance().getApplicationContext(), (CharSequence) ((HashMap<String, String>) App.getMapObj("dictionaryKey")).get(String.valueOf(buySkillCardAddTime.errorCode)), Toast.LENGTH_SHORT).show();
                        } else {
                            // A successful time purchase writes the remaining diamonds to the
                            // cached profile.
                            mUserPersonalInfo.setDiamond(buySkillCardAddTime.hasDiamonds);
                            ACache.get(EnterRoomActivity.this).put("user_info", mUserPersonalInfo);
                        }
                        break;
                    case CmdUtils.BUY_SKILL_CARD_ADD_TIME_SYN:
                        BuySkillCardAddTimeSyn buySkillCardAddTimeSyn = (BuySkillCardAddTimeSyn) iMessage;
                        long sayingUid = buySkillCardAddTimeSyn.sayingUid;//正在说话的人的userkey
                        long hasSayTimes = buySkillCardAddTimeSyn.hasSayTimes;
                        long hadAddTime = buySkillCardAddTimeSyn.hadAddTime;
                        Log.i("jiashika", sayingUid + "---" + hasSayTimes + "---" + hadAddTime);
                        WolfKillPlayerInfo sayingUserInfo = mPresenter.mapUid.get(sayingUid);
                        sayingUserInfo.getNickName();
                        String buySkillCardStr;
                        // A hasSayTimes of exactly 15000 picks judge word 46; any other value
                        // picks 47.
                        if (hasSayTimes == 15000) {
                            buySkillCardStr = judgeWords.get(46);
                        } else {
                            buySkillCardStr = judgeWords.get(47);
                        }
                        //替换为说话人的座位号
                        WolfKillPlayerInfo sayingUidInfo = mPresenter.mapUid.get(sayingUid);
                        // If the speaker is missing from mapUid, the "%1$d1" placeholder stays in
                        // the posted line.
                        if (sayingUidInfo != null) {
                            byte locationNum = sayingUidInfo.getInRoomNum();
                            buySkillCardStr = buySkillCardStr.replace("%1$d1", "" + locationNum);
                        }
                        chatStrContentRefresh(0, buySkillCardStr, loopDayCount, isday);
                        // The countdown restarts with hadAddTime in milliseconds. The square
                        // progress is only extended when one is currently shown.
                        timeingShowing(hadAddTime);
                        if (tempSquareProgress != null) {
                            delayedDaoJiShi(hadAddTime);
                        }
                        break;
                }
                //回收垃圾
                System.gc();
            }
        }
    };

    /**
     * 此次第二轮投票用户的uid
     */
    public ArrayList<Long> twiceVoteList = new ArrayList<>();
    //警猎标识
    private boolean policeAndHunter = false;
    /**
     * 是否正在显示身份
     */
    private boolean tvIdentityIsShowing = true;

    /**
     * 判断是否是第二投投票用户
     */
    private boolean isSecondVotePeople = false;
    /**
     * 是否进行了新的对局
     */
    private boolean isNewGameTalk = false;
    /**
     * The skill card panel starts closed, so isOpenCards does nothing until something sets this to
     * true.
     */
    private boolean isSkillCardsOpen = false;



    /**
     * 身份背景图数组，共12项
     */
    public int[] identifyBg = {R.mipmap.game_room_icon_identify, R.mipmap.village_bg, R.mipmap.wolf_bg, R.mipmap.yv_bg, R.mipmap.xiong_bg, R.mipmap.witch_bg, R.mipmap.hunter_bg, R.mipmap.qiu_bg, R.mipmap.guard_bg,
            R.mipmap.fool_bg, R.mipmap.thief_bg, R.mipmap.goat_bg};
    private int ivBtnFlag = 0;

    //########## ---- 用户本地保存身份信息 ---- ##########//
    //当前游戏状态
    //保存游戏步奏
    /**
     * 用户当前所处的游戏阶段
     *
     * The step is kept as a byte ordinal and compared against ordinal() below. A byte only holds
     * -128..127, so an ordinal of 128 would be stored as -128 and no step test would ever match
     * it.
     *
     * Holds the ordinal of a WerewolfGameStep as a byte. skipCurrentStep compares it with
     * ordinal() and sends it to the server, so reordering the enum changes which step a stored
     * value names.
     *
     * Holds a WerewolfGameStep ordinal narrowed to a byte, starting at the prepare step. Reordering
     * the enum changes what a stored value means, and ordinals above 127 would not survive the cast.
     */
    private byte currentGameStep = (byte) WerewolfGameStep.STEP_PREPARE.ordinal();
    //主身份
    // ----------------------------------------------------------------------------玩家的识别码-------------------
    /**
     * 用户的主身份
     *
     * 本次对局的身份
     *
     * Index into identifyBg for the card shown by setIdentifyCardSeatNum. It starts at 0, so until
     * a caller assigns it, every seat painted by that method gets identifyBg[0]. A value outside
     * identifyBg's bounds, including a negative byte, throws ArrayIndexOutOfBoundsException.
     */
    public byte mainIdentify = 0;
    //盗贼的另一个身份
    /**
     * 盗贼选择了另一张身份牌
     */
    public byte thiefOtherIdentifyRandom = 0;
    //丘比特所选定的俺的情侣的uid;
    //自己的情侣号
    /**
     * 情人的uid
     *
     * 情侣判断（判断情侣的）
     *
     * Uid of the player's lover. A tied player with this uid gets no second-round vote button.
     *
     * 0 means no lover is set. A player whose uid equals this value is skipped when kill buttons
     * are laid out.
     *
     * 0 means no lover; wolfKillPeople treats any other value as the lover's uid.
     */
    public long myLoverUid = 0;
    //丘比特被选中成了情侣
    //这里是Uid的Identify ，不是此方是谁
    /**
     * 情人的身份
     *
     * Index into identifyBg for the background of lover seats. It is a byte, so a negative value
     * or one past the end of identifyBg throws ArrayIndexOutOfBoundsException.
     */
    public byte loverIdentify = 0;
    /**
     * 前一天晚上死亡的玩家
     */
    public ArrayList<Long> deadListInLastNight = new ArrayList<>();
    /**
     * 用户是否是警长
     */
    public boolean isPolice = false;
    //是否当警 1不参评 2可参评
    /**
     * 用户的警长状态
     *
     * Starts at 1, the same value that the per-player policeState check in userSelectPoliceSecond
     * requires.
     */
    public byte policeState = 1;
    //是否被守卫了;
    /**
     * 用户今晚是否被守护
     */
    public boolean isUserGuardedTonight = false;
    /**
     * 上次救人成功的玩家uid
     *
     * uid of the player guarded last. That player cannot be chosen again this round, both in the
     * loop and on tap. It holds 0 until something sets it.
     */
    public long lastSaveSuccessUid = 0;
    /**
     * 用户是否使用了解药
     *
     * When true, witchSavePeople hides all buttons and shows no save buttons.
     */
    public boolean hasUseSaveDrug = false;
    //是否使用了杀人药水
    /**
     * 用户是否使用过毒药
     */
    public boolean hasUseKillDrug = false;
    //是否用了解药
    /**
     * 用户今晚是否使用过解药
     */
    public boolean isUsedSaveDrugTonight = false;
    /**
     * 用户是否在发言阶段
     */
    public boolean isInElectPoliceSpeaking = false, isInFirstExileSpeaking = false, isInSecondExileSpeaking = false, isInLastWordsSpeaking = false;
    //loverlist
    /**
     * 用户的情人列表
     *
     * Holds picked uids in click order; only the entries at index 0 and 1 are sent as the pair.
     *
     * Holds the map keys of the lover players. cupidSelectedLoverShow compares entry keys against
     * this list with contains, so entries must be the same Long ids used as keys in the player
     * map.
     */
    public ArrayList<Long> loverList = new ArrayList<>();
    /**
     * 用户猎人 狼人是否使用技能
     */
    public boolean isUseSkill = false;

    /**
     * 键盘高度
     */
    private int saveKeyBoardHeight = 0;



    //########## ---- 用户各个阶段的状态 ---- ##########//

    /*
     * 丘比特的配对
     * */
    private boolean isCupidSelecting = false;

    /**
     * True from the moment the save buttons are shown until a target is sent or the timeout fires.
     */
    private boolean isGuardSaving = false;

    //是否处于预言家查验时期
    private boolean isCheckingPeopleIdentify = false;

    /**
     * True while kill buttons are out; the delayed reset in wolfKillPeople acts only while this is
     * true.
     */
    private boolean isWolfKillingPeople = false;

    /**
     * True while save buttons are waiting for a tap. It is cleared by a tap or by the timeout, and
     * the timer reads it to decide whether to hide the buttons.
     */
    private boolean isWitchSavingPeople = false;

    /**
     * Read by the save timer. While it is true, a timeout leaves the buttons and the voice button
     * as they are.
     *
     * True from the start of a kill step until a target is clicked or the timeout fires. The
     * delayed runnable checks it so that it only acts when no click came first.
     */
    private boolean isWitchKillingPeople = false;

    //是否在警长竞选阶段
    private boolean isSelectingPolice = false;

    /**
     * Stays true from the moment the second vote opens until either a vote is sent or the timeout
     * fires.
     */
    private boolean isSelectingPoliceTwice = false;

    private boolean isHunterKilling = false;

    //是否警长发动技能 默认关闭;
    /**
     * Set only while a sheriff pick is open. Both the tap handlers and the timeout clear it. The
     * timeout checks it so that it does nothing once a pick has been sent.
     */
    private boolean isPoliceUsingSkill = false;

    /**
     * True while vote buttons are offered. A vote click or the duringTime timeout clears it, and
     * whichever comes first makes the other do nothing.
     */
    private boolean isFirstVoting = false;

    //是否进入第二轮投票
    /**
     * Cleared whenever a speaking order is sent from a button shown by showPoliceSelectBtn.
     */
    private boolean isSecondVoting = false;

    private boolean isUserSpeaking = false;

    /**
     * True while the neighbour choice from dayTimeExileOrderForpolice is open. The delayed close
     * only acts while it is set.
     */
    private boolean isSelectingSpeak = false;

    /**
     * A set, so a uid added twice is kept once.
     */
    private HashSet<Long> joinPoliceList = new HashSet<>();
    //###########  判断昼夜的标志 ##################################
    //是否白天
    /**
     * Starts as day, so enabling music before the first night only stops a loop.
     *
     * True while the round is day; passed along with each judge line.
     */
    public boolean isday = true;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The message code picks which of the two ripple animations runs.
            if (msg.what == 0x222) {
                ivRipple.startAnimation(aniSet2);
            } else if (msg.what == 0x333) {
                ivRipple.startAnimation(aniSet3);
            }
            super.handleMessage(msg);
        }

    };

    /**
     * 延时后重新开始倒计时
     *
     * @param hadAddTime 延时基准时间（毫秒）
     */
    private void delayedDaoJiShi(long hadAddTime) {
        Log.i("jiashika", "delayed--- ：" + hadAddTime + "----" + daojishi);
        // Clears every pending tick first, so the old countdown chain stops before a new one is
        // started on the same counter.
        daojishiHandler.removeCallbacksAndMessages(null);
        daojishiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startDaoJiShi(tempSquareProgress);
            }
        }, hadAddTime - (daojishi) * 1000);
    }


    /**
     * 启动倒计时动画
     */
    @SuppressLint("WrongConstant")
    private void switchShowLoading(byte inRoomNum) {
        // Only seats 1 to 12 have a countdown ring. Any other seat number, such as 13, starts
        // nothing.
        switch (inRoomNum) {
            case 1:
                startDaoJiShi(daojishi1);
                break;
            case 2:
                startDaoJiShi(daojishi2);
                break;
            case 3:
                startDaoJiShi(daojishi3);
                break;
            case 4:
                startDaoJiShi(daojishi4);
                break;
            case 5:
                startDaoJiShi(daojishi5);
                break;
            case 6:
                startDaoJiShi(daojishi6);
                break;
            case 7:
                startDaoJiShi(daojishi7);
                break;
            case 8:
                startDaoJiShi(daojishi8);
                break;
            case 9:
                startDaoJiShi(daojishi9);
                break;
            case 10:
                startDaoJiShi(daojishi10);
                break;
            case 11:
                startDaoJiShi(daojishi11);
                break;
            case 12:
                startDaoJiShi(daojishi12);
                break;
            default:
                break;
        }
    }

    @SuppressLint("WrongConstant")
    private void startDaoJiShi(SquareProgress current) {
        // Posts a fresh tick chain without clearing the handler, so a second call while one chain
        // is running makes both decrement daojishi. delayedDaoJiShi clears the handler before
        // calling this.
        tempSquareProgress = current;
        tempSquareProgress.setMaxProgress(currentTypeDaoJiShi);
        daojishiHandler.postDelayed(new Runnable() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                // The counter is decremented before it is shown, so the first visible value is one
                // below the start, one second after the call.
                daojishi--;
                if (daojishi > 0) {
                    tempSquareProgress.setCurProgress(daojishi);
                    daojishiHandler.postDelayed(this, 1000);
                } else {
                    // On reaching zero the counter is reset to the full length, so the next start
                    // begins from currentTypeDaoJiShi rather than 0.
                    daojishi = currentTypeDaoJiShi;
                    tempSquareProgress.setCurProgress(0);
                }
            }
        }, 1000);

    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window flags are set before super.onCreate and setContentView, so the first layout
        // already uses them.
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);

        decorView = getWindow().getDecorView();
        contentView = findViewById(android.R.id.content);

        activity_enter_room = (RelativeLayout) View.inflate(App.getInstance().getApplicationContext(),
                R.layout.activity_enter_room, null);
        // Registered before the content view is set. The listener only fires on layout passes, so
        // rl_bottom_edit and its params must be assigned before the first pass.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(getGlobalLayoutListener(decorView, contentView));
        setContentView(activity_enter_room);
        App.addActivity(this);

        mPresenter = new EnterRoomActivityPresenter(this, this);
        // The voice room name comes from the static RequestEnterRoom.reqRoomId, read before the
        // intent's message is saved to the presenter.
        voiceSDKUtils = new VoiceSDKUtils(this, "" + RequestEnterRoom.reqRoomId);

        RequestEnterRoom requestEnterRoom = (RequestEnterRoom) getIntent().getSerializableExtra("message");

        mPresenter.saveRoomInfo(requestEnterRoom);

        judgeWords = filledData(getResources().getStringArray(R.array.JudgeWords));
        gameTalkVoiceMap = filledData(getResources().getStringArray(R.array.GameVoiceFileList));
        gameMusicVoiceMap = filledData(getResources().getStringArray(R.array.GameMusicFileList));
        initView();
        enterRoomReady();
        if (mPresenter.requestEnterRoom.gameType == 4) {
            // Assumes the user's own uid is already in mapUid. With no entry, this dereference
            // throws.
            if (mPresenter.mapUid.get(App.uid).inRoomNum == 13) {
                iv_btn_begin.setVisibility(View.INVISIBLE);
                iv_btn_voice.setVisibility(View.INVISIBLE);
            }
        }
        if (mUserPersonalInfo != null) {
            // For a step above 1, the ready-stage UI is hidden and the full player map is copied
            // before reconnectMethod rebuilds the game state.
            if (mPresenter.requestEnterRoom.currentStep > 1) {
                isOpenChatHistory();
                goneAllReadyState();
                layout_notice.setVisibility(View.GONE);
                mPresenter.saveTotalMapUid.putAll(mPresenter.mapUid);
                iv_btn_voice.setVisibility(View.INVISIBLE);
                iv_btn_voice.setEnabled(false);
                iv_btn_invite_pre.setVisibility(View.INVISIBLE);
                iv_btn_begin.setImageResource(R.mipmap.pass);
                iv_btn_begin.setEnabled(true);
                iv_btn_begin.setVisibility(View.INVISIBLE);
                btnFlag = 3;
                WolfKillPlayerInfo wolfKillPlayerInfo = mPresenter.mapUid.get(App.uid);
                if (wolfKillPlayerInfo.inRoomNum != 13) {
                    identity_show.setVisibility(View.VISIBLE);
                } else {
                    identity_show.setVisibility(View.INVISIBLE);
                    iv_btn_invite_pre.setVisibility(View.VISIBLE);
                }

                reconnectMethod(mPresenter.requestEnterRoom);
            }
            // Posted once, 20 s after entry, and only when mUserPersonalInfo is set. onDestroy
            // removes it if it is still pending.
            Message onLineMessage = Message.obtain();
            onLineMessage.what = 0x3E8;
            enterRoomActivityHandler.sendMessageDelayed(onLineMessage, 20000);
        }

    }

    @Override
    protected void onResume() {
        // The room is kept only when a static room id exists and the presenter still holds a
        // non-empty player list. Otherwise everything is torn down and the exit message is sent.
        if (RequestEnterRoom.reqRoomId != 0 && mPresenter.requestEnterRoom != null && mPresenter.requestEnterRoom.wolfKillList.size() != 0) {
            SharedPreferencesUtil.writeStateAboutWolfKill("per_enter_room_id", RequestEnterRoom.reqRoomId);

        } else {
            Log.i("EnterRoomActivity", "onResume房间数据清空重新连接");
            GameStepVoiceUtil.stopLoopBackgroundMusic();
            App.destroyActivityByClassName(EnterRoomActivity.class.getName());
            // Resets the listener thread's partial-packet state, so leftover bytes are not joined
            // to data from a later connection.
            MessageListenThread.dividePackageLength = 0;
            MessageListenThread.dividePageFrontPart = new byte[0];
            if (voiceSDKUtils != null) {
                voiceSDKUtils.closeMicroPhone();
                VoiceSDKUtils.isUserWantToEnterRoom = false;
                voiceSDKUtils.exitVoiceRoom();
            }
            mPresenter.clearRoomInfo();
            finish();
            // The exit message is sent before the socket is closed and the static connection
            // fields are cleared. After the clearing, kickPlayer and any other use of
            // socketClientCreateRoom would hit null.
            RequestExitSyn msg = (RequestExitSyn) MessageFactory.CreateInstance(CmdUtils.DROP_ROOM);
            msg.setReqGameExit(App.uid, App.token, IndexFragment.roomId);
            IndexFragment.socketClientCreateRoom.sendMessage(msg);
            IndexFragment.socketClientCreateRoom.Close();
            IndexFragment.socketIp = null;
            IndexFragment.socketPort = 0;
            IndexFragment.roomId = 0;
            IndexFragment.socketClientCreateRoom = null;
            IndexFragment.isGameRoomResumeInNoData = true;
        }
        // This still runs after the teardown branch above, because finish() does not return from
        // onResume.
        if (voiceSDKUtils.openSpeaker() == 8193) {
            VoiceSDKUtils.save_roomName = "";
            voiceSDKUtils.requestEnterRoom();
        }
        super.onResume();
    }

    @Override
    public void toHomePage(String luid) {
        Intent intent = new Intent();
        intent.putExtra("fuid",luid);
        intent.putExtra("openType",EnterRoomActivity.class.getName());
        intent.putExtra("isRoomMaster",roomMasterUid == App.uid);
        intent.setClass(this,UserHomePageActivity.class);
        // 0xFA is the request code that onActivityResult matches to offer the kick dialog.
        startActivityForResult(intent,0xFA);
    }

    //房间人员里面踢人
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 0xFA && data != null) {
            String nickname = data.getStringExtra("nickname");
            // Defaults to uid 0 when the result carries no fuid.
            long fuid = data.getLongExtra("fuid",0);
            if(mPresenter != null && mUserPersonalInfo != null) {
                // The kick costs 50 gold when the current user is the private room master, and 200
                // otherwise.
                if(mPresenter.requestEnterRoom.privateRoomMaster == mUserPersonalInfo.getUid())  {
                    showKickDialog(50,nickname,fuid);
                }else {
                    showKickDialog(200,nickname,fuid);
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void showKickDialog(int kickGold, String nickName,long fuid){
        mDialog = new Dialog(this, R.style.custom_dialog);

        view = LayoutInflater.from(this).inflate(R.layout.dialog_general_dp, null);

        mDialog.setContentView(view);

        title = (TextView) view.findViewById(R.id.tv_general_dialog_title);
        text = (TextView) view.findViewById(R.id.tv_general_dialog_desc);
        confirm = (Button) view.findViewById(R.id.btn_general_confirm);
        cancel = (Button) view.findViewById(R.id.btn_general_cancel);

        title.setText(getResources().getString(R.string.app_tip));
        text.setText("花费"+kickGold+"金币踢掉" + nickName );

        confirm.setOnClickListener(v -> {
            // The gold check runs only on confirm. The dialog closes whether or not the kick is
            // sent.
            if (mUserPersonalInfo.getGold() < kickGold) {
                ShowToast.showShort(this, getResources().getString(R.string.kick_people_fail_with_no_gold));
            } else {
                kickPlayer(fuid);
            }
            mDialog.dismiss();
        });
        cancel.setOnClickListener(v ->
        {
            mDialog.dismiss();
        });
        mDialog.show();
        return;
    }

    private void kickPlayer(long fuid){
        RoomMasterDropPeople roomMasterDropPeople = (RoomMasterDropPeople)MessageFactory.CreateInstance(CmdUtils.ROOM_MASTER_DROP_PEOPLE);
        // Addressed with IndexFragment.roomId, not reqRoomId, and needs socketClientCreateRoom to
        // be non-null.
        roomMasterDropPeople.chatContent(App.uid,App.token,IndexFragment.roomId,fuid);
        IndexFragment.socketClientCreateRoom.sendMessage(roomMasterDropPeople);
    }

    private ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener(View decorView, View contentView) {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int height = decorView.getContext().getResources().getDisplayMetrics().heightPixels;
                // The difference between the screen height and the bottom of the visible frame is
                // the covered height. For example, 1920 - 1100 = 820 px lifts the bottom input bar
                // by an 820 px margin. A zero difference puts the bar back and restores
                // fullscreen.
                int diff = height - r.bottom;
                if (diff != 0) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    rl_bottom_editK_layout_params.setMargins(0, 0, 0, diff);
                    rl_bottom_edit.setLayoutParams(rl_bottom_editK_layout_params);
                } else {
                    rl_bottom_editK_layout_params.setMargins(0, 0, 0, diff);
                    rl_bottom_edit.setLayoutParams(rl_bottom_editK_layout_params);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        };
    }


    private HashMap<Integer, String> filledData(String[] judgeWordsArr) {

        HashMap<Integer, String> maps = new HashMap<>();
        for (int i = 0; i < judgeWordsArr.length; i++) {
            // Each entry must read "key-value" with a numeric key. A missing hyphen throws an
            // index error, and a non-numeric key throws NumberFormatException. Text after a second
            // hyphen is dropped, and a repeated key keeps the last value. For example, "3-abc"
            // maps 3 to "abc".
            String[] split = judgeWordsArr[i].split("-");
            maps.put(Integer.parseInt(split[0]), split[1]);
        }
        return maps;
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while both identity dialogs exist. super is never called, so back
        // alone never finishes the activity.
        if (buyingIdentifyDialog != null && selected_identify_dialgo != null) {
        }else
            sendDropMsg();
    }

    @Override
    protected void onDestroy() {
        IndexFragment.isCleanGameRoomData = true;
        // Queued messages are removed before the handlers are nulled, so nothing already posted
        // runs after destruction.
        handler.removeCallbacksAndMessages(null);
        enterRoomActivityHandler.removeCallbacksAndMessages(null);
        handler = null;
        enterRoomActivityHandler = null;
        if (voiceSDKUtils != null) {
            voiceSDKUtils.pollTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 根据座位号获取玩家uid
     * @param mapUid
     * @param position
     * @return
     */
    private String getUid(Map<Long, WolfKillPlayerInfo> mapUid , int position) {
        Set<Map.Entry<Long,WolfKillPlayerInfo>> entrySet = mapUid.entrySet();
        Iterator<Map.Entry<Long, WolfKillPlayerInfo>> it = entrySet.iterator();
        while (it.hasNext()) {
            Map.Entry<Long,WolfKillPlayerInfo> me = it.next();
            Long key = me.getKey();
            WolfKillPlayerInfo v = me.getValue();
            if (v.getInRoomNum() == position) {
                return v.getUid() + "";
            }
        }
        return  "";
    }



    @SuppressLint("WrongConstant")
    private void initView() {
        rootView = (LinearLayout)findViewById(R.id.root_view);
        rootRootView = (EnterRelativeLayout)findViewById(R.id.root_root_view);

        //获取此时页面父布局
        windowRootView = getWindow().getDecorView().getRootView();
        // Enabling and building the drawing cache keeps a bitmap of the view as it looks right
        // now. The cache shows this moment, not later changes, until it is rebuilt.
        windowRootView.setDrawingCacheEnabled(true);
        windowRootView.buildDrawingCache();
        daojishiHandler = new Handler();

        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache();

        et_chat = (EditText) findViewById(R.id.et_chat);
        iv_btn_begin = (ImageView)findViewById(R.id.iv_btn_begin);
        rl_open_watching_list = (RelativeLayout)findViewById(R.id.rl_open_watching_list);
        on_the_side_lines = (RelativeLayout)findViewById(R.id.on_the_side_lines);
        ll_on_the_side_lines_list = (LinearLayout)findViewById(R.id.ll_on_the_side_lines_list);
        iv_open_room_setting_activity = (ImageView)findViewById(R.id.iv_open_room_setting_activity);

        iv_btn_invite_pre = (ImageView)findViewById(R.id.iv_btn_invite_pre);
        dl_history_chat_msg = (DrawerLayout)findViewById(R.id.dl_history_chat_msg);


        lv_history_msgs = (ListView)findViewById(R.id.lv_history_msgs);
        ll_chat_content = (FlexiListView)findViewById(R.id.ll_chat_content);

        ll_title_center_time = (LinearLayout)findViewById(R.id.ll_title_center_time);
        ll_title_finish_center_time_count = (LinearLayout)findViewById(R.id.ll_title_finish_center_time_count);
        tv_title_finish_center_time_count = (TextView)findViewById(R.id.tv_title_finish_center_time_count);

        txtGameMode = (TextView)findViewById(R.id.txt_game_mode);
        txtRoomId = (TextView)findViewById(R.id.txt_room_id);
        txtNumOfGamers = (TextView)findViewById(R.id.txt_room_num_of_gamers);

        // Seats 1 to 6 use the left-column ids, and every field suffix matches the seat number.
        // Each seat block must bind all its fields, because the click wiring below dereferences
        // the icons directly.
        iconImg1 = (SimpleDraweeView) findViewById(R.id.iv_actor_iconleft1);
        imgReadyStatus1 = (ImageView)findViewById(R.id.iv_readyleft1);
        txtNickName1 = (TextView)findViewById(R.id.txt_nick_name1);
        txtSiteNum1 = (TextView)findViewById(R.id.tv_site_num1);
        imgBadge1 = (ImageView)findViewById(R.id.iv_badge1);
        ivCampagin1 = (ImageView)findViewById(R.id.iv_campaign1);
        ivVote1 = (ImageView)findViewById(R.id.iv_vote1);
        prlSiteNumColor1 = (RelativeLayout)findViewById(R.id.iv_room_numleft1);
        tvIdentify1 = (TextView)findViewById(R.id.tv_site_identity1);
        dead_mark1 = (ImageView)findViewById(R.id.dead_mark1);
        iv_dead1 = (ImageView)findViewById(R.id.iv_dead1);
        iv_lover1 = (ImageView)findViewById(R.id.iv_lover1);
        tv_outLine1 = (TextView)findViewById(R.id.tv_outLine1);
        daojishi1 = (SquareProgress)findViewById(R.id.daojishi_1);

        iconImg2 = (SimpleDraweeView) findViewById(R.id.iv_actor_iconleft2);
        imgReadyStatus2 = (ImageView)findViewById(R.id.iv_readyleft2);
        txtNickName2 = (TextView)findViewById(R.id.txt_nick_name2);
        txtSiteNum2 = (TextView)findViewById(R.id.tv_site_num2);
        imgBadge2 = (ImageView)findViewById(R.id.iv_badge2);
        ivCampagin2 = (ImageView)findViewById(R.id.iv_campaign2);
        ivVote2 = (ImageView)findViewById(R.id.iv_vote2);
        prlSiteNumColor2 = (RelativeLayout)findViewById(R.id.iv_room_numleft2);
        tvIdentify2 = (TextView)findViewById(R.id.tv_site_identity2);
        dead_mark2 = (ImageView)findViewById(R.id.dead_mark2);
        iv_dead2 = (ImageView)findViewById(R.id.iv_dead2);
        iv_lover2 = (ImageView)findViewById(R.id.iv_lover2);
        tv_outLine2 = (TextView)findViewById(R.id.tv_outLine2);
        daojishi2 = (SquareProgress)findViewById(R.id.daojishi_2);


        iconImg3 = (SimpleDraweeView) findViewById(R.id.iv_actor_iconleft3);
        imgReadyStatus3 = (ImageView)findViewById(R.id.iv_readyleft3);

        txtNickName3 = (TextView)findViewById(R.id.txt_nick_name3);
        txtSiteNum3 = (TextView)findViewById(R.id.tv_site_num3);
        imgBadge3 = (ImageView)findViewById(R.id.iv_badge3);
        ivCampagin3 = (ImageView)findViewById(R.id.iv_campaign3);
        ivVote3 = (ImageView)findViewById(R.id.iv_vote3);
        prlSiteNumColor3 = (RelativeLayout)findViewById(R.id.iv_room_numleft3);
        tvIdentify3 = (TextView)findViewById(R.id.tv_site_identity3);
        dead_mark3 = (ImageView)findViewById(R.id.dead_mark3);
        iv_dead3 = (ImageView)findViewById(R.id.iv_dead3);
        iv_lover3 = (ImageView)findViewById(R.id.iv_lover3);

        tv_outLine3 = (TextView)findViewById(R.id.tv_outLine3);
        daojishi3 = (SquareProgress)findViewById(R.id.daojishi_3);

        iconImg4 = (SimpleDraweeView) findViewById(R.id.iv_actor_iconleft4);
        imgReadyStatus4 = (ImageView)findViewById(R.id.iv_readyleft4);

        txtNickName4 = (TextView)findViewById(R.id.txt_nick_name4);
        txtSiteNum4 = (TextView)findViewById(R.id.tv_site_num4);
        imgBadge4 = (ImageView)findViewById(R.id.iv_badge4);
        ivCampagin4 = (ImageView)findViewById(R.id.iv_campaign4);
        ivVote4 = (ImageView)findViewById(R.id.iv_vote4);
        prlSiteNumColor4 = (RelativeLayout)findViewById(R.id.iv_room_numleft4);
        tvIdentify4 = (TextView)findViewById(R.id.tv_site_identity4);
        dead_mark4 = (ImageView)findViewById(R.id.dead_mark4);
        iv_dead4 = (ImageView)findViewById(R.id.iv_dead4);
        iv_lover4 = (ImageView)findViewById(R.id.iv_lover4);
        tv_outLine4 = (TextView)findViewById(R.id.tv_outLine4);
        daojishi4 = (SquareProgress)findViewById(R.id.daojishi_4);



        iconImg5 = (SimpleDraweeView) findViewById(R.id.iv_actor_iconleft5);
        imgReadyStatus5 = (ImageView)findViewById(R.id.iv_readyleft5);

        txtNickName5 = (TextView)findViewById(R.id.txt_nick_name5);
        txtSiteNum5 = (TextView)findViewById(R.id.tv_site_num5);
        imgBadge5 = (ImageView)findViewById(R.id.iv_badge5);
        ivCampagin5 = (ImageView)findViewById(R.id.iv_campaign5);
        ivVote5 = (ImageView)findViewById(R.id.iv_vote5);
        prlSiteNumColor5 = (RelativeLayout)findViewById(R.id.iv_room_numleft5);
        tvIdentify5 = (TextView)findViewById(R.id.tv_site_identity5);
        dead_mark5 = (ImageView)findViewById(R.id.dead_mark5);
        iv_dead5 = (ImageView)findViewById(R.id.iv_dead5);
        iv_lover5 = (ImageView)findViewById(R.id.iv_lover5);
        tv_outLine5 = (TextView)findViewById(R.id.tv_outLine5);
        daojishi5 = (SquareProgress)findViewById(R.id.daojishi_5);




        iconImg6 = (SimpleDraweeView) findViewById(R.id.iv_actor_iconleft6);
        imgReadyStatus6 = (ImageView)findViewById(R.id.iv_readyleft6);

        txtNickName6 = (TextView)findViewById(R.id.txt_nick_name6);
        txtSiteNum6 = (TextView)findViewById(R.id.tv_site_num6);
        imgBadge6 = (ImageView)findViewById(R.id.iv_badge6);
        ivCampagin6 = (ImageView)findViewById(R.id.iv_campaign6);
        ivVote6 = (ImageView)findViewById(R.id.iv_vote6);
        prlSiteNumColor6 = (RelativeLayout)findViewById(R.id.iv_room_numleft6);
        tvIdentify6 = (TextView)findViewById(R.id.tv_site_identity6);
        dead_mark6 = (ImageView)findViewById(R.id.dead_mark6);
        iv_dead6 = (ImageView)findViewById(R.id.iv_dead6);
        iv_lover6 = (ImageView)findViewById(R.id.iv_lover6);
        tv_outLine6 = (TextView)findViewById(R.id.tv_outLine6);
        daojishi6 = (SquareProgress)findViewById(R.id.daojishi_6);


        // Seats 7 to 12 take icon, ready, nickname, seat-number and badge views from the right_N
        // ids (N = seat minus 6). Campaign, identity, dead, lover, outline and countdown views
        // keep the 7 to 12 numbering.
        iconImgRight1 = (SimpleDraweeView) findViewById(R.id.iv_actor_icon_right1);
        imgReadyRight1 = (ImageView)findViewById(R.id.iv_ready_right1);

        txtRightNickName1 = (TextView)findViewById(R.id.txt_right_nick_name1);
        txtSiteRightNum1 = (TextView)findViewById(R.id.tv_site_right_num1);
        imgRightBadge1 = (ImageView)findViewById(R.id.iv_right_badge1);
        ivCampagin7 = (ImageView)findViewById(R.id.iv_campaign7);
        ivRightVote1 = (ImageView)findViewById(R.id.iv_right_vote1);
        prlSiteNumColor7 = (RelativeLayout)findViewById(R.id.iv_room_numright1);
        tvIdentify7 = (TextView)findViewById(R.id.tv_site_identity7);
        dead_mark7 = (ImageView)findViewById(R.id.dead_mark7);
        iv_dead7 = (ImageView)findViewById(R.id.iv_dead7);
        iv_lover7 = (ImageView)findViewById(R.id.iv_lover7);

        tv_outLine7 = (TextView)findViewById(R.id.tv_outLine7);
        daojishi7 = (SquareProgress)findViewById(R.id.daojishi_7);


        iconImgRight2 = (SimpleDraweeView) findViewById(R.id.iv_actor_icon_right2);
        imgReadyRight2 = (ImageView)findViewById(R.id.iv_ready_right2);

        txtRightNickName2 = (TextView)findViewById(R.id.txt_right_nick_name2);
        txtSiteRightNum2 = (TextView)findViewById(R.id.tv_site_right_num2);
        imgRightBadge2 = (ImageView)findViewById(R.id.iv_right_badge2);
        ivCampagin8 = (ImageView)findViewById(R.id.iv_campaign8);
        ivRightVote2 = (ImageView)findViewById(R.id.iv_right_vote2);
        prlSiteNumColor8 = (RelativeLayout)findViewById(R.id.iv_room_numright2);
        tvIdentify8 = (TextView)findViewById(R.id.tv_site_identity8);
        dead_mark8 = (ImageView)findViewById(R.id.dead_mark8);
        iv_dead8 = (ImageView)findViewById(R.id.iv_dead8);
        iv_lover8 = (ImageView)findViewById(R.id.iv_lover8);
        tv_outLine8 = (TextView)findViewById(R.id.tv_outLine8);
        daojishi8 = (SquareProgress)findViewById(R.id.daojishi_8);

        iconImgRight3 = (SimpleDraweeView) findViewById(R.id.iv_actor_icon_right3);
        imgReadyRight3 = (ImageView)findViewById(R.id.iv_ready_right3);

        txtRightNickName3 = (TextView)findViewById(R.id.txt_right_nick_name3);
        txtSiteRightNum3 = (TextView)findViewById(R.id.tv_site_right_num3);
        imgRightBadge3 = (ImageView)findViewById(R.id.iv_right_badge3);
        ivCampagin9 = (ImageView)findViewById(R.id.iv_campaign9);
        ivRightVote3 = (ImageView)findViewById(R.id.iv_right_vote3);
        prlSiteNumColor9 = (RelativeLayout)findViewById(R.id.iv_room_numright3);
        tvIdentify9 = (TextView)findViewById(R.id.tv_site_identity9);
        dead_mark9 = (ImageView)findViewById(R.id.dead_mark9);
        iv_dead9 = (ImageView)findViewById(R.id.iv_dead9);
        iv_lover9 = (ImageView)findViewById(R.id.iv_lover9);
        tv_outLine9 = (TextView)findViewById(R.id.tv_outLine9);
        daojishi9 = (SquareProgress)findViewById(R.id.daojishi_9);


        iconImgRight4 = (SimpleDraweeView) findViewById(R.id.iv_actor_icon_right4);
        imgReadyRight4 = (ImageView)findViewById(R.id.iv_ready_right4);

        txtRightNickName4 = (TextView)findViewById(R.id.txt_right_nick_name4);
        txtSiteRightNum4 = (TextView)findViewById(R.id.tv_site_right_num4);
        imgRightBadge4 = (ImageView)findViewById(R.id.iv_right_badge4);
        ivCampagin10 = (ImageView)findViewById(R.id.iv_campaign10);
        ivRightVote4 = (ImageView)findViewById(R.id.iv_right_vote4);
        prlSiteNumColor10 = (RelativeLayout)findViewById(R.id.iv_room_numright4);
        tvIdentify10 = (TextView)findViewById(R.id.tv_site_identity10);
        dead_mark10 = (ImageView)findViewById(R.id.dead_mark10);
        iv_dead10 = (ImageView)findViewById(R.id.iv_dead10);
        iv_lover10 = (ImageView)findViewById(R.id.iv_lover10);
        tv_outLine10 = (TextView)findViewById(R.id.tv_outLine10);
        daojishi10 = (SquareProgress)findViewById(R.id.daojishi_10);



        iconImgRight5 = (SimpleDraweeView) findViewById(R.id.iv_actor_icon_right5);
        imgReadyRight5 = (ImageView)findViewById(R.id.iv_ready_right5);

        txtRightNickName5 = (TextView)findViewById(R.id.txt_right_nick_name5);
        txtSiteRightNum5 = (TextView)findViewById(R.id.tv_site_right_num5);
        imgRightBadge5 = (ImageView)findViewById(R.id.iv_right_badge5);
        ivCampagin11 = (ImageView)findViewById(R.id.iv_campaign11);
        ivRightVote5 = (ImageView)findViewById(R.id.iv_right_vote5);
        prlSiteNumColor11 = (RelativeLayout)findViewById(R.id.iv_room_numright5);
        tvIdentify11 = (TextView)findViewById(R.id.tv_site_identity11);
        dead_mark11 = (ImageView)findViewById(R.id.dead_mark11);
        iv_dead11 = (ImageView)findViewById(R.id.iv_dead11);
        iv_lover11 = (ImageView)findViewById(R.id.iv_lover11);
        tv_outLine11 = (TextView)findViewById(R.id.tv_outLine11);
        daojishi11 = (SquareProgress)findViewById(R.id.daojishi_11);


        iconImgRight6 = (SimpleDraweeView) findViewById(R.id.iv_actor_icon_right6);
        imgReadyRight6 = (ImageView)findViewById(R.id.iv_ready_right6);

        txtRightNickName6 = (TextView)findViewById(R.id.txt_right_nick_name6);
        txtSiteRightNum6 = (TextView)findViewById(R.id.tv_site_right_num6);
        imgRightBadge6 = (ImageView)findViewById(R.id.iv_right_badge6);
        ivCampagin12 = (ImageView)findViewById(R.id.iv_campaign12);
        ivRightVote6 = (ImageView)findViewById(R.id.iv_right_vote6);
        prlSiteNumColor12 = (RelativeLayout)findViewById(R.id.iv_room_numright6);
        tvIdentify12 = (TextView)findViewById(R.id.tv_site_identity12);
        iv_btn_voice = (ImageView)findViewById(R.id.iv_btn_voice);
        dead_mark12 = (ImageView)findViewById(R.id.dead_mark12);
        iv_dead12 = (ImageView)findViewById(R.id.iv_dead12);
        iv_lover12 = (ImageView)findViewById(R.id.iv_lover12);
        tv_outLine12 = (TextView)findViewById(R.id.tv_outLine12);
        daojishi12 = (SquareProgress)findViewById(R.id.daojishi_12);

        aniSet = getNewAnimationSet();
        aniSet2 = getNewAnimationSet();
        aniSet3 = getNewAnimationSet();


        LinearLayout rl_bottom = (LinearLayout)findViewById(R.id.rl_bottom);
        RelativeLayout.LayoutParams rl_bottom_layoutParams = (RelativeLayout.LayoutParams) rl_bottom.getLayoutParams();
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. Example:
        // a 1280 px screen gives 1280 * 0.21 = 268.8, then 269.3, then 269.
        rl_bottom_layoutParams.height = (int) (UiUtils.getScreenHeight() * 0.21 + 0.5);
        rl_bottom.setLayoutParams(rl_bottom_layoutParams);

        iconImg1.setOnClickListener(this);
        iconImg2.setOnClickListener(this);
        iconImg3.setOnClickListener(this);
        iconImg4.setOnClickListener(this);
        iconImg5.setOnClickListener(this);
        iconImg6.setOnClickListener(this);


        iconImgRight1.setOnClickListener(this);
        iconImgRight2.setOnClickListener(this);
        iconImgRight3.setOnClickListener(this);
        iconImgRight4.setOnClickListener(this);
        iconImgRight5.setOnClickListener(this);
        iconImgRight6.setOnClickListener(this);


        imgDropRoon = (ImageView)findViewById(R.id.iv_drop_room);


        prlBodyBg = (RelativeLayout)findViewById(R.id.prl_body_bg);
        rlChatBg = (RelativeLayout)findViewById(R.id.rl_chat_bg);

        imgDropOut = (ImageView)findViewById(R.id.imgTuishui);

        imgIdentifyCard = findViewById(R.id.iv_identify_card);

        imgBlew = (ImageView)findViewById(R.id.img_blew);

        identity_show = (RelativeLayout)findViewById(R.id.identity_show);
        // The identity box is 11% of screen height and half of screen width. Example on 1080 x
        // 1920: 211.2 + 0.5 gives 211 high, and 540 + 0.5 gives 540 wide.
        RelativeLayout.LayoutParams identity_show_layoutParams =(RelativeLayout.LayoutParams) identity_show.getLayoutParams();
        //设置身份卡片框的宽高位置
        identity_show_layoutParams.height = (int) (UiUtils.getScreenHeight() * 0.11 + 0.5) ;
        identity_show_layoutParams.width = (int) (UiUtils.getScreenWidth() * 0.5 + 0.5) ;
        identity_show.setLayoutParams(identity_show_layoutParams);
        ImageView iv_identify_card_bg = (ImageView) findViewById(R.id.iv_identify_card_bg);
        RelativeLayout.LayoutParams iv_identify_card_bg_layoutParams =(RelativeLayout.LayoutParams) iv_identify_card_bg.getLayoutParams();
        //setLayoutParams设置宽度
        iv_identify_card_bg_layoutParams.width = (int) (UiUtils.getScreenHeight() * 0.5 * 0.13  + 0.5) ;
        iv_identify_card_bg.setLayoutParams(iv_identify_card_bg_layoutParams);


        rl_identify_card = (RelativeLayout)findViewById(R.id.rl_identify_card);

        tv_identity_name = (TextView)findViewById(R.id.tv_identity_name);

        //输入聊天框部分父布局
        rl_bottom_edit = (LinearLayout)findViewById(R.id.rl_bottom_edit);
        // The edit row's layout params are kept in a field and are the same object the view holds.
        // Edits to it take effect only once the view is laid out again, for example through
        // setLayoutParams.
        rl_bottom_editK_layout_params = (RelativeLayout.LayoutParams)rl_bottom_edit.getLayoutParams();


        talking_low1 = (ImageView)findViewById(R.id.talking_low1);
        talking_low2 = (ImageView)findViewById(R.id.talking_low2);
        talking_low3 = (ImageView)findViewById(R.id.talking_low3);
        talking_low4 = (ImageView)findViewById(R.id.talking_low4);
        talking_low5 = (ImageView)findViewById(R.id.talking_low5);
        talking_low6 = (ImageView)findViewById(R.id.talking_low6);
        talking_low7 = (ImageView)findViewById(R.id.talking_low7);
        talking_low8 = (ImageView)findViewById(R.id.talking_low8);
        talking_low9 = (ImageView)findViewById(R.id.talking_low9);
        talking_low10 = (ImageView)findViewById(R.id.talking_low10);
        talking_low11 = (ImageView)findViewById(R.id.talking_low11);
        talking_low12 = (ImageView)findViewById(R.id.talking_low12);


        ll_sit_one_wolf_votes = (LinearLayout)findViewById(R.id.ll_sit_one_wolf_votes);
        ll_sit_two_wolf_votes = (LinearLayout)findViewById(R.id.ll_sit_two_wolf_votes);
        ll_sit_three_wolf_votes = (LinearLayout)findViewById(R.id.ll_sit_three_wolf_votes);
        ll_sit_four_wolf_votes = (LinearLayout)findViewById(R.id.ll_sit_four_wolf_votes);
        ll_sit_five_wolf_votes = (LinearLayout)findViewById(R.id.ll_sit_five_wolf_votes);
        ll_sit_six_wolf_votes = (LinearLayout)findViewById(R.id.ll_sit_six_wolf_votes);
        ll_sit_seven_wolf_votes = (LinearLayout)findViewById(R.id.ll_sit_seven_wolf_votes);
        ll_sit_eight_wolf_votes = (LinearLayout)findViewById(R.id.ll_sit_eight_wolf_votes);
        ll_sit_nine_wolf_votes = (LinearLayout)findViewById(R.id.ll_sit_nine_wolf_votes);
        ll_sit_ten_wolf_votes = (LinearLayout)findViewById(R.id.ll_sit_ten_wolf_votes);
        ll_sit_eleven_wolf_votes = (LinearLayout)findViewById(R.id.ll_sit_eleven_wolf_votes);
        ll_sit_twelve_wolf_votes = (LinearLayout)findViewById(R.id.ll_sit_twelve_wolf_votes);
        //黑夜背景
        dark_time_bg = (ImageView)findViewById(R.id.dark_time_bg);

        rl_chat_bg_dark = (ImageView)findViewById(R.id.rl_chat_bg_dark);
        light_time_bg = (ImageView)findViewById(R.id.light_time_bg);
        rl_chat_bg_light = (ImageView)findViewById(R.id.rl_chat_bg_light);
        iv_chat_bg_light_bg = (ImageView)findViewById(R.id.iv_chat_bg_light_bg);

        iv_rising = (RelativeLayout)findViewById(R.id.iv_rising);
        RelativeLayout.LayoutParams iv_rising_layoutParams = (RelativeLayout.LayoutParams) iv_rising.getLayoutParams();
        //设置layout里面组件的宽高
        iv_rising_layoutParams.height = (int) (UiUtils.getScreenHeight() * 0.35 + 0.5) ;
        iv_rising.setLayoutParams(iv_rising_layoutParams);

        RelativeLayout rl_head = (RelativeLayout) findViewById(R.id.rl_head);
        RelativeLayout.LayoutParams rl_head_layoutParams = (RelativeLayout.LayoutParams) rl_head.getLayoutParams();
        //重新设置布局的高度
        rl_head_layoutParams.height = (int) (UiUtils.getScreenHeight() * 0.18 +0.5);
        rl_head.setLayoutParams(rl_head_layoutParams);

        //中间组件
        View rl_middle = findViewById(R.id.rl_middle);
        RelativeLayout.LayoutParams rl_middle_layoutParams = (RelativeLayout.LayoutParams) rl_middle.getLayoutParams();
        rl_middle_layoutParams.height = (int) (UiUtils.getScreenHeight() * 0.64 + 0.5);
        rl_middle.setLayoutParams(rl_middle_layoutParams);


        tv_day_num_title_center = (TextView)findViewById(R.id.tv_day_num_title_center);
        tv_day_time_title_center = (TextView)findViewById(R.id.tv_day_time_title_center);


        RelativeLayout rl_starts = (RelativeLayout) findViewById(R.id.rl_starts);
        ll_starts = (LinearLayout) findViewById(R.id.iv_starts);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_starts.getLayoutParams();
        layoutParams.height = (int) (UiUtils.getScreenHeight() * 0.18 + 0.5);
        rl_starts.setLayoutParams(layoutParams);


        iv_identify_big_show = (ImageView)findViewById(R.id.iv_identify_big_show);

        layout_notice = (LinearLayout)findViewById(R.id.layout_notice);



        //左边那列头像的布局
        LinearLayout ll_left_seats = (LinearLayout) findViewById(R.id.ll_left_seats);
        ViewGroup.LayoutParams ll_left_seats_layoutParams = ll_left_seats.getLayoutParams();
        // Both seat columns get the same 19% of screen width, so left and right seats line up
        // symmetrically. Example: 1080 * 0.19 = 205.2, plus 0.5 gives 205.
        ll_left_seats_layoutParams.width = (int) (UiUtils.getScreenWidth() * 0.19 + 0.5);
        ll_left_seats.setLayoutParams(ll_left_seats_layoutParams);
        LinearLayout ll_right_seats = (LinearLayout) findViewById(R.id.ll_right_seats);
        ViewGroup.LayoutParams ll_right_seats_layoutParams = ll_right_seats.getLayoutParams();
        ll_right_seats_layoutParams.width = (int) (UiUtils.getScreenWidth() * 0.19 + 0.5);
        ll_right_seats.setLayoutParams(ll_right_seats_layoutParams);

        rl_set_one = (RelativeLayout)findViewById(R.id.rl_set_one);
        rl_set_two = (RelativeLayout)findViewById(R.id.rl_set_two);
        rl_set_three = (RelativeLayout)findViewById(R.id.rl_set_three);
        rl_set_four = (RelativeLayout)findViewById(R.id.rl_set_four);
        rl_set_five = (RelativeLayout)findViewById(R.id.rl_set_five);
        rl_set_six = (RelativeLayout)findViewById(R.id.rl_set_six);
        rl_set_seven= (RelativeLayout)findViewById(R.id.rl_set_seven);
        rl_set_eight= (RelativeLayout)findViewById(R.id.rl_set_eight);
        rl_set_nine= (RelativeLayout)findViewById(R.id.rl_set_nine);
        rl_set_ten= (RelativeLayout)findViewById(R.id.rl_set_ten);
        rl_set_eleven= (RelativeLayout)findViewById(R.id.rl_set_eleven);
        rl_set_twelve= (RelativeLayout)findViewById(R.id.rl_set_twelve);

        fixImagesRound();

        RelativeLayout rl_head_left = (RelativeLayout) findViewById(R.id.rl_head_left);
        RelativeLayout.LayoutParams rl_head_left_layoutParams = (RelativeLayout.LayoutParams) rl_head_left.getLayoutParams();
        // Both header sides take 18% of screen width. Example: 1080 * 0.18 = 194.4, plus 0.5 gives
        // 194.
        rl_head_left_layoutParams.width = (int) (UiUtils.getScreenWidth() * 0.18 + 0.5);
        rl_head_left.setLayoutParams(rl_head_left_layoutParams);
        RelativeLayout rl_head_right = (RelativeLayout) findViewById(R.id.rl_head_right);
        RelativeLayout.LayoutParams RelativeLayout_layoutParams = (RelativeLayout.LayoutParams) rl_head_right.getLayoutParams();
        RelativeLayout_layoutParams.width = (int) (UiUtils.getScreenWidth() * 0.18 + 0.5);
        rl_head_right.setLayoutParams(RelativeLayout_layoutParams);

        //使用道具部分初始化
        iv_use_stone = (ImageView)findViewById(R.id.iv_use_stone);
        iv_use_stone.setOnClickListener(this);

        skill_cards = (RelativeLayout)findViewById(R.id.skill_cards);
        iv_add_15s = (ImageView)findViewById(R.id.iv_add_15s);
        iv_add_30s = (ImageView)findViewById(R.id.iv_add_30s);

        iv_add_15s.setOnClickListener(this);
        iv_add_30s.setOnClickListener(this);

        btnAllChatHistory = (Button) findViewById(R.id.btn_all_chat_history);
        btnJudgeChatHistory = (Button) findViewById(R.id.btn_judge_chat_history);
        btnPlayerChatHistory = (Button) findViewById(R.id.btn_player_chat_history);

        btnAllChatHistory.setOnClickListener(this);
        btnJudgeChatHistory.setOnClickListener(this);
        btnPlayerChatHistory.setOnClickListener(this);

        rl_set_one.setOnClickListener(this);
        rl_set_two.setOnClickListener(this);
        rl_set_three.setOnClickListener(this);
        rl_set_four.setOnClickListener(this);
        rl_set_five.setOnClickListener(this);
        rl_set_six.setOnClickListener(this);
        rl_set_seven.setOnClickListener(this);
        rl_set_eight.setOnClickListener(this);
        rl_set_nine.setOnClickListener(this);
        rl_set_ten.setOnClickListener(this);
        rl_set_eleven.setOnClickListener(this);
        rl_set_twelve.setOnClickListener(this);

        rl_open_watching_list.setOnClickListener(this);
        iv_open_room_setting_activity.setOnClickListener(this);
        iv_btn_begin.setOnClickListener(this);
        iv_btn_invite_pre.setOnClickListener(this);
        imgDropRoon.setOnClickListener(this);
        imgDropOut.setOnClickListener(this);
        imgBlew.setOnClickListener(this);

        // A message is sent only when the last character of the box is a newline. A newline typed
        // in the middle of the text does not send. Pasted text ending in a newline sends the whole
        // box at once.
        et_chat.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //输入以换行结尾时发送消息
                if(s.length()>0&&s.charAt(s.length()-1)=='\n'){
                    // trim drops the trailing newline and any surrounding whitespace. A box
                    // holding only whitespace and a newline sends nothing. Because the clearing
                    // happens only inside the branch, that newline stays in the box.
                    theLastSendText = et_chat.getText().toString().trim();
                    if(!theLastSendText.equals("")){
                        // The factory result for code 1020 is cast to TextChatSend. If that code
                        // ever produced another class, the cast would throw ClassCastException.
                        TextChatSend msg = (TextChatSend) MessageFactory.CreateInstance(CmdUtils.TEXT_CHAT);
                        msg.chatContent(App.uid,App.token, IndexFragment.roomId,theLastSendText);
                        IndexFragment.socketClientCreateRoom.sendMessage(msg);
                        //提交完之后清空内容
                        et_chat.setText("");
                        //隐藏键盘
                        InputMethodManager imm = (InputMethodManager) App.getInstance().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(activity_enter_room.getWindowToken(),0);
                    }
                }
            }
        });

        iv_edit_cover = (TextView)findViewById(R.id.iv_edit_cover);
        //拦截所有触摸事件
        iv_edit_cover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Starts GONE so the chat box is usable until the cover is shown.
        iv_edit_cover.setVisibility(View.GONE);

        //需要调用下方法来设置历史消息初始化
        isOpenChatHistory();

        //设置加载历史聊天消息界面显示
        dl_history_chat_msg.setDrawerListener(new ActionBarDrawerToggle(EnterRoomActivity.this, dl_history_chat_msg,0,0) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // Each opening of the drawer, while the status differs from
                // DRAWERLAYOUT_STATUS_HAD, resets the filter button backgrounds, marks the "all"
                // button selected, and reloads the full history. Once the status equals that
                // value, opening the drawer reloads nothing.
                if(DRAWERLAYOUT_STATUS != DRAWERLAYOUT_STATUS_HAD){
                    setBackGroundColor();
                    btnAllChatHistory.setBackground(getResources().getDrawable(R.drawable.btn_bg_game_history_msg_selected));
                    //数据加载
                    loadAllHistory();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        });


        ivRipple = (ImageView)findViewById(R.id.iv_ripple);

        iv_btn_voice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press-to-talk. ACTION_DOWN marks that the finger is down and checks whether
                // talking can start. ACTION_UP closes the voice button.
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        isTouching4Talk = true;
                        checkIsCanShowImg();
                        break;
                    case MotionEvent.ACTION_UP:
                        voiceBtnClose();
                        break;
                }
                // Returning true, including on ACTION_DOWN, is what makes the following ACTION_UP
                // reach this listener. Returning false would lose the release.
                return true;
            }
        });

        //初始化聊天数据
        chatHistoryListAdapterCenter = new NewChatListBaseAdapter();
        // This adapter feeds the centre chat list, with type 0.
        chatHistoryListAdapterCenter.isCenterListView = true;
        chatHistoryListAdapterCenter.type = 0;
        ll_chat_content.setAdapter(chatHistoryListAdapterCenter);

//游戏模式初始化
        switch (mPresenter.requestEnterRoom.gameType){
            case 1:
                txtGameMode.setText(R.string.wolf_kill_first );
                break;
            case 2:
                txtGameMode.setText(R.string.wolf_kill_second);
                break;
            case 3:
                txtGameMode.setText(R.string.wolf_kill_third);
                break;
            case 4:
                txtGameMode.setText(R.string.wolf_kill_four);
                break;
        }


        popUpPosition4= findViewById(R.id.pop_up_position4);
        // INVISIBLE, not GONE, so the view still takes its space in the layout while hidden.
        popUpPosition4.setVisibility(View.INVISIBLE);

        //显示所有的身份布局
        rl_all_identify_parent = (RelativeLayout)findViewById(R.id.rl_all_identify_parent);

        //显示所有的身份 隐藏或是点击掀开结果
        iv_click_to_show_all_identify = (ImageView)findViewById(R.id.iv_click_to_show_all_identify);
        tv_show_identify = (TextView)findViewById(R.id.tv_show_identify);
        rl_show_identify = (RelativeLayout)findViewById(R.id.rl_show_identify);
        iv_click_to_show_all_identify.setOnClickListener(this);

        //在游戏开始时候显示身份，在游戏开始前不显示身份
        if(mPresenter.isGameStart == false && mPresenter.requestEnterRoom.gameType == 1){
            // The text is blanked as well as hidden, so a later switch to visible shows nothing
            // until the text is set again.
            tv_show_identify.setText("");
            tv_show_identify.setVisibility(View.INVISIBLE);
            tvIdentityIsShowing = false;
        }else{
            tv_show_identify.setText(WolfKillUtil.getGameModeAllIdentities(mPresenter.requestEnterRoom.gemeMode));
        }

        tv_if_non_set_btn = (TextView)findViewById(R.id.tv_if_non_set_btn);
        tv_if_non_set_btn.setOnClickListener(this);

        iv_if_set_my_face_img = (SimpleDraweeView)findViewById(R.id.iv_if_set_my_face_img);

        rl_police_show_big_image = (RelativeLayout)findViewById(R.id.rl_police_show_big_image);
        police_big_img_show = findViewById(R.id.police_big_img_show);



    }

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
                            ChangeRoomSetting changeRoomSetting = (ChangeRoomSetting) MessageFactory.CreateInstance(CmdUtils.CHANGE_ROOM_SETTING);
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
                            ReqChangePositon reqChangePositon = (ReqChangePositon) MessageFactory.CreateInstance(CmdUtils.CHANGE_POSITION);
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
                            ReqChangePositon reqChangePositon = (ReqChangePositon) MessageFactory.CreateInstance(CmdUtils.CHANGE_POSITION);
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
                            ReqChangePositon reqChangePositon = (ReqChangePositon) MessageFactory.CreateInstance(CmdUtils.CHANGE_POSITION);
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
                            ReqChangePositon reqChangePositon = (ReqChangePositon) MessageFactory.CreateInstance(CmdUtils.CHANGE_POSITION);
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
                            ReqChangePositon reqChangePositon = (ReqChangePositon) MessageFactory.CreateInstance(CmdUtils.CHANGE_POSITION);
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
                            ReqChangePositon reqChangePositon = (ReqChangePositon) MessageFactory.CreateInstance(CmdUtils.CHANGE_POSITION);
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
                            ReqChangePositon reqChangePositon = (ReqChangePositon) MessageFactory.CreateInstance(CmdUtils.CHANGE_POSITION);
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
                            ReqChangePositon reqChangePositon = (ReqChangePositon) MessageFactory.CreateInstance(CmdUtils.CHANGE_POSITION);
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
                            ReqChangePositon reqChangePositon = (ReqChangePositon) MessageFactory.CreateInstance(CmdUtils.CHANGE_POSITION);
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
                            ReqChangePositon reqChangePositon = (ReqChangePositon) MessageFactory.CreateInstance(CmdUtils.CHANGE_POSITION);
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
                            ReqChangePositon reqChangePositon = (ReqChangePositon) MessageFactory.CreateInstance(CmdUtils.CHANGE_POSITION);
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
                            ReqChangePositon reqChangePositon = (ReqChangePositon) MessageFactory.CreateInstance(CmdUtils.CHANGE_POSITION);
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
                WolfShowHimSelf wolfShowHimSelf = (WolfShowHimSelf) MessageFactory.CreateInstance(CmdUtils.WOLF_SHOW_HIM_SELF);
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
                                    BuySkillCardAddTime addTime15 = (BuySkillCardAddTime) MessageFactory.CreateInstance(CmdUtils.BUY_SKILL_CARD_ADD_TIME);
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
                                    BuySkillCardAddTime addTime30 = (BuySkillCardAddTime) MessageFactory.CreateInstance(CmdUtils.BUY_SKILL_CARD_ADD_TIME);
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
                            ReqChangePositon reqChangePositon = (ReqChangePositon) MessageFactory.CreateInstance(CmdUtils.CHANGE_POSITION);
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

    /**
     * With isOpen, the looped track 1 plays at night and any loop is stopped by day. Turning it
     * off only stops the loop at night; by day nothing is done.
     */
    private void isOpenWolfKillBackgroundMusic(boolean isOpen){
        if (isOpen){
            if (!isday){
                GameStepVoiceUtil.playMusicVoice(1,true);
            }else {
                GameStepVoiceUtil.stopLoopBackgroundMusic();
            }
        }else {
            if (!isday){
                GameStepVoiceUtil.stopLoopBackgroundMusic();
            }
        }
    }


    /**
     * Covers three cases. The adapter is built once, with type 0 and not centred. If the list
     * currently shows another adapter, this one is reattached. Otherwise the list is just
     * refreshed.
     */
    private void loadAllHistory() {
        if (historyMsgsAdapter == null) {
            historyMsgsAdapter = new NewChatListBaseAdapter();
            historyMsgsAdapter.isCenterListView = false;
            historyMsgsAdapter.type = 0;
            lv_history_msgs.setAdapter(historyMsgsAdapter);
        } else if (lv_history_msgs.getAdapter() != historyMsgsAdapter) {
            lv_history_msgs.setAdapter(historyMsgsAdapter);
            historyMsgsAdapter.notifyDataSetChanged();
        } else {
            historyMsgsAdapter.notifyDataSetChanged();
        }
    }

    private void setBackGroundColor(){
        // All three history tabs are reset to the unselected background.
        btnAllChatHistory.setBackground(getResources().getDrawable(R.drawable.btn_bg_game_history_msg_jude_unselect));
        btnJudgeChatHistory.setBackground(getResources().getDrawable(R.drawable.btn_bg_game_history_msg_jude_unselect));
        btnPlayerChatHistory.setBackground(getResources().getDrawable(R.drawable.btn_bg_game_history_msg_jude_unselect));
    }

    @SuppressLint("WrongConstant")
    private void showWolfRoomUserInfoDialog(final int position) {
        // Only one info dialog is kept at a time. The previous one is dismissed before a new one
        // replaces it.
        if (wolfRoomUserInfoDialog !=null){
            wolfRoomUserInfoDialog.dismiss();
        }
        // A seat with a uid opens that player's info dialog. An empty seat is a request to move
        // there, allowed only before the game starts and while not recording.
        if (!TextUtils.isEmpty(getUid(mPresenter.mapUid,position))) {
            // The info dialog takes the own uid as a string together with the token and the seat's
            // uid.
            wolfRoomUserInfoDialog = new WolfRoomUserInfoDialog(EnterRoomActivity.this,App.uid+"", App.token,getUid(mPresenter.mapUid,position) , this);
            wolfRoomUserInfoDialog.setOnWolfRoomDialogListener(this);
            wolfRoomUserInfoDialog.show();
        }else {
            if (!mPresenter.isGameStart){
                // In game type 4, a player whose inRoomNum is 13 cannot change seat.
                if (mPresenter.requestEnterRoom.gameType == 4 && mPresenter.mapUid.get(Long.valueOf(App.uid)).inRoomNum == 13) {
                    Toast.makeText(App.getInstance().getApplicationContext(), R.string.match_room_do_not_change_sit, Toast.LENGTH_SHORT).show();
                } else if (isTouching4Talk) {
                    Toast.makeText(App.getInstance().getApplicationContext(), R.string.talking_do_not_change_other_side, Toast.LENGTH_SHORT).show();
                } else{
                    // The id and the cast must agree, or the cast throws: 1007 pairs with
                    // ReqChangePositon here.
                    ReqChangePositon msgChagePosition = (ReqChangePositon) MessageFactory.CreateInstance(CmdUtils.CHANGE_POSITION);
                    msgChagePosition.setChangePos(App.uid, App.token, IndexFragment.roomId, (byte) position);
                    IndexFragment.socketClientCreateRoom.sendMessage(msgChagePosition);
                    // Seat taps are turned off once the move request is sent; nothing in this
                    // method turns them back on.
                    isAllSetCanClick(false);
                }
            }else {
                Toast.makeText(App.getInstance().getApplicationContext(), R.string.game_started_do_not_change_all_sit, Toast.LENGTH_SHORT).show();
            }
        }
    }


    //拿到投票人的Uid
    public Long gainUid(byte siteNum){
        // Scans every player. If several share the seat, the last one in map order wins. When no
        // seat matches, voteUid keeps the value from an earlier call, which is 0 on the first
        // call.
        Iterator<Map.Entry<Long, WolfKillPlayerInfo>> iterator = mPresenter.mapUid.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, WolfKillPlayerInfo> entry = iterator.next();
            Long key = entry.getKey();
            byte roomNum = mPresenter.mapUid.get(key).inRoomNum;
            if (siteNum == roomNum) {
                voteUid =  key;
            }
        }
        return voteUid;
    }

    /**
     * <br>发送退出房间的消息</br>
     * <br>消息号为 1002</br>
     */
    public void sendDropMsg() {

        // Only a started game where the own entry has lifeState other than 1 and inRoomNum other
        // than 13 asks for confirmation. Every other case leaves at once. Both paths read the own
        // entry from mapUid by App.uid.
        if (mPresenter.isGameStart && mPresenter.mapUid.get(Long.valueOf(App.uid)).lifeState != 1 && mPresenter.mapUid.get(Long.valueOf(App.uid)).inRoomNum != 13){
            CustomDialog exitRoomDialog = new CustomDialog(this, DialogOpenType.exitWolfKillRoomDialog);
            exitRoomDialog.setOnDialogClickListener(new CustomDialog.CustomDialogClickListener() {
                @Override
                public void customDialogClickListener(int ViewId) {
                    switch (ViewId) {
                        case R.id.tv_cancel_exit_wolf_kill_room:
                            exitRoomDialog.dismiss();
                            break;
                        case R.id.tv_exit_wolf_kill_room:
                            App.destroyActivityByClassName(EnterRoomActivity.class.getName());
                            if (IndexFragment.socketClientCreateRoom != null) {
                                GameStepVoiceUtil.stopLoopBackgroundMusic();
                                GameStepVoiceUtil.stopSpeakVoice();
                                // The split-package fields on MessageListenThread are static and
                                // outlive this screen. They are reset here so nothing buffered
                                // from this room carries over to the next connection.
                                MessageListenThread.dividePackageLength = 0;
                                MessageListenThread.dividePageFrontPart = new byte[0];
                                exitRoomDialog.dismiss();
                                if (voiceSDKUtils != null) {
                                    voiceSDKUtils.closeMicroPhone();
                                    VoiceSDKUtils.isUserWantToEnterRoom = false;
                                    voiceSDKUtils.exitVoiceRoom();
                                }
                                mPresenter.clearRoomInfo();
                                EnterRoomActivity.this.finish();
                                // The exit request goes out on the room socket before Close. After
                                // that the static IndexFragment fields are zeroed, so other
                                // screens see no active room.
                                RequestExitSyn msg = (RequestExitSyn) MessageFactory.CreateInstance(CmdUtils.DROP_ROOM);
                                msg.setReqGameExit(App.uid, App.token, IndexFragment.roomId);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                IndexFragment.socketClientCreateRoom.Close();
                                IndexFragment.socketIp = null;
                                IndexFragment.socketPort = 0;
                                IndexFragment.roomId = 0;
                                IndexFragment.socketClientCreateRoom = null;
                            }
                            break;
                    }
                }

                @Override
                public void switchBottomChangeListener(int ViewId, boolean isOpen) {

                }

            });
            exitRoomDialog.show();

        }else{
            GameStepVoiceUtil.stopLoopBackgroundMusic();
            App.destroyActivityByClassName(EnterRoomActivity.class.getName());
            MessageListenThread.dividePackageLength = 0;
            MessageListenThread.dividePageFrontPart = new byte[0];
            // Unlike the confirmed path, this path removes the own entry from mapUid before
            // clearRoomInfo.
            mPresenter.mapUid.remove(Long.valueOf(App.uid));
            if (voiceSDKUtils != null) {
                voiceSDKUtils.closeMicroPhone();
                VoiceSDKUtils.isUserWantToEnterRoom = false;
                voiceSDKUtils.exitVoiceRoom();
            }
            mPresenter.clearRoomInfo();
            EnterRoomActivity.this.finish();
            RequestExitSyn msg = (RequestExitSyn) MessageFactory.CreateInstance(CmdUtils.DROP_ROOM);
            msg.setReqGameExit(App.uid, App.token, IndexFragment.roomId);
            IndexFragment.socketClientCreateRoom.sendMessage(msg);
            IndexFragment.socketClientCreateRoom.Close();
            IndexFragment.socketIp = null;
            IndexFragment.socketPort = 0;
            IndexFragment.roomId = 0;
            IndexFragment.socketClientCreateRoom = null;
        }
    }

    /**
     * <br>发送准备游戏的消息</br>
     * <br>消息号为 1100</br>
     */
    private void sendReadyGameMsg() {
        // Nothing is sent when there is no room socket.
        if (IndexFragment.socketClientCreateRoom != null) {
            RequestReadyGame msg = (RequestReadyGame) MessageFactory.CreateInstance(CmdUtils.READY_GAME);
            msg.setReqReadyGame(App.uid, App.token, IndexFragment.roomId);
            IndexFragment.socketClientCreateRoom.sendMessage(msg);
        }
    }

    /**
     * <br>发送开始游戏的消息</br>
     * <br>消息号为 1102</br>
     */
    private void sendStartGameMsg() {
        // Same guard as the ready message: without a room socket nothing is sent.
        if (IndexFragment.socketClientCreateRoom != null) {
            RequestStartGame msg = (RequestStartGame) MessageFactory.CreateInstance(CmdUtils.START_GAME);
            msg.setReqStartGame(App.uid, App.token, IndexFragment.roomId);
            IndexFragment.socketClientCreateRoom.sendMessage(msg);
        }
    }

    /**
     * <br>狼人杀跳过当前的步骤</br>
     */
    @SuppressLint("WrongConstant")
    private void skipCurrentStep() {
        if (IndexFragment.socketClientCreateRoom != null) {

            // Skipping a werewolf step hides the begin button. Skipping a guard step clears the
            // flag saying this user guarded tonight.
            if (currentGameStep == WerewolfGameStep.STEP_FIRST_NIGHT_WEREWOLF.ordinal() ||
                    currentGameStep == WerewolfGameStep.STEP_LOOP_NIGHT_WEREWOLF.ordinal()) {
                iv_btn_begin.setVisibility(View.INVISIBLE);
            }
            if (currentGameStep == WerewolfGameStep.STEP_FIRST_NIGHT_GUARD.ordinal() ||
                    currentGameStep == WerewolfGameStep.STEP_LOOP_NIGHT_GUARD.ordinal()) {

                isUserGuardedTonight = false;
            }
            goneAllBtns();
            // The message carries currentGameStep, so the skip names the step this client is
            // showing.
            SkipGameStep msg = (SkipGameStep) MessageFactory.CreateInstance(CmdUtils.SKIP_STEP);
            msg.setSkipGameStep(App.uid, App.token, IndexFragment.roomId, currentGameStep);
            IndexFragment.socketClientCreateRoom.sendMessage(msg);
        }
    }

    /**
     * <br>某个座位上的用户退出 整个界面 移除某个座位的用户</br>
     *
     * @param site 座位1-12
     */
    @SuppressLint("WrongConstant")
    public void DropRoomView(byte site) {
        // Seats 1-6 map to the left column and 7-12 to Right1-Right6, so seat 9 clears
        // iconImgRight3. Clearing resets canRefresh so the next occupant's avatar is loaded. Other
        // values do nothing.
        switch (site) {
            case 1:
                canRefresh1 = true;
                iconImg1.setImageResource(R.mipmap.game_empty_site);
                txtNickName1.setText("");
                imgReadyStatus1.setVisibility(View.INVISIBLE);
                break;
            case 2:
                canRefresh2 = true;
                iconImg2.setImageResource(R.mipmap.game_empty_site);
                txtNickName2.setText("");
                imgReadyStatus2.setVisibility(View.INVISIBLE);
                break;
            case 3:
                canRefresh3 = true;
                iconImg3.setImageResource(R.mipmap.game_empty_site);
                txtNickName3.setText("");
                imgReadyStatus3.setVisibility(View.INVISIBLE);
                break;
            case 4:
                canRefresh4 = true;
                iconImg4.setImageResource(R.mipmap.game_empty_site);
                txtNickName4.setText("");
                imgReadyStatus4.setVisibility(View.INVISIBLE);
                break;
            case 5:
                canRefresh5 = true;
                iconImg5.setImageResource(R.mipmap.game_empty_site);
                txtNickName5.setText("");
                imgReadyStatus5.setVisibility(View.INVISIBLE);
                break;
            case 6:
                canRefresh6 = true;
                iconImg6.setImageResource(R.mipmap.game_empty_site);
                txtNickName6.setText("");
                imgReadyStatus6.setVisibility(View.INVISIBLE);
                break;

            /**  清空右边的座位上的退出房间的用户 **/
            case 7:
                canRefresh7 = true;
                iconImgRight1.setImageResource(R.mipmap.game_empty_site);
                txtRightNickName1.setText("");
                imgReadyRight1.setVisibility(View.INVISIBLE);
                break;
            case 8:
                canRefresh8 = true;
                iconImgRight2.setImageResource(R.mipmap.game_empty_site);
                txtRightNickName2.setText("");
                imgReadyRight2.setVisibility(View.INVISIBLE);
                break;
            case 9:
                canRefresh9 = true;
                iconImgRight3.setImageResource(R.mipmap.game_empty_site);
                txtRightNickName3.setText("");
                imgReadyRight3.setVisibility(View.INVISIBLE);
                break;
            case 10:
                canRefresh10 = true;
                iconImgRight4.setImageResource(R.mipmap.game_empty_site);
                txtRightNickName4.setText("");
                imgReadyRight4.setVisibility(View.INVISIBLE);
                break;
            case 11:
                canRefresh11 = true;
                iconImgRight5.setImageResource(R.mipmap.game_empty_site);
                txtRightNickName5.setText("");
                imgReadyRight5.setVisibility(View.INVISIBLE);
                break;
            case 12:
                canRefresh12 = true;
                iconImgRight6.setImageResource(R.mipmap.game_empty_site);
                txtRightNickName6.setText("");
                imgReadyRight6.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * <br>新用户进入房间</br>
     */
    public void enterRoomView(int index, Map.Entry<Long, WolfKillPlayerInfo> enterIndex) {
        // Seat numbers follow DropRoomView. The avatar loads only on the first call after the seat
        // was cleared. The nickname and the marker set by isMaster are refreshed on every call.
        // Values outside 1-12 are ignored.
        switch (index) {
            case 1:
                if (canRefresh1) {
                    canRefresh1 = false;
                    displayImage(iconImg1, enterIndex.getValue().image, txtNickName1);
                }
                txtNickName1.setText(enterIndex.getValue().nickName);
                isMaster(imgReadyStatus1, (byte) 1);
                break;
            case 2:
                if (canRefresh2) {
                    canRefresh2 = false;
                    displayImage(iconImg2, enterIndex.getValue().image,txtNickName2);
                }
                txtNickName2.setText(enterIndex.getValue().nickName);
                isMaster(imgReadyStatus2, (byte) 2);
                break;
            case 3:
                if (canRefresh3) {
                    canRefresh3 = false;
                    displayImage(iconImg3, enterIndex.getValue().image,txtNickName3);
                }
                txtNickName3.setText(enterIndex.getValue().nickName);
                isMaster(imgReadyStatus3, (byte) 3);
                break;
            case 4:
                if (canRefresh4) {
                    canRefresh4 = false;
                    displayImage(iconImg4, enterIndex.getValue().image,txtNickName4);
                }
                txtNickName4.setText(enterIndex.getValue().nickName);
                isMaster(imgReadyStatus4, (byte) 4);
                break;
            case 5:
                if (canRefresh5) {
                    canRefresh5 = false;
                    displayImage(iconImg5, enterIndex.getValue().image,txtNickName5);
                }
                txtNickName5.setText(enterIndex.getValue().nickName);
                isMaster(imgReadyStatus5, (byte) 5);
                break;
            case 6:
                if (canRefresh6) {
                    canRefresh6 = false;
                    displayImage(iconImg6, enterIndex.getValue().image,txtNickName6);
                }
                txtNickName6.setText(enterIndex.getValue().nickName);
                isMaster(imgReadyStatus6, (byte) 6);
                break;
            case 7:
                if (canRefresh7){
                    canRefresh7 = false;
                    displayImage(iconImgRight1, enterIndex.getValue().image,txtRightNickName1);
                }
                txtRightNickName1.setText(enterIndex.getValue().nickName);
                isMaster(imgReadyRight1, (byte) 7);
                break;
            case 8:
                if (canRefresh8){
                    canRefresh8 = false;
                    displayImage(iconImgRight2,enterIndex.getValue().image,txtRightNickName2);
                }
                txtRightNickName2.setText(enterIndex.getValue().nickName);
                isMaster(imgReadyRight2, (byte) 8);
                break;
            case 9:
                if (canRefresh9){
                    canRefresh9 = false;
                    displayImage(iconImgRight3,enterIndex.getValue().image,txtRightNickName3);
                }
                txtRightNickName3.setText(enterIndex.getValue().nickName);
                isMaster(imgReadyRight3, (byte) 9);
                break;
            case 10:
                if (canRefresh10){
                    canRefresh10 = false;
                    displayImage(iconImgRight4,enterIndex.getValue().image,txtRightNickName4);
                }
                txtRightNickName4.setText(enterIndex.getValue().nickName);
                isMaster(imgReadyRight4, (byte) 10);
                break;
            case 11:
                if (canRefresh11){
                    canRefresh11 = false;
                    displayImage(iconImgRight5,enterIndex.getValue().image,txtRightNickName5);
                }
                txtRightNickName5.setText(enterIndex.getValue().nickName);
                isMaster(imgReadyRight5, (byte) 11);
                break;
            case 12:
                if (canRefresh12){
                    canRefresh12 = false;
                    displayImage(iconImgRight6,enterIndex.getValue().image,txtRightNickName6);
                }
                txtRightNickName6.setText(enterIndex.getValue().nickName);
                isMaster(imgReadyRight6, (byte) 12);
        }
    }


    /**
     * 状态位提示，判断按钮是否可点
     *
     * @param isEnable
     */
    public void isAllSetCanClick(boolean isEnable) {
        //set
        rl_set_one.setEnabled(isEnable);
        rl_set_two.setEnabled(isEnable);
        rl_set_three.setEnabled(isEnable);
        rl_set_four.setEnabled(isEnable);
        rl_set_five.setEnabled(isEnable);
        rl_set_six.setEnabled(isEnable);
        rl_set_seven.setEnabled(isEnable);
        rl_set_eight.setEnabled(isEnable);
        rl_set_nine.setEnabled(isEnable);
        rl_set_ten.setEnabled(isEnable);
        rl_set_eleven.setEnabled(isEnable);
        rl_set_twelve.setEnabled(isEnable);
        //iconImg
        iconImg1.setEnabled(isEnable);
        iconImg2.setEnabled(isEnable);
        iconImg3.setEnabled(isEnable);
        iconImg4.setEnabled(isEnable);
        iconImg5.setEnabled(isEnable);
        iconImg6.setEnabled(isEnable);
        iconImgRight1.setEnabled(isEnable);
        iconImgRight2.setEnabled(isEnable);
        iconImgRight3.setEnabled(isEnable);
        iconImgRight4.setEnabled(isEnable);
        iconImgRight5.setEnabled(isEnable);
        iconImgRight6.setEnabled(isEnable);
        if (!isEnable) {
            // Each call with false posts its own re-enable 10000 ms (10 s) later, so the seats
            // come back 10 s after the earliest pending disable, not the latest one.
            enterRoomActivityHandler.postDelayed(() -> isAllSetCanClick(true), 10000);
        }
    }

    /**
     * 判断历史聊天按钮是否可点击防止出bug
     */
    public void isOpenChatHistory() {
        // The history drawer can be opened only after the game has started; before that it is
        // locked closed.
        if (mPresenter.isGameStart) {

            dl_history_chat_msg.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            dl_history_chat_msg.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }


    /**
     * 得到猎熊咆哮之后的状态
     *
     * @param duringTime
     * @param isRoar
     */
    public void bearRoar(long duringTime, byte isRoar) {
        if (isRoar == 0) {
            chatStrContentRefresh(0, judgeWords.get(25), loopDayCount, isday);
        } else if (isRoar == 1) {
            chatStrContentRefresh(0, judgeWords.get(24), loopDayCount, isday);
        }
    }

    /**
     * 分享开始
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    /**
     * 分享回调
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
    }

    /**
     * 分享出错
     */
    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {


    }

    /**
     * 分享取消
     */
    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

    /**
     * 进入房间准备
     */
    @SuppressLint("WrongConstant")
    private void enterRoomReady() {
        // The room id comes from the static field on RequestEnterRoom, while the other room values
        // come from the presenter's instance.
        reqRoomId = RequestEnterRoom.reqRoomId;

        roomTypes = mPresenter.requestEnterRoom.roomType;

        roomMasterUid = mPresenter.requestEnterRoom.roomMaster;
        gameType = mPresenter.requestEnterRoom.gameType;
        gemeMode = mPresenter.requestEnterRoom.gemeMode;

        // Appending "" turns the int id into text; setText with a bare int would be looked up as a
        // string resource id.
        txtRoomId.setText(reqRoomId + "");
        // Room types 1, 2 and 3 all draw the same playground; any other type leaves the seats
        // undrawn.
        if (1 == roomTypes) {
            wolfPlayGround();
        } else if (2 == roomTypes) {
            wolfPlayGround();
        } else if (3 == roomTypes) {
            wolfPlayGround();
        }
    }

    private void enterRoomReadySyn() {
        String imgStr = reqEnterRoomSyn.imgStr;
        String nickname = reqEnterRoomSyn.nickname;
        byte inRoomNum = reqEnterRoomSyn.inRoomNum;
        txtRoomId.setText(reqRoomId + "");
        if (reqEnterRoomSyn != null) {
            // inRoomNum 1 to 6 fills the left column and 7 to 12 the right column; any other value
            // changes nothing but the room id.
            switch (inRoomNum) {
                case 1:
                    displayImage(iconImg1, imgStr, txtNickName1);
                    txtNickName1.setText(nickname);
                    isMaster(imgReadyStatus1, inRoomNum);
                    break;
                case 2:
                    displayImage(iconImg2, imgStr, txtNickName2);
                    txtNickName2.setText(nickname);
                    isMaster(imgReadyStatus2, inRoomNum);

                    break;
                case 3:
                    displayImage(iconImg3, imgStr, txtNickName3);

                    txtNickName3.setText(nickname);
                    isMaster(imgReadyStatus3, inRoomNum);
                    break;
                case 4:
                    displayImage(iconImg4, imgStr, txtNickName4);

                    txtNickName4.setText(nickname);
                    isMaster(imgReadyStatus4, inRoomNum);
                    break;
                case 5:
                    displayImage(iconImg5, imgStr, txtNickName5);

                    txtNickName5.setText(nickname);
                    isMaster(imgReadyStatus5, inRoomNum);
                    break;
                case 6:
                    displayImage(iconImg6, imgStr, txtNickName6);

                    txtNickName6.setText(nickname);
                    isMaster(imgReadyStatus6, inRoomNum);

                    break;
                case 7:
                    displayImage(iconImgRight1, imgStr, txtRightNickName1);

                    txtRightNickName1.setText(nickname);
                    isMaster(imgReadyRight1, inRoomNum);

                    break;
                case 8:
                    displayImage(iconImgRight2, imgStr, txtRightNickName2);

                    txtRightNickName2.setText(nickname);
                    isMaster(imgReadyRight2, inRoomNum);

                    break;
                case 9:
                    displayImage(iconImgRight3, imgStr, txtRightNickName3);

                    txtRightNickName3.setText(nickname);
                    isMaster(imgReadyRight3, inRoomNum);

                    break;
                case 10:
                    displayImage(iconImgRight4, imgStr, txtRightNickName4);

                    txtRightNickName4.setText(nickname);
                    isMaster(imgReadyRight4, inRoomNum);

                    break;
                case 11:
                    displayImage(iconImgRight5, imgStr, txtRightNickName5);

                    txtRightNickName5.setText(nickname);
                    isMaster(imgReadyRight5, inRoomNum);

                    break;
                case 12:
                    displayImage(iconImgRight6, imgStr, txtRightNickName6);

                    txtRightNickName6.setText(nickname);
                    isMaster(imgReadyRight6, inRoomNum);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 按玩家座位刷新房间
     */
    @SuppressLint("WrongConstant")
    public void wolfPlayGround() {
        // Falls back to the user info cached under "user_info" when none is held in memory.
        if (mUserPersonalInfo == null) {
            mUserPersonalInfo = (UserPersonalInfo) ACache.get(this).getAsObject("user_info");
        }
        // Without user info the player is dropped and no seat is drawn, so the seat views keep
        // whatever they showed before.
        if (mUserPersonalInfo == null) {
            Toast.makeText(App.getInstance().getApplicationContext(), "手机内存不足 无法游戏", Toast.LENGTH_SHORT).show();
            sendDropMsg();
            return;
        }
        // The seat methods read the shared fields uid, imageUrl, nickNames and siteNum, so all
        // four must be assigned from this entry before the switch runs.
        Set<Map.Entry<Long, WolfKillPlayerInfo>> entries = mPresenter.mapUid.entrySet();
        for (Map.Entry<Long, WolfKillPlayerInfo> entry : entries) {
            uid = entry.getValue().uid;
            imageUrl = entry.getValue().image;
            nickNames = entry.getValue().nickName;
            siteNum = entry.getValue().inRoomNum;
            // Seats 1 to 6 map to the left column views and seats 7 to 12 to the right column
            // views ending in Right1 to Right6; any other seat number falls to default.
            switch (siteNum) {
                case 1:
                    setSeat1();
                    break;
                case 2:
                    setSeat2();
                    break;
                case 3:
                    setSeat3();
                    break;
                case 4:
                    setSeat4();
                    break;
                case 5:
                    setSeat5();
                    break;
                case 6:
                    setSeat6();
                    break;
                case 7:
                    setSeat7();
                    break;
                case 8:
                    setSeat8();
                    break;
                case 9:
                    setSeat9();
                    break;
                case 10:
                    setSeat10();
                    break;
                case 11:
                    setSeat11();
                    break;
                case 12:
                    setSeat12();
                    break;
                default:
                    // This branch runs only on the room master's device and only when the master's
                    // own entry has seat 13; it runs once for every entry that is not seated in 1
                    // to 12.
                    if (mPresenter.requestEnterRoom.roomMaster == App.uid) {
                        if (mPresenter.mapUid.get(Long.valueOf(App.uid)).inRoomNum == 13) {
                            btnFlag = 2;
                            // The begin button is enabled only when checkIsAllReady reports every
                            // player ready; otherwise it is disabled and shows the greyed image.
                            boolean isAllReady = checkIsAllReady();
                            if (isAllReady) {
                                iv_btn_begin.setEnabled(true);
                                iv_btn_begin.setImageResource(R.mipmap.game_room_btn_begin);
                            } else {
                                iv_btn_begin.setEnabled(false);
                                iv_btn_begin.setImageResource(R.mipmap.btn_game_begin_unable);
                            }

                            // The voice button is hidden while the entry being processed sits at
                            // seat 13 and shown for any other unseated number.
                            if (entry.getValue().inRoomNum == 13) {
                                iv_btn_voice.setVisibility(View.INVISIBLE);
                            } else {
                                iv_btn_voice.setVisibility(View.VISIBLE);

                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 位置一
     */
    @SuppressLint("WrongConstant")
    public void setSeat1() {

        // The avatar is loaded only on the first refresh of this seat; later refreshes update the
        // name, badge and colour but keep the image already shown.
        if (canRefresh1) {
            canRefresh1 = false;
            displayImage(iconImg1, imageUrl, txtNickName1);
        }
        txtNickName1.setText(nickNames);
        // An occupied seat shows its badge and hides the identity label.
        imgBadge1.setVisibility(View.VISIBLE);
        tvIdentify1.setVisibility(View.GONE);
        // Every occupied seat uses the first entry of identifyBg as its number background.
        prlSiteNumColor1.setBackgroundResource(identifyBg[0]);
        isMaster(imgReadyStatus1, (byte) 1);
    }


    /**
     * 位置2
     */
    @SuppressLint("WrongConstant")
    public void setSeat2() {

        if (canRefresh2) {
            canRefresh2 = false;
            displayImage(iconImg2, imageUrl, txtNickName2);
        }
        txtNickName2.setText(nickNames);
        imgBadge2.setVisibility(View.VISIBLE);
        tvIdentify2.setVisibility(View.GONE);
        prlSiteNumColor2.setBackgroundResource(identifyBg[0]);
        isMaster(imgReadyStatus2, (byte) 2);

    }

    /**
     * 位置3
     */
    @SuppressLint("WrongConstant")
    public void setSeat3() {

        if (canRefresh3) {
            canRefresh3 = false;
            displayImage(iconImg3, imageUrl, txtNickName3);
        }
        txtNickName3.setText(nickNames);
        imgBadge3.setVisibility(View.VISIBLE);
        tvIdentify3.setVisibility(View.GONE);
        prlSiteNumColor3.setBackgroundResource(identifyBg[0]);
        isMaster(imgReadyStatus3, (byte) 3);

    }

    /**
     * 位置4
     */
    @SuppressLint("WrongConstant")
    public void setSeat4() {
        if (canRefresh4) {
            canRefresh4 = false;
            displayImage(iconImg4, imageUrl, txtNickName4);
        }
        txtNickName4.setText(nickNames);
        imgBadge4.setVisibility(View.VISIBLE);
        tvIdentify4.setVisibility(View.GONE);
        prlSiteNumColor4.setBackgroundResource(identifyBg[0]);
        isMaster(imgReadyStatus4, (byte) 4);
    }


    /**
     * 位置5
     */
    @SuppressLint("WrongConstant")
    public void setSeat5() {

        if (canRefresh5) {
            canRefresh5 = false;
            displayImage(iconImg5, imageUrl, txtNickName5);
        }
        txtNickName5.setText(nickNames);
        imgBadge5.setVisibility(View.VISIBLE);
        tvIdentify5.setVisibility(View.GONE);
        prlSiteNumColor5.setBackgroundResource(identifyBg[0]);
        isMaster(imgReadyStatus5, (byte) 5);

    }

    /**
     * 位置6
     */
    @SuppressLint("WrongConstant")
    public void setSeat6() {
        if (canRefresh6) {
            canRefresh6 = false;
            displayImage(iconImg6, imageUrl, txtNickName6);
        }
        txtNickName6.setText(nickNames);
        imgBadge6.setVisibility(View.VISIBLE);
        tvIdentify6.setVisibility(View.GONE);
        prlSiteNumColor6.setBackgroundResource(identifyBg[0]);
        isMaster(imgReadyStatus6, (byte) 6);

    }

    /**
     * 位置7
     */
    @SuppressLint("WrongConstant")

    public void setSeat7() {
        if (canRefresh7) {
            canRefresh7 = false;
            displayImage(iconImgRight1, imageUrl, txtRightNickName1);
        }
        txtRightNickName1.setText(nickNames);
        imgRightBadge1.setVisibility(View.VISIBLE);
        tvIdentify7.setVisibility(View.GONE);
        prlSiteNumColor7.setBackgroundResource(identifyBg[0]);
        isMaster(imgReadyRight1, (byte) 7);

    }


    /**
     * 位置8
     */
    @SuppressLint("WrongConstant")

    public void setSeat8() {
        if (canRefresh8) {
            canRefresh8 = false;
            displayImage(iconImgRight2, imageUrl, txtRightNickName2);
        }
        txtRightNickName2.setText(nickNames);
        imgRightBadge2.setVisibility(View.VISIBLE);
        tvIdentify8.setVisibility(View.GONE);
        prlSiteNumColor8.setBackgroundResource(identifyBg[0]);
        isMaster(imgReadyRight2, (byte) 8);

    }


    /**
     * 位置9
     */
    @SuppressLint("WrongConstant")

    public void setSeat9() {
        if (canRefresh9) {
            canRefresh9 = false;
            displayImage(iconImgRight3, imageUrl, txtRightNickName3);
        }
        txtRightNickName3.setText(nickNames);
        imgRightBadge3.setVisibility(View.VISIBLE);
        tvIdentify9.setVisibility(View.GONE);
        prlSiteNumColor9.setBackgroundResource(identifyBg[0]);
        isMaster(imgReadyRight3, (byte) 9);

    }

    /**
     * 位置10
     */
    @SuppressLint("WrongConstant")

    public void setSeat10() {

        if (canRefresh10) {
            canRefresh10 = false;
            displayImage(iconImgRight4, imageUrl, txtRightNickName4);
        }
        txtRightNickName4.setText(nickNames);
        imgRightBadge4.setVisibility(View.VISIBLE);
        tvIdentify10.setVisibility(View.GONE);
        prlSiteNumColor10.setBackgroundResource(identifyBg[0]);
        isMaster(imgReadyRight4, (byte) 10);
    }

    /**
     * 位置11
     */
    @SuppressLint("WrongConstant")

    public void setSeat11() {
        if (canRefresh11) {
            canRefresh11 = false;
            displayImage(iconImgRight5, imageUrl, txtRightNickName5);
        }
        txtRightNickName5.setText(nickNames);
        imgRightBadge5.setVisibility(View.VISIBLE);
        tvIdentify11.setVisibility(View.GONE);
        prlSiteNumColor11.setBackgroundResource(identifyBg[0]);
        isMaster(imgReadyRight5, (byte) 11);

    }

    /**
     * 位置12
     */
    @SuppressLint("WrongConstant")

    public void setSeat12() {
        if (canRefresh12) {
            canRefresh12 = false;
            displayImage(iconImgRight6, imageUrl, txtRightNickName6);
        }
        txtRightNickName6.setText(nickNames);
        imgRightBadge6.setVisibility(View.VISIBLE);
        tvIdentify12.setVisibility(View.GONE);
        prlSiteNumColor12.setBackgroundResource(identifyBg[0]);
        isMaster(imgReadyRight6, (byte) 12);

    }

    /**
     * Errors from loading the image are printed and swallowed, so one bad URL does not stop the
     * seat loop in wolfPlayGround.
     */
    public void displayImage(SimpleDraweeView imageView, final String url, final TextView textView) {
        try {
            if (textView == null) {
                imageView.setImageURI(url);
            } else {
                imageView.setImageURI(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void isMaster(ImageView imgReadyStatuss, byte inRoomNum) {
        //根据座位号找到玩家，刷新准备状态和按钮
        int watchPeopleCount = setRoomWatchCount();
        txtNumOfGamers.setText("" + watchPeopleCount);
        // Finds the player sitting in inRoomNum. If several entries share the seat the last one
        // iterated wins; if none does, only the watcher count is refreshed.
        Iterator iter = mPresenter.mapUid.entrySet().iterator();
        WolfKillPlayerInfo wolfKillPlayerInfo = null;
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            if (((WolfKillPlayerInfo) entry.getValue()).inRoomNum == inRoomNum) {
                wolfKillPlayerInfo = mPresenter.mapUid.get(entry.getKey());
            }
        }
        if (wolfKillPlayerInfo != null) {
            long currentUid = wolfKillPlayerInfo.uid;
            //准备了对号，没准备对号消失
            switch (inRoomNum) {
                // Seats 1 to 6 use the left column of ready marks and seats 7 to 12 the right
                // column; any other seat number skips the mark but still updates the buttons and
                // master badge.
                case 1:
                    if (wolfKillPlayerInfo.isReadyCode == 1) {
                        imgReadyStatus1.setVisibility(View.VISIBLE);
                        imgReadyStatus1.setImageResource(R.mipmap.game_room_ready);
                    } else {
                        imgReadyStatus1.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 2:
                    if (wolfKillPlayerInfo.isReadyCode == 1) {
                        imgReadyStatus2.setVisibility(View.VISIBLE);
                        imgReadyStatus2.setImageResource(R.mipmap.game_room_ready);
                    } else {
                        imgReadyStatus2.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 3:
                    if (wolfKillPlayerInfo.isReadyCode == 1) {
                        imgReadyStatus3.setVisibility(View.VISIBLE);
                        imgReadyStatus3.setImageResource(R.mipmap.game_room_ready);
                    } else {
                        imgReadyStatus3.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 4:
                    if (wolfKillPlayerInfo.isReadyCode == 1) {
                        imgReadyStatus4.setVisibility(View.VISIBLE);
                        imgReadyStatus4.setImageResource(R.mipmap.game_room_ready);
                    } else {
                        imgReadyStatus4.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 5:
                    if (wolfKillPlayerInfo.isReadyCode == 1) {
                        imgReadyStatus5.setVisibility(View.VISIBLE);
                        imgReadyStatus5.setImageResource(R.mipmap.game_room_ready);
                    } else {
                        imgReadyStatus5.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 6:
                    if (wolfKillPlayerInfo.isReadyCode == 1) {
                        imgReadyStatus6.setVisibility(View.VISIBLE);
                        imgReadyStatus6.setImageResource(R.mipmap.game_room_ready);
                    } else {
                        imgReadyStatus6.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 7:
                    if (wolfKillPlayerInfo.isReadyCode == 1) {
                        imgReadyRight1.setVisibility(View.VISIBLE);
                        imgReadyRight1.setImageResource(R.mipmap.game_room_ready);
                    } else {
                        imgReadyRight1.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 8:
                    if (wolfKillPlayerInfo.isReadyCode == 1) {
                        imgReadyRight2.setVisibility(View.VISIBLE);
                        imgReadyRight2.setImageResource(R.mipmap.game_room_ready);
                    } else {
                        imgReadyRight2.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 9:
                    if (wolfKillPlayerInfo.isReadyCode == 1) {
                        imgReadyRight3.setVisibility(View.VISIBLE);
                        imgReadyRight3.setImageResource(R.mipmap.game_room_ready);
                    } else {
                        imgReadyRight3.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 10:
                    if (wolfKillPlayerInfo.isReadyCode == 1) {
                        imgReadyRight4.setVisibility(View.VISIBLE);
                        imgReadyRight4.setImageResource(R.mipmap.game_room_ready);
                    } else {
                        imgReadyRight4.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 11:
                    if (wolfKillPlayerInfo.isReadyCode == 1) {
                        imgReadyRight5.setVisibility(View.VISIBLE);
                        imgReadyRight5.setImageResource(R.mipmap.game_room_ready);
                    } else {
                        imgReadyRight5.setVisibility(View.INVISIBLE);
                    }

                    break;
                case 12:
                    if (wolfKillPlayerInfo.isReadyCode == 1) {
                        imgReadyRight6.setVisibility(View.VISIBLE);
                        imgReadyRight6.setImageResource(R.mipmap.game_room_ready);
                    } else {
                        imgReadyRight6.setVisibility(View.INVISIBLE);
                    }
                    break;

            }
            if (currentUid == App.uid) {
                //为自己的时候判断是不是房主
                if (roomMasterUid == App.uid) {
                    // btnFlag is 2 for the room master and 1 for other players.
                    btnFlag = 2;
                    //房主则判断全部准备完毕按钮是开始还是不可
                    boolean isAllReady = checkIsAllReady();
                    if (isAllReady) {
                        //可用
                        iv_btn_begin.setEnabled(true);
                        iv_btn_begin.setImageResource(R.mipmap.game_room_btn_begin);
                    } else {
                        //不可用
                        iv_btn_begin.setEnabled(false);
                        iv_btn_begin.setImageResource(R.mipmap.btn_game_begin_unable);
                    }
                    // Seat 13, which the day handler treats as an observer, gets no voice button;
                    // a non-master there also loses the ready button.
                    if(siteNum == 13){
                        iv_btn_voice.setVisibility(View.INVISIBLE);
                    }else{
                        iv_btn_voice.setVisibility(View.VISIBLE);
                    }
                } else {
                    //不是房主则判断准备后的状态如果准备则显示取消如不是则显示准备。
                    btnFlag =1;
                    // This reads the activity's own isReadyCode field, not the isReadyCode of the
                    // player found above; any value other than 0 or 1 leaves the button image
                    // unchanged.
                    if(isReadyCode==1){
                        iv_btn_begin.setEnabled(true);
                        iv_btn_begin.setImageResource(R.mipmap.btn_game_cancel);
                    }else if(isReadyCode==0){
                        iv_btn_begin.setEnabled(true);
                        iv_btn_begin.setImageResource(R.mipmap.btn_game_ready);
                    }
                    if(siteNum == 13){
                        iv_btn_voice.setVisibility(View.INVISIBLE);
                        iv_btn_begin.setVisibility(View.INVISIBLE);
                    }else{
                        iv_btn_voice.setVisibility(View.VISIBLE);
                        iv_btn_begin.setVisibility(View.VISIBLE);
                    }
                }
            }
            if (roomMasterUid == currentUid) {
                //房主显示房主图标
                imgReadyStatuss.setVisibility(View.VISIBLE);
                imgReadyStatuss.setImageResource(R.mipmap.room_master);
            }
        }
    }

    public void showIdentify(long duringTime) {
    }

    /**
     * isDontShowJudgeText is final so the delayed runnable can read it.
     */
    public void setRoomBackgroundNight(long duringTime, final boolean isDontShowJudgeText) {
        hideAllLoading();
        inputDoNotWork();
        // Input is first turned off for everyone, then turned back on at night only for identity
        // 2, or a thief whose other identity is 2, and never in game type 3.
        if ((mainIdentify == 10 && thiefOtherIdentifyRandom == 2) || mainIdentify == 2) {
            if (mPresenter.requestEnterRoom.gameType != 3) {
                inputWork();
            } else {
                inputDoNotWork();
            }
        }
        ll_title_finish_center_time_count.setVisibility(View.INVISIBLE);
        iv_btn_begin.setVisibility(View.INVISIBLE);
        isday = false;
        // These animators are built only on the first night, so their duration stays the first
        // duringTime passed in; later calls with a different duringTime still run at the old
        // length.
        if (alpha_light_time_bg == null) {
            alpha_light_time_bg = ObjectAnimator.ofFloat(light_time_bg, "alpha", 1f, 0f);
            // With auto-cancel, starting another ObjectAnimator on the same target and property
            // cancels this one, so the day and night fades do not fight over the same alpha.
            alpha_light_time_bg.setAutoCancel(true);
            alpha_light_time_bg.setDuration(duringTime);
        }
        alpha_light_time_bg.start();
        if (alpha_rl_chat_bg_light == null) {
            alpha_rl_chat_bg_light = ObjectAnimator.ofFloat(rl_chat_bg_light, "alpha", 1f, 0f);
            alpha_rl_chat_bg_light.setAutoCancel(true);
            alpha_rl_chat_bg_light.setDuration(duringTime);
        }
        alpha_rl_chat_bg_light.start();
        if (alpha_iv_chat_bg_light_bg == null) {
            alpha_iv_chat_bg_light_bg = ObjectAnimator.ofFloat(iv_chat_bg_light_bg, "alpha", 1f, 0f);
            alpha_iv_chat_bg_light_bg.setAutoCancel(true);
            alpha_iv_chat_bg_light_bg.setDuration(duringTime);
        }
        alpha_iv_chat_bg_light_bg.start();
        if (rotation_iv_rising_moon == null) {
            rotation_iv_rising_moon = ObjectAnimator.ofFloat(iv_rising, "rotation", 0f, 180f);
            rotation_iv_rising_moon.setDuration(duringTime);
        }
        rotation_iv_rising_moon.start();
        //夜动画结束后的定时器
        enterRoomActivityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDontShowJudgeText) {
                    // Reads isday, loopDayCount and judgeWords when the runnable fires, not when
                    // it is posted, so a day switch inside duringTime changes what is logged.
                    chatStrContentRefresh(0L, judgeWords.get(2), loopDayCount, isday);
                }
                if (mainIdentify == 2||(mainIdentify == 10 && thiefOtherIdentifyRandom == 2)) {
                    String wolfSpeakRuleDay = judgeWords.get(40);
                    chatStrContentRefresh(0L, wolfSpeakRuleDay, loopDayCount, isday);
                }

                System.gc();
            }
        }, duringTime);
        // Fires 1500 ms after the fade ends, when the animators have already finished; cancelling
        // them here leaves each property at its final value.
        enterRoomActivityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                alpha_light_time_bg.pause();
                alpha_light_time_bg.cancel();
                alpha_rl_chat_bg_light.pause();
                alpha_rl_chat_bg_light.cancel();
                rotation_iv_rising_moon.pause();
                rotation_iv_rising_moon.cancel();
                alpha_iv_chat_bg_light_bg.pause();
                alpha_iv_chat_bg_light_bg.cancel();
                ll_starts.setVisibility(View.VISIBLE);
                if (startsAnimation == null) {
                    // Stars drift left by two thirds of the screen width and down by a third of
                    // its height; on 1080x1920 that is -720 px x and +640 px y. A repeat count of
                    // 100 plays it 101 times, about 606 s at 6000 ms each, unless day cancels it
                    // first.
                    startsAnimation = new TranslateAnimation(0, -UiUtils.getScreenWidth() / 1.5f, 0, UiUtils.getScreenHeight() / 3f);
                    startsAnimation.setDuration(6000);
                    startsAnimation.setRepeatMode(Animation.RESTART);
                    startsAnimation.setRepeatCount(100);
                }
                ll_starts.startAnimation(startsAnimation);
                System.gc();
            }
        }, duringTime + 1500);

        prlBodyBg.setBackgroundResource(R.mipmap.room_night);
        rlChatBg.setBackgroundResource(R.drawable.game_history_list_bg);
        if ((mainIdentify == 10 && thiefOtherIdentifyRandom == 2) || mainIdentify == 2) {
            imgBlew.setVisibility(View.INVISIBLE);
        }
        isInLastWordsSpeaking=false;
        tv_day_time_title_center.setText(R.string.show_day_part_night);
        boolean isOpenan = SharedPreferencesUtil.readBooleanStateAboutApp("game_background_music");
        isOpenWolfKillBackgroundMusic(isOpenan);
    }

    @SuppressLint("WrongConstant")
    public void setRoomBackgroundDay(long duringTime, boolean isDontShowJudgeText) {
        // In game types 1 and 2 only a player with lifeState 3 may type during the day; types 3
        // and 4 keep input off.
        if (mPresenter.requestEnterRoom.gameType == 1 || mPresenter.requestEnterRoom.gameType == 2) {
            if (mPresenter.mapUid.get(App.uid).lifeState == 3) {
                inputWork();
            } else {
                inputDoNotWork();
            }
        } else if (mPresenter.requestEnterRoom.gameType == 3 || mPresenter.requestEnterRoom.gameType == 4) {
            inputDoNotWork();
        }
        if(mPresenter.mapUid.get(App.uid) != null){
            //判断是不是当前坐席是观察者
            if (mPresenter.mapUid.get(App.uid).inRoomNum == 13) {
                inputDoNotWork();
            }
        }

        // Seat 13 keeps input off whatever the game type or life state.
        WolfKillPlayerInfo wolfKillPlayerInfo = mPresenter.mapUid.get(App.uid);
        if (wolfKillPlayerInfo != null) {
            byte inRoomNum = wolfKillPlayerInfo.inRoomNum;
            if (inRoomNum == 13) {
                inputDoNotWork();
            }
        }

        ll_title_finish_center_time_count.setVisibility(View.INVISIBLE);
        if (startsAnimation != null) {
            startsAnimation.cancel();
            ll_starts.setVisibility(View.INVISIBLE);
        }
        isday = true;
        if (alpha_dark_time_bg == null) {
            alpha_dark_time_bg = ObjectAnimator.ofFloat(dark_time_bg, "alpha", 1f, 0f);
            alpha_dark_time_bg.setAutoCancel(true);
            alpha_dark_time_bg.setDuration(duringTime);
        }
        alpha_dark_time_bg.start();
        if (alpha_rl_chat_bg_dark == null) {
            alpha_rl_chat_bg_dark = ObjectAnimator.ofFloat(rl_chat_bg_dark, "alpha", 1f, 0f);
            alpha_rl_chat_bg_dark.setAutoCancel(true);
            alpha_rl_chat_bg_dark.setDuration(duringTime);
        }
        alpha_rl_chat_bg_dark.start();
        // Unlike the other day and night animators, the sun rotation is rebuilt on every call, so
        // it always uses the current duringTime.
        rotation_iv_rising_sun = ObjectAnimator.ofFloat(iv_rising, "rotation", 180f, 0f).setDuration(duringTime);

        rotation_iv_rising_sun.start();

        //日出动画结束后的定时器
        enterRoomActivityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //重新置位显示常驻控件
                light_time_bg.setAlpha(1);
                rl_chat_bg_light.setAlpha(1);
                light_time_bg.setVisibility(View.VISIBLE);
                rl_chat_bg_light.setVisibility(View.VISIBLE);
                iv_chat_bg_light_bg.setAlpha(1);
                iv_chat_bg_light_bg.setVisibility(View.VISIBLE);
                dark_time_bg.setAlpha(1);
                rl_chat_bg_dark.setAlpha(1);
                dark_time_bg.setVisibility(View.VISIBLE);
                rl_chat_bg_dark.setVisibility(View.VISIBLE);

                alpha_dark_time_bg.pause();
                alpha_dark_time_bg.cancel();
                alpha_rl_chat_bg_dark.pause();
                alpha_rl_chat_bg_dark.cancel();
                rotation_iv_rising_sun.pause();
                rotation_iv_rising_sun.cancel();
                if (!isDontShowJudgeText) {
                    chatStrContentRefresh(0L, judgeWords.get(13), loopDayCount, isday);
                }
                if (mainIdentify == 2||(mainIdentify == 10 && thiefOtherIdentifyRandom == 2)) {
                    String wolfSpeakRuleDay = judgeWords.get(41);
                    chatStrContentRefresh(0L, wolfSpeakRuleDay, loopDayCount, isday);
                }

                System.gc();
            }
        }, duringTime + 1000);

        prlBodyBg.setBackgroundResource(R.mipmap.room_day);
        rlChatBg.setBackgroundResource(R.mipmap.game_room_chat_body_day);
        // Night-only actions are cleared at daybreak so each night starts with no guard and no
        // antidote used.
        isUsedSaveDrugTonight = false;
        isUserGuardedTonight = false;
        if ((mainIdentify == 10 && thiefOtherIdentifyRandom == 2) || mainIdentify == 2) {
            // The wolf-side button only returns for a player with no lover and lifeState 3.
            if (myLoverUid == 0 && mPresenter.mapUid.get(App.uid).lifeState == 3) {
                imgBlew.setVisibility(View.VISIBLE);
            }
        }

        // The list is static, so it is shared by every instance of this activity and outlives it;
        // clearing it here starts each day with no victims.
        if (beKillListTonight == null) {
            beKillListTonight = new ArrayList<Long>();
        } else {
            beKillListTonight.clear();
        }
        // Day 0 keeps whatever day title was already shown.
        if (loopDayCount != 0) {
            String show_day_count_start = App.getInstance().getApplicationContext().getString(R.string.show_day_count_start);
            String show_day_count_end = App.getInstance().getApplicationContext().getString(R.string.show_day_count_end);
            tv_day_num_title_center.setText(show_day_count_start + loopDayCount + show_day_count_end);
        }
        tv_day_time_title_center.setText(R.string.show_day_part_day);

    }

    public void showPoliceDialog(long duringTime) {
        // Players in seat 13 get no campaign dialog; a player with no entry in mapUid still gets
        // one.
        if(mPresenter.mapUid.get(App.uid) == null || mPresenter.mapUid.get(App.uid).inRoomNum != 13) {
            //不是观察者可以显示竞选界面
            final CustomDialog policeDialog = new CustomDialog(this, "police_open");
            policeDialog.show();
            policeDialog.setOnDialogClickListener(new CustomDialog.CustomDialogClickListener() {
                @Override
                public void customDialogClickListener(int ViewId) {
                    switch (ViewId) {
                        case R.id.btn_cancel:
                            policeDialog.dismiss();
                            break;
                        case R.id.btn_enter:
                            policeDialog.dismiss();
                            // Only the enter button sends the campaign message with 1; cancel, and
                            // the timer running out, send nothing.
                            CampaignPoliceMsg((byte) 1);
                            break;
                    }
                }

                @Override
                public void switchBottomChangeListener(int ViewId,boolean isOpenan) {

                }
            });
            // Touching outside must not close it, so the only ways out are the two buttons or the
            // countdown.
            policeDialog.setCanceledOnTouchOutside(false);
            final TextView tv_police_time = (TextView) policeDialog.findViewById(R.id.tv_police_time);
            new CountDownTimer(duringTime, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, truncated: 9800 ms shows 9.
                    tv_police_time.setText(millisUntilFinished / 1000 + "");
                }

                // When the time runs out the dialog closes whether or not the player answered.
                public void onFinish() {
                    policeDialog.dismiss();
                }
            }.start();

        }

    }

    /*警长竞选操作协议*/
    private void CampaignPoliceMsg(byte operation) {
        // When no room socket exists the request is dropped without notice.
        if (IndexFragment.socketClientCreateRoom != null) {
            // The cast relies on the factory returning a CampaignPolice for code 1219.
            CampaignPolice msg = (CampaignPolice) MessageFactory.CreateInstance(CmdUtils.CAMPAGIN_POLICE);
            msg.setCampaignOperate(App.uid,App.token,IndexFragment.roomId,operation);
            IndexFragment.socketClientCreateRoom.sendMessage(msg);
        }
    }

    /*
    *  无发言功能
    */
    @SuppressLint("WrongConstant")
    private void inputDoNotWork(){
        // Only acts on a change, so the typed chat text is cleared once, when the cover appears
        // over the input.
        if(iv_edit_cover.getVisibility() == View.GONE){
            iv_edit_cover.setVisibility(View.VISIBLE);
            et_chat.setText("");
        }
    }

    /*
    *  发言功能
    */
    @SuppressLint("WrongConstant")
    private void inputWork(){
        // Mirrors inputDoNotWork: hiding the cover also clears any leftover text.
        if(iv_edit_cover.getVisibility() == View.VISIBLE){
            iv_edit_cover.setVisibility(View.GONE);
            et_chat.setText("");
        }
    }

    /*
    *  第一夜盗贼选择身份弹框
    */
    @SuppressLint("WrongConstant")
    public void FirstNightThiefDisplay (long duringTime,boolean touchable) {
        // An identity of 0 means that slot is empty; with both empty no dialog is shown.
        if(firstOtherIdentify == 0 && secondOtherIdentify == 0){
            /* 没有可选的身份 */

        }else {
            /* 可选的身份*/
            thiefDialog = new CustomDialog(this, "thief_open");
            thiefDialog.setOnDialogClickListener(new CustomDialog.CustomDialogClickListener() {
                @Override
                public void customDialogClickListener(int ViewId) {
                    switch (ViewId){
                        case R.id.iv_select_left:
                            //选择的左边的判断 （点击发送当前身份或者不能等待时间到了）
                            if(firstOtherIdentify == 2 || touchable){
                                ThiefSelectOtherID msg = (ThiefSelectOtherID) MessageFactory.CreateInstance(CmdUtils.THIEF_SELECT_OTHER_IDENTIFY);
                                msg.selectOtherIdentify(App.uid,App.token,IndexFragment.roomId,firstOtherIdentify);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                            }
                            break;
                        case R.id.iv_select_right:
                            //选择的右边的判断 （点击发送当前身份或者不能等待时间到了）
                            if(secondOtherIdentify == 2 || touchable){
                                ThiefSelectOtherID msg = (ThiefSelectOtherID) MessageFactory.CreateInstance(CmdUtils.THIEF_SELECT_OTHER_IDENTIFY);
                                msg.selectOtherIdentify(App.uid,App.token,IndexFragment.roomId,secondOtherIdentify);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                            }
                            break;
                    }
                }

                @Override
                public void switchBottomChangeListener(int ViewId, boolean isOpenan) {

                }
            });
            thiefDialog.show();
            // Touching outside cannot close the dialog, so either a selection or the timer's
            // onFinish ends it.
            thiefDialog.setCanceledOnTouchOutside(false);
            /* 获取弹框上的控件 */
            ivSelectLeft = (ImageView) thiefDialog.contentView.findViewById(R.id.iv_select_left);
            ivSelectRight = (ImageView) thiefDialog.contentView.findViewById(R.id.iv_select_right);
            ivForbidLeft = (ImageView) thiefDialog.contentView.findViewById(R.id.iv_forbid_left);
            ivForbidRight = (ImageView) thiefDialog.contentView.findViewById(R.id.iv_forbid_right);
            tv_clock = (TextView) thiefDialog.contentView.findViewById(R.id.tv_clock);
            // The overlay is hidden exactly when the matching click handler would send the
            // selection.
            if(firstOtherIdentify == 2 || touchable){
                ivForbidLeft.setVisibility(View.INVISIBLE);
            }else {
                ivForbidLeft.setVisibility(View.VISIBLE);
            }
            if(secondOtherIdentify == 2 || touchable){
                ivForbidRight.setVisibility(View.INVISIBLE);
            }else {
                ivForbidRight.setVisibility(View.VISIBLE);
            }
            //选择了的，换一下图标
            if(firstOtherIdentify != 0){
                // Identities start at 1, so identity 1 uses element 0; the 0 check avoids index
                // -1.
                ivSelectLeft.setImageResource(wolfKillIdentifyArr[firstOtherIdentify-1]);
            }
            if(secondOtherIdentify != 0){
                ivSelectRight.setImageResource(wolfKillIdentifyArr[secondOtherIdentify-1]);
            }
            //计时器
            CountDownTimer thiefSelectTimer = new CountDownTimer(duringTime,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division shows whole seconds, e.g. 14500 ms remaining displays "14".
                    tv_clock.setText(millisUntilFinished/1000 + "");
                }

                @Override
                public void onFinish() {
                    //隐藏对话框
                    if(thiefDialog != null){
                        thiefDialog.dismiss();
                        // Clearing the field marks that no thief dialog is open.
                        thiefDialog = null;
                    }
                }
            };
            thiefSelectTimer.start();
        }
    }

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
                                        CupidSelectLovers msg = (CupidSelectLovers) MessageFactory.CreateInstance(CmdUtils.CUPID_SELECT_LOVERS);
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

                                        CupidSelectLovers msg = (CupidSelectLovers) MessageFactory.CreateInstance(CmdUtils.CUPID_SELECT_LOVERS);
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

                                        CupidSelectLovers msg = (CupidSelectLovers) MessageFactory.CreateInstance(CmdUtils.CUPID_SELECT_LOVERS);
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

                                        CupidSelectLovers msg = (CupidSelectLovers) MessageFactory.CreateInstance(CmdUtils.CUPID_SELECT_LOVERS);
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

                                        CupidSelectLovers msg = (CupidSelectLovers) MessageFactory.CreateInstance(CmdUtils.CUPID_SELECT_LOVERS);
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

                                        CupidSelectLovers msg = (CupidSelectLovers) MessageFactory.CreateInstance(CmdUtils.CUPID_SELECT_LOVERS);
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

                                        CupidSelectLovers msg = (CupidSelectLovers) MessageFactory.CreateInstance(CmdUtils.CUPID_SELECT_LOVERS);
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

                                        CupidSelectLovers msg = (CupidSelectLovers) MessageFactory.CreateInstance(CmdUtils.CUPID_SELECT_LOVERS);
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

                                        CupidSelectLovers msg = (CupidSelectLovers) MessageFactory.CreateInstance(CmdUtils.CUPID_SELECT_LOVERS);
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

                                        CupidSelectLovers msg = (CupidSelectLovers) MessageFactory.CreateInstance(CmdUtils.CUPID_SELECT_LOVERS);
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

                                        CupidSelectLovers msg = (CupidSelectLovers) MessageFactory.CreateInstance(CmdUtils.CUPID_SELECT_LOVERS);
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

                                        CupidSelectLovers msg = (CupidSelectLovers) MessageFactory.CreateInstance(CmdUtils.CUPID_SELECT_LOVERS);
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
                                UserUseSkill userUseSkill = (UserUseSkill) MessageFactory.CreateInstance(CmdUtils.USER_USE_SKILL);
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
                                UserUseSkill userUseSkill = (UserUseSkill) MessageFactory.CreateInstance(CmdUtils.USER_USE_SKILL);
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
                                UserUseSkill userUseSkill = (UserUseSkill) MessageFactory.CreateInstance(CmdUtils.USER_USE_SKILL);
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
                                UserUseSkill userUseSkill = (UserUseSkill) MessageFactory.CreateInstance(CmdUtils.USER_USE_SKILL);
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
                                UserUseSkill userUseSkill = (UserUseSkill) MessageFactory.CreateInstance(CmdUtils.USER_USE_SKILL);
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
                                UserUseSkill userUseSkill = (UserUseSkill) MessageFactory.CreateInstance(CmdUtils.USER_USE_SKILL);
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
                                UserUseSkill userUseSkill = (UserUseSkill) MessageFactory.CreateInstance(CmdUtils.USER_USE_SKILL);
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
                                UserUseSkill userUseSkill = (UserUseSkill) MessageFactory.CreateInstance(CmdUtils.USER_USE_SKILL);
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
                                UserUseSkill userUseSkill = (UserUseSkill) MessageFactory.CreateInstance(CmdUtils.USER_USE_SKILL);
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
                                UserUseSkill userUseSkill = (UserUseSkill) MessageFactory.CreateInstance(CmdUtils.USER_USE_SKILL);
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
                                UserUseSkill userUseSkill = (UserUseSkill) MessageFactory.CreateInstance(CmdUtils.USER_USE_SKILL);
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
                                UserUseSkill userUseSkill = (UserUseSkill) MessageFactory.CreateInstance(CmdUtils.USER_USE_SKILL);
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
                                UserUseSkill msg = UserUseSkill.class.cast(MessageFactory.CreateInstance(CmdUtils.USER_USE_SKILL));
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
                                UserUseSkill msg = UserUseSkill.class.cast(MessageFactory.CreateInstance(CmdUtils.USER_USE_SKILL));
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
                                UserUseSkill msg = UserUseSkill.class.cast(MessageFactory.CreateInstance(CmdUtils.USER_USE_SKILL));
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
                                UserUseSkill msg = UserUseSkill.class.cast(MessageFactory.CreateInstance(CmdUtils.USER_USE_SKILL));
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
                                UserUseSkill msg = UserUseSkill.class.cast(MessageFactory.CreateInstance(CmdUtils.USER_USE_SKILL));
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
                                UserUseSkill msg = UserUseSkill.class.cast(MessageFactory.CreateInstance(CmdUtils.USER_USE_SKILL));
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
                                UserUseSkill msg = UserUseSkill.class.cast(MessageFactory.CreateInstance(CmdUtils.USER_USE_SKILL));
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
                                UserUseSkill msg = UserUseSkill.class.cast(MessageFactory.CreateInstance(CmdUtils.USER_USE_SKILL));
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
                                UserUseSkill msg = UserUseSkill.class.cast(MessageFactory.CreateInstance(CmdUtils.USER_USE_SKILL));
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
                                UserUseSkill msg = UserUseSkill.class.cast(MessageFactory.CreateInstance(CmdUtils.USER_USE_SKILL));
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
                                UserUseSkill msg = UserUseSkill.class.cast(MessageFactory.CreateInstance(CmdUtils.USER_USE_SKILL));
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
                                UserUseSkill msg = UserUseSkill.class.cast(MessageFactory.CreateInstance(CmdUtils.USER_USE_SKILL));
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

	/**
	 * Shows a vote button on every seat whose player has lifeState 3 and hides it on every other
	 * seat, then gives the player duringTime milliseconds to vote. Returns early without touching
	 * any button when the local player's own seat number is 13 or their lifeState is 1 or 2.
	 */
	@SuppressLint("WrongConstant")
	public void dayTimeExileFirstVote(long duringTime) {
		// Hides loading indicators before any early return, so they are cleared even when this
		// player gets no buttons.
		hideAllLoading();
		if ((mPresenter.mapUid.get(App.uid) !=null && mPresenter.mapUid.get(App.uid).inRoomNum == 13)|| mPresenter.mapUid.get(App.uid).lifeState == 1 || mPresenter.mapUid.get(App.uid).lifeState == 2){
			return;
		}
		iv_btn_begin.setVisibility(View.VISIBLE);
		// Set before the delayed runnable is posted. The runnable acts only while this is still
		// true.
		isFirstVoting = true;
		/*
		 * 显示存活玩家的投票按钮，隐藏其他玩家的投票按钮
		 * */
		Set<Map.Entry<Long, WolfKillPlayerInfo>> entries = mPresenter.mapUid.entrySet();
		for (final Map.Entry<Long, WolfKillPlayerInfo> finalLongWolfKillPlayerInfoEntry:entries){
			// The Long key is unboxed, so this compares uid values. The lover's seat is neither
			// shown nor hidden here, so its button keeps whatever state it already had.
			if (finalLongWolfKillPlayerInfoEntry.getKey() == myLoverUid ){//情侣不给投票
				continue;
			}
			// Only lifeState 3 gets a button. Every other state sends the seat to the else branch
			// and hides its button.
			if (finalLongWolfKillPlayerInfoEntry.getValue().lifeState == 3){
				// Seats 1 to 6 use the left column (ivVote1 to ivVote6), and seats 7 to 12 use the
				// right column. For example, seat 9 maps to ivRightVote3 (9 - 6 = 3). Seat numbers
				// outside 1 to 12 match no case and are ignored.
				switch (finalLongWolfKillPlayerInfoEntry.getValue().inRoomNum){
					case 1:
						ivVote1.setVisibility(View.VISIBLE);
						ivVote1.setImageResource(R.mipmap.iv_vote);
						// The listener holds the map entry, so the vote goes to whatever uid that
						// entry holds when the button is clicked, not when it was shown.
						ivVote1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The cast holds only as long as MessageFactory returns a
								// KillPeopleVote for type 1230. Any other type throws
								// ClassCastException here.
								KillPeopleVote msg = (KillPeopleVote) MessageFactory.CreateInstance(CmdUtils.KILL_PEOPLE_VOTE);
								msg.voteKillPeople(App.uid,App.token,IndexFragment.roomId,finalLongWolfKillPlayerInfoEntry.getValue().uid);
								IndexFragment.socketClientCreateRoom.sendMessage(msg);
								// Hides every vote button, so one round allows only one vote.
								// Clearing isFirstVoting afterwards turns the pending timeout into
								// a no-op.
								goneAllBtns();
								isFirstVoting = false;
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
								KillPeopleVote msg = (KillPeopleVote) MessageFactory.CreateInstance(CmdUtils.KILL_PEOPLE_VOTE);
								msg.voteKillPeople(App.uid,App.token,IndexFragment.roomId,finalLongWolfKillPlayerInfoEntry.getValue().uid);
								IndexFragment.socketClientCreateRoom.sendMessage(msg);

								goneAllBtns();
								isFirstVoting = false;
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
								KillPeopleVote msg = (KillPeopleVote) MessageFactory.CreateInstance(CmdUtils.KILL_PEOPLE_VOTE);
								msg.voteKillPeople(App.uid,App.token,IndexFragment.roomId,finalLongWolfKillPlayerInfoEntry.getValue().uid);
								IndexFragment.socketClientCreateRoom.sendMessage(msg);
								goneAllBtns();
								isFirstVoting = false;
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
								KillPeopleVote msg = (KillPeopleVote) MessageFactory.CreateInstance(CmdUtils.KILL_PEOPLE_VOTE);
								msg.voteKillPeople(App.uid,App.token,IndexFragment.roomId,finalLongWolfKillPlayerInfoEntry.getValue().uid);
								IndexFragment.socketClientCreateRoom.sendMessage(msg);
								goneAllBtns();
								isFirstVoting = false;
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
								KillPeopleVote msg = (KillPeopleVote) MessageFactory.CreateInstance(CmdUtils.KILL_PEOPLE_VOTE);
								msg.voteKillPeople(App.uid,App.token,IndexFragment.roomId,finalLongWolfKillPlayerInfoEntry.getValue().uid);
								IndexFragment.socketClientCreateRoom.sendMessage(msg);
								goneAllBtns();
								isFirstVoting = false;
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
								KillPeopleVote msg = (KillPeopleVote) MessageFactory.CreateInstance(CmdUtils.KILL_PEOPLE_VOTE);
								msg.voteKillPeople(App.uid,App.token,IndexFragment.roomId,finalLongWolfKillPlayerInfoEntry.getValue().uid);
								IndexFragment.socketClientCreateRoom.sendMessage(msg);
								goneAllBtns();
								isFirstVoting = false;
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
							public void onClick(View v) {
								KillPeopleVote msg = (KillPeopleVote) MessageFactory.CreateInstance(CmdUtils.KILL_PEOPLE_VOTE);
								msg.voteKillPeople(App.uid,App.token,IndexFragment.roomId,finalLongWolfKillPlayerInfoEntry.getValue().uid);
								IndexFragment.socketClientCreateRoom.sendMessage(msg);
								goneAllBtns();
								isFirstVoting = false;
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
								KillPeopleVote msg = (KillPeopleVote) MessageFactory.CreateInstance(CmdUtils.KILL_PEOPLE_VOTE);
								msg.voteKillPeople(App.uid,App.token,IndexFragment.roomId,finalLongWolfKillPlayerInfoEntry.getValue().uid);
								IndexFragment.socketClientCreateRoom.sendMessage(msg);
								goneAllBtns();
								isFirstVoting = false;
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
								KillPeopleVote msg = (KillPeopleVote) MessageFactory.CreateInstance(CmdUtils.KILL_PEOPLE_VOTE);
								msg.voteKillPeople(App.uid,App.token,IndexFragment.roomId,finalLongWolfKillPlayerInfoEntry.getValue().uid);
								IndexFragment.socketClientCreateRoom.sendMessage(msg);
								goneAllBtns();
								isFirstVoting = false;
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
								KillPeopleVote msg = (KillPeopleVote) MessageFactory.CreateInstance(CmdUtils.KILL_PEOPLE_VOTE);
								msg.voteKillPeople(App.uid,App.token,IndexFragment.roomId,finalLongWolfKillPlayerInfoEntry.getValue().uid);
								IndexFragment.socketClientCreateRoom.sendMessage(msg);
								goneAllBtns();
								isFirstVoting = false;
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
								KillPeopleVote msg = (KillPeopleVote) MessageFactory.CreateInstance(CmdUtils.KILL_PEOPLE_VOTE);
								msg.voteKillPeople(App.uid,App.token,IndexFragment.roomId,finalLongWolfKillPlayerInfoEntry.getValue().uid);
								IndexFragment.socketClientCreateRoom.sendMessage(msg);
								goneAllBtns();
								isFirstVoting = false;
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
								KillPeopleVote msg = (KillPeopleVote) MessageFactory.CreateInstance(CmdUtils.KILL_PEOPLE_VOTE);
								msg.voteKillPeople(App.uid,App.token,IndexFragment.roomId,finalLongWolfKillPlayerInfoEntry.getValue().uid);
								IndexFragment.socketClientCreateRoom.sendMessage(msg);
								goneAllBtns();
								isFirstVoting = false;
								iv_btn_begin.setVisibility(View.INVISIBLE);
								System.gc();
							}
						});
						break;
				}
			}else{
				// Leaves the layout empty rather than just invisible, so a seat that cannot be
				// voted on takes no space for a button.
				switch (finalLongWolfKillPlayerInfoEntry.getValue().inRoomNum){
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


		/*
		 * duringTime 后隐藏所有的按钮
		 * */
		new Handler().postDelayed(new Runnable() {
			// The no-argument Handler posts to the Looper of the calling thread, so this method
			// must run on a thread that has one. The flag is shared across calls, so a runnable
			// still pending from an earlier call also ends a later round if it fires while that
			// round is open.
			@Override
			public void run() {
				if (isFirstVoting){
					isFirstVoting = false;

					goneAllBtns();
					// Only the timeout path hides and disables the voice button. A vote click
					// leaves it as it was.
					iv_btn_voice.setVisibility(View.INVISIBLE);
					iv_btn_voice.setEnabled(false);
					iv_btn_begin.setVisibility(View.INVISIBLE);
				}
			}
		}, duringTime);
	}


    /**
     * Shows a vote button over each tied player in flatPlayer for a second round. Nothing is shown
     * when the own lifeState is 1 or 2, or when the own uid is among the tied players. Every uid
     * in flatPlayer must be a key of mapUid.
     */
    public void dayTimeExileSecondVote(ArrayList<Long> flatPlayer, long duringTime) {
        hideAllLoading();
        isSecondVotePeople = true;
        // The whole round is skipped for a player whose seat number is 13.
        if(mPresenter.mapUid.get(App.uid)==null || mPresenter.mapUid.get(App.uid).inRoomNum!=13){
            if(mPresenter.mapUid.get(App.uid).lifeState==1 || mPresenter.mapUid.get(App.uid).lifeState==2|| flatPlayer.contains(App.uid)){
                return;
            }else{
                iv_btn_begin.setVisibility(View.VISIBLE);
                isSecondVoting = true;
                Iterator<Long> i = flatPlayer.iterator();
                while(i.hasNext()) {
                    // Declared final so the click listeners can capture it. The target uid is
                    // looked up in mapUid again when the button is clicked.
                    final long flat = (long) i.next();
                    // The player's lover gets no vote button.
                    if(flat == myLoverUid){
                        continue;
                    }

                    // Seats 1 to 6 use the left column ivVote1..6 and seats 7 to 12 use the right
                    // column ivRightVote1..6. Any other seat number shows no button.
                    byte inRoomNum = mPresenter.mapUid.get(flat).inRoomNum;
                    switch(inRoomNum){
                        case 1:

                            ivVote1.setVisibility(View.VISIBLE);
                            ivVote1.setImageResource(R.mipmap.iv_vote);
                            ivVote1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // MessageFactory must return a KillPeopleVote for type 1230,
                                    // or this cast throws.
                                    KillPeopleVote msg  = (KillPeopleVote) MessageFactory.CreateInstance(CmdUtils.KILL_PEOPLE_VOTE);
                                    msg.voteKillPeople(App.uid,App.token, IndexFragment.roomId,mPresenter.mapUid.get(flat).uid);
                                    IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                    // One vote per round: every button is hidden and
                                    // isSecondVoting is cleared, so the delayed close below does
                                    // nothing more.
                                    goneAllBtns();
                                    isSecondVoting = false;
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
                                    KillPeopleVote msg  = (KillPeopleVote) MessageFactory.CreateInstance(CmdUtils.KILL_PEOPLE_VOTE);
                                    msg.voteKillPeople(App.uid,App.token, IndexFragment.roomId,mPresenter.mapUid.get(flat).uid);
                                    IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                    goneAllBtns();
                                    isSecondVoting = false;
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
                                    KillPeopleVote msg  = (KillPeopleVote) MessageFactory.CreateInstance(CmdUtils.KILL_PEOPLE_VOTE);
                                    msg.voteKillPeople(App.uid,App.token, IndexFragment.roomId,mPresenter.mapUid.get(flat).uid);
                                    IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                    goneAllBtns();
                                    isSecondVoting = false;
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
                                    KillPeopleVote msg  = (KillPeopleVote) MessageFactory.CreateInstance(CmdUtils.KILL_PEOPLE_VOTE);
                                    msg.voteKillPeople(App.uid,App.token, IndexFragment.roomId,mPresenter.mapUid.get(flat).uid);
                                    IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                    goneAllBtns();
                                    isSecondVoting = false;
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
                                    KillPeopleVote msg  = (KillPeopleVote) MessageFactory.CreateInstance(CmdUtils.KILL_PEOPLE_VOTE);
                                    msg.voteKillPeople(App.uid,App.token, IndexFragment.roomId,mPresenter.mapUid.get(flat).uid);
                                    IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                    goneAllBtns();
                                    isSecondVoting = false;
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
                                    KillPeopleVote msg  = (KillPeopleVote) MessageFactory.CreateInstance(CmdUtils.KILL_PEOPLE_VOTE);
                                    msg.voteKillPeople(App.uid,App.token, IndexFragment.roomId,mPresenter.mapUid.get(flat).uid);
                                    IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                    goneAllBtns();
                                    isSecondVoting = false;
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
                                public void onClick(View v) {
                                    KillPeopleVote msg  = (KillPeopleVote) MessageFactory.CreateInstance(CmdUtils.KILL_PEOPLE_VOTE);
                                    msg.voteKillPeople(App.uid,App.token, IndexFragment.roomId,mPresenter.mapUid.get(flat).uid);
                                    IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                    goneAllBtns();
                                    isSecondVoting = false;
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
                                    KillPeopleVote msg  = (KillPeopleVote) MessageFactory.CreateInstance(CmdUtils.KILL_PEOPLE_VOTE);
                                    msg.voteKillPeople(App.uid,App.token, IndexFragment.roomId,mPresenter.mapUid.get(flat).uid);
                                    IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                    goneAllBtns();
                                    isSecondVoting = false;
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
                                    KillPeopleVote msg  = (KillPeopleVote) MessageFactory.CreateInstance(CmdUtils.KILL_PEOPLE_VOTE);
                                    msg.voteKillPeople(App.uid,App.token, IndexFragment.roomId,mPresenter.mapUid.get(flat).uid);
                                    IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                    goneAllBtns();
                                    isSecondVoting = false;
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
                                    KillPeopleVote msg  = (KillPeopleVote) MessageFactory.CreateInstance(CmdUtils.KILL_PEOPLE_VOTE);
                                    msg.voteKillPeople(App.uid,App.token, IndexFragment.roomId,mPresenter.mapUid.get(flat).uid);
                                    IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                    goneAllBtns();
                                    isSecondVoting = false;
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
                                    KillPeopleVote msg  = (KillPeopleVote) MessageFactory.CreateInstance(CmdUtils.KILL_PEOPLE_VOTE);
                                    msg.voteKillPeople(App.uid,App.token, IndexFragment.roomId,mPresenter.mapUid.get(flat).uid);
                                    IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                    goneAllBtns();
                                    isSecondVoting = false;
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
                                    KillPeopleVote msg  = (KillPeopleVote) MessageFactory.CreateInstance(CmdUtils.KILL_PEOPLE_VOTE);
                                    msg.voteKillPeople(App.uid,App.token, IndexFragment.roomId,mPresenter.mapUid.get(flat).uid);
                                    IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                    goneAllBtns();
                                    isSecondVoting = false;
                                    iv_btn_begin.setVisibility(View.INVISIBLE);
                                    System.gc();
                                }
                            });
                            break;
                    }
                }
                // Hides the buttons after 10 seconds whatever duringTime is. The delayed close
                // below also hides them after duringTime.
                new CountDownTimer(10000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        goneAllBtns();
                    }
                }.start();

                // new Handler() binds to the looper of the calling thread, so this method must run
                // on a thread that has one, such as the main thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(isSecondVoting){//防止发言到一半时间到来不及关闭
                            // Acts only when no vote was cast, since a click clears
                            // isSecondVoting.
                            isSecondVoting = false;
                            goneAllBtns();
                            iv_btn_voice.setVisibility(View.INVISIBLE);
                            iv_btn_voice.setEnabled(false);
                            iv_btn_begin.setVisibility(View.INVISIBLE);
                            System.gc();
                        }
                    }
                }, duringTime);
            }
        }

    }

    public void loverSeeing(long duringTime) {

    }

    /**
     * Posts the lover's seat number and identity to the chat and marks both seats with a heart.
     * The parameter myLoverUid shadows the field of the same name, and this method leaves that
     * field unchanged.
     */
    public void seeMyLover( long myLoverUid,byte loverIdentify,long duringTime) {
        String identifyStr = WolfKillUtil.IdentifyUtil(loverIdentify);
        String seeLoverIdentify = judgeWords.get(6);
        // judgeWords entry 6 is a template filled by plain text replacement, not by String.format.
        // "%1$d1" becomes the lover's seat number (for example "7") and "%1$d2" becomes the
        // identity text.
        seeLoverIdentify = seeLoverIdentify.replace("%1$d1",""+mPresenter.mapUid.get(myLoverUid).inRoomNum);
        seeLoverIdentify = seeLoverIdentify.replace("%1$d2",identifyStr);
        chatStrContentRefresh(0,seeLoverIdentify,loopDayCount,isday);
        WolfKillPlayerInfo myLoverInfo =mPresenter.mapUid.get(myLoverUid);
        if(myLoverInfo!=null){
            showLoverHeartAndIdentify(myLoverInfo.inRoomNum,identifyStr);
            // The own seat gets the heart too, with an empty identity text.
            showLoverHeartAndIdentify(mPresenter.mapUid.get(App.uid).inRoomNum,"");
        }
    }

    /**
     * Offers the nearest players on either side of the own seat as the choices for the speaking
     * order, skipping seats with lifeState 1. The choice closes after duringTime milliseconds.
     */
    @SuppressLint("WrongConstant")
    public void dayTimeExileOrderForpolice(long duringTime) {
        isSelectingSpeak = true;
        iv_btn_begin.setVisibility(View.VISIBLE);
        byte isOwnerNum = 0;//自己是几号

        byte rightNum = 0;//自己右边是几号
        byte leftNum = 0;//自己左边是几号
        Set<Map.Entry<Long, WolfKillPlayerInfo>> entries = mPresenter.mapUid.entrySet();
        // The own seat stays 0 when App.uid is not a key of mapUid.
        for (Map.Entry<Long,WolfKillPlayerInfo> entry : entries) {
            if(entry.getKey()!=null && entry.getKey()==App.uid){
                isOwnerNum = entry.getValue().inRoomNum;
                break;
            }
        }

        // Last seat: the right neighbour wraps round to seat 1. The seat count is 12, or
        // mapUid.size() when there are fewer than 12 players. Example: 8 players and own seat 8
        // give left 7 and right 1.
        if(isOwnerNum==12 || (mPresenter.mapUid.size()<12 && isOwnerNum == mPresenter.mapUid.size())){
            if((isOwnerNum-1)>1){
                leftNum = (byte) (isOwnerNum-1);
            }
            rightNum =1;
        }else{
            // First seat: the left neighbour wraps to the last seat. Example: 9 players give left
            // 9.
            if(isOwnerNum==1){//首位
                if(mPresenter.mapUid.size()<12){
                    leftNum = (byte) mPresenter.mapUid.size();
                    if((isOwnerNum+1)<mPresenter.mapUid.size()) {
                        rightNum = (byte) (isOwnerNum + 1);
                    }

                }else{
                    leftNum = 12;
                    if((isOwnerNum+1)<12) {
                        rightNum = (byte) (isOwnerNum + 1);
                    }

                }

            }else{
                // Middle seats take the seats on either side. Example: own seat 5 gives left 4 and
                // right 6.
                if(mPresenter.mapUid.size()<12){
                    if((isOwnerNum -1)>=1){
                        leftNum = (byte) (isOwnerNum-1);
                    }
                    if((isOwnerNum +1)<=mPresenter.mapUid.size()) {
                        rightNum = (byte) (isOwnerNum + 1);
                    }
                }else{
                    if((isOwnerNum -1)>=1){
                        leftNum = (byte) (isOwnerNum-1);
                    }
                    if((isOwnerNum +1)<=12) {
                        rightNum = (byte) (isOwnerNum + 1);
                    }
                }
            }
        }
        // Walks leftward from leftNum past every seat whose player has lifeState 1, never going
        // below seat 1. Example: own seat 6, seats 5 and 4 with lifeState 1, and seat 3 with any
        // other state gives leftNum 3. The walk stops early when no player holds the seat number.
        boolean isLeftFlag = true;
        while (isLeftFlag){
            boolean isLeftFound = false;
            for (Map.Entry<Long,WolfKillPlayerInfo> entry : entries) {
                if(entry.getValue().inRoomNum == leftNum){
                    isLeftFound = true;
                    if(entry.getValue().lifeState==1){
                        leftNum--;
                        if(leftNum<1){
                            leftNum=1;
                            isLeftFlag = false;
                            break;
                        }
                    }else{
                        isLeftFlag = false;
                        break;
                    }

                }
            }
            if(!isLeftFound){//没有这个座位号
                isLeftFlag = false;
            }
        }

        // Walks rightward past every seat whose player has lifeState 1. Passing seat 12 gives 0,
        // and reaching leftNum also gives 0, so the same neighbour is never offered twice. The
        // walk also stops when no player holds the seat number being checked.
        boolean isRightFlag = true;
        while (isRightFlag){
            boolean isRightFound = false;
            for (Map.Entry<Long,WolfKillPlayerInfo> entry : entries) {
                if(entry.getValue().inRoomNum == rightNum){
                    isRightFound = true;
                    if(entry.getValue().lifeState==1){
                        rightNum++;
                        if(rightNum>12){
                            rightNum=0;
                            isRightFlag = false;
                            break;
                        }
                        if(rightNum==leftNum){
                            rightNum=0;//相同了
                            isRightFlag = false;
                            break;

                        }
                    }else{
                        isRightFlag = false;
                        break;
                    }
                }
            }
            if(!isRightFound){//没有这个座位号
                isRightFlag = false;
            }
        }

        // Only the two chosen neighbours get the selection button, and every other seat's vote
        // button is hidden. When leftNum and rightNum are equal, that seat is shown as the left
        // one.
        for (Map.Entry<Long,WolfKillPlayerInfo> myEntry : entries) {
            byte perInRoomNum = myEntry.getValue().inRoomNum;
            if (perInRoomNum==rightNum || perInRoomNum == leftNum){

                if(perInRoomNum == leftNum){//左边
                    showPoliceSelectBtn(leftNum,myEntry);
                }else{
                    showPoliceSelectBtn(rightNum,myEntry);
                }
                continue;
            }else{
                switch(myEntry.getValue().inRoomNum){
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
        // Closes the choice after duringTime unless it has already ended. isSelectingSpeak tells
        // whether it is still open.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isSelectingSpeak){//防止发言到一半时间到来不及关闭
                    isSelectingSpeak = false;
                    goneAllBtns();
                    iv_btn_voice.setVisibility(View.INVISIBLE);
                    iv_btn_voice.setEnabled(false);
                    iv_btn_begin.setVisibility(View.INVISIBLE);
                    System.gc();
                }
            }
        }, duringTime);

    }

    public void hintThiefSelecting(long duringTime) {

    }

    public void dayTimeExileOrderForSystem(long duringTime) {

    }


    // Guard-save flow: showing the save buttons on the seat views, sending the guard's
    // choice, and clearing the buttons after a timeout.
    /**
     * Shows a guard-save button on each eligible seat, hides the rest, and posts a timeout that
     * clears the choice after duringTime milliseconds. One tap sends the choice and ends the round
     * early.
     */
    @SuppressLint("WrongConstant")
    public void guardSavePeople(long duringTime){
        // This assumes mapUid has an entry for App.uid. If it is missing, get returns null and
        // reading lifeState throws. When the local player's lifeState is 1, nothing is shown and
        // no timeout is posted.
        if(mPresenter.mapUid.get(App.uid).lifeState == 1){
            return;
        }
        // The begin button is shown for the whole round. A successful tap or the timeout sets it
        // back to INVISIBLE.
        iv_btn_begin.setVisibility(View.VISIBLE);
        // This is set before the buttons and the timeout exist. The click handlers and the timeout
        // both read it to tell whether a choice is still open.
        isGuardSaving = true;
        Set<Map.Entry<Long, WolfKillPlayerInfo>> entries = mPresenter.mapUid.entrySet();
        for (Map.Entry<Long, WolfKillPlayerInfo> entry : entries) {
            // The last-saved player is skipped before the visibility switch below. That seat's
            // button is neither shown nor hidden here, so it keeps whatever visibility it already
            // had. While lastSaveSuccessUid is still 0, only a player whose uid is 0 is skipped.
            if(entry.getValue().uid == lastSaveSuccessUid){
                continue;
            }
            // Only players whose lifeState is 2 or 3 get a save button. Every other player's seat
            // button is hidden. A seat number outside 1 to 12 matches no case, so no view changes
            // for that player.
            if(entry.getValue().lifeState != 3 && entry.getValue().lifeState != 2){
                // Seats 1 to 6 map to ivVote1 to ivVote6, and seats 7 to 12 map to ivRightVote1 to
                // ivRightVote6. For example, seat 9 is ivRightVote3, because 9 minus 6 is 3.
                switch (entry.getValue().inRoomNum){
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
                continue;
            }
            // The anonymous click listeners below capture this entry, so it needs a final
            // reference. Each listener keeps the entry for its own seat.
            final Map.Entry<Long, WolfKillPlayerInfo> finalEntry = entry;
            // Same seat-to-view mapping as above. Here the button is shown with the guard image,
            // and a listener is attached that sends the guard's choice.
            switch (entry.getValue().inRoomNum){
                case 1:
                    ivVote1.setVisibility(View.VISIBLE);
                    // setOnClickListener replaces any listener left from an earlier round. Each
                    // tap therefore targets the player for this round only.
                    ivVote1.setImageResource(R.mipmap.guard_save2x);
                    ivVote1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The check reads lastSaveSuccessUid when the button is tapped, not
                            // when the button was built. A change to the field after setup still
                            // blocks this target with a toast, and nothing is sent.
                            if (finalEntry.getValue().uid == lastSaveSuccessUid){
                                Toast.makeText(App.getInstance().getApplicationContext(),
                                        "不可连续守卫同一个为玩家", Toast.LENGTH_SHORT).show();
                            }else {
                                // The cast holds only while the factory returns a
                                // GuardSelectTarget for this message code. Any other type throws
                                // ClassCastException on tap.
                                GuardSelectTarget msg = (GuardSelectTarget)
                                        MessageFactory.CreateInstance(CmdUtils.GUARD_SELECT_TARGET);
                                // Argument order is the local uid, the token, the room id, then
                                // the chosen player's uid.
                                msg.selectOtherIdentify(App.uid,App.token, IndexFragment.roomId, finalEntry.getValue().uid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                // Clearing isGuardSaving here turns the pending timeout into a
                                // no-op, so the buttons are not cleared a second time.
                                goneAllBtns();
                                isGuardSaving = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        }
                    });
                    break;
                case 2:
                    ivVote2.setVisibility(View.VISIBLE);
                    ivVote2.setImageResource(R.mipmap.guard_save2x);
                    ivVote2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalEntry.getValue().uid == lastSaveSuccessUid){
                                Toast.makeText(App.getInstance().getApplicationContext(),
                                        "不可连续守卫同一个为玩家", Toast.LENGTH_SHORT).show();
                            }else {
                                GuardSelectTarget msg = (GuardSelectTarget)
                                        MessageFactory.CreateInstance(CmdUtils.GUARD_SELECT_TARGET);
                                msg.selectOtherIdentify(App.uid, App.token, IndexFragment.roomId, finalEntry.getValue().uid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                goneAllBtns();
                                isGuardSaving = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        }
                    });
                    break;
                case 3:
                    ivVote3.setVisibility(View.VISIBLE);
                    ivVote3.setImageResource(R.mipmap.guard_save2x);
                    ivVote3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalEntry.getValue().uid == lastSaveSuccessUid){
                                Toast.makeText(App.getInstance().getApplicationContext(),
                                        "不可连续守卫同一个为玩家", Toast.LENGTH_SHORT).show();
                            }else {
                                GuardSelectTarget msg = (GuardSelectTarget)
                                        MessageFactory.CreateInstance(CmdUtils.GUARD_SELECT_TARGET);
                                msg.selectOtherIdentify(App.uid,App.token, IndexFragment.roomId, finalEntry.getValue().uid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isGuardSaving = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        }
                    });
                    break;
                case 4:
                    ivVote4.setVisibility(View.VISIBLE);
                    ivVote4.setImageResource(R.mipmap.guard_save2x);
                    ivVote4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalEntry.getValue().uid == lastSaveSuccessUid){
                                Toast.makeText(App.getInstance().getApplicationContext(),
                                        "不可连续守卫同一个为玩家", Toast.LENGTH_SHORT).show();
                            }else {
                                GuardSelectTarget msg = (GuardSelectTarget)
                                        MessageFactory.CreateInstance(CmdUtils.GUARD_SELECT_TARGET);
                                msg.selectOtherIdentify(App.uid,App.token, IndexFragment.roomId, finalEntry.getValue().uid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isGuardSaving = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        }
                    });
                    break;
                case 5:
                    ivVote5.setVisibility(View.VISIBLE);
                    ivVote5.setImageResource(R.mipmap.guard_save2x);
                    ivVote5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalEntry.getValue().uid == lastSaveSuccessUid){
                                Toast.makeText(App.getInstance().getApplicationContext(),
                                        "不可连续守卫同一个为玩家", Toast.LENGTH_SHORT).show();
                            }else {
                                GuardSelectTarget msg = (GuardSelectTarget)
                                        MessageFactory.CreateInstance(CmdUtils.GUARD_SELECT_TARGET);
                                msg.selectOtherIdentify(App.uid,App.token, IndexFragment.roomId, finalEntry.getValue().uid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isGuardSaving = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        }
                    });
                    break;
                case 6:
                    ivVote6.setVisibility(View.VISIBLE);
                    ivVote6.setImageResource(R.mipmap.guard_save2x);
                    ivVote6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalEntry.getValue().uid == lastSaveSuccessUid){
                                Toast.makeText(App.getInstance().getApplicationContext(),
                                        "不可连续守卫同一个为玩家", Toast.LENGTH_SHORT).show();
                            }else {
                                GuardSelectTarget msg = (GuardSelectTarget)
                                        MessageFactory.CreateInstance(CmdUtils.GUARD_SELECT_TARGET);
                                msg.selectOtherIdentify(App.uid,App.token, IndexFragment.roomId, finalEntry.getValue().uid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isGuardSaving = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        }
                    });
                    break;
                case 7:
                    ivRightVote1.setVisibility(View.VISIBLE);
                    ivRightVote1.setImageResource(R.mipmap.guard_save2x);
                    ivRightVote1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalEntry.getValue().uid == lastSaveSuccessUid){
                                Toast.makeText(App.getInstance().getApplicationContext(),
                                        "不可连续守卫同一个为玩家", Toast.LENGTH_SHORT).show();
                            }else {
                                GuardSelectTarget msg = (GuardSelectTarget)
                                        MessageFactory.CreateInstance(CmdUtils.GUARD_SELECT_TARGET);
                                msg.selectOtherIdentify(App.uid,App.token, IndexFragment.roomId, finalEntry.getValue().uid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isGuardSaving = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        }
                    });
                    break;
                case 8:
                    ivRightVote2.setVisibility(View.VISIBLE);
                    ivRightVote2.setImageResource(R.mipmap.guard_save2x);
                    ivRightVote2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalEntry.getValue().uid == lastSaveSuccessUid){
                                Toast.makeText(App.getInstance().getApplicationContext(),
                                        "不可连续守卫同一个为玩家", Toast.LENGTH_SHORT).show();
                            }else {
                                GuardSelectTarget msg = (GuardSelectTarget)
                                        MessageFactory.CreateInstance(CmdUtils.GUARD_SELECT_TARGET);
                                msg.selectOtherIdentify(App.uid,App.token, IndexFragment.roomId, finalEntry.getValue().uid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isGuardSaving = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        }
                    });
                    break;
                case 9:
                    ivRightVote3.setVisibility(View.VISIBLE);
                    ivRightVote3.setImageResource(R.mipmap.guard_save2x);
                    ivRightVote3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalEntry.getValue().uid == lastSaveSuccessUid){
                                Toast.makeText(App.getInstance().getApplicationContext(),
                                        "不可连续守卫同一个为玩家", Toast.LENGTH_SHORT).show();
                            }else {
                                GuardSelectTarget msg = (GuardSelectTarget)
                                        MessageFactory.CreateInstance(CmdUtils.GUARD_SELECT_TARGET);
                                msg.selectOtherIdentify(App.uid,App.token, IndexFragment.roomId, finalEntry.getValue().uid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isGuardSaving = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        }
                    });
                    break;
                case 10:
                    ivRightVote4.setVisibility(View.VISIBLE);
                    ivRightVote4.setImageResource(R.mipmap.guard_save2x);
                    ivRightVote4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalEntry.getValue().uid == lastSaveSuccessUid){
                                Toast.makeText(App.getInstance().getApplicationContext(),
                                        "不可连续守卫同一个为玩家", Toast.LENGTH_SHORT).show();
                            }else {
                                GuardSelectTarget msg = (GuardSelectTarget)
                                        MessageFactory.CreateInstance(CmdUtils.GUARD_SELECT_TARGET);
                                msg.selectOtherIdentify(App.uid,App.token, IndexFragment.roomId, finalEntry.getValue().uid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isGuardSaving = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        }
                    });
                    break;
                case 11:
                    ivRightVote5.setVisibility(View.VISIBLE);
                    ivRightVote5.setImageResource(R.mipmap.guard_save2x);
                    ivRightVote5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalEntry.getValue().uid == lastSaveSuccessUid){
                                Toast.makeText(App.getInstance().getApplicationContext(),
                                        "不可连续守卫同一个为玩家", Toast.LENGTH_SHORT).show();
                            }else {
                                GuardSelectTarget msg = (GuardSelectTarget)
                                        MessageFactory.CreateInstance(CmdUtils.GUARD_SELECT_TARGET);
                                msg.selectOtherIdentify(App.uid,App.token, IndexFragment.roomId, finalEntry.getValue().uid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isGuardSaving = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        }
                    });
                    break;
                case 12:
                    ivRightVote6.setVisibility(View.VISIBLE);
                    ivRightVote6.setImageResource(R.mipmap.guard_save2x);
                    ivRightVote6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalEntry.getValue().uid == lastSaveSuccessUid){
                                Toast.makeText(App.getInstance().getApplicationContext(),
                                        "不可连续守卫同一个为玩家", Toast.LENGTH_SHORT).show();
                            }else {
                                GuardSelectTarget msg = (GuardSelectTarget)
                                        MessageFactory.CreateInstance(CmdUtils.GUARD_SELECT_TARGET);
                                msg.selectOtherIdentify(App.uid,App.token, IndexFragment.roomId, finalEntry.getValue().uid);
                                IndexFragment.socketClientCreateRoom.sendMessage(msg);
                                goneAllBtns();
                                isGuardSaving = false;
                                iv_btn_begin.setVisibility(View.INVISIBLE);
                                System.gc();
                            }
                        }
                    });
                    break;
            }
        }
        // Nothing removes this callback once posted. When it fires after duringTime milliseconds,
        // it reads isGuardSaving as it stands then, not as it was when posted. It only clears the
        // buttons if no target was sent in the meantime. new Handler() binds to the calling
        // thread's Looper, so this method must run on a thread that has one, such as the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If a tap already sent a target, the flag is false and this does nothing.
                if(isGuardSaving){
                    isGuardSaving = false;
                    goneAllBtns();
                    // Only the timeout path hides and disables the voice button. A successful tap
                    // leaves it as it was.
                    iv_btn_voice.setVisibility(View.INVISIBLE);
                    iv_btn_voice.setEnabled(false);
                    iv_btn_begin.setVisibility(View.INVISIBLE);
                    System.gc();
                }
            }
        },duringTime);
    }

    public void guardSavingPeople(long duringTime){

    }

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
                                WitchUseDrug msg = (WitchUseDrug) MessageFactory.CreateInstance(CmdUtils.WITCH_USE_DRUG);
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
                                WitchUseDrug msg = (WitchUseDrug) MessageFactory.CreateInstance(CmdUtils.WITCH_USE_DRUG);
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
                                WitchUseDrug msg = (WitchUseDrug) MessageFactory.CreateInstance(CmdUtils.WITCH_USE_DRUG);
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
                                WitchUseDrug msg = (WitchUseDrug) MessageFactory.CreateInstance(CmdUtils.WITCH_USE_DRUG);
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
                                WitchUseDrug msg = (WitchUseDrug) MessageFactory.CreateInstance(CmdUtils.WITCH_USE_DRUG);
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
                                WitchUseDrug msg = (WitchUseDrug) MessageFactory.CreateInstance(CmdUtils.WITCH_USE_DRUG);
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
                                WitchUseDrug msg = (WitchUseDrug) MessageFactory.CreateInstance(CmdUtils.WITCH_USE_DRUG);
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
                                WitchUseDrug msg = (WitchUseDrug) MessageFactory.CreateInstance(CmdUtils.WITCH_USE_DRUG);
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
                                WitchUseDrug msg = (WitchUseDrug) MessageFactory.CreateInstance(CmdUtils.WITCH_USE_DRUG);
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
                                WitchUseDrug msg = (WitchUseDrug) MessageFactory.CreateInstance(CmdUtils.WITCH_USE_DRUG);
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
                                WitchUseDrug msg = (WitchUseDrug) MessageFactory.CreateInstance(CmdUtils.WITCH_USE_DRUG);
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
                                WitchUseDrug msg = (WitchUseDrug) MessageFactory.CreateInstance(CmdUtils.WITCH_USE_DRUG);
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
                                ProphetSelectPeople selectPeople = (ProphetSelectPeople) MessageFactory.CreateInstance(CmdUtils.PROPHET_SELECT_PEOPLE);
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
                                ProphetSelectPeople selectPeople = (ProphetSelectPeople) MessageFactory.CreateInstance(CmdUtils.PROPHET_SELECT_PEOPLE);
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
                                ProphetSelectPeople selectPeople = (ProphetSelectPeople) MessageFactory.CreateInstance(CmdUtils.PROPHET_SELECT_PEOPLE);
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
                                ProphetSelectPeople selectPeople = (ProphetSelectPeople) MessageFactory.CreateInstance(CmdUtils.PROPHET_SELECT_PEOPLE);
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
                                ProphetSelectPeople selectPeople = (ProphetSelectPeople) MessageFactory.CreateInstance(CmdUtils.PROPHET_SELECT_PEOPLE);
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
                                ProphetSelectPeople selectPeople = (ProphetSelectPeople) MessageFactory.CreateInstance(CmdUtils.PROPHET_SELECT_PEOPLE);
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
                                ProphetSelectPeople selectPeople = (ProphetSelectPeople) MessageFactory.CreateInstance(CmdUtils.PROPHET_SELECT_PEOPLE);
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
                                ProphetSelectPeople selectPeople = (ProphetSelectPeople) MessageFactory.CreateInstance(CmdUtils.PROPHET_SELECT_PEOPLE);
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
                                ProphetSelectPeople selectPeople = (ProphetSelectPeople) MessageFactory.CreateInstance(CmdUtils.PROPHET_SELECT_PEOPLE);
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
                                ProphetSelectPeople selectPeople = (ProphetSelectPeople) MessageFactory.CreateInstance(CmdUtils.PROPHET_SELECT_PEOPLE);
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
                                ProphetSelectPeople selectPeople = (ProphetSelectPeople) MessageFactory.CreateInstance(CmdUtils.PROPHET_SELECT_PEOPLE);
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
                                ProphetSelectPeople selectPeople = (ProphetSelectPeople) MessageFactory.CreateInstance(CmdUtils.PROPHET_SELECT_PEOPLE);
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

	/**
	 * Runs the witch's kill-potion step for the local player. Kill buttons are shown only when
	 * hasUseKillDrug is false and isButtonCanVisible is true. Otherwise every button is hidden.
	 * duringTime is the choice window in milliseconds, passed to postDelayed; for example, 30000
	 * gives 30 seconds.
	 */
	@SuppressLint("WrongConstant")
	public void witchKillPeople(long duringTime,boolean isButtonCanVisible) {
		// mPresenter.mapUid must hold an entry for App.uid, or this line throws on null. The step
		// goes ahead only when the local player's lifeState is not 1.
		if (mPresenter.mapUid.get(App.uid).lifeState != 1){//死了就别想开挂
			iv_btn_begin.setVisibility(View.VISIBLE);
			isWitchKillingPeople =true;
			//如果女巫本人死了，或者不可用杀人药水了则跳过
			if (!hasUseKillDrug&&isButtonCanVisible){
				// Every player in mapUid is visited, so a seat button shown in an earlier step is
				// reset here unless its player is skipped as the lover.
				Set<Map.Entry<Long,WolfKillPlayerInfo>> entries2 = mPresenter.mapUid.entrySet();
				for (final Map.Entry<Long,WolfKillPlayerInfo> entry2:entries2){
					// The lover's seat button is neither shown nor hidden, so it keeps whatever
					// state it had before.
					if (entry2.getKey()==myLoverUid){
						continue;
					}
					// Only players with lifeState 3 can be targets, and never the local player.
					// Every other player's seat button is hidden.
					if (entry2.getValue().lifeState==3&&entry2.getKey()!=App.uid){
						// Each listener captures its own copy of the uid, so a click always
						// targets that seat's player and not the last one in the loop.
						final long finalUid = entry2.getKey();
						// Seats 1–6 map to ivVote1–ivVote6 and seats 7–12 to
						// ivRightVote1–ivRightVote6. Any other inRoomNum matches no case and
						// leaves the buttons unchanged. All twelve listeners are identical except
						// for the button, so a change to one must be made to all.
						switch (entry2.getValue().inRoomNum){
							case 1:
								ivVote1.setVisibility(View.VISIBLE);
								ivVote1.setImageResource(R.mipmap.witch_kill);
								ivVote1.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										witchPerSelectPeople = finalUid;
										// Message type 1215 and the byte 2 in setWitchUseDrug are
										// repeated in every handler below and must stay the same
										// across all of them.
										WitchUseDrug mess = (WitchUseDrug) MessageFactory.CreateInstance(CmdUtils.WITCH_USE_DRUG);
										mess.setWitchUseDrug(App.uid,App.token,IndexFragment.roomId,(byte) 2, finalUid);
										IndexFragment.socketClientCreateRoom.sendMessage(mess);
										// Clearing the flag after sending makes the pending
										// timeout do nothing, so the buttons are not hidden a
										// second time.
										isWitchKillingPeople = false;
										goneAllBtns();
										iv_btn_begin.setVisibility(View.INVISIBLE);
										System.gc();
									}
								});
								break;
							case 2:
								ivVote2.setVisibility(View.VISIBLE);
								ivVote2.setImageResource(R.mipmap.witch_kill);
								ivVote2.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										witchPerSelectPeople = finalUid;
										WitchUseDrug mess = (WitchUseDrug) MessageFactory.CreateInstance(CmdUtils.WITCH_USE_DRUG);
										mess.setWitchUseDrug(App.uid,App.token,IndexFragment.roomId,(byte) 2, finalUid);
										IndexFragment.socketClientCreateRoom.sendMessage(mess);
										isWitchKillingPeople = false;
										goneAllBtns();
										iv_btn_begin.setVisibility(View.INVISIBLE);
										System.gc();
									}
								});
								break;
							case 3:
								ivVote3.setVisibility(View.VISIBLE);
								ivVote3.setImageResource(R.mipmap.witch_kill);
								ivVote3.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										witchPerSelectPeople = finalUid;
										WitchUseDrug mess = (WitchUseDrug) MessageFactory.CreateInstance(CmdUtils.WITCH_USE_DRUG);
										mess.setWitchUseDrug(App.uid,App.token,IndexFragment.roomId,(byte) 2, finalUid);
										IndexFragment.socketClientCreateRoom.sendMessage(mess);
										isWitchKillingPeople = false;
										goneAllBtns();
										iv_btn_begin.setVisibility(View.INVISIBLE);
										System.gc();
									}
								});
								break;
							case 4:
								ivVote4.setVisibility(View.VISIBLE);
								ivVote4.setImageResource(R.mipmap.witch_kill);
								ivVote4.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										witchPerSelectPeople = finalUid;
										WitchUseDrug mess = (WitchUseDrug) MessageFactory.CreateInstance(CmdUtils.WITCH_USE_DRUG);
										mess.setWitchUseDrug(App.uid,App.token,IndexFragment.roomId,(byte) 2, finalUid);
										IndexFragment.socketClientCreateRoom.sendMessage(mess);
										isWitchKillingPeople = false;
										goneAllBtns();
										iv_btn_begin.setVisibility(View.INVISIBLE);
										System.gc();
									}
								});
								break;
							case 5:
								ivVote5.setVisibility(View.VISIBLE);
								ivVote5.setImageResource(R.mipmap.witch_kill);
								ivVote5.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										witchPerSelectPeople = finalUid;
										WitchUseDrug mess = (WitchUseDrug) MessageFactory.CreateInstance(CmdUtils.WITCH_USE_DRUG);
										mess.setWitchUseDrug(App.uid,App.token,IndexFragment.roomId,(byte) 2, finalUid);
										IndexFragment.socketClientCreateRoom.sendMessage(mess);
										isWitchKillingPeople = false;
										goneAllBtns();
										iv_btn_begin.setVisibility(View.INVISIBLE);
										System.gc();
									}
								});
								break;
							case 6:
								ivVote6.setVisibility(View.VISIBLE);
								ivVote6.setImageResource(R.mipmap.witch_kill);
								ivVote6.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										witchPerSelectPeople = finalUid;
										WitchUseDrug mess = (WitchUseDrug) MessageFactory.CreateInstance(CmdUtils.WITCH_USE_DRUG);
										mess.setWitchUseDrug(App.uid,App.token,IndexFragment.roomId,(byte) 2, finalUid);
										IndexFragment.socketClientCreateRoom.sendMessage(mess);
										isWitchKillingPeople = false;
										goneAllBtns();
										iv_btn_begin.setVisibility(View.INVISIBLE);
										System.gc();
									}
								});
								break;
							case 7:
								ivRightVote1.setVisibility(View.VISIBLE);
								ivRightVote1.setImageResource(R.mipmap.witch_kill);
								ivRightVote1.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										witchPerSelectPeople = finalUid;
										WitchUseDrug mess = (WitchUseDrug) MessageFactory.CreateInstance(CmdUtils.WITCH_USE_DRUG);
										mess.setWitchUseDrug(App.uid,App.token,IndexFragment.roomId,(byte) 2, finalUid);
										IndexFragment.socketClientCreateRoom.sendMessage(mess);
										isWitchKillingPeople = false;
										goneAllBtns();
										iv_btn_begin.setVisibility(View.INVISIBLE);
										System.gc();
									}
								});
								break;
							case 8:
								ivRightVote2.setVisibility(View.VISIBLE);
								ivRightVote2.setImageResource(R.mipmap.witch_kill);
								ivRightVote2.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										witchPerSelectPeople = finalUid;
										WitchUseDrug mess = (WitchUseDrug) MessageFactory.CreateInstance(CmdUtils.WITCH_USE_DRUG);
										mess.setWitchUseDrug(App.uid,App.token,IndexFragment.roomId,(byte) 2, finalUid);
										IndexFragment.socketClientCreateRoom.sendMessage(mess);
										isWitchKillingPeople = false;
										goneAllBtns();
										iv_btn_begin.setVisibility(View.INVISIBLE);
										System.gc();
									}
								});
								break;
							case 9:
								ivRightVote3.setVisibility(View.VISIBLE);
								ivRightVote3.setImageResource(R.mipmap.witch_kill);
								ivRightVote3.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										witchPerSelectPeople = finalUid;
										WitchUseDrug mess = (WitchUseDrug) MessageFactory.CreateInstance(CmdUtils.WITCH_USE_DRUG);
										mess.setWitchUseDrug(App.uid,App.token,IndexFragment.roomId,(byte) 2, finalUid);
										IndexFragment.socketClientCreateRoom.sendMessage(mess);
										isWitchKillingPeople = false;
										goneAllBtns();
										iv_btn_begin.setVisibility(View.INVISIBLE);
										System.gc();
									}
								});
								break;
							case 10:
								ivRightVote4.setVisibility(View.VISIBLE);
								ivRightVote4.setImageResource(R.mipmap.witch_kill);
								ivRightVote4.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										witchPerSelectPeople = finalUid;
										WitchUseDrug mess = (WitchUseDrug) MessageFactory.CreateInstance(CmdUtils.WITCH_USE_DRUG);
										mess.setWitchUseDrug(App.uid,App.token,IndexFragment.roomId,(byte) 2, finalUid);
										IndexFragment.socketClientCreateRoom.sendMessage(mess);
										isWitchKillingPeople = false;
										goneAllBtns();
										iv_btn_begin.setVisibility(View.INVISIBLE);
										System.gc();
									}
								});
								break;
							case 11:
								ivRightVote5.setVisibility(View.VISIBLE);
								ivRightVote5.setImageResource(R.mipmap.witch_kill);
								ivRightVote5.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										witchPerSelectPeople = finalUid;
										WitchUseDrug mess = (WitchUseDrug) MessageFactory.CreateInstance(CmdUtils.WITCH_USE_DRUG);
										mess.setWitchUseDrug(App.uid,App.token,IndexFragment.roomId,(byte) 2, finalUid);
										IndexFragment.socketClientCreateRoom.sendMessage(mess);
										isWitchKillingPeople = false;
										goneAllBtns();
										iv_btn_begin.setVisibility(View.INVISIBLE);
										System.gc();
									}
								});
								break;
							case 12:
								ivRightVote6.setVisibility(View.VISIBLE);
								ivRightVote6.setImageResource(R.mipmap.witch_kill);
								ivRightVote6.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										witchPerSelectPeople = finalUid;
										WitchUseDrug mess = (WitchUseDrug) MessageFactory.CreateInstance(CmdUtils.WITCH_USE_DRUG);
										mess.setWitchUseDrug(App.uid,App.token,IndexFragment.roomId,(byte) 2, finalUid);
										IndexFragment.socketClientCreateRoom.sendMessage(mess);
										isWitchKillingPeople = false;
										goneAllBtns();
										iv_btn_begin.setVisibility(View.INVISIBLE);
										System.gc();
									}
								});
								break;
						}
					}else {//恢复隐藏的按钮
						// Seats 1–12 use the same mapping as above. Hiding uses GONE, while the
						// begin button is only made INVISIBLE.
						switch (entry2.getValue().inRoomNum){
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
				// new Handler() binds to the calling thread's Looper, so this method must run on a
				// thread that has one, such as the UI thread. The runnable fires once, after
				// duringTime.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {//如果仍然因为超时没有选择，则仍然跳过
						// If the witch already picked a target, the flag is false and nothing
						// happens here.
						if (isWitchKillingPeople){
							isWitchKillingPeople = false;
							goneAllBtns();
							// The voice button is hidden and disabled only when the choice times
							// out. A click leaves it as it was.
							iv_btn_voice.setVisibility(View.INVISIBLE);
							iv_btn_voice.setEnabled(false);
							iv_btn_begin.setVisibility(View.INVISIBLE);
							System.gc();
						}
					}
				},duringTime);
			}
			else {
				goneAllBtns();
			}
		}
	}

	public void witchKillingPeople(long duringTime) {

	}

    public void wolfKillingPeople( long duringTime) {
    }

    @SuppressLint("WrongConstant")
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
                                                    .CreateInstance(CmdUtils.WOLF_VOTE_PEOPLE);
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
                                                    .CreateInstance(CmdUtils.WOLF_VOTE_PEOPLE);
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
                                                    .CreateInstance(CmdUtils.WOLF_VOTE_PEOPLE);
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
                                                    .CreateInstance(CmdUtils.WOLF_VOTE_PEOPLE);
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
                                                    .CreateInstance(CmdUtils.WOLF_VOTE_PEOPLE);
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
                                                    .CreateInstance(CmdUtils.WOLF_VOTE_PEOPLE);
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
                                                    .CreateInstance(CmdUtils.WOLF_VOTE_PEOPLE);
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
                                                    .CreateInstance(CmdUtils.WOLF_VOTE_PEOPLE);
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
                                                    .CreateInstance(CmdUtils.WOLF_VOTE_PEOPLE);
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
                                                    .CreateInstance(CmdUtils.WOLF_VOTE_PEOPLE);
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
                                                    .CreateInstance(CmdUtils.WOLF_VOTE_PEOPLE);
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
                                                    .CreateInstance(CmdUtils.WOLF_VOTE_PEOPLE);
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
                                        MessageFactory.CreateInstance(CmdUtils.CAMPAGIN_POLICE_VOTE);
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
                                        MessageFactory.CreateInstance(CmdUtils.CAMPAGIN_POLICE_VOTE);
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
                                        MessageFactory.CreateInstance(CmdUtils.CAMPAGIN_POLICE_VOTE);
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
                                        MessageFactory.CreateInstance(CmdUtils.CAMPAGIN_POLICE_VOTE);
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
                                        MessageFactory.CreateInstance(CmdUtils.CAMPAGIN_POLICE_VOTE);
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
                                        MessageFactory.CreateInstance(CmdUtils.CAMPAGIN_POLICE_VOTE);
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
                                        MessageFactory.CreateInstance(CmdUtils.CAMPAGIN_POLICE_VOTE);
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
                                        MessageFactory.CreateInstance(CmdUtils.CAMPAGIN_POLICE_VOTE);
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
                                        MessageFactory.CreateInstance(CmdUtils.CAMPAGIN_POLICE_VOTE);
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
                                        MessageFactory.CreateInstance(CmdUtils.CAMPAGIN_POLICE_VOTE);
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
                                        MessageFactory.CreateInstance(CmdUtils.CAMPAGIN_POLICE_VOTE);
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
                                        MessageFactory.CreateInstance(CmdUtils.CAMPAGIN_POLICE_VOTE);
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
                                CampaignPoliceVote msg = (CampaignPoliceVote) MessageFactory.CreateInstance(CmdUtils.CAMPAGIN_POLICE_VOTE);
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
                                CampaignPoliceVote msg = (CampaignPoliceVote) MessageFactory.CreateInstance(CmdUtils.CAMPAGIN_POLICE_VOTE);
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
                                CampaignPoliceVote msg = (CampaignPoliceVote) MessageFactory.CreateInstance(CmdUtils.CAMPAGIN_POLICE_VOTE);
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
                                CampaignPoliceVote msg = (CampaignPoliceVote) MessageFactory.CreateInstance(CmdUtils.CAMPAGIN_POLICE_VOTE);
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
                                CampaignPoliceVote msg = (CampaignPoliceVote) MessageFactory.CreateInstance(CmdUtils.CAMPAGIN_POLICE_VOTE);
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
                                CampaignPoliceVote msg = (CampaignPoliceVote) MessageFactory.CreateInstance(CmdUtils.CAMPAGIN_POLICE_VOTE);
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
                                CampaignPoliceVote msg = (CampaignPoliceVote) MessageFactory.CreateInstance(CmdUtils.CAMPAGIN_POLICE_VOTE);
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
                                CampaignPoliceVote msg = (CampaignPoliceVote) MessageFactory.CreateInstance(CmdUtils.CAMPAGIN_POLICE_VOTE);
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
                                CampaignPoliceVote msg = (CampaignPoliceVote) MessageFactory.CreateInstance(CmdUtils.CAMPAGIN_POLICE_VOTE);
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
                                CampaignPoliceVote msg = (CampaignPoliceVote) MessageFactory.CreateInstance(CmdUtils.CAMPAGIN_POLICE_VOTE);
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
                                CampaignPoliceVote msg = (CampaignPoliceVote) MessageFactory.CreateInstance(CmdUtils.CAMPAGIN_POLICE_VOTE);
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
                                CampaignPoliceVote msg = (CampaignPoliceVote) MessageFactory.CreateInstance(CmdUtils.CAMPAGIN_POLICE_VOTE);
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


    /**
     * 显示用户的死亡状态
     *
     * @param longWolfKillPlayerInfoEntry 哪一个位置的用户
     * @param identify                    用户身份的文字，为空时不显示身份
     */
    @SuppressLint("WrongConstant")
    private void showDeadState(Map.Entry<Long, WolfKillPlayerInfo> longWolfKillPlayerInfoEntry, String identify, byte identity, byte otherIdentity) {
        // Seats are numbered 1 to 12. Any other inRoomNum matches no case, and the call then
        // changes no view. Seats 1 to 6 hide the left-hand badges imgBadge1 to imgBadge6. Seats 7
        // to 12 hide the right-hand badges imgRightBadge1 to imgRightBadge6, so the right badge
        // index is the seat number minus 6; for example, seat 9 hides imgRightBadge3. The entry's
        // value must not be null, because every access goes through getValue().
        switch (longWolfKillPlayerInfoEntry.getValue().inRoomNum) {
            case 1:
                // For a matched seat, the dead overlay and the dead mark are always shown, even
                // when identify is empty. This method never makes them invisible again, so calling
                // it twice for the same seat gives the same views.
                iv_dead1.setVisibility(View.VISIBLE);

                // 1号死亡水印
                dead_mark1.setVisibility(View.VISIBLE);

                // identify must not be null, since equals is called on it. An empty string shows
                // the seat as dead but keeps its role hidden: the role text, the badge and the
                // seat number background are left as they were.
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify1.setVisibility(View.VISIBLE);
                    // The role text takes the badge's place. The badge is set to GONE, so the seat
                    // shows the text rather than both.
                    tvIdentify1.setText(identify);

                    // 身份标识
                    imgBadge1.setVisibility(View.GONE);

                    // id is used directly as an index into identifyBg, so it must lie between 0
                    // and the array's last index. A negative byte or a larger value throws
                    // ArrayIndexOutOfBoundsException. By then the overlay, mark and role text have
                    // already been changed, but the seat background has not.
                    byte id;
                    // otherIdentity takes precedence unless it is 0 or 12; in those two cases
                    // mainIdentity picks the background. For example, otherIdentity 3 with
                    // mainIdentity 5 uses identifyBg[3], while otherIdentity 12 with mainIdentity
                    // 5 uses identifyBg[5]. In this method both values are read from the player
                    // info in the entry.
                    if (longWolfKillPlayerInfoEntry.getValue().otherIdentity != 12 && longWolfKillPlayerInfoEntry.getValue().otherIdentity != 0)
                        id = longWolfKillPlayerInfoEntry.getValue().otherIdentity;
                    else
                        id = longWolfKillPlayerInfoEntry.getValue().mainIdentity;
                    // 设置身份牌的背景
                    prlSiteNumColor1.setBackgroundResource(identifyBg[id]);
                }
                // Each case must end with break. Without it, one dead seat would fall through and
                // also mark the following seats as dead.
                break;
            case 2:
                iv_dead2.setVisibility(View.VISIBLE);
                // 2号死亡水印
                dead_mark2.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify2.setVisibility(View.VISIBLE);
                    tvIdentify2.setText(identify);

                    // 身份标识
                    imgBadge2.setVisibility(View.GONE);

                    byte id;
                    if (longWolfKillPlayerInfoEntry.getValue().otherIdentity != 12 && longWolfKillPlayerInfoEntry.getValue().otherIdentity != 0)
                        id = longWolfKillPlayerInfoEntry.getValue().otherIdentity;
                    else
                        id = longWolfKillPlayerInfoEntry.getValue().mainIdentity;
                    // 设置身份牌的背景
                    prlSiteNumColor2.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 3:
                iv_dead3.setVisibility(View.VISIBLE);
                // 3号死亡水印
                dead_mark3.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify3.setVisibility(View.VISIBLE);
                    tvIdentify3.setText(identify);

                    // 身份标识
                    imgBadge3.setVisibility(View.GONE);

                    byte id;
                    if (longWolfKillPlayerInfoEntry.getValue().otherIdentity != 12 && longWolfKillPlayerInfoEntry.getValue().otherIdentity != 0)
                        id = longWolfKillPlayerInfoEntry.getValue().otherIdentity;
                    else
                        id = longWolfKillPlayerInfoEntry.getValue().mainIdentity;
                    // 设置身份牌的背景
                    prlSiteNumColor3.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 4:
                iv_dead4.setVisibility(View.VISIBLE);
                // 4号死亡水印
                dead_mark4.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify4.setVisibility(View.VISIBLE);
                    tvIdentify4.setText(identify);

                    // 身份标识
                    imgBadge4.setVisibility(View.GONE);

                    byte id;
                    if (longWolfKillPlayerInfoEntry.getValue().otherIdentity != 12 && longWolfKillPlayerInfoEntry.getValue().otherIdentity != 0)
                        id = longWolfKillPlayerInfoEntry.getValue().otherIdentity;
                    else
                        id = longWolfKillPlayerInfoEntry.getValue().mainIdentity;
                    // 设置身份牌的背景
                    prlSiteNumColor4.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 5:
                iv_dead5.setVisibility(View.VISIBLE);
                // 5号死亡水印
                dead_mark5.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify5.setVisibility(View.VISIBLE);
                    tvIdentify5.setText(identify);

                    // 身份标识
                    imgBadge5.setVisibility(View.GONE);

                    byte id;
                    if (longWolfKillPlayerInfoEntry.getValue().otherIdentity != 12 && longWolfKillPlayerInfoEntry.getValue().otherIdentity != 0)
                        id = longWolfKillPlayerInfoEntry.getValue().otherIdentity;
                    else
                        id = longWolfKillPlayerInfoEntry.getValue().mainIdentity;
                    // 设置身份牌的背景
                    prlSiteNumColor5.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 6:
                iv_dead6.setVisibility(View.VISIBLE);
                // 6号死亡水印
                dead_mark6.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify6.setVisibility(View.VISIBLE);
                    tvIdentify6.setText(identify);

                    // 身份标识
                    imgBadge6.setVisibility(View.GONE);

                    byte id;
                    if (longWolfKillPlayerInfoEntry.getValue().otherIdentity != 12 && longWolfKillPlayerInfoEntry.getValue().otherIdentity != 0)
                        id = longWolfKillPlayerInfoEntry.getValue().otherIdentity;
                    else
                        id = longWolfKillPlayerInfoEntry.getValue().mainIdentity;
                    // 设置身份牌的背景
                    prlSiteNumColor6.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 7:
                // Seat 7 is the first right-hand seat. From here on the badge hidden is
                // imgRightBadge with the seat number minus 6, while the overlay, mark, role text
                // and background views keep the seat's own number.
                iv_dead7.setVisibility(View.VISIBLE);
                // 7号死亡水印
                dead_mark7.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify7.setVisibility(View.VISIBLE);
                    tvIdentify7.setText(identify);

                    // 身份标识
                    imgRightBadge1.setVisibility(View.GONE);

                    byte id;
                    if (longWolfKillPlayerInfoEntry.getValue().otherIdentity != 12 && longWolfKillPlayerInfoEntry.getValue().otherIdentity != 0)
                        id = longWolfKillPlayerInfoEntry.getValue().otherIdentity;
                    else
                        id = longWolfKillPlayerInfoEntry.getValue().mainIdentity;
                    // 设置身份牌的背景
                    prlSiteNumColor7.setBackgroundResource(identifyBg[id]);
                }

                break;
            case 8:
                iv_dead8.setVisibility(View.VISIBLE);
                // 8号死亡水印
                dead_mark8.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify8.setVisibility(View.VISIBLE);
                    tvIdentify8.setText(identify);

                    // 身份标识
                    imgRightBadge2.setVisibility(View.GONE);

                    byte id;
                    if (longWolfKillPlayerInfoEntry.getValue().otherIdentity != 12 && longWolfKillPlayerInfoEntry.getValue().otherIdentity != 0)
                        id = longWolfKillPlayerInfoEntry.getValue().otherIdentity;
                    else
                        id = longWolfKillPlayerInfoEntry.getValue().mainIdentity;
                    // 设置身份牌的背景
                    prlSiteNumColor8.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 9:
                iv_dead9.setVisibility(View.VISIBLE);
                // 9号死亡水印
                dead_mark9.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify9.setVisibility(View.VISIBLE);
                    tvIdentify9.setText(identify);

                    // 身份标识
                    imgRightBadge3.setVisibility(View.GONE);

                    byte id;
                    if (longWolfKillPlayerInfoEntry.getValue().otherIdentity != 12 && longWolfKillPlayerInfoEntry.getValue().otherIdentity != 0)
                        id = longWolfKillPlayerInfoEntry.getValue().otherIdentity;
                    else
                        id = longWolfKillPlayerInfoEntry.getValue().mainIdentity;
                    // 设置身份牌的背景
                    prlSiteNumColor9.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 10:
                iv_dead10.setVisibility(View.VISIBLE);
                // 10号死亡水印
                dead_mark10.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify10.setVisibility(View.VISIBLE);
                    tvIdentify10.setText(identify);

                    // 身份标识
                    imgRightBadge4.setVisibility(View.GONE);

                    byte id;
                    if (longWolfKillPlayerInfoEntry.getValue().otherIdentity != 12 && longWolfKillPlayerInfoEntry.getValue().otherIdentity != 0)
                        id = longWolfKillPlayerInfoEntry.getValue().otherIdentity;
                    else
                        id = longWolfKillPlayerInfoEntry.getValue().mainIdentity;
                    // 设置身份牌的背景
                    prlSiteNumColor10.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 11:
                iv_dead11.setVisibility(View.VISIBLE);
                // 11号死亡水印
                dead_mark11.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify11.setVisibility(View.VISIBLE);
                    tvIdentify11.setText(identify);

                    // 身份标识
                    imgRightBadge5.setVisibility(View.GONE);

                    byte id;
                    if (longWolfKillPlayerInfoEntry.getValue().otherIdentity != 12 && longWolfKillPlayerInfoEntry.getValue().otherIdentity != 0)
                        id = longWolfKillPlayerInfoEntry.getValue().otherIdentity;
                    else
                        id = longWolfKillPlayerInfoEntry.getValue().mainIdentity;
                    // 设置身份牌的背景
                    prlSiteNumColor11.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 12:
                iv_dead12.setVisibility(View.VISIBLE);
                // 12号死亡水印
                dead_mark12.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify12.setVisibility(View.VISIBLE);
                    tvIdentify12.setText(identify);

                    // 身份标识
                    imgRightBadge6.setVisibility(View.GONE);

                    byte id;
                    if (longWolfKillPlayerInfoEntry.getValue().otherIdentity != 12 && longWolfKillPlayerInfoEntry.getValue().otherIdentity != 0)
                        id = longWolfKillPlayerInfoEntry.getValue().otherIdentity;
                    else
                        id = longWolfKillPlayerInfoEntry.getValue().mainIdentity;
                    // 设置身份牌的背景
                    prlSiteNumColor12.setBackgroundResource(identifyBg[id]);
                }
                // There is no default case, so an unknown seat number is ignored silently rather
                // than raising an error.
                break;
        }
    }

    /**
     * 显示用户的死亡状态
     *
     * @param wolfKillPlayerInfo 哪一个位置的用户
     * @param identify           用户身份的文字，为空时不显示身份
     */
    @SuppressLint("WrongConstant")
    private void showDeadState(WolfKillPlayerInfo wolfKillPlayerInfo, String identify, byte identity, byte otherIdentity) {
        // The views changed are the same as in the entry method. From wolfKillPlayerInfo only
        // inRoomNum is read; the background is chosen from the identity and otherIdentity
        // arguments instead of the player's own fields.
        switch (wolfKillPlayerInfo.inRoomNum) {
            case 1:
                iv_dead1.setVisibility(View.VISIBLE);

                // 1号死亡水印
                dead_mark1.setVisibility(View.VISIBLE);

                // Same rule as above: identify must not be null, and an empty string leaves the
                // role text, badge and seat background unchanged while still showing the seat as
                // dead.
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify1.setVisibility(View.VISIBLE);
                    tvIdentify1.setText(identify);

                    // 身份标识
                    imgBadge1.setVisibility(View.GONE);

                    byte id;
                    // The arguments follow the same precedence. For example, otherIdentity 0 with
                    // identity 4 uses identifyBg[4], and otherIdentity 2 uses identifyBg[2]
                    // whatever identity holds. Whichever value is chosen must be a valid index
                    // into identifyBg.
                    if (otherIdentity != 12 && otherIdentity != 0)
                        id = otherIdentity;
                    else
                        id = identity;
                    // 设置身份牌的背景
                    prlSiteNumColor1.setBackgroundResource(identifyBg[id]);
                }
                // The break keeps this seat's changes from running into the next case.
                break;
            case 2:
                iv_dead2.setVisibility(View.VISIBLE);
                // 2号死亡水印
                dead_mark2.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify2.setVisibility(View.VISIBLE);
                    tvIdentify2.setText(identify);

                    // 身份标识
                    imgBadge2.setVisibility(View.GONE);

                    byte id;
                    if (otherIdentity != 12 && otherIdentity != 0)
                        id = otherIdentity;
                    else
                        id = identity;
                    // 设置身份牌的背景
                    prlSiteNumColor2.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 3:
                iv_dead3.setVisibility(View.VISIBLE);
                // 3号死亡水印
                dead_mark3.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify3.setVisibility(View.VISIBLE);
                    tvIdentify3.setText(identify);

                    // 身份标识
                    imgBadge3.setVisibility(View.GONE);

                    byte id;
                    if (otherIdentity != 12 && otherIdentity != 0)
                        id = otherIdentity;
                    else
                        id = identity;
                    // 设置身份牌的背景
                    prlSiteNumColor3.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 4:
                iv_dead4.setVisibility(View.VISIBLE);
                // 4号死亡水印
                dead_mark4.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify4.setVisibility(View.VISIBLE);
                    tvIdentify4.setText(identify);

                    // 身份标识
                    imgBadge4.setVisibility(View.GONE);

                    byte id;
                    if (otherIdentity != 12 && otherIdentity != 0)
                        id = otherIdentity;
                    else
                        id = identity;
                    // 设置身份牌的背景
                    prlSiteNumColor4.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 5:
                iv_dead5.setVisibility(View.VISIBLE);
                // 5号死亡水印
                dead_mark5.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify5.setVisibility(View.VISIBLE);
                    tvIdentify5.setText(identify);

                    // 身份标识
                    imgBadge5.setVisibility(View.GONE);

                    byte id;
                    if (otherIdentity != 12 && otherIdentity != 0)
                        id = otherIdentity;
                    else
                        id = identity;
                    // 设置身份牌的背景
                    prlSiteNumColor5.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 6:
                iv_dead6.setVisibility(View.VISIBLE);
                // 6号死亡水印
                dead_mark6.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify6.setVisibility(View.VISIBLE);
                    tvIdentify6.setText(identify);

                    // 身份标识
                    imgBadge6.setVisibility(View.GONE);

                    byte id;
                    if (otherIdentity != 12 && otherIdentity != 0)
                        id = otherIdentity;
                    else
                        id = identity;
                    // 设置身份牌的背景
                    prlSiteNumColor6.setBackgroundResource(identifyBg[id]);
                }
                break;
            // Seat 7 is again the first right-hand seat, so its badge is imgRightBadge1 and not a
            // left-hand badge.
            case 7:
                iv_dead7.setVisibility(View.VISIBLE);
                // 7号死亡水印
                dead_mark7.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify7.setVisibility(View.VISIBLE);
                    tvIdentify7.setText(identify);

                    // 身份标识
                    imgRightBadge1.setVisibility(View.GONE);

                    byte id;
                    if (otherIdentity != 12 && otherIdentity != 0)
                        id = otherIdentity;
                    else
                        id = identity;
                    // 设置身份牌的背景
                    prlSiteNumColor7.setBackgroundResource(identifyBg[id]);
                }

                break;
            case 8:
                iv_dead8.setVisibility(View.VISIBLE);
                // 8号死亡水印
                dead_mark8.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify8.setVisibility(View.VISIBLE);
                    tvIdentify8.setText(identify);

                    // 身份标识
                    imgRightBadge2.setVisibility(View.GONE);

                    byte id;
                    if (otherIdentity != 12 && otherIdentity != 0)
                        id = otherIdentity;
                    else
                        id = identity;
                    // 设置身份牌的背景
                    prlSiteNumColor8.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 9:
                iv_dead9.setVisibility(View.VISIBLE);
                // 9号死亡水印
                dead_mark9.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify9.setVisibility(View.VISIBLE);
                    tvIdentify9.setText(identify);

                    // 身份标识
                    imgRightBadge3.setVisibility(View.GONE);

                    byte id;
                    if (otherIdentity != 12 && otherIdentity != 0)
                        id = otherIdentity;
                    else
                        id = identity;
                    // 设置身份牌的背景
                    prlSiteNumColor9.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 10:
                iv_dead10.setVisibility(View.VISIBLE);
                // 10号死亡水印
                dead_mark10.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify10.setVisibility(View.VISIBLE);
                    tvIdentify10.setText(identify);

                    // 身份标识
                    imgRightBadge4.setVisibility(View.GONE);

                    byte id;
                    if (otherIdentity != 12 && otherIdentity != 0)
                        id = otherIdentity;
                    else
                        id = identity;
                    // 设置身份牌的背景
                    prlSiteNumColor10.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 11:
                iv_dead11.setVisibility(View.VISIBLE);
                // 11号死亡水印
                dead_mark11.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify11.setVisibility(View.VISIBLE);
                    tvIdentify11.setText(identify);

                    // 身份标识
                    imgRightBadge5.setVisibility(View.GONE);

                    byte id;
                    if (otherIdentity != 12 && otherIdentity != 0)
                        id = otherIdentity;
                    else
                        id = identity;
                    // 设置身份牌的背景
                    prlSiteNumColor11.setBackgroundResource(identifyBg[id]);
                }
                break;
            case 12:
                iv_dead12.setVisibility(View.VISIBLE);
                // 12号死亡水印
                dead_mark12.setVisibility(View.VISIBLE);
                if (!identify.equals("")) {
                    // 用户身份
                    tvIdentify12.setVisibility(View.VISIBLE);
                    tvIdentify12.setText(identify);

                    // 身份标识
                    imgRightBadge6.setVisibility(View.GONE);

                    byte id;
                    if (otherIdentity != 12 && otherIdentity != 0)
                        id = otherIdentity;
                    else
                        id = identity;
                    // 设置身份牌的背景
                    prlSiteNumColor12.setBackgroundResource(identifyBg[id]);
                }
                // As in the entry method, there is no default case: a seat number outside 1 to 12
                // leaves every view as it was.
                break;
        }
    }


	/**
	 * 设置存活状态下的头像背景和身份标记
	 *
	 * @param wolfKillPlayerInfo
	 * @param identity
	 */
	@SuppressLint("WrongConstant")
	private void showLivingState(WolfKillPlayerInfo wolfKillPlayerInfo, String identity) {

		// Only assigned and read inside the identity branch of each case.
		byte identityByte;

		// Seats 1 to 6 use the left column views (iconImg1..6, imgBadge1..6). Seats 7 to 12 use
		// the right column views (iconImgRight1..6, imgRightBadge1..6). dead_mark, tvIdentify and
		// prlSiteNumColor are numbered by seat directly. Any other seat number changes nothing.
		switch (wolfKillPlayerInfo.inRoomNum) {
			case 1:
				displayImage(iconImg1, wolfKillPlayerInfo.image, null);
				// A living seat always loses its dead mark, even when no identity is given.
				dead_mark1.setVisibility(View.GONE);
				// identity must not be null, since equals is called on it. An empty string updates
				// only the avatar and dead mark, and leaves the label, badge and background as
				// they were.
				if (!identity.equals("")) {
					tvIdentify1.setVisibility(View.VISIBLE);
					tvIdentify1.setText(identity);
					// The badge is hidden whenever the identity text is shown, so the two never
					// appear on the same seat.
					imgBadge1.setVisibility(View.GONE);

					// The seat colour comes from otherIdentity unless it is 0 or 12, in which case
					// mainIdentity is used. For example, otherIdentity 5 gives identifyBg[5],
					// while otherIdentity 0 with mainIdentity 3 gives identifyBg[3]. identifyBg
					// must have an entry for every value that can reach here, or the lookup
					// throws.
					if (wolfKillPlayerInfo.otherIdentity != 12&&wolfKillPlayerInfo.otherIdentity != 0) {
						identityByte = wolfKillPlayerInfo.otherIdentity;
					} else {
						identityByte = wolfKillPlayerInfo.mainIdentity;
					}
					prlSiteNumColor1.setBackgroundResource(identifyBg[identityByte]);
				}

				break;
			case 2:
				displayImage(iconImg2, wolfKillPlayerInfo.image, null);
				dead_mark2.setVisibility(View.GONE);
				if (!identity.equals("")) {
					tvIdentify2.setVisibility(View.VISIBLE);
					tvIdentify2.setText(identity);
					imgBadge2.setVisibility(View.GONE);

					if (wolfKillPlayerInfo.otherIdentity != 12&&wolfKillPlayerInfo.otherIdentity != 0) {
						identityByte = wolfKillPlayerInfo.otherIdentity;
					} else {
						identityByte = wolfKillPlayerInfo.mainIdentity;
					}
					prlSiteNumColor2.setBackgroundResource(identifyBg[identityByte]);
				}

				break;
			case 3:
				displayImage(iconImg3, wolfKillPlayerInfo.image, null);
				dead_mark3.setVisibility(View.GONE);
				if (!identity.equals("")) {
					tvIdentify3.setVisibility(View.VISIBLE);
					tvIdentify3.setText(identity);
					imgBadge3.setVisibility(View.GONE);

					if (wolfKillPlayerInfo.otherIdentity != 12&&wolfKillPlayerInfo.otherIdentity != 0) {
						identityByte = wolfKillPlayerInfo.otherIdentity;
					} else {
						identityByte = wolfKillPlayerInfo.mainIdentity;
					}
					prlSiteNumColor3.setBackgroundResource(identifyBg[identityByte]);
				}

				break;
			case 4:
				displayImage(iconImg4, wolfKillPlayerInfo.image, null);
				dead_mark4.setVisibility(View.GONE);
				if (!identity.equals("")) {
					tvIdentify4.setVisibility(View.VISIBLE);
					tvIdentify4.setText(identity);
					imgBadge4.setVisibility(View.GONE);

					if (wolfKillPlayerInfo.otherIdentity != 12&&wolfKillPlayerInfo.otherIdentity != 0) {
						identityByte = wolfKillPlayerInfo.otherIdentity;
					} else {
						identityByte = wolfKillPlayerInfo.mainIdentity;
					}
					prlSiteNumColor4.setBackgroundResource(identifyBg[identityByte]);
				}

				break;
			case 5:
				displayImage(iconImg5, wolfKillPlayerInfo.image, null);
				dead_mark5.setVisibility(View.GONE);
				if (!identity.equals("")) {
					tvIdentify5.setVisibility(View.VISIBLE);
					tvIdentify5.setText(identity);
					imgBadge5.setVisibility(View.GONE);

					if (wolfKillPlayerInfo.otherIdentity != 12&&wolfKillPlayerInfo.otherIdentity != 0) {
						identityByte = wolfKillPlayerInfo.otherIdentity;
					} else {
						identityByte = wolfKillPlayerInfo.mainIdentity;
					}

					prlSiteNumColor5.setBackgroundResource(identifyBg[identityByte]);
				}

				break;
			case 6:
				displayImage(iconImg6, wolfKillPlayerInfo.image, null);
				dead_mark6.setVisibility(View.GONE);
				if (!identity.equals("")) {
					tvIdentify6.setVisibility(View.VISIBLE);
					tvIdentify6.setText(identity);
					imgBadge6.setVisibility(View.GONE);

					if (wolfKillPlayerInfo.otherIdentity != 12&&wolfKillPlayerInfo.otherIdentity != 0) {
						identityByte = wolfKillPlayerInfo.otherIdentity;
					} else {
						identityByte = wolfKillPlayerInfo.mainIdentity;
					}

					prlSiteNumColor6.setBackgroundResource(identifyBg[identityByte]);
				}

				break;
			case 7:
				displayImage(iconImgRight1, wolfKillPlayerInfo.image, null);
				dead_mark7.setVisibility(View.GONE);
				if (!identity.equals("")) {
					tvIdentify7.setVisibility(View.VISIBLE);
					tvIdentify7.setText(identity);
					imgRightBadge1.setVisibility(View.GONE);

					if (wolfKillPlayerInfo.otherIdentity != 12&&wolfKillPlayerInfo.otherIdentity != 0) {
						identityByte = wolfKillPlayerInfo.otherIdentity;
					} else {
						identityByte = wolfKillPlayerInfo.mainIdentity;
					}

					prlSiteNumColor7.setBackgroundResource(identifyBg[identityByte]);
				}

				break;
			case 8:
				displayImage(iconImgRight2, wolfKillPlayerInfo.image, null);
				dead_mark8.setVisibility(View.GONE);
				if (!identity.equals("")) {
					tvIdentify8.setVisibility(View.VISIBLE);
					tvIdentify8.setText(identity);
					imgRightBadge2.setVisibility(View.GONE);

					if (wolfKillPlayerInfo.otherIdentity != 12&&wolfKillPlayerInfo.otherIdentity != 0) {
						identityByte = wolfKillPlayerInfo.otherIdentity;
					} else {
						identityByte = wolfKillPlayerInfo.mainIdentity;
					}

					prlSiteNumColor8.setBackgroundResource(identifyBg[identityByte]);
				}

					break;
			case 9:
				displayImage(iconImgRight3, wolfKillPlayerInfo.image, null);
				dead_mark9.setVisibility(View.GONE);
				if (!identity.equals("")) {
					tvIdentify9.setVisibility(View.VISIBLE);
					tvIdentify9.setText(identity);
					imgRightBadge3.setVisibility(View.GONE);

					if (wolfKillPlayerInfo.otherIdentity != 12&&wolfKillPlayerInfo.otherIdentity != 0) {
						identityByte = wolfKillPlayerInfo.otherIdentity;
					} else {
						identityByte = wolfKillPlayerInfo.mainIdentity;
					}

					prlSiteNumColor9.setBackgroundResource(identifyBg[identityByte]);
				}

				break;
			case 10:
				displayImage(iconImgRight4, wolfKillPlayerInfo.image, null);
				dead_mark10.setVisibility(View.GONE);
				if (!identity.equals("")) {
					tvIdentify10.setVisibility(View.VISIBLE);
					tvIdentify10.setText(identity);
					imgRightBadge4.setVisibility(View.GONE);

					if (wolfKillPlayerInfo.otherIdentity != 12&&wolfKillPlayerInfo.otherIdentity != 0) {
						identityByte = wolfKillPlayerInfo.otherIdentity;
					} else {
						identityByte = wolfKillPlayerInfo.mainIdentity;
					}

					prlSiteNumColor10.setBackgroundResource(identifyBg[identityByte]);
				}

				break;
			case 11:
				displayImage(iconImgRight5, wolfKillPlayerInfo.image, null);
				dead_mark11.setVisibility(View.GONE);
				if (!identity.equals("")) {
					tvIdentify11.setVisibility(View.VISIBLE);
					tvIdentify11.setText(identity);
					imgRightBadge5.setVisibility(View.GONE);

					if (wolfKillPlayerInfo.otherIdentity != 12&&wolfKillPlayerInfo.otherIdentity != 0) {
						identityByte = wolfKillPlayerInfo.otherIdentity;
					} else {
						identityByte = wolfKillPlayerInfo.mainIdentity;
					}

					prlSiteNumColor11.setBackgroundResource(identifyBg[identityByte]);
				}

				break;
			case 12:
				displayImage(iconImgRight6, wolfKillPlayerInfo.image, null);
				dead_mark12.setVisibility(View.GONE);
				if (!identity.equals("")) {
					tvIdentify12.setVisibility(View.VISIBLE);
					tvIdentify12.setText(identity);
					imgRightBadge6.setVisibility(View.GONE);

					if (wolfKillPlayerInfo.otherIdentity != 12&&wolfKillPlayerInfo.otherIdentity != 0) {
						identityByte = wolfKillPlayerInfo.otherIdentity;
					} else {
						identityByte = wolfKillPlayerInfo.mainIdentity;
					}

					prlSiteNumColor12.setBackgroundResource(identifyBg[identityByte]);
				}

				break;
		}
	}



	/**
	 * 聊天内容刷新
	 */
	@SuppressLint("WrongConstant")
	public void chatStrContentRefresh(long playerID,String wolfkill_talk_content, int day, boolean isAm) {
		// Must run on the UI thread, because unlike speakStateChange this method does not post
		// itself. The entry is added to the list even when no adapter is set yet.
		WolfKillTextChat wolfKillTextChat = new WolfKillTextChat(playerID,wolfkill_talk_content, day, isAm);
		newChatContentList.add(wolfKillTextChat);
		if(chatHistoryListAdapterCenter !=null){
			chatHistoryListAdapterCenter.notifyDataSetChanged();//列表
		}
		// Scrolls the chat list toward its end after each new entry.
		ll_chat_content.setSelection(ll_chat_content.getBottom());
	}



	/**
	 * 投票结果刷新
	 * @param voteTitles
	 * @param day
	 * @param isAm
	 * @param voteType
	 */
	@SuppressLint("WrongConstant")
	public void chatVoteContentRefresh(ArrayList voteTitles, int day, boolean isAm,String voteType) {
		// Vote lists can arrive empty; those add no chat entry. A null list would throw here.
		if (voteTitles.size() == 0) {
			return;   //有可能传递空值
		}
		WolfKillChatBaseClass wolfKillChatBaseClass = new WolfKillChatBaseClass(day,isAm,voteTitles);
		// The vote type is set after construction, so the entry exists briefly without it.
		wolfKillChatBaseClass.voteType = voteType;
		newChatContentList.add(wolfKillChatBaseClass);
		if(chatHistoryListAdapterCenter !=null){
			chatHistoryListAdapterCenter.notifyDataSetChanged();//列表
		}
		ll_chat_content.setSelection(ll_chat_content.getBottom());
	}



	/**
	 * 用户开麦状态改变
	 *
	 * @param operateType
	 */
	@SuppressLint("WrongConstant")
	public void speakStateChange(final byte inRoomNum, final byte operateType) {
		// Posts the change to the UI thread, so socket or other background threads can call this
		// directly. The parameters are final so the Runnable can capture them.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				switch (inRoomNum) {
					case 1:
						// Only operateType 1 shows the indicator; any other value hides it.
						// INVISIBLE keeps the seat layout from shifting.
						if (operateType == 1) {
							talking_low1.setVisibility(View.VISIBLE);
						} else {
							talking_low1.setVisibility(View.INVISIBLE);
						}
						break;
					case 2:
						if (operateType == 1) {
							talking_low2.setVisibility(View.VISIBLE);
						} else {
							talking_low2.setVisibility(View.INVISIBLE);
						}
						break;
					case 3:
						if (operateType == 1) {
							talking_low3.setVisibility(View.VISIBLE);
						} else {
							talking_low3.setVisibility(View.INVISIBLE);
						}
						break;
					case 4:
						if (operateType == 1) {
							talking_low4.setVisibility(View.VISIBLE);
						} else {
							talking_low4.setVisibility(View.INVISIBLE);
						}
						break;
					case 5:
						if (operateType == 1) {
							talking_low5.setVisibility(View.VISIBLE);
						} else {
							talking_low5.setVisibility(View.INVISIBLE);
						}
						break;
					case 6:
						if (operateType == 1) {
							talking_low6.setVisibility(View.VISIBLE);
						} else {
							talking_low6.setVisibility(View.INVISIBLE);
						}
						break;
					case 7:
						if (operateType == 1) {
							talking_low7.setVisibility(View.VISIBLE);
						} else {
							talking_low7.setVisibility(View.INVISIBLE);
						}
						break;
					case 8:
						if (operateType == 1) {
							talking_low8.setVisibility(View.VISIBLE);
						} else {
							talking_low8.setVisibility(View.INVISIBLE);
						}
						break;
					case 9:
						if (operateType == 1) {
							talking_low9.setVisibility(View.VISIBLE);
						} else {
							talking_low9.setVisibility(View.INVISIBLE);
						}
						break;
					case 10:
						if (operateType == 1) {
							talking_low10.setVisibility(View.VISIBLE);
						} else {
							talking_low10.setVisibility(View.INVISIBLE);
						}
						break;
					case 11:
						if (operateType == 1) {
							talking_low11.setVisibility(View.VISIBLE);
						} else {
							talking_low11.setVisibility(View.INVISIBLE);
						}
						break;
					case 12:
						if (operateType == 1) {
							talking_low12.setVisibility(View.VISIBLE);
						} else {
							talking_low12.setVisibility(View.INVISIBLE);
						}
						break;
				}
			}
		});
	}




	/**
	 * 隐藏所有座位麦克风状态
	 */
	@SuppressLint("WrongConstant")
	public void hidAllSpeakMicChange() {
		// Runs on the calling thread, so callers must already be on the UI thread. INVISIBLE
		// rather than GONE keeps the seat sizes stable.
		talking_low1.setVisibility(View.INVISIBLE);
		talking_low2.setVisibility(View.INVISIBLE);
		talking_low3.setVisibility(View.INVISIBLE);
		talking_low4.setVisibility(View.INVISIBLE);
		talking_low5.setVisibility(View.INVISIBLE);
		talking_low6.setVisibility(View.INVISIBLE);
		talking_low7.setVisibility(View.INVISIBLE);
		talking_low8.setVisibility(View.INVISIBLE);
		talking_low9.setVisibility(View.INVISIBLE);
		talking_low10.setVisibility(View.INVISIBLE);
		talking_low11.setVisibility(View.INVISIBLE);
		talking_low12.setVisibility(View.INVISIBLE);

	}




	/**
	 * 隐藏所有死人封面图片
	 */
	@SuppressLint("WrongConstant")
	public void hidAllDeadCover() {
		// Hides only the iv_dead covers. The dead_mark views are separate and stay as they are.
		// Must be called on the UI thread.
		iv_dead1.setVisibility(View.INVISIBLE);
		iv_dead2.setVisibility(View.INVISIBLE);
		iv_dead3.setVisibility(View.INVISIBLE);
		iv_dead4.setVisibility(View.INVISIBLE);
		iv_dead5.setVisibility(View.INVISIBLE);
		iv_dead6.setVisibility(View.INVISIBLE);
		iv_dead7.setVisibility(View.INVISIBLE);
		iv_dead8.setVisibility(View.INVISIBLE);
		iv_dead9.setVisibility(View.INVISIBLE);
		iv_dead10.setVisibility(View.INVISIBLE);
		iv_dead11.setVisibility(View.INVISIBLE);
		iv_dead12.setVisibility(View.INVISIBLE);

	}

    /**
     * 身份图片动画，平移缩放到身份卡位置并回收
     *
     * @param duringTime
     * @param identify
     */
    @SuppressLint("WrongConstant")
    private void identifyShowingAnimation(long duringTime, final byte identify) {

        final int[] fromLocation = new int[2];
        this.iv_identify_big_show.getLocationOnScreen(fromLocation);//获取屏幕坐标

        final int[] toLocation = new int[2];
        this.imgIdentifyCard.getLocationOnScreen(toLocation);//获取屏幕坐标

        // Measuring with unspecified specs gives the image's natural size, which divides the scale
        // targets below; a measured width or height of 0 makes the scale Infinity.
        this.iv_identify_big_show.measure(0, 0);
        final int fromWidth = this.iv_identify_big_show.getMeasuredWidth();
        final int fromHeight = this.iv_identify_big_show.getMeasuredHeight();

        final boolean hasNavigationBar = UiUtils.checkDeviceHasNavigationBar(EnterRoomActivity.this);

        /**
         * translationX
         */
        if (this.translationX == null || this.translationY == null || this.scaleY == null || this.scaleX == null) {
            // The four animators are built only on the first call, so later calls reuse the first
            // call's end offsets, scale targets and duration; a different duringTime or moved card
            // has no effect once they exist.
            this.translationX = ObjectAnimator.ofFloat(this.iv_identify_big_show, "translationX", 0.0f,
                    toLocation[0] - fromLocation[0] - (UiUtils.getScreenWidth() * 0.168f));
            this.translationX.setDuration(duringTime);
            /**
             * translationY,scaleY
             */
            if (hasNavigationBar) {
                this.translationY = ObjectAnimator.ofFloat(this.iv_identify_big_show, "translationY", 0.0f,
                        toLocation[1] - fromLocation[1] - (UiUtils.getScreenHeight() * 0.141f));
                this.translationY.setDuration(duringTime);

                // Target height is 0.11 * 0.72 of the screen height: on a 1920 px screen, 1920 *
                // 0.11 * 0.72 = about 152 px. Without a navigation bar the factor is 0.74 and the
                // vertical offset 0.127 instead of 0.141.
                this.scaleY = ObjectAnimator.ofFloat(this.iv_identify_big_show, "scaleY", 1.0f,
                        (UiUtils.getScreenHeight() * .11f * .72f) / fromHeight);
                this.scaleY.setDuration(duringTime);
            } else {
                this.translationY = ObjectAnimator.ofFloat(this.iv_identify_big_show, "translationY", 0.0f,
                        toLocation[1] - fromLocation[1] - (UiUtils.getScreenHeight() * 0.127f));
                this.translationY.setDuration(duringTime);

                this.scaleY = ObjectAnimator.ofFloat(this.iv_identify_big_show, "scaleY", 1.0f,
                        (UiUtils.getScreenHeight() * .11f * .74f) / fromHeight);
                this.scaleY.setDuration(duringTime);
            }
            /**
             * scaleX
             */
            this.scaleX = ObjectAnimator.ofFloat(this.iv_identify_big_show, "scaleX", 1.0f,
                    ((UiUtils.getScreenWidth() / 2.0f) * .215f) / fromWidth);
            this.scaleX.setDuration(duringTime);
        }

        this.translationX.start();
        this.translationY.start();
        this.scaleX.start();
        this.scaleY.start();

        // Runs 500 ms after the animation's full duration, so the card image is swapped in only
        // after the move has finished.
        this.enterRoomActivityHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                translationX.pause();
                translationY.pause();
                scaleX.pause();
                scaleY.pause();

                translationX.cancel();
                translationY.cancel();
                scaleX.cancel();
                scaleY.cancel();
                // identify is 1-based into wolfKillIdentifyArr, so identify 1 selects element 0;
                // an identify of 0 or below indexes negatively and throws
                // ArrayIndexOutOfBoundsException.
                imgIdentifyCard.setBackgroundResource(wolfKillIdentifyArr[identify - 1]);
                iv_identify_big_show.setVisibility(View.GONE);

                /**
                 * 回收
                 * translationXRelease
                 * scaleYRelease
                 * scaleXRelease
                 */
                if (translationXRelease == null || translationYRelease == null || scaleYRelease == null || scaleXRelease == null) {
                    // These animate from and to the identity values, snapping the hidden image
                    // back to no translation and scale 1 so the next showing starts from its
                    // original place.
                    translationXRelease = ObjectAnimator.ofFloat(iv_identify_big_show, "translationX", 0.0f, 0.0f);
                    translationXRelease.setDuration(500);

                    if (hasNavigationBar) {
                        translationYRelease = ObjectAnimator.ofFloat(iv_identify_big_show, "translationY", 0, 0);
                        translationYRelease.setDuration(500);
                        scaleYRelease = ObjectAnimator.ofFloat(iv_identify_big_show, "scaleY", 1f, 1f);
                        scaleYRelease.setDuration(500);
                    } else {
                        translationYRelease = ObjectAnimator.ofFloat(iv_identify_big_show, "translationY", 0, 0);
                        translationYRelease.setDuration(500);
                        scaleYRelease = ObjectAnimator.ofFloat(iv_identify_big_show, "scaleY", 1f, 1f);
                        scaleYRelease.setDuration(500);
                    }

                    scaleXRelease = ObjectAnimator.ofFloat(iv_identify_big_show, "scaleX", 1f, 1f);
                    scaleXRelease.setDuration(500);
                }

                translationXRelease.start();
                translationYRelease.start();
                scaleXRelease.start();
                scaleYRelease.start();

                enterRoomActivityHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        translationXRelease.pause();
                        translationYRelease.pause();
                        scaleXRelease.pause();
                        scaleYRelease.pause();

                        translationXRelease.cancel();
                        translationYRelease.cancel();
                        scaleXRelease.cancel();
                        scaleYRelease.cancel();

                        System.gc();
                    }
                }, 500);
                System.gc();
            }
        }, 500 + duringTime);

    }

    /**
     * 游戏胜利播放音乐判断
     *
     * @param badManArr
     * @param goodManArr
     * @param thirdManArr
     */
    private void playMusicByClass(ArrayList<TeamerResultEnd> badManArr, ArrayList<TeamerResultEnd> goodManArr,
                                  ArrayList<TeamerResultEnd> thirdManArr, byte victoryNumber) {
        // Checks the bad, good and third lists in that order and stops at the first match. Track 2
        // plays when the local player's side number (1, 2 or 3) equals victoryNumber, track 3
        // otherwise. A uid found in no list plays nothing.
        for (TeamerResultEnd badOne : badManArr) {
            if (badOne.uid == App.uid) {
                if (victoryNumber == 1) {
                    GameStepVoiceUtil.playMusicVoice(2, false);
                } else {
                    GameStepVoiceUtil.playMusicVoice(3, false);
                }
                return;
            }
        }
        for (TeamerResultEnd goodOne : goodManArr) {
            if (goodOne.uid == App.uid) {
                if (victoryNumber == 2) {
                    GameStepVoiceUtil.playMusicVoice(2, false);
                } else {
                    GameStepVoiceUtil.playMusicVoice(3, false);
                }
                return;
            }
        }
        for (TeamerResultEnd thridOne : thirdManArr) {
            if (thridOne.uid == App.uid) {
                if (victoryNumber == 3) {
                    GameStepVoiceUtil.playMusicVoice(2, false);
                } else {
                    GameStepVoiceUtil.playMusicVoice(3, false);
                }
                return;
            }
        }
    }

    /**
     * 设置讲话的倒计时
     *
     * @param time
     */
    @SuppressLint("WrongConstant")
    public void timeingShowing(long time) {
        ll_title_finish_center_time_count.setVisibility(View.VISIBLE);
        // Shows whole seconds, truncated: 15500 ms shows "15".
        tv_title_finish_center_time_count.setText(time / 1000 + "");

        if (perInstance != null) {
            perInstance.cancel();
        }

        perInstance = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_title_finish_center_time_count.setText(millisUntilFinished / 1000 + "");
            }

            @Override
            public void onFinish() {
                if (isUserSpeaking) {
                    isUserSpeaking = false;
                }
            }
        }.start();
    }

    /**
     * 停止倒计时并重置进度
     */
    @SuppressLint("WrongConstant")
    public void hideAllLoading() {
        // Passing null removes every pending callback and message on this handler, not only the
        // countdown's.
        this.daojishiHandler.removeCallbacksAndMessages(null);
        if (this.tempSquareProgress != null)
            this.tempSquareProgress.setCurProgress(0);
        // Restores the countdown start value for the current step so the next run begins in full.
        this.daojishi = this.currentTypeDaoJiShi;
    }

    /**
     * 检查权限后开启录音
     */
    public void checkIsCanShowImg() {

        /**
         * 获取写权限
         */
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Storage is requested first with code 100 and audio second with code 200; these codes
            // must match the switch in onRequestPermissionsResult, which resumes the chain. The
            // voice button is closed while waiting.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            this.voiceBtnClose();
            return;
        }

        /**
         * 获取录音权限
         */
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 200);
            this.voiceBtnClose();
            return;
        }
        this.startAudioRecorder();
    }

    /**
     * 开启录音
     */
    public void startAudioRecorder() {
        showWaveAnimation();
        // The local uid must be present in mapUid, otherwise the lookup returns null and reading
        // inRoomNum throws.
        this.speakStateChange(this.mPresenter.mapUid.get(App.uid).inRoomNum, (byte) 1);
        // When openSpeaker returns 8193, the saved room name is cleared and the voice room is
        // entered again behind a dialog that an outside touch cannot dismiss; any other result
        // only opens the microphone.
        if (this.voiceSDKUtils.openSpeaker() == 8193) {
            VoiceSDKUtils.save_roomName = "";
            this.voiceSDKUtils.requestEnterRoom();
            /**
             * 设置dialog
             */
            this.voiceStartingDialog = new CustomDialog(this, DialogOpenType.voiceIsStarting);
            this.voiceStartingDialog.show();
            this.voiceStartingDialog.setCanceledOnTouchOutside(false);
        } else {
            this.voiceSDKUtils.openMicroPhone();
        }
        this.iv_btn_voice.setImageResource(R.mipmap.game_room_btn_voice_down);

        /**
         * 进行了新的对局
         */

        if (this.mPresenter.isGameStart && this.isNewGameTalk) {
            // Cleared before sending so message 1022 goes out once per new game, not on every
            // press.
            this.isNewGameTalk = false;

            VoiceSendSyn msg = (VoiceSendSyn) MessageFactory.CreateInstance(CmdUtils.VOICE_CHAT);
            msg.setReqStartGame(App.uid, App.token, IndexFragment.roomId);
            IndexFragment.socketClientCreateRoom.sendMessage(msg);
        }
    }

    /**
     * 权限 申请录音
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 100:
                // An empty grantResults, as when the request is interrupted, counts as a denial
                // and shows the toast.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Storage was granted, but recording still needs its own grant before
                    // starting.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(EnterRoomActivity.this, new String[]{Manifest.permission.RECORD_AUDIO}, 200);
                        return;
                    }

                    this.startAudioRecorder();
                    return;
                }

                Toast.makeText(App.getInstance().getApplicationContext(), "游戏录音 需要您的授权", Toast.LENGTH_SHORT).show();

                break;
            case 200:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.startAudioRecorder();
                    return;
                }

                Toast.makeText(App.getInstance().getApplicationContext(), "游戏录音 需要您的授权", Toast.LENGTH_SHORT).show();

                break;
            default:
                break;
        }
    }

    /**
     * 判断玩家是否全部准备
     *
     * @return
     */
    public boolean checkIsAllReady() {
        boolean isAllReady = false;
        int readyPeoples = 0;//准备好的
        int unReadyPlayers = 0;//未准备好
        for (Map.Entry<Long, WolfKillPlayerInfo> entry : this.mPresenter.mapUid.entrySet()) {
            // Seat 13 is left out of both counts, and the room master counts as ready whatever its
            // isReadyCode.
            if (entry.getValue().isReadyCode == 0
                    && entry.getKey() != this.roomMasterUid
                    && entry.getValue().inRoomNum != 13) {
                unReadyPlayers++;
            } else {
                if (entry.getValue().inRoomNum != 13) {
                    readyPeoples++;
                }
            }
        }
        // Game type 1 needs at least 6 ready and nobody unready, so 7 seated players with one
        // unready gives false. Any other type needs 12 ready and ignores unready players.
        if (this.mPresenter.requestEnterRoom.gameType == 1) {
            if (readyPeoples >= 6 && unReadyPlayers <= 0) {
                isAllReady = true;
            } else {
                isAllReady = false;
            }
        } else {
            if (readyPeoples >= 12) {
                isAllReady = true;
            } else {
                isAllReady = false;
            }
        }
        // Side effect: stores the seated count, excluding seat 13, for later use.
        inPlayerSitPeopleNum = readyPeoples + unReadyPlayers;
        return isAllReady;
    }

    /**
     * 展示身份pop
     *
     * @param identity
     */
    private void showIdentityPop(byte identity) {
        View v = View.inflate(this, R.layout.popup_identity, null);
        TextView mShenFen = (TextView) v.findViewById(R.id.popup_identity_shenfen);
        TextView mJiNeng = (TextView) v.findViewById(R.id.popup_identity_jineng);
        TextView mMuBiao = (TextView) v.findViewById(R.id.popup_identity_mubiao);

        if (mIdentityWindow == null) {
            // The window is created once, with the view inflated on the first call.
            mIdentityWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // With no identity yet (0), the texts keep the layout's defaults.
        if (this.mainIdentify != (byte) 0) {
            mShenFen.setText(IdentityUtil.getInstance(this).getIdentityName(this.mainIdentify));
            mJiNeng.setText(IdentityUtil.getInstance(this).getIdentityJiNeng(this.mainIdentify));
            mMuBiao.setText(IdentityUtil.getInstance(this).getIdentityMuBiao(this.mainIdentify));
        }
        // 设置动画效果
        mIdentityWindow.setAnimationStyle(R.style.MyWidget_AnimationDropDownUp);

        // 点击其他地方消失
        mIdentityWindow.setOutsideTouchable(true);
        // A background drawable is set so that outside touches reach the window and dismiss it;
        // colour 0 keeps it fully transparent.
        mIdentityWindow.setBackgroundDrawable(new ColorDrawable(0));
        // 居中显示
        mIdentityWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    // Redraws every seat from the presenter's player map and updates the start/ready button.
    @SuppressLint("WrongConstant")

    public void refreshLastGamePlayer(){
        // Seats with no entry in the map are not touched here, so they keep whatever they showed
        // before. If two players share a seat number, the last one visited in the map's iteration
        // order wins.
        for (Map.Entry<Long, WolfKillPlayerInfo> longWolfKillPlayerInfoEntry : mPresenter.mapUid.entrySet()) {
            // Seats 1 to 6 map to the left column of views and seats 7 to 12 to the right column.
            // Any other number, including 13, falls to default and draws nothing.
            switch (longWolfKillPlayerInfoEntry.getValue().inRoomNum) {
                case 1:
                    // Clearing this flag marks the seat as filled from the last game's player
                    // list.
                    canRefresh1 = false;
                    displayImage(iconImg1, longWolfKillPlayerInfoEntry.getValue().image, txtNickName1);
                    txtNickName1.setText(longWolfKillPlayerInfoEntry.getValue().nickName);
                    // The map key is a Long and roomMasterUid is a long, so this unboxes and
                    // compares the values, not the references.
                    if (roomMasterUid == longWolfKillPlayerInfoEntry.getKey()) {
                        // The ready-status image doubles as the room-master badge.
                        imgReadyStatus1.setVisibility(View.VISIBLE);
                        imgReadyStatus1.setImageResource(R.mipmap.room_master);
                    } else {
                        // INVISIBLE rather than GONE keeps the seat layout from shifting when the
                        // badge is hidden.
                        imgReadyStatus1.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 2:
                    canRefresh2 = false;
                    displayImage(iconImg2, longWolfKillPlayerInfoEntry.getValue().image, txtNickName2);
                    txtNickName2.setText(longWolfKillPlayerInfoEntry.getValue().nickName);
                    if (roomMasterUid == longWolfKillPlayerInfoEntry.getKey()) {
                        imgReadyStatus2.setVisibility(View.VISIBLE);
                        imgReadyStatus2.setImageResource(R.mipmap.room_master);
                    } else {
                        imgReadyStatus2.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 3:
                    canRefresh3 = false;
                    displayImage(iconImg3, longWolfKillPlayerInfoEntry.getValue().image, txtNickName3);
                    txtNickName3.setText(longWolfKillPlayerInfoEntry.getValue().nickName);
                    if (roomMasterUid == longWolfKillPlayerInfoEntry.getKey()) {
                        imgReadyStatus3.setVisibility(View.VISIBLE);
                        imgReadyStatus3.setImageResource(R.mipmap.room_master);
                    } else {
                        imgReadyStatus3.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 4:
                    canRefresh4 = false;
                    displayImage(iconImg4, longWolfKillPlayerInfoEntry.getValue().image, txtNickName4);
                    txtNickName4.setText(longWolfKillPlayerInfoEntry.getValue().nickName);
                    if (roomMasterUid == longWolfKillPlayerInfoEntry.getKey()) {
                        imgReadyStatus4.setVisibility(View.VISIBLE);
                        imgReadyStatus4.setImageResource(R.mipmap.room_master);
                    } else {
                        imgReadyStatus4.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 5:
                    canRefresh5 = false;
                    displayImage(iconImg5, longWolfKillPlayerInfoEntry.getValue().image, txtNickName5);
                    txtNickName5.setText(longWolfKillPlayerInfoEntry.getValue().nickName);
                    if (roomMasterUid == longWolfKillPlayerInfoEntry.getKey()) {
                        imgReadyStatus5.setVisibility(View.VISIBLE);
                        imgReadyStatus5.setImageResource(R.mipmap.room_master);
                    } else {
                        imgReadyStatus5.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 6:

                    canRefresh6 = false;
                    displayImage(iconImg6, longWolfKillPlayerInfoEntry.getValue().image, txtNickName6);
                    txtNickName6.setText(longWolfKillPlayerInfoEntry.getValue().nickName);
                    if (roomMasterUid == longWolfKillPlayerInfoEntry.getKey()) {
                        imgReadyStatus6.setVisibility(View.VISIBLE);
                        imgReadyStatus6.setImageResource(R.mipmap.room_master);
                    } else {
                        imgReadyStatus6.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 7:
                    canRefresh7 = false;
                    displayImage(iconImgRight1, longWolfKillPlayerInfoEntry.getValue().image, txtRightNickName1);
                    txtRightNickName1.setText(longWolfKillPlayerInfoEntry.getValue().nickName);
                    if (roomMasterUid == longWolfKillPlayerInfoEntry.getKey()) {
                        imgReadyRight1.setVisibility(View.VISIBLE);
                        imgReadyRight1.setImageResource(R.mipmap.room_master);
                    } else {
                        imgReadyRight1.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 8:
                    canRefresh8 = false;
                    displayImage(iconImgRight2, longWolfKillPlayerInfoEntry.getValue().image, txtRightNickName2);
                    txtRightNickName2.setText(longWolfKillPlayerInfoEntry.getValue().nickName);
                    if (roomMasterUid == longWolfKillPlayerInfoEntry.getKey()) {
                        imgReadyRight2.setVisibility(View.VISIBLE);
                        imgReadyRight2.setImageResource(R.mipmap.room_master);
                    } else {
                        imgReadyRight2.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 9:
                    canRefresh9 = false;
                    displayImage(iconImgRight3, longWolfKillPlayerInfoEntry.getValue().image, txtRightNickName3);
                    txtRightNickName3.setText(longWolfKillPlayerInfoEntry.getValue().nickName);
                    if (roomMasterUid == longWolfKillPlayerInfoEntry.getKey()) {
                        imgReadyRight3.setVisibility(View.VISIBLE);
                        imgReadyRight3.setImageResource(R.mipmap.room_master);
                    } else {
                        imgReadyRight3.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 10:
                    canRefresh10 = false;
                    displayImage(iconImgRight4, longWolfKillPlayerInfoEntry.getValue().image, txtRightNickName4);
                    txtRightNickName4.setText(longWolfKillPlayerInfoEntry.getValue().nickName);
                    if (roomMasterUid == longWolfKillPlayerInfoEntry.getKey()) {
                        imgReadyRight4.setVisibility(View.VISIBLE);
                        imgReadyRight4.setImageResource(R.mipmap.room_master);
                    } else {
                        imgReadyRight4.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 11:
                    canRefresh11 = false;
                    displayImage(iconImgRight5, longWolfKillPlayerInfoEntry.getValue().image, txtRightNickName5);
                    txtRightNickName5.setText(longWolfKillPlayerInfoEntry.getValue().nickName);
                    if (roomMasterUid == longWolfKillPlayerInfoEntry.getKey()) {
                        imgReadyRight5.setVisibility(View.VISIBLE);
                        imgReadyRight5.setImageResource(R.mipmap.room_master);
                    } else {
                        imgReadyRight5.setVisibility(View.INVISIBLE);
                    }
                    break;
                case 12:
                    canRefresh12 = false;
                    displayImage(iconImgRight6, longWolfKillPlayerInfoEntry.getValue().image, txtRightNickName6);
                    txtRightNickName6.setText(longWolfKillPlayerInfoEntry.getValue().nickName);
                    if (roomMasterUid == longWolfKillPlayerInfoEntry.getKey()) {
                        imgReadyRight6.setVisibility(View.VISIBLE);
                        imgReadyRight6.setImageResource(R.mipmap.room_master);
                    } else {
                        imgReadyRight6.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:

                    break;
            }
        }
        // The master gets a disabled start button, and everyone else gets an enabled ready button.
        // btnFlag records which of the two is showing.
        if(roomMasterUid == App.uid){
            btnFlag = 2;
            iv_btn_begin.setEnabled(false);
            iv_btn_begin.setImageResource(R.mipmap.btn_game_begin_unable);
        }else{
            btnFlag = 1;
            iv_btn_begin.setEnabled(true);
            iv_btn_begin.setImageResource(R.mipmap.btn_game_ready);
        }

        // The null check covers the local user being absent from the map. In that case both
        // buttons keep the state set just above.
        if(mPresenter.mapUid.get(App.uid) != null) {
            // Seat 13 is outside the twelve drawn seats. A user there loses the voice button, and
            // a non-master user also loses the begin/ready button.
            if (mPresenter.mapUid.get(App.uid).inRoomNum == 13) {
                if (roomMasterUid == App.uid) {
                    iv_btn_voice.setVisibility(View.INVISIBLE);

                } else {
                    iv_btn_begin.setVisibility(View.INVISIBLE);
                    iv_btn_voice.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    // Ripple effect: grows and fades out, repeating endlessly.
    private AnimationSet getNewAnimationSet() {
        // Passing true makes both child animations share the set's interpolator.
        AnimationSet as = new AnimationSet(true);
        // This scales from 1.0 to 1.4 times around the view's centre, 0.5 of its own width and
        // height.
        ScaleAnimation sa = new ScaleAnimation(1f, 1.4f, 1f, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa.setDuration(600);
        sa.setRepeatCount(Animation.INFINITE);
        // The alpha goes from fully opaque to 0.1 while the view grows, so the ripple fades as it
        // spreads.
        AlphaAnimation aniAlp = new AlphaAnimation(1f, 0.1f);
        aniAlp.setRepeatCount(Animation.INFINITE);
        // A set's duration is pushed down to its children, so both the scale and the alpha run for
        // 1200 ms per cycle.
        as.setDuration(1200);
        as.addAnimation(sa);
        as.addAnimation(aniAlp);
        return as;
    }

    @SuppressLint("WrongConstant")
    private void showWaveAnimation(){
        // This relies on aniSet having been built before it runs. The view is made visible first
        // so the animation has something to draw.
        ivRipple.setVisibility(View.VISIBLE);
        ivRipple.startAnimation(aniSet);
    }

    @SuppressLint("WrongConstant")
    private void cancalWaveAnimation(){
        // The animation is cleared before hiding because an infinite animation would otherwise
        // keep running on the hidden view. GONE also frees the ripple's layout space.
        ivRipple.clearAnimation();
        ivRipple.setVisibility(View.GONE);
    }

    @SuppressLint("WrongConstant")
    public void hidAllEnterPoliceIcon(){
        // There is one icon per seat, in the same 1 to 12 order. INVISIBLE keeps their layout
        // slots so showing one later does not move the others.
        ivCampagin1.setVisibility(View.INVISIBLE);
        ivCampagin2.setVisibility(View.INVISIBLE);
        ivCampagin3.setVisibility(View.INVISIBLE);
        ivCampagin4.setVisibility(View.INVISIBLE);
        ivCampagin5.setVisibility(View.INVISIBLE);
        ivCampagin6.setVisibility(View.INVISIBLE);
        ivCampagin7.setVisibility(View.INVISIBLE);
        ivCampagin8.setVisibility(View.INVISIBLE);
        ivCampagin9.setVisibility(View.INVISIBLE);
        ivCampagin10.setVisibility(View.INVISIBLE);
        ivCampagin11.setVisibility(View.INVISIBLE);
        ivCampagin12.setVisibility(View.INVISIBLE);
    }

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
                        policeSetSayOrder msg = (policeSetSayOrder) MessageFactory.CreateInstance(CmdUtils.NOTIFY_POLICE_SET_SAY_ORDER);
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
                        policeSetSayOrder msg = (policeSetSayOrder) MessageFactory.CreateInstance(CmdUtils.NOTIFY_POLICE_SET_SAY_ORDER);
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
                        policeSetSayOrder msg = (policeSetSayOrder) MessageFactory.CreateInstance(CmdUtils.NOTIFY_POLICE_SET_SAY_ORDER);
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
                        policeSetSayOrder msg = (policeSetSayOrder) MessageFactory.CreateInstance(CmdUtils.NOTIFY_POLICE_SET_SAY_ORDER);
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
                        policeSetSayOrder msg = (policeSetSayOrder) MessageFactory.CreateInstance(CmdUtils.NOTIFY_POLICE_SET_SAY_ORDER);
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
                        policeSetSayOrder msg = (policeSetSayOrder) MessageFactory.CreateInstance(CmdUtils.NOTIFY_POLICE_SET_SAY_ORDER);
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
                        policeSetSayOrder msg = (policeSetSayOrder) MessageFactory.CreateInstance(CmdUtils.NOTIFY_POLICE_SET_SAY_ORDER);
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
                        policeSetSayOrder msg = (policeSetSayOrder) MessageFactory.CreateInstance(CmdUtils.NOTIFY_POLICE_SET_SAY_ORDER);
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
                        policeSetSayOrder msg = (policeSetSayOrder) MessageFactory.CreateInstance(CmdUtils.NOTIFY_POLICE_SET_SAY_ORDER);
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
                        policeSetSayOrder msg = (policeSetSayOrder) MessageFactory.CreateInstance(CmdUtils.NOTIFY_POLICE_SET_SAY_ORDER);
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
                        policeSetSayOrder msg = (policeSetSayOrder) MessageFactory.CreateInstance(CmdUtils.NOTIFY_POLICE_SET_SAY_ORDER);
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
                        policeSetSayOrder msg = (policeSetSayOrder) MessageFactory.CreateInstance(CmdUtils.NOTIFY_POLICE_SET_SAY_ORDER);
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


    /**
     * Reveals the card on one seat: it shows the text, hides that seat's badge with GONE, and
     * paints the background. The background index comes from this activity's mainIdentify field,
     * not from the player entry, so set mainIdentify before calling.
     */
    @SuppressLint("WrongConstant")
    public void setIdentifyCardSeatNum(Map.Entry<Long, WolfKillPlayerInfo> wolfKillPlayerInfoEntry, String identifyStr) {
        // The label comes from the application context, so it does not depend on this activity's
        // own resources or configuration.
        String stringSit = App.getInstance().getApplicationContext().getString(R.string.identify_sit_num);
        // Plain string concatenation: if the prefix is P and the seat is 3, the label reads "P3".
        // The label is set even when the seat number falls outside 1 to 12.
        tv_identity_name.setText(stringSit + wolfKillPlayerInfoEntry.getValue().inRoomNum);
        // Only seats 1 to 12 change any seat views. Any other inRoomNum leaves the seat views
        // untouched.
        switch (wolfKillPlayerInfoEntry.getValue().inRoomNum) {
            case 1:   //1
                tvIdentify1.setVisibility(View.VISIBLE);
                tvIdentify1.setText(identifyStr);
                imgBadge1.setVisibility(View.GONE);
                // Adding 0x00 does not change the index. The element used is
                // identifyBg[mainIdentify].
                prlSiteNumColor1.setBackgroundResource(identifyBg[ 0x00 + mainIdentify]);
                break;
            case 2: //2
                tvIdentify2.setVisibility(View.VISIBLE);
                tvIdentify2.setText(identifyStr);
                imgBadge2.setVisibility(View.GONE);
                prlSiteNumColor2.setBackgroundResource(identifyBg[0x00 + mainIdentify]);
                break;
            case 3: //3
                tvIdentify3.setVisibility(View.VISIBLE);
                tvIdentify3.setText(identifyStr);
                imgBadge3.setVisibility(View.GONE);
                prlSiteNumColor3.setBackgroundResource(identifyBg[0x00 + mainIdentify]);
                break;
            case 4: //4
                tvIdentify4.setVisibility(View.VISIBLE);
                tvIdentify4.setText(identifyStr);
                imgBadge4.setVisibility(View.GONE);
                prlSiteNumColor4.setBackgroundResource(identifyBg[0x00 + mainIdentify]);
                break;
            case 5: //5
                tvIdentify5.setVisibility(View.VISIBLE);
                tvIdentify5.setText(identifyStr);
                imgBadge5.setVisibility(View.GONE);
                prlSiteNumColor5.setBackgroundResource(identifyBg[0x00 + mainIdentify]);
                break;
            case 6: //6
                tvIdentify6.setVisibility(View.VISIBLE);
                tvIdentify6.setText(identifyStr);
                imgBadge6.setVisibility(View.GONE);
                prlSiteNumColor6.setBackgroundResource(identifyBg[0x00 + mainIdentify]);
                break;
            case 7: //7
                tvIdentify7.setVisibility(View.VISIBLE);
                tvIdentify7.setText(identifyStr);
                // From seat 7 on, the hidden badge is on the right side: seat 7 hides
                // imgRightBadge1, and seat 12 hides imgRightBadge6.
                imgRightBadge1.setVisibility(View.GONE);
                prlSiteNumColor7.setBackgroundResource(identifyBg[0x00 + mainIdentify]);
                break;
            case 8: //8
                tvIdentify8.setVisibility(View.VISIBLE);
                tvIdentify8.setText(identifyStr);
                imgRightBadge2.setVisibility(View.GONE);
                prlSiteNumColor8.setBackgroundResource(identifyBg[0x00 + mainIdentify]);
                break;
            case 9: //9
                tvIdentify9.setVisibility(View.VISIBLE);
                tvIdentify9.setText(identifyStr);
                imgRightBadge3.setVisibility(View.GONE);
                prlSiteNumColor9.setBackgroundResource(identifyBg[0x00 + mainIdentify]);
                break;
            case 10: //10
                tvIdentify10.setVisibility(View.VISIBLE);
                tvIdentify10.setText(identifyStr);
                imgRightBadge4.setVisibility(View.GONE);
                prlSiteNumColor10.setBackgroundResource(identifyBg[0x00 + mainIdentify]);
                break;
            case 11: //11
                tvIdentify11.setVisibility(View.VISIBLE);
                tvIdentify11.setText(identifyStr);
                imgRightBadge5.setVisibility(View.GONE);
                prlSiteNumColor11.setBackgroundResource(identifyBg[0x00 + mainIdentify]);
                break;
            case 12: //12
                tvIdentify12.setVisibility(View.VISIBLE);
                tvIdentify12.setText(identifyStr);
                imgRightBadge6.setVisibility(View.GONE);
                prlSiteNumColor12.setBackgroundResource(identifyBg[0x00 + mainIdentify]);
                break;
        }
    }


    /**
     * Shows one player's card with a background chosen by priority. A non-zero identity argument
     * always wins. When identity is 0, wi.otherIdentity is used unless it is 0 or 12, and in those
     * two cases wi.mainIdentity is used. Seats outside 1 to 12 are ignored.
     */
    @SuppressLint("WrongConstant")
    public void showIdentifyForShowForMe(WolfKillPlayerInfo wi, String identifyStr, byte identity) {
        switch (wi.inRoomNum) {
            case 1:   //1
                tvIdentify1.setVisibility(View.VISIBLE);
                tvIdentify1.setText(identifyStr);
                imgBadge1.setVisibility(View.GONE);
                // Worked example with identity 0: if otherIdentity is 5, the seat uses
                // identifyBg[5]. If otherIdentity is 12, the seat uses
                // identifyBg[wi.mainIdentity]. With identity 3, the seat uses identifyBg[3]
                // whatever the player's fields hold.
                if (identity == 0) {
                    // 12 is excluded here just like 0, so an otherIdentity of 12 never reaches
                    // identifyBg through this branch.
                    if (wi.otherIdentity == 12 || wi.otherIdentity == 0) {
                        prlSiteNumColor1.setBackgroundResource(identifyBg[0x00 + wi.mainIdentity]);
                    } else {
                        prlSiteNumColor1.setBackgroundResource(identifyBg[0x00 + wi.otherIdentity]);
                    }
                } else {
                    prlSiteNumColor1.setBackgroundResource(identifyBg[0x00 + identity]);
                }
                break;
            case 2: //2
                tvIdentify2.setVisibility(View.VISIBLE);
                tvIdentify2.setText(identifyStr);
                imgBadge2.setVisibility(View.GONE);
                if (identity == 0) {
                    if (wi.otherIdentity == 12 || wi.otherIdentity == 0) {
                        prlSiteNumColor2.setBackgroundResource(identifyBg[0x00 + wi.mainIdentity]);
                    } else {
                        prlSiteNumColor2.setBackgroundResource(identifyBg[0x00 + wi.otherIdentity]);
                    }
                } else {
                    prlSiteNumColor2.setBackgroundResource(identifyBg[0x00 + identity]);
                }
                break;
            case 3: //3
                tvIdentify3.setVisibility(View.VISIBLE);
                tvIdentify3.setText(identifyStr);
                imgBadge3.setVisibility(View.GONE);
                if (identity == 0) {
                    if (wi.otherIdentity == 12 || wi.otherIdentity == 0) {
                        prlSiteNumColor3.setBackgroundResource(identifyBg[0x00 + wi.mainIdentity]);
                    } else {
                        prlSiteNumColor3.setBackgroundResource(identifyBg[0x00 + wi.otherIdentity]);
                    }
                } else {
                    prlSiteNumColor3.setBackgroundResource(identifyBg[0x00 + identity]);
                }
                break;
            case 4: //4
                tvIdentify4.setVisibility(View.VISIBLE);
                tvIdentify4.setText(identifyStr);
                imgBadge4.setVisibility(View.GONE);
                if (identity == 0) {
                    if (wi.otherIdentity == 12 || wi.otherIdentity == 0) {
                        prlSiteNumColor4.setBackgroundResource(identifyBg[0x00 + wi.mainIdentity]);
                    } else {
                        prlSiteNumColor4.setBackgroundResource(identifyBg[0x00 + wi.otherIdentity]);
                    }
                } else {
                    prlSiteNumColor4.setBackgroundResource(identifyBg[0x00 + identity]);
                }
                break;
            case 5: //5
                tvIdentify5.setVisibility(View.VISIBLE);
                tvIdentify5.setText(identifyStr);
                imgBadge5.setVisibility(View.GONE);
                if (identity == 0) {
                    if (wi.otherIdentity == 12 || wi.otherIdentity == 0) {
                        prlSiteNumColor5.setBackgroundResource(identifyBg[0x00 + wi.mainIdentity]);
                    } else {
                        prlSiteNumColor5.setBackgroundResource(identifyBg[0x00 + wi.otherIdentity]);
                    }
                } else {
                    prlSiteNumColor5.setBackgroundResource(identifyBg[0x00 + identity]);
                }
                break;
            case 6: //6
                tvIdentify6.setVisibility(View.VISIBLE);
                tvIdentify6.setText(identifyStr);
                imgBadge6.setVisibility(View.GONE);
                if (identity == 0) {
                    if (wi.otherIdentity == 12 || wi.otherIdentity == 0) {
                        prlSiteNumColor6.setBackgroundResource(identifyBg[0x00 + wi.mainIdentity]);
                    } else {
                        prlSiteNumColor6.setBackgroundResource(identifyBg[0x00 + wi.otherIdentity]);
                    }
                } else {
                    prlSiteNumColor6.setBackgroundResource(identifyBg[0x00 + identity]);
                }
                break;
            case 7: //7
                tvIdentify7.setVisibility(View.VISIBLE);
                tvIdentify7.setText(identifyStr);
                // Seats 7 to 12 hide the right-side badges, the same mapping as in
                // setIdentifyCardSeatNum.
                imgRightBadge1.setVisibility(View.GONE);
                if (identity == 0) {
                    if (wi.otherIdentity == 12 || wi.otherIdentity == 0) {
                        prlSiteNumColor7.setBackgroundResource(identifyBg[0x00 + wi.mainIdentity]);
                    } else {
                        prlSiteNumColor7.setBackgroundResource(identifyBg[0x00 + wi.otherIdentity]);
                    }
                } else {
                    prlSiteNumColor7.setBackgroundResource(identifyBg[0x00 + identity]);
                }
                break;
            case 8: //8
                tvIdentify8.setVisibility(View.VISIBLE);
                tvIdentify8.setText(identifyStr);
                imgRightBadge2.setVisibility(View.GONE);
                if (identity == 0) {
                    if (wi.otherIdentity == 12 || wi.otherIdentity == 0) {
                        prlSiteNumColor8.setBackgroundResource(identifyBg[0x00 + wi.mainIdentity]);
                    } else {
                        prlSiteNumColor8.setBackgroundResource(identifyBg[0x00 + wi.otherIdentity]);
                    }
                } else {
                    prlSiteNumColor8.setBackgroundResource(identifyBg[0x00 + identity]);
                }
                break;
            case 9: //9
                tvIdentify9.setVisibility(View.VISIBLE);
                tvIdentify9.setText(identifyStr);
                imgRightBadge3.setVisibility(View.GONE);
                if (identity == 0) {
                    if (wi.otherIdentity == 12 || wi.otherIdentity == 0) {
                        prlSiteNumColor9.setBackgroundResource(identifyBg[0x00 + wi.mainIdentity]);
                    } else {
                        prlSiteNumColor9.setBackgroundResource(identifyBg[0x00 + wi.otherIdentity]);
                    }
                } else {
                    prlSiteNumColor9.setBackgroundResource(identifyBg[0x00 + identity]);
                }
                break;
            case 10: //10
                tvIdentify10.setVisibility(View.VISIBLE);
                tvIdentify10.setText(identifyStr);
                imgRightBadge4.setVisibility(View.GONE);
                if (identity == 0) {
                    if (wi.otherIdentity == 12 || wi.otherIdentity == 0) {
                        prlSiteNumColor10.setBackgroundResource(identifyBg[0x00 + wi.mainIdentity]);
                    } else {
                        prlSiteNumColor10.setBackgroundResource(identifyBg[0x00 + wi.otherIdentity]);
                    }
                } else {
                    prlSiteNumColor10.setBackgroundResource(identifyBg[0x00 + identity]);
                }
                break;
            case 11: //11
                tvIdentify11.setVisibility(View.VISIBLE);
                tvIdentify11.setText(identifyStr);
                imgRightBadge5.setVisibility(View.GONE);
                if (identity == 0) {
                    if (wi.otherIdentity == 12 || wi.otherIdentity == 0) {
                        prlSiteNumColor11.setBackgroundResource(identifyBg[0x00 + wi.mainIdentity]);
                    } else {
                        prlSiteNumColor11.setBackgroundResource(identifyBg[0x00 + wi.otherIdentity]);
                    }
                } else {
                    prlSiteNumColor11.setBackgroundResource(identifyBg[0x00 + identity]);
                }
                break;
            case 12: //12
                tvIdentify12.setVisibility(View.VISIBLE);
                tvIdentify12.setText(identifyStr);
                imgRightBadge6.setVisibility(View.GONE);
                if (identity == 0) {
                    if (wi.otherIdentity == 12 || wi.otherIdentity == 0) {
                        prlSiteNumColor12.setBackgroundResource(identifyBg[0x00 + wi.mainIdentity]);
                    } else {
                        prlSiteNumColor12.setBackgroundResource(identifyBg[0x00 + wi.otherIdentity]);
                    }
                } else {
                    prlSiteNumColor12.setBackgroundResource(identifyBg[0x00 + identity]);
                }
                break;
        }
    }



    //cupid selected lover Set View
    @SuppressLint("WrongConstant")
    public void cupidSelectedLoverShow(Map.Entry<Long, WolfKillPlayerInfo> values) {
        // A null loverList is treated the same as a player who is not in the list, so that seat's
        // lover mark is hidden instead of throwing. The key is a boxed Long, and contains matches
        // it by value.
        if (loverList != null && loverList.contains(values.getKey())) {
            // Every seat that is in the list gets its mark shown. Seats outside 1 to 12 are
            // skipped in both branches.
            switch (values.getValue().inRoomNum) {
                case 1:   //1
                    iv_lover1.setVisibility(View.VISIBLE);
                    break;
                case 2: //2
                    iv_lover2.setVisibility(View.VISIBLE);
                    break;
                case 3: //3
                    iv_lover3.setVisibility(View.VISIBLE);
                    break;
                case 4: //4
                    iv_lover4.setVisibility(View.VISIBLE);
                    break;
                case 5: //5
                    iv_lover5.setVisibility(View.VISIBLE);
                    break;
                case 6: //6
                    iv_lover6.setVisibility(View.VISIBLE);
                    break;
                case 7: //7
                    iv_lover7.setVisibility(View.VISIBLE);
                    break;
                case 8: //8
                    iv_lover8.setVisibility(View.VISIBLE);
                    break;
                case 9: //9
                    iv_lover9.setVisibility(View.VISIBLE);
                    break;
                case 10: //10
                    iv_lover10.setVisibility(View.VISIBLE);
                    break;
                case 11: //11
                    iv_lover11.setVisibility(View.VISIBLE);
                    break;
                case 12: //12
                    iv_lover12.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // INVISIBLE rather than GONE keeps the mark's space in the layout, so the seat does
            // not shift when the mark toggles. Calling this for each player therefore also clears
            // marks left over from an earlier lover list.
            switch (values.getValue().inRoomNum) {
                case 1:   //1
                    iv_lover1.setVisibility(View.INVISIBLE);
                    break;
                case 2: //2
                    iv_lover2.setVisibility(View.INVISIBLE);
                    break;
                case 3: //3
                    iv_lover3.setVisibility(View.INVISIBLE);
                    break;
                case 4: //4
                    iv_lover4.setVisibility(View.INVISIBLE);
                    break;
                case 5: //5
                    iv_lover5.setVisibility(View.INVISIBLE);
                    break;
                case 6: //6
                    iv_lover6.setVisibility(View.INVISIBLE);
                    break;
                case 7: //7
                    iv_lover7.setVisibility(View.INVISIBLE);
                    break;
                case 8: //8
                    iv_lover8.setVisibility(View.INVISIBLE);
                    break;
                case 9: //9
                    iv_lover9.setVisibility(View.INVISIBLE);
                    break;
                case 10: //10
                    iv_lover10.setVisibility(View.INVISIBLE);
                    break;
                case 11: //11
                    iv_lover11.setVisibility(View.INVISIBLE);
                    break;
                case 12: //12
                    iv_lover12.setVisibility(View.INVISIBLE);
                    break;
            }
        }

    }

    /**
     * 展示要邀请好友的对话框
     */
    @SuppressLint("WrongConstant")
    public void showInviteDialog() {
        if (popUpContentView == null) {
            popUpContentView = View.inflate(App.getInstance().getApplicationContext(), R.layout.invite_popup_window, null);
            RelativeLayout rl_invite_friends = (RelativeLayout) popUpContentView.findViewById(R.id.rl_invite_friends);
            RelativeLayout rl_invite_vip_room = (RelativeLayout) popUpContentView.findViewById(R.id.rl_invite_vip_room);
            RelativeLayout rl_invite_weixin = (RelativeLayout) popUpContentView.findViewById(R.id.rl_invite_weixin);
            RelativeLayout rl_invite_qq = (RelativeLayout) popUpContentView.findViewById(R.id.rl_invite_qq);
            rl_invite_friends.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpInvite.dismiss();
                    Intent intent = new Intent(App.getInstance().getApplicationContext(), FriendsListActivity.class);
                    intent.putExtra("type", mPresenter.requestEnterRoom);
                    startActivity(intent);
                }
            });
            rl_invite_vip_room.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpInvite.dismiss();
                    Toast.makeText(App.getInstance().getApplicationContext(), R.string.function_developing, Toast.LENGTH_SHORT).show();
                }
            });
            rl_invite_weixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpInvite.dismiss();
                    OkHttpUtils.post()
                            .url("http://203.0.113.10:88/api/user/share")
                            .addParams("uid", App.uid + "")
                            .addParams("token", App.token)
                            .build()
                            .execute(new Callback<GameInfoBean>() {
                                @Override
                                public GameInfoBean parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                                    String string = response.body().string();
                                    return new Gson().fromJson(string, GameInfoBean.class);
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    Log.i("EnterRoomActivity", "分享  : 失败  onError");
                                }

                                @Override
                                public void onResponse(GameInfoBean response, int id) {
                                    Log.i("EnterRoomActivity", "分享   : 成功 " + response.result);
                                    if (response.result == 1) {
                                        App.isWxShareOrInvite = true;
                                        ShareUtil.getInstance(EnterRoomActivity.this).shareByWxWithUrl(
                                                "http://m.game.example/web/download.html?room=" + IndexFragment.roomId,
                                                "快去【星火游戏】high翻全场",
                                                "" + response.data.nickname + "已经参加了" + response.data.wolfNum + "场狼人战斗，达到" + response.data.wolfwinProb + "胜率，大家快来一起踩他吧！",
                                                "http://assets.example/AppUI/Icon-180.png"
                                        );
                                    }
                                }
                            });
                }
            });
            rl_invite_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpInvite.dismiss();
                    OkHttpUtils.post()
                            .url("http://203.0.113.10:88/api/user/share")
                            .addParams("uid", App.uid + "")
                            .addParams("token", App.token)
                            .build()
                            .execute(new Callback<GameInfoBean>() {
                                @Override
                                public GameInfoBean parseNetworkResponse(okhttp3.Response response, int id) throws Exception {
                                    String string = response.body().string();
                                    return new Gson().fromJson(string, GameInfoBean.class);
                                }

                                @Override
                                public void onError(Call call, Exception e, int id) {

                                }

                                @Override
                                public void onResponse(GameInfoBean response, int id) {
                                    if (response.result == 1) {
                                        ShareUtil.getInstance(EnterRoomActivity.this).shareByQq(
                                                EnterRoomActivity.this,
                                                "http://m.game.example/web/download.html?room=" + IndexFragment.roomId,
                                                "快去【星火游戏】high翻全场",
                                                "" + response.data.nickname + "已经参加了" + response.data.wolfNum + "场狼人战斗，达到" + response.data.wolfwinProb + "胜率，大家快来一起踩他吧！",
                                                "http://assets.example/AppUI/Icon-180.png"
                                        );
                                    }
                                }
                            });
                }
            });
        }
        popUpInvite = new PopupWindow(popUpContentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        popUpInvite.setBackgroundDrawable(new ColorDrawable());
        popUpInvite.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //屏幕背景
                UiUtils.backgroundAlpha(EnterRoomActivity.this, 0.5f, 1f, 600);
                popUpInvite = null;
            }
        });
        // 设置动画
        popUpInvite.setAnimationStyle(R.style.mypopwindow_anim_style);

        // 显示在popUpPosition4下方，横向偏移屏幕宽度，纵向偏移20dp
        popUpInvite.showAsDropDown(popUpPosition4, getWindowManager().getDefaultDisplay().getWidth(), UiUtils.dp2px(20.0));
        UiUtils.backgroundAlpha(EnterRoomActivity.this, 1f, 0.5f, 600);
    }

    /**
     * 展示观战别的玩家
     */
    @SuppressLint("WrongConstant")
    public void showWatchOtherSide() {
        ll_on_the_side_lines_list.removeAllViews();
        on_the_side_lines.setVisibility(View.VISIBLE);
        ArrayList<WolfKillPlayerInfo> watchOtherSideList = new ArrayList<>();
        boolean isMeInOtherSide = false;
        for (Map.Entry<Long, WolfKillPlayerInfo> longWolfKillPlayerInfoEntry : mPresenter.mapUid.entrySet()) {
            if (longWolfKillPlayerInfoEntry.getValue().inRoomNum == 13 && longWolfKillPlayerInfoEntry.getKey().longValue() != App.uid && longWolfKillPlayerInfoEntry.getValue().isOnLine == 1) {
                watchOtherSideList.add(longWolfKillPlayerInfoEntry.getValue());
            }
            if (longWolfKillPlayerInfoEntry.getKey().longValue() == App.uid && longWolfKillPlayerInfoEntry.getValue().inRoomNum == 13) {
                isMeInOtherSide = true;
                iv_if_set_my_face_img.setVisibility(View.VISIBLE);
                displayImage(iv_if_set_my_face_img, longWolfKillPlayerInfoEntry.getValue().image, null);
            }
        }
        if (!isMeInOtherSide) {
            iv_if_set_my_face_img.setVisibility(View.INVISIBLE);
        }
        for (int i = 0; i < watchOtherSideList.size(); i++) {
            View inflate = View.inflate(App.getInstance().getApplicationContext(), R.layout.item_other_on_the_side, null);
            SimpleDraweeView iv_on_the_side_lines = (SimpleDraweeView) inflate.findViewById(R.id.iv_on_the_side_lines);
            TextView tv_on_the_side_lines = (TextView) inflate.findViewById(R.id.tv_on_the_side_lines);
            displayImage(iv_on_the_side_lines, watchOtherSideList.get(i).image, null);
            tv_on_the_side_lines.setText(watchOtherSideList.get(i).nickName);
            ll_on_the_side_lines_list.addView(inflate);
        }
    }


    /**
     * Rebuilds the whole room view from a fresh enter-room message after a reconnect. Local game
     * state is reset first, then the presenter's data is reloaded, then the seats, phase, identity
     * and markers are redrawn from the server's values.
     */
    @SuppressLint("WrongConstant")
    public void reconnectMethod(final RequestEnterRoom requestEnterRoom) {

        // The room is re-entered only when openSpeaker returns this one value. The saved room name
        // has to be cleared before requestEnterRoom, so that clearing it must stay first.
        if (this.voiceSDKUtils.openSpeaker() == 8193) {

            //去掉roomname强制进房一次
            VoiceSDKUtils.save_roomName = "";
            this.voiceSDKUtils.requestEnterRoom();
        }

        // A new list is used rather than clear(), so lovers from the previous session are never
        // mixed with the pair added from the message further down.
        loverList = new ArrayList<>();
        this.myLoverUid = 0;
        hidAllWolfVoteViews();
        goneAllBtns();
        hidAllLoverIcon();
        loverIdentify = 0;
        deadListInLastNight.clear();
        hidAllDeadCover();
        isCupidSelecting = false;
        isGuardSaving = false;
        isCheckingPeopleIdentify = false;
        isWolfKillingPeople = false;
        isWitchSavingPeople = false;
        isWitchKillingPeople = false;
        isSelectingPolice = false;
        isSelectingPoliceTwice = false;
        isHunterKilling = false;
        isPoliceUsingSkill = false;
        isFirstVoting = false;
        isSecondVoting = false;
        isUserSpeaking = false;
        isSelectingSpeak = false;
        tempBeKillUidByMe = 0;
        // Everything below reads mPresenter.isGameStart, mPresenter.mapUid and
        // mPresenter.requestEnterRoom. Both of these calls must stay above the first check.
        this.mPresenter.reconnectMethod4Data(requestEnterRoom);
        this.mPresenter.requestEnterRoom = requestEnterRoom;


        // Before the start of a gameType 1 game the identity summary is hidden. Otherwise it holds
        // the mode's identity list, and it is only made visible again when a started gameType 1
        // game finds it hidden.
        if (!mPresenter.isGameStart && mPresenter.requestEnterRoom.gameType == 1) {

            tv_show_identify.setText("");
            tv_show_identify.setVisibility(View.INVISIBLE);
            tvIdentityIsShowing = false;

        } else {
            tv_show_identify.setText(WolfKillUtil.getGameModeAllIdentities(mPresenter.requestEnterRoom.gemeMode));
            if (mPresenter.isGameStart && mPresenter.requestEnterRoom.gameType == 1 && (!tvIdentityIsShowing)) {
                tv_show_identify.setText(WolfKillUtil.getGameModeAllIdentities(mPresenter.requestEnterRoom.gemeMode));
                tv_show_identify.setVisibility(View.VISIBLE);
                tvIdentityIsShowing = true;
            }
        }


        needTalkUid = 0;

        // Game not started: every seat from 1 to 12 gets its refresh flag back and is emptied. The
        // loop bound 13 is exclusive.
        if (!mPresenter.isGameStart) {
            canRefresh1 = true;
            canRefresh2 = true;
            canRefresh3 = true;
            canRefresh4 = true;
            canRefresh5 = true;
            canRefresh6 = true;
            canRefresh7 = true;
            canRefresh8 = true;
            canRefresh9 = true;
            canRefresh10 = true;
            canRefresh11 = true;
            canRefresh12 = true;
            for (byte i = 1; i < 13; i++) {
                DropRoomView(i);
            }

            enterRoomReady();
            if (this.mPresenter.requestEnterRoom.gameType == 1) {
                entertainmentRoomStartGameLockSit(false);
            }
        } else {

            // Any isError other than 1 shows the failure toast and returns. The state reset above
            // stays in place, nothing is redrawn, and the seat lock at the end is skipped.
            if (requestEnterRoom.isError != 1) {
                Toast.makeText(App.getInstance().getApplicationContext(), R.string.enter_room_web_request_fail, Toast.LENGTH_SHORT).show();
                return;
            }

            // The server's step and day drive every phase decision below.
            currentGameStep = requestEnterRoom.currentStep;
            loopDayCount = requestEnterRoom.currentDay;
            // The night/day input rules below read the own identity, so it is taken before them.
            mainIdentify = requestEnterRoom.mainIdentity;
            thiefOtherIdentifyRandom = requestEnterRoom.otherIdentity;


            // Night is the ordinal range from ENTER_FIRST_NIGHT up to but not including
            // ENTER_FIRST_DAYTIME, or from ENTER_LOOP_NIGHT up to ENTER_LOOP_DAYTIME. Reordering
            // WerewolfGameStep changes which steps count as night.
            if ((currentGameStep >= WerewolfGameStep.STEP_ENTER_FIRST_NIGHT.ordinal() && currentGameStep < WerewolfGameStep.STEP_ENTER_FIRST_DAYTIME.ordinal())
                    || (currentGameStep >= WerewolfGameStep.STEP_ENTER_LOOP_NIGHT.ordinal() && currentGameStep < WerewolfGameStep.STEP_ENTER_LOOP_DAYTIME.ordinal())) {
                if (isday) {
                    setRoomBackgroundNight(2000, true);
                } else {
                    isday = false;
                    inputDoNotWork();
                    // && binds tighter than ||, so this reads (mainIdentify 10 with other identity
                    // 2) or mainIdentify 2.
                    if (mainIdentify == 10 && thiefOtherIdentifyRandom == 2 || mainIdentify == 2) {
                        if (mPresenter.mapUid.get(App.uid).lifeState == 3) {

                            inputWork();
                        } else {
                            inputDoNotWork();
                        }
                    }
                }
            } else if (!isday) {
                setRoomBackgroundDay(2000, true);
                GameStepVoiceUtil.stopLoopBackgroundMusic();
            } else {
                isday = true;
                // gameType 1 or 2 enables input only for lifeState 3. gameType 3 never enables it.
                if (requestEnterRoom.gameType == 1 || requestEnterRoom.gameType == 2) {
                    if (mPresenter.mapUid.get(App.uid).lifeState == 3) {
                        inputWork();
                    } else {
                        inputDoNotWork();
                    }
                } else if (requestEnterRoom.gameType == 3) {
                    inputDoNotWork();
                }
                // Seat 13 always ends with input off, overriding the choice above.
                if (mPresenter.mapUid.get(App.uid) != null && mPresenter.mapUid.get(App.uid).inRoomNum == 13) {

                    inputDoNotWork();
                }

            }

            ll_title_center_time.setVisibility(View.VISIBLE);
            String show_day_count_start = App.getInstance().getApplicationContext().getString(R.string.show_day_count_start);
            String show_day_count_end = App.getInstance().getApplicationContext().getString(R.string.show_day_count_end);
            // For example, day 3 is shown as show_day_count_start + "3" + show_day_count_end.
            tv_day_num_title_center.setText(show_day_count_start + loopDayCount + show_day_count_end);
            if (isday) {
                tv_day_time_title_center.setText(R.string.show_day_part_day);
            } else {
                tv_day_time_title_center.setText(R.string.show_day_part_night);
            }

            // reqRoomId is read from a static field of RequestEnterRoom, not from this message.
            reqRoomId = RequestEnterRoom.reqRoomId;
            roomTypes = requestEnterRoom.roomType;
            roomMasterUid = requestEnterRoom.roomMaster;
            gameType = requestEnterRoom.gameType;
            gemeMode = requestEnterRoom.gemeMode;
            txtRoomId.setText(reqRoomId + "");


            // All four speaking flags are cleared first, so a step outside the lists below leaves
            // them all false. A matched step sets exactly one.
            isInElectPoliceSpeaking = false;
            isInFirstExileSpeaking = false;
            isInSecondExileSpeaking = false;
            isInLastWordsSpeaking = false;

            if (currentGameStep == WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ACTOR_SECOND_TALK.ordinal()
                    || currentGameStep == WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ACTOR_FIRST_TALK.ordinal()) {

                isInElectPoliceSpeaking = true;
                isInFirstExileSpeaking = false;
                isInSecondExileSpeaking = false;
                isInLastWordsSpeaking = false;

            } else if (currentGameStep == WerewolfGameStep.STEP_FIRST_DAYTIME_EXILE_FIRST_TALK.ordinal()
                    || currentGameStep == WerewolfGameStep.STEP_LOOP_DAYTIME_FIRST_TALK.ordinal()) {
                isInElectPoliceSpeaking = false;
                isInFirstExileSpeaking = true;
                isInSecondExileSpeaking = false;
                isInLastWordsSpeaking = false;
            } else if (currentGameStep == WerewolfGameStep.STEP_FIRST_DAYTIME_EXILE_SECOND_TALK.ordinal()
                    || currentGameStep == WerewolfGameStep.STEP_LOOP_DAYTIME_SECOND_TALK.ordinal()) {
                isInElectPoliceSpeaking = false;
                isInFirstExileSpeaking = false;
                isInSecondExileSpeaking = true;
                isInLastWordsSpeaking = false;
            } else if (currentGameStep == WerewolfGameStep.STEP_FIRST_DAYTIME_DEAD_PUBLISH_LAST_WORDS.ordinal()
                    || currentGameStep == WerewolfGameStep.STEP_FIRST_DAYTIME_EXILE_PUBLISH_LAST_WORDS.ordinal()
                    || currentGameStep == WerewolfGameStep.STEP_LOOP_DAYTIME_EXILE_PUBLISH_LAST_WORDS.ordinal()
                    || currentGameStep == WerewolfGameStep.STEP_FIRST_DAYTIME_EXILE_PUBLISH_LAST_WORDS.ordinal()) {
                isInElectPoliceSpeaking = false;
                isInFirstExileSpeaking = false;
                isInSecondExileSpeaking = false;
                isInLastWordsSpeaking = true;
            }

            WolfKillPlayerInfo myReconnectInfo = mPresenter.mapUid.get(App.uid);


            List<WolfKillPlayerInfo> wolfKillList = requestEnterRoom.wolfKillList;
            // newPoliceUid ends as the last entry with isPolice 1. For lifeState, 2 shows the
            // identity 7 label, 3 shows living with no label, and any other value shows dead.
            // joinPoliceList is not cleared here, so earlier candidates stay until a policeState 3
            // removes them.
            for (WolfKillPlayerInfo w : wolfKillList) {
                if (w.isPolice == 1) {
                    newPoliceUid = w.uid;
                }

                if (w.lifeState == 2) {
                    showLivingState(w, WolfKillUtil.IdentifyUtil((byte) 7));
                } else if (w.lifeState == 3) {
                    showLivingState(w, "");
                } else {
                    showDeadState(w, "", (byte) 0, (byte) 0);

                }
                if (w.policeState == 2) {
                    joinPoliceList.add(w.uid);
                }
            }

            isOpenCards();
            if (myReconnectInfo != null) {

                //清除参加警长竞选者
                hidAllEnterPoliceIcon();
                imgDropOut.setVisibility(View.INVISIBLE);

                //显示参加竞选警长的人
                if (currentGameStep < WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ABSENT_FIRST_VOTE.ordinal()) {

                    if (myReconnectInfo.policeState == 2) {
                        imgDropOut.setVisibility(View.VISIBLE);
                        if (joinPoliceList.size() == 1) {
                            imgDropOut.setImageResource(R.mipmap.img_tuishui_gray);
                            imgDropOut.setEnabled(false);
                        } else {
                            imgDropOut.setImageResource(R.mipmap.img_tuishui);
                            imgDropOut.setEnabled(true);
                        }
                    } else {

                        imgDropOut.setImageResource(R.mipmap.img_tuishui);
                        imgDropOut.setEnabled(true);
                        imgDropOut.setVisibility(View.GONE);
                    }
                    for (Map.Entry<Long, WolfKillPlayerInfo> longWolfKillPlayerInfoEntry : mPresenter.mapUid.entrySet()) {
                        if (longWolfKillPlayerInfoEntry.getValue().policeState == 2) {
                            joinPoliceList.add(longWolfKillPlayerInfoEntry.getKey());
                            showPoliceSelectMark(longWolfKillPlayerInfoEntry.getValue().inRoomNum);
                        } else if (longWolfKillPlayerInfoEntry.getValue().policeState == 3) {
                            joinPoliceList.remove(longWolfKillPlayerInfoEntry.getKey());
                            retreatPoliceSelectMark(longWolfKillPlayerInfoEntry.getValue().inRoomNum);
                        }
                    }
                } else {
                    hidAllEnterPoliceIcon();
                    imgDropOut.setVisibility(View.INVISIBLE);
                }

                if (currentGameStep >= WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ABSENT_FIRST_VOTE.ordinal()) {
                    hidAllEnterPoliceIcon();
                    imgDropOut.setVisibility(View.INVISIBLE);
                }

                mainIdentify = myReconnectInfo.mainIdentity;
                if (mainIdentify != 0) {
                    // A listener is set only for a nonzero identity, so identity 0 keeps whatever
                    // listener was there.
                    imgIdentifyCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showIdentityPop(mainIdentify);
                        }
                    });
                }
                thiefOtherIdentifyRandom = myReconnectInfo.otherIdentity;
                String reConnectIdentifyStr = "";
                // otherIdentity values 1 to 11 index wolfKillIdentifyArr at value - 1; for
                // example, 3 uses index 2. Value 12 is handled only together with mainIdentify 7
                // and shows the identity 7 card. Otherwise mainIdentify is used, except for seat
                // 13.
                if (thiefOtherIdentifyRandom != 0 && thiefOtherIdentifyRandom < 12) {
                    imgIdentifyCard.setBackgroundResource(wolfKillIdentifyArr[thiefOtherIdentifyRandom - 1]);
                    reConnectIdentifyStr = WolfKillUtil.IdentifyUtil(thiefOtherIdentifyRandom);
                } else if (thiefOtherIdentifyRandom == 12 && mainIdentify == 7) {
                    imgIdentifyCard.setBackgroundResource(wolfKillIdentifyArr[6]);
                    reConnectIdentifyStr = WolfKillUtil.IdentifyUtil((byte) 7);

                } else {
                    if (myReconnectInfo.inRoomNum != 13) {
                        imgIdentifyCard.setBackgroundResource(wolfKillIdentifyArr[mainIdentify - 1]);
                        reConnectIdentifyStr = WolfKillUtil.IdentifyUtil(mainIdentify);
                    }
                }

                for (Map.Entry<Long, WolfKillPlayerInfo> longWolfKillPlayerInfoEntry : mPresenter.mapUid.entrySet()) {
                    // Only my own entry gets the seat number on the identity card.
                    if (longWolfKillPlayerInfoEntry.getKey().longValue() == App.uid && longWolfKillPlayerInfoEntry.getValue().inRoomNum != 13) {
                        setIdentifyCardSeatNum(longWolfKillPlayerInfoEntry, reConnectIdentifyStr);
                    }
                }

                if (myReconnectInfo.lifeState == 3) {
                    showLivingState(myReconnectInfo, reConnectIdentifyStr);
                } else if (myReconnectInfo.lifeState == 2) {
                    showLivingState(myReconnectInfo, reConnectIdentifyStr);
                } else {
                    showDeadState(myReconnectInfo, reConnectIdentifyStr, mainIdentify, thiefOtherIdentifyRandom);

                }

                if (myReconnectInfo.isPolice == 0) {
                    isPolice = false;


                } else {
                    isPolice = true;

                }


                // After the absent first vote, candidate marks are removed and the police badge is
                // drawn.
                if (currentGameStep > WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ABSENT_FIRST_VOTE.ordinal()) {
                    hidAllEnterPoliceIcon();
                    showPoliceMan(0);
                    imgDropOut.setImageResource(R.mipmap.img_tuishui);
                    imgDropOut.setEnabled(true);
                    imgDropOut.setVisibility(View.INVISIBLE);
                }

                // Every uid in identifyList is stored locally as identity 2. A mainIdentify 10
                // player gets it as otherIdentity, and anyone else has mainIdentify overwritten.
                // The label shown still comes from the server's byte.
                HashMap<Long, Byte> identifyList = requestEnterRoom.identifyList;
                for (Map.Entry<Long, Byte> longByteEntry : identifyList.entrySet()) {
                    WolfKillPlayerInfo wolfKillPlayerInfoShowIdentify = mPresenter.mapUid.get(longByteEntry.getKey());
                    if (wolfKillPlayerInfoShowIdentify != null) {
                        if (wolfKillPlayerInfoShowIdentify.mainIdentity == 10) {
                            wolfKillPlayerInfoShowIdentify.otherIdentity = 2;
                        } else {
                            wolfKillPlayerInfoShowIdentify.mainIdentity = 2;
                        }
                        String identifyStrShow4Me = WolfKillUtil.IdentifyUtil(longByteEntry.getValue());
                        showIdentifyForShowForMe(wolfKillPlayerInfoShowIdentify, identifyStrShow4Me, longByteEntry.getValue());
                    }
                }

                ArrayList<Long> beCheckedList = mPresenter.beCheckedList;
                HashMap<Long, Byte> checkedPeoples = requestEnterRoom.checkedPeoples;

                // Each check result the server sent is redrawn with the final flag set to true.
                for (Map.Entry<Long, Byte> longByteEntry : checkedPeoples.entrySet()) {
                    checkPeopleResultShow(longByteEntry.getKey(), mPresenter.mapUid.entrySet(), longByteEntry.getValue(), true);
                }

                if (requestEnterRoom.hasUseSaveDrug == 0) {
                    hasUseSaveDrug = false;
                } else {
                    hasUseSaveDrug = true;
                }
                if (requestEnterRoom.hasUseKillDrug == 0) {
                    hasUseKillDrug = false;
                } else {
                    hasUseKillDrug = true;
                }
                // Lovers are restored only when both uids are nonzero.
                if (requestEnterRoom.loverUid1 != 0 && requestEnterRoom.loverUid2 != 0) {
                    loverList.add(requestEnterRoom.loverUid1);
                    loverList.add(requestEnterRoom.loverUid2);
                    for (Map.Entry<Long, WolfKillPlayerInfo> longWolfKillPlayerInfoEntry : mPresenter.mapUid.entrySet()) {
                        cupidSelectedLoverShow(longWolfKillPlayerInfoEntry);
                    }
                }
                // A nonzero savedUid sets both the saved uid and the guarded flag; zero clears
                // both.
                if (requestEnterRoom.savedUid != 0) {
                    lastSaveSuccessUid = requestEnterRoom.savedUid;
                    isUserGuardedTonight = true;
                } else {
                    lastSaveSuccessUid = 0;
                    isUserGuardedTonight = false;
                }

                myLoverUid = requestEnterRoom.myLoverUid;
                loverIdentify = requestEnterRoom.myLoverIdentify;
                // Both hearts are drawn only if the lover is in the map: the lover's seat with
                // their identity, and mine with no label.
                if (myLoverUid != 0 && loverIdentify != 0) {

                    WolfKillPlayerInfo myReConnectLover = mPresenter.mapUid.get(Long.valueOf(myLoverUid));
                    if (myReConnectLover != null) {
                        showLoverHeartAndIdentify(myReConnectLover.inRoomNum, WolfKillUtil.IdentifyUtil(loverIdentify));
                        showLoverHeartAndIdentify(mPresenter.mapUid.get(App.uid).inRoomNum, "");

                    }
                }
                // The blew button appears only in daytime, for an identity 2 player with lifeState
                // 3 and no lover.
                if (mainIdentify == 10 && thiefOtherIdentifyRandom == 2 || mainIdentify == 2) {
                    if (myLoverUid == 0 && mPresenter.mapUid.get(App.uid).lifeState == 3) {
                        if (isday) {
                            imgBlew.setVisibility(View.VISIBLE);
                        }
                    }
                }


                for (Map.Entry<Long, WolfKillPlayerInfo> longWolfKillPlayerInfoEntry : mPresenter.mapUid.entrySet()) {
                    isOnLineShowing(longWolfKillPlayerInfoEntry.getValue().isOnLine, longWolfKillPlayerInfoEntry.getKey());
                }
            }
            // After a reconnect into a running gameType 1 game the seats are locked; before the
            // start they are unlocked at the earlier call.
            if (mPresenter.requestEnterRoom.gameType == 1) {
                entertainmentRoomStartGameLockSit(true);
            }

        }
    }

    @SuppressLint("WrongConstant")
    private void goneAllReadyState() {
        // INVISIBLE rather than GONE keeps each ready icon's space, so seat rows do not shift when
        // the icons are hidden.
        imgReadyStatus1.setVisibility(View.INVISIBLE);
        imgReadyStatus2.setVisibility(View.INVISIBLE);
        imgReadyStatus3.setVisibility(View.INVISIBLE);
        imgReadyStatus4.setVisibility(View.INVISIBLE);
        imgReadyStatus5.setVisibility(View.INVISIBLE);
        imgReadyStatus6.setVisibility(View.INVISIBLE);
        imgReadyRight1.setVisibility(View.INVISIBLE);
        imgReadyRight2.setVisibility(View.INVISIBLE);
        imgReadyRight3.setVisibility(View.INVISIBLE);
        imgReadyRight4.setVisibility(View.INVISIBLE);
        imgReadyRight5.setVisibility(View.INVISIBLE);
        imgReadyRight6.setVisibility(View.INVISIBLE);
    }

    @SuppressLint("WrongConstant")
    private void changeReadyBtnState() {
        iv_btn_begin.setImageResource(R.mipmap.pass);
        // The pass image and btnFlag 3 are set together; keep them in step if either changes.
        btnFlag = 3;
    }

    @SuppressLint("WrongConstant")
    public void checkPeopleResultShow(long beCheckPeopleUid, Set<Map.Entry<Long, WolfKillPlayerInfo>> entries, byte resultIdentify, boolean isReconnect) {
        for (Map.Entry<Long, WolfKillPlayerInfo> entry : entries) {
            if (entry.getKey() == beCheckPeopleUid && !isReconnect) {
                // Results 1, 2 and 3 use judgeWords keys 9, 8 and 10. Any other value adds no chat
                // line.
                switch (resultIdentify) {
                    case 1:
                        String badPeopleCheck = judgeWords.get(9);
                        // The literal text "%1$d1" is replaced with the seat number; String.format
                        // is not used. With seat 7, the placeholder becomes "7". The checked uid
                        // must be present in mPresenter.mapUid.
                        badPeopleCheck = badPeopleCheck.replace("%1$d1", "" + mPresenter.mapUid.get(beCheckPeopleUid).inRoomNum);
                        chatStrContentRefresh(0, badPeopleCheck, loopDayCount, isday);
                        break;
                    case 2:
                        String goodPeopleCheck = judgeWords.get(8);
                        goodPeopleCheck = goodPeopleCheck.replace("%1$d1", "" + mPresenter.mapUid.get(beCheckPeopleUid).inRoomNum);
                        chatStrContentRefresh(0, goodPeopleCheck, loopDayCount, isday);
                        break;
                    case 3:
                        String thiefPeopleCheck = judgeWords.get(10);
                        thiefPeopleCheck = thiefPeopleCheck.replace("%1$d1", "" + mPresenter.mapUid.get(beCheckPeopleUid).inRoomNum);
                        chatStrContentRefresh(0, thiefPeopleCheck, loopDayCount, isday);
                        break;
                }
            }
        }
        // Every uid in beCheckedList is redrawn each time, not just the newest one, so earlier
        // results stay on screen.
        for (long beCheckUid : mPresenter.beCheckedList) {
            String identifyStr1 = "";
            // If mainIdentity is not 1–3, the label stays empty and the seat keeps this default
            // background.
            int identifyCardBg = R.mipmap.game_room_icon_identify;
            switch (mPresenter.mapUid.get(beCheckUid).mainIdentity) {
                case 1:
                    identifyStr1 = "狼人";
                    identifyCardBg = identifyBg[2];
                    break;
                case 2:
                    identifyStr1 = "好人";
                    identifyCardBg = identifyBg[1];
                    break;
                case 3:
                    identifyStr1 = "盗贼";
                    identifyCardBg = identifyBg[10];
                    break;
                default:
                    break;
            }

            // Each case shows the label, hides that seat's badge and sets the card background. A
            // seat outside 1–12 leaves the views untouched.
            switch (mPresenter.mapUid.get(beCheckUid).inRoomNum) {
                case 1:
                    tvIdentify1.setVisibility(View.VISIBLE);
                    tvIdentify1.setText(identifyStr1);
                    imgBadge1.setVisibility(View.GONE);
                    prlSiteNumColor1.setBackgroundResource(identifyCardBg);
                    break;
                case 2:
                    tvIdentify2.setVisibility(View.VISIBLE);
                    tvIdentify2.setText(identifyStr1);
                    imgBadge2.setVisibility(View.GONE);
                    prlSiteNumColor2.setBackgroundResource(identifyCardBg);
                    break;
                case 3:
                    tvIdentify3.setVisibility(View.VISIBLE);
                    tvIdentify3.setText(identifyStr1);
                    imgBadge3.setVisibility(View.GONE);
                    prlSiteNumColor3.setBackgroundResource(identifyCardBg);
                    break;
                case 4:
                    tvIdentify4.setVisibility(View.VISIBLE);
                    tvIdentify4.setText(identifyStr1);
                    imgBadge4.setVisibility(View.GONE);
                    prlSiteNumColor4.setBackgroundResource(identifyCardBg);
                    break;
                case 5:
                    tvIdentify5.setVisibility(View.VISIBLE);
                    tvIdentify5.setText(identifyStr1);
                    imgBadge5.setVisibility(View.GONE);
                    prlSiteNumColor5.setBackgroundResource(identifyCardBg);
                    break;
                case 6:
                    tvIdentify6.setVisibility(View.VISIBLE);
                    tvIdentify6.setText(identifyStr1);
                    imgBadge6.setVisibility(View.GONE);
                    prlSiteNumColor6.setBackgroundResource(identifyCardBg);
                    break;
                case 7:
                    tvIdentify7.setVisibility(View.VISIBLE);
                    tvIdentify7.setText(identifyStr1);
                    imgRightBadge1.setVisibility(View.GONE);
                    prlSiteNumColor7.setBackgroundResource(identifyCardBg);
                    break;
                case 8:
                    tvIdentify8.setVisibility(View.VISIBLE);
                    tvIdentify8.setText(identifyStr1);
                    imgRightBadge2.setVisibility(View.GONE);
                    prlSiteNumColor8.setBackgroundResource(identifyCardBg);
                    break;
                case 9:
                    tvIdentify9.setVisibility(View.VISIBLE);
                    tvIdentify9.setText(identifyStr1);
                    imgRightBadge3.setVisibility(View.GONE);
                    prlSiteNumColor9.setBackgroundResource(identifyCardBg);
                    break;
                case 10:
                    tvIdentify10.setVisibility(View.VISIBLE);
                    tvIdentify10.setText(identifyStr1);
                    imgRightBadge4.setVisibility(View.GONE);
                    prlSiteNumColor10.setBackgroundResource(identifyCardBg);
                    break;
                case 11:
                    tvIdentify11.setVisibility(View.VISIBLE);
                    tvIdentify11.setText(identifyStr1);
                    imgRightBadge5.setVisibility(View.GONE);
                    prlSiteNumColor11.setBackgroundResource(identifyCardBg);
                    break;
                case 12:
                    tvIdentify12.setVisibility(View.VISIBLE);
                    tvIdentify12.setText(identifyStr1);
                    imgRightBadge6.setVisibility(View.GONE);
                    prlSiteNumColor12.setBackgroundResource(identifyCardBg);
                    break;
            }
        }
        goneAllBtns();
    }

    /**
     * @desc 警徽动画
     * @params [newPoliceUid]
     * @return void
     */
    @SuppressLint("WrongConstant")
    public void policeResultAnimation(long newPoliceUid) {
        rl_police_show_big_image.setVisibility(View.VISIBLE);
        // measure(0, 0) measures with an unspecified spec. This gives a measured size right after
        // the view becomes visible, before any layout pass has run.
        rl_police_show_big_image.measure(0, 0);

        float iv_police_show_big_image_width = rl_police_show_big_image.getMeasuredWidth();
        float iv_police_show_big_image_height = rl_police_show_big_image.getMeasuredHeight();

        // The badge target size is 15dp on each axis. Both scale factors below are computed from
        // it.
        int ivCampagin1_width = UiUtils.dp2px(15.0);
        int ivCampagin1_height = UiUtils.dp2px(15.0);

        int[] fromLocation = new int[2];
        rl_police_show_big_image.getLocationOnScreen(fromLocation);

        // This stays {0, 0} if the player's seat is not 1–12.
        int[] toLocation = new int[2];

        WolfKillPlayerInfo wolfKillPlayerInfo = mPresenter.mapUid.get(newPoliceUid);

        // A player that is not in mapUid explodes the big badge. A new badge view is inflated and
        // attached so the next call still has a view to animate.
        if (wolfKillPlayerInfo == null) {
            mExplosionField = ExplosionField.attach2Window(this);
            mExplosionField.explode(police_big_img_show);
            rl_police_show_big_image.removeView(police_big_img_show);
            rl_police_show_big_image.setVisibility(View.GONE);
            police_big_img_show = View.inflate(App.getInstance().getApplicationContext(), R.layout.police_big_img_show, null);
            rl_police_show_big_image.addView(police_big_img_show);
        } else {

            ImageView ivCampaginImage = null;
            switch (wolfKillPlayerInfo.inRoomNum) {
                case 1:
                    ivCampagin1.getLocationOnScreen(toLocation);
                    ivCampaginImage = ivCampagin1;
                    break;
                case 2:
                    ivCampagin2.getLocationOnScreen(toLocation);
                    ivCampaginImage = ivCampagin2;
                    break;
                case 3:
                    ivCampagin3.getLocationOnScreen(toLocation);
                    ivCampaginImage = ivCampagin3;
                    break;
                case 4:
                    ivCampagin4.getLocationOnScreen(toLocation);
                    ivCampaginImage = ivCampagin4;
                    break;
                case 5:
                    ivCampagin5.getLocationOnScreen(toLocation);
                    ivCampaginImage = ivCampagin5;
                    break;
                case 6:
                    ivCampagin6.getLocationOnScreen(toLocation);
                    ivCampaginImage = ivCampagin6;
                    break;
                case 7:
                    ivCampagin7.getLocationOnScreen(toLocation);
                    ivCampaginImage = ivCampagin7;
                    break;
                case 8:
                    ivCampagin8.getLocationOnScreen(toLocation);
                    ivCampaginImage = ivCampagin8;
                    break;
                case 9:
                    ivCampagin9.getLocationOnScreen(toLocation);
                    ivCampaginImage = ivCampagin9;
                    break;
                case 10:
                    ivCampagin10.getLocationOnScreen(toLocation);
                    ivCampaginImage = ivCampagin10;
                    break;
                case 11:
                    ivCampagin11.getLocationOnScreen(toLocation);
                    ivCampaginImage = ivCampagin11;
                    break;
                case 12:
                    ivCampagin12.getLocationOnScreen(toLocation);
                    ivCampaginImage = ivCampagin12;
                    break;
            }

            // This final copy is needed by the delayed Runnable. It is null when the seat is
            // outside 1–12.
            final ImageView fianlIvCampaginImage = ivCampaginImage;

            //判断手机是否有虚拟导航栏
            final boolean hasNavigationBar = UiUtils.checkDeviceHasNavigationBar(this);


            // The animators are built only when null. They are cleared 1200 ms after start, so a
            // second call within that window reuses the first call's targets.
            if (translationPoliceX == null || translationPoliceY == null || scalePoliceX == null || scalePoliceY == null) {
                // The X offset is the seat's screen position minus the big view's position, minus
                // 26% of the screen width. On a 1080 px wide screen, that subtracts 280.8 px.
                translationPoliceX = ObjectAnimator.ofFloat(rl_police_show_big_image, "translationX", 0, toLocation[0] - fromLocation[0] - UiUtils.getScreenWidth() * 0.26f);
                translationPoliceX.setDuration(700);

                if (hasNavigationBar) {
                    //有虚拟导航栏
                    translationPoliceY = ObjectAnimator.ofFloat(rl_police_show_big_image, "translationY", 0, toLocation[1] - fromLocation[1] - UiUtils.getScreenHeight() * 0.147f);
                    translationPoliceY.setDuration(700);

                    // The scale is badge size divided by measured size, times 1.13. Example: a 45
                    // px badge over a 300 px view gives 0.15 × 1.13 = 0.1695. The int is divided
                    // by a float, so the division does not truncate. scaleY is the same in both
                    // branches; only the Y offset depends on the navigation bar.
                    scalePoliceY = ObjectAnimator.ofFloat(rl_police_show_big_image, "scaleY", 1f, (ivCampagin1_height / iv_police_show_big_image_height) * 1.13f);
                    scalePoliceY.setDuration(700);
                } else {
                    //没有虚拟导航栏
                    translationPoliceY = ObjectAnimator.ofFloat(rl_police_show_big_image, "translationY", 0, toLocation[1] - fromLocation[1] - UiUtils.getScreenHeight() * 0.135f);
                    translationPoliceY.setDuration(700);

                    scalePoliceY = ObjectAnimator.ofFloat(rl_police_show_big_image, "scaleY", 1f, (ivCampagin1_height / iv_police_show_big_image_height) * 1.13f);
                    scalePoliceY.setDuration(700);
                }

                scalePoliceX = ObjectAnimator.ofFloat(rl_police_show_big_image, "scaleX", 1f, (ivCampagin1_width / iv_police_show_big_image_width) * 1.13f);
                scalePoliceX.setDuration(700);
            }
            translationPoliceX.start();
            translationPoliceY.start();

            scalePoliceX.start();
            scalePoliceY.start();


            // The 1200 ms delay is longer than the 700 ms animations, so they have finished before
            // being cancelled. The small badge then appears on the seat and the big view hides.
            enterRoomActivityHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    translationPoliceX.pause();
                    translationPoliceY.pause();
                    scalePoliceX.pause();
                    scalePoliceY.pause();

                    translationPoliceX.cancel();
                    translationPoliceY.cancel();
                    scalePoliceX.cancel();
                    scalePoliceY.cancel();

                    // Nulling the animators forces the next call to rebuild them from fresh screen
                    // positions.
                    translationPoliceX = null;
                    translationPoliceY = null;
                    scalePoliceX = null;
                    scalePoliceY = null;
                    if (fianlIvCampaginImage != null) {
                        fianlIvCampaginImage.setVisibility(View.VISIBLE);
                        fianlIvCampaginImage.setImageResource(R.mipmap.iv_small_police);
                    }
                    rl_police_show_big_image.setVisibility(View.GONE);


                    // These run from 0 to 0 and from 1 to 1. They only return translation and
                    // scale to identity while the view is hidden, so the next call starts from the
                    // unmoved, full-size view.
                    if (translationPoliceXRelease == null || translationPoliceYRelease == null || scalePoliceYRelease == null || scalePoliceXRelease == null) {
                        translationPoliceXRelease = ObjectAnimator.ofFloat(rl_police_show_big_image, "translationX", 0, 0);
                        translationPoliceXRelease.setDuration(500);

                        if (hasNavigationBar) {
                            //有虚拟导航栏
                            translationPoliceYRelease = ObjectAnimator.ofFloat(rl_police_show_big_image, "translationY", 0, 0);
                            translationPoliceYRelease.setDuration(500);

                            scalePoliceYRelease = ObjectAnimator.ofFloat(rl_police_show_big_image, "scaleY", 1f, 1f);
                            scalePoliceYRelease.setDuration(500);
                        } else {
                            //没有虚拟导航栏
                            translationPoliceYRelease = ObjectAnimator.ofFloat(rl_police_show_big_image, "translationY", 0, 0);
                            translationPoliceYRelease.setDuration(500);

                            scalePoliceYRelease = ObjectAnimator.ofFloat(rl_police_show_big_image, "scaleY", 1f, 1f);
                            scalePoliceYRelease.setDuration(500);
                        }

                        scalePoliceXRelease = ObjectAnimator.ofFloat(rl_police_show_big_image, "scaleX", 1f, 1f);
                        scalePoliceXRelease.setDuration(500);
                    }

                    translationPoliceXRelease.start();
                    translationPoliceYRelease.start();
                    scalePoliceXRelease.start();
                    scalePoliceYRelease.start();

                    // After the 500 ms reset, the reset animators are also nulled and rebuilt on
                    // the next call.
                    enterRoomActivityHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            translationPoliceXRelease.pause();
                            translationPoliceYRelease.pause();
                            scalePoliceXRelease.pause();
                            scalePoliceYRelease.pause();

                            translationPoliceXRelease.cancel();
                            translationPoliceYRelease.cancel();
                            scalePoliceXRelease.cancel();
                            scalePoliceYRelease.cancel();

                            translationPoliceXRelease = null;
                            translationPoliceYRelease = null;
                            scalePoliceXRelease = null;
                            scalePoliceYRelease = null;

                            System.gc();
                        }
                    }, 500);
                    System.gc();
                }
            }, 1200);
        }
    }


    /**
     * 返回未选中票的用户集合
     *
     * @param hasVoteUsers 已选中票的用户
     */
    public ArrayList<Long> getGiveUpVoteList(ArrayList<Long> hasVoteUsers, WolfKillChatBaseClass wolfKillChatBaseClass) {
        // voteType must not be null, because equals is called on it. The result follows mapUid
        // iteration order, and seat 13 is always excluded. Each hasVoteUsers.contains call is a
        // linear scan, so the cost grows with players times voters.
        ArrayList<Long> notVoteUsers = new ArrayList<Long>();
        //投票上警
        if (wolfKillChatBaseClass.voteType.equals("police")) {
            // Police vote: only players with policeState 1 who have not voted are listed. Life
            // state is not checked here.
            for (Map.Entry<Long, WolfKillPlayerInfo> entry : mPresenter.mapUid.entrySet()) {
                //上警的用户中 减去 投票的用户
                if (!hasVoteUsers.contains(entry.getKey()) && entry.getValue().policeState==1&&entry.getValue().inRoomNum!=13) {
                    notVoteUsers.add(entry.getKey());
                }
            }
        }
        //狼刀
        else if (wolfKillChatBaseClass.voteType.equals("wolfKill"))
        {

            for (Map.Entry<Long, WolfKillPlayerInfo> entry : mPresenter.mapUid.entrySet()) {
                // Wolf vote: only players with mainIdentity 2, or with mainIdentity 10 and
                // otherIdentity 2, are eligible. They must also have lifeState 3 and must not have
                // voted.
                if (((entry.getValue().mainIdentity == 10) && (entry.getValue().otherIdentity == 2)) || entry.getValue().mainIdentity == 2) {
                    if (!hasVoteUsers.contains(entry.getKey()) && entry.getValue().lifeState == 3&&entry.getValue().inRoomNum!=13) {
                        notVoteUsers.add(entry.getKey());
                    }
                }
            }

        }
        //放逐投票
        else {
            // Any other voteType falls through to the exile rule: every player with lifeState 3
            // who has not voted.
            for (Map.Entry<Long, WolfKillPlayerInfo> entry : mPresenter.mapUid.entrySet()) {
                if (!hasVoteUsers.contains(entry.getKey()) && entry.getValue().lifeState == 3&&entry.getValue().inRoomNum!=13) {
                    notVoteUsers.add(entry.getKey());
                }
            }
        }
        return notVoteUsers;
    }


    /**
     * Only reads mapUid and changes no view. It returns how many seat-13 entries have isOnLine 1.
     * An empty map returns 0.
     */
    public int setRoomWatchCount() {
        Iterator<Map.Entry<Long, WolfKillPlayerInfo>> iteratorWatch = mPresenter.mapUid.entrySet().iterator();
        int watchPeopleCount = 0;
        while (iteratorWatch.hasNext()) {
            Map.Entry entry = iteratorWatch.next();
            if (((WolfKillPlayerInfo) entry.getValue()).inRoomNum == 13 && ((WolfKillPlayerInfo) entry.getValue()).isOnLine == 1) {
                watchPeopleCount++;
            }
        }
        return watchPeopleCount;
    }


    /**
     * 设置在线/离线状态指定头像的包边
     */
    @SuppressLint("WrongConstant")
    public void isOnLineShowing(byte isOnLine, long onLineStateChangeUid) {
        // isOnLine 0 shows the offline label for the seat, and any other value hides it. The
        // avatar is reloaded in both cases. An unknown uid returns with no change, and seat
        // numbers outside 1 to 12 fall through the switch with no effect.
        if (isOnLine == 0) {
            WolfKillPlayerInfo wolfKillPlayerInfo2 = mPresenter.mapUid.get(onLineStateChangeUid);
            if (wolfKillPlayerInfo2 == null) {
                return;
            }
            // tv_outLineN belongs to seat N, so seats 7 to 12 pair the right-hand avatars with
            // labels 7 to 12.
            switch (mPresenter.mapUid.get(onLineStateChangeUid).inRoomNum) {
                case 1:
                    displayImage( iconImg1, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine1.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    displayImage( iconImg2, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    displayImage(iconImg3, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine3.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    displayImage(iconImg4, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine4.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    displayImage(iconImg5, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine5.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    displayImage(iconImg6, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine6.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    displayImage(iconImgRight1, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine7.setVisibility(View.VISIBLE);
                    break;
                case 8:
                    displayImage(iconImgRight2, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine8.setVisibility(View.VISIBLE);
                    break;
                case 9:
                    displayImage(iconImgRight3, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine9.setVisibility(View.VISIBLE);
                    break;
                case 10:
                    displayImage(iconImgRight4, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine10.setVisibility(View.VISIBLE);
                    break;
                case 11:
                    displayImage(iconImgRight5, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine11.setVisibility(View.VISIBLE);
                    break;
                case 12:
                    displayImage(iconImgRight6, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine12.setVisibility(View.VISIBLE);
                    break;
            }

        } else {
            WolfKillPlayerInfo wolfKillPlayerInfo2 = mPresenter.mapUid.get(onLineStateChangeUid);
            if (wolfKillPlayerInfo2 == null) {
                return;
            }
            switch (wolfKillPlayerInfo2.inRoomNum) {
                case 1:
                    displayImage( iconImg1, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine1.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    displayImage( iconImg2, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine2.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    displayImage( iconImg3, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine3.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    displayImage( iconImg4, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine4.setVisibility(View.INVISIBLE);
                    break;
                case 5:
                    displayImage( iconImg5, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine5.setVisibility(View.INVISIBLE);
                    break;
                case 6:
                    displayImage( iconImg6, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine6.setVisibility(View.INVISIBLE);
                    break;
                case 7:
                    displayImage( iconImgRight1, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine7.setVisibility(View.INVISIBLE);
                    break;
                case 8:
                    displayImage( iconImgRight2, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine8.setVisibility(View.INVISIBLE);
                    break;
                case 9:
                    displayImage( iconImgRight3, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine9.setVisibility(View.INVISIBLE);
                    break;
                case 10:
                    displayImage( iconImgRight4, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine10.setVisibility(View.INVISIBLE);
                    break;
                case 11:
                    displayImage( iconImgRight5, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine11.setVisibility(View.INVISIBLE);
                    break;
                case 12:
                    displayImage( iconImgRight6, mPresenter.mapUid.get(onLineStateChangeUid).image, null);
                    tv_outLine12.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     * 显示上警状态
     *
     * @param inRoomNum 上警的用户序号
     */
    @SuppressLint("WrongConstant")
    public void showPoliceSelectMark(byte inRoomNum) {
        // Seat numbers outside 1 to 12 are ignored. retreatPoliceSelectMark uses the same
        // ImageView with a different image, so whichever of the two ran last decides the picture.
        // The mark stays visible either way.
        switch (inRoomNum) {
            case 1:
                ivCampagin1.setImageResource(R.mipmap.img_campaign);
                ivCampagin1.setVisibility(View.VISIBLE);
                break;

            case 2:
                ivCampagin2.setImageResource(R.mipmap.img_campaign);
                ivCampagin2.setVisibility(View.VISIBLE);
                break;

            case 3:
                ivCampagin3.setImageResource(R.mipmap.img_campaign);
                ivCampagin3.setVisibility(View.VISIBLE);
                break;

            case 4:
                ivCampagin4.setImageResource(R.mipmap.img_campaign);
                ivCampagin4.setVisibility(View.VISIBLE);
                break;

            case 5:
                ivCampagin5.setImageResource(R.mipmap.img_campaign);
                ivCampagin5.setVisibility(View.VISIBLE);
                break;

            case 6:
                ivCampagin6.setImageResource(R.mipmap.img_campaign);
                ivCampagin6.setVisibility(View.VISIBLE);
                break;

            case 7:
                ivCampagin7.setImageResource(R.mipmap.img_campaign);
                ivCampagin7.setVisibility(View.VISIBLE);
                break;

            case 8:
                ivCampagin8.setImageResource(R.mipmap.img_campaign);
                ivCampagin8.setVisibility(View.VISIBLE);
                break;

            case 9:
                ivCampagin9.setImageResource(R.mipmap.img_campaign);
                ivCampagin9.setVisibility(View.VISIBLE);
                break;

            case 10:
                ivCampagin10.setImageResource(R.mipmap.img_campaign);
                ivCampagin10.setVisibility(View.VISIBLE);
                break;

            case 11:
                ivCampagin11.setImageResource(R.mipmap.img_campaign);
                ivCampagin11.setVisibility(View.VISIBLE);
                break;

            case 12:
                ivCampagin12.setImageResource(R.mipmap.img_campaign);
                ivCampagin12.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * 显示下警标记
     *
     * @param inRoomNum 下警的用户序号
     */
    @SuppressLint("WrongConstant")
    public void retreatPoliceSelectMark(byte inRoomNum) {
        // Shares ivCampagin1 to ivCampagin12 with showPoliceSelectMark. This swaps only the image
        // and leaves the mark visible.
        switch (inRoomNum) {
            case 1:
                ivCampagin1.setImageResource(R.mipmap.img_campaign_cancel);
                ivCampagin1.setVisibility(View.VISIBLE);
                break;

            case 2:
                ivCampagin2.setImageResource(R.mipmap.img_campaign_cancel);
                ivCampagin2.setVisibility(View.VISIBLE);
                break;

            case 3:
                ivCampagin3.setImageResource(R.mipmap.img_campaign_cancel);
                ivCampagin3.setVisibility(View.VISIBLE);
                break;

            case 4:
                ivCampagin4.setImageResource(R.mipmap.img_campaign_cancel);
                ivCampagin4.setVisibility(View.VISIBLE);
                break;

            case 5:
                ivCampagin5.setImageResource(R.mipmap.img_campaign_cancel);
                ivCampagin5.setVisibility(View.VISIBLE);
                break;

            case 6:
                ivCampagin6.setImageResource(R.mipmap.img_campaign_cancel);
                ivCampagin6.setVisibility(View.VISIBLE);
                break;

            case 7:
                ivCampagin7.setImageResource(R.mipmap.img_campaign_cancel);
                ivCampagin7.setVisibility(View.VISIBLE);
                break;

            case 8:
                ivCampagin8.setImageResource(R.mipmap.img_campaign_cancel);
                ivCampagin8.setVisibility(View.VISIBLE);
                break;

            case 9:
                ivCampagin9.setImageResource(R.mipmap.img_campaign_cancel);
                ivCampagin9.setVisibility(View.VISIBLE);
                break;

            case 10:
                ivCampagin10.setImageResource(R.mipmap.img_campaign_cancel);
                ivCampagin10.setVisibility(View.VISIBLE);
                break;

            case 11:
                ivCampagin11.setImageResource(R.mipmap.img_campaign_cancel);
                ivCampagin11.setVisibility(View.VISIBLE);
                break;

            case 12:
                ivCampagin12.setImageResource(R.mipmap.img_campaign_cancel);
                ivCampagin12.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * 游戏结束时按座位号拼接每个用户的结算信息并发到聊天
     */
    public void gameResultJudgeWords(ArrayList<TeamerResultEnd> badManArr, ArrayList<TeamerResultEnd> goodManArr, ArrayList<TeamerResultEnd> thirdManArr) {
        // Players are keyed by their Byte seat number, so a later player with the same inRoomNum
        // replaces an earlier one and only one line is written per seat.
        TreeMap<Byte, WolfKillPlayerInfo> judgeWordList = new TreeMap<Byte, WolfKillPlayerInfo>();
        for (Map.Entry<Long, WolfKillPlayerInfo> infoEntry : mPresenter.saveTotalMapUid.entrySet()) {
            judgeWordList.put(infoEntry.getValue().inRoomNum, infoEntry.getValue());
        }

        //按inRoomNum排序，遍历取inRoomNum对象
        String gameResultStr = "";
        // Each seated player is appended at most once. The bad list is checked before the good
        // list, and the good list before the third list, so a uid in more than one list takes the
        // first match. A player found in no list adds nothing.
        roomLoop:
        for (byte roomNum = 1; roomNum < 13; ++roomNum) {
            // roomNum is a byte, so it autoboxes to Byte and matches the map keys. An int index
            // would box to Integer and never find an entry.
            WolfKillPlayerInfo infoInRoomNum = judgeWordList.get(roomNum);
            if (infoInRoomNum != null) {
                //坏人
                for (TeamerResultEnd teamerResultEnd : badManArr) {
                    if (teamerResultEnd.uid == infoInRoomNum.uid) {
                        gameResultStr += (gameResultStrReplase(infoInRoomNum, teamerResultEnd));
                        continue roomLoop;
                    }
                }
                //好人
                for (TeamerResultEnd teamerResultEnd : goodManArr) {
                    if (teamerResultEnd.uid == infoInRoomNum.uid) {
                        gameResultStr += (gameResultStrReplase(infoInRoomNum, teamerResultEnd));
                        continue roomLoop;
                    }
                }
                //第三方
                for (TeamerResultEnd teamerResultEnd : thirdManArr) {
                    if (teamerResultEnd.uid == infoInRoomNum.uid) {
                        gameResultStr += (gameResultStrReplase(infoInRoomNum, teamerResultEnd));
                        break;
                    }
                }
            }
        }
        // Drops the last character of the joined text. If no seat produced a line, the string is
        // empty and substring(0, -1) throws StringIndexOutOfBoundsException.
        gameResultStr = gameResultStr.substring(0, gameResultStr.length() - 1);
        chatStrContentRefresh(0, gameResultStr, loopDayCount, isday);
    }

    /**
     * Fills template 42 of judgeWords with literal String.replace calls, so "$" and "[" are not
     * treated as regex. A missing key 42 makes the first replace throw NullPointerException.
     */
    public String gameResultStrReplase(WolfKillPlayerInfo wolfKillPlayerInfo, TeamerResultEnd teamerResultEnd) {
        String guardStr = judgeWords.get(42);
        guardStr = guardStr.replace("%1$d1", "" + wolfKillPlayerInfo.inRoomNum);
        // deadReason 0 is treated as alive. For a living player in seat 7, "%1$d1" becomes "7",
        // "[%1$d2]" becomes "存活", and " [%1$d3]" is removed together with its leading space. A
        // dead player keeps the death-reason slot and loses " [%1$d2]" instead.
        if (teamerResultEnd.deadReason == 0) {
            guardStr = guardStr.replace("[%1$d2]", "存活").replace(" [%1$d3]", "");
        } else {
            guardStr = guardStr.replace(" [%1$d2]", "");
            guardStr = guardStr.replace("[%1$d3]", WolfKillUtil.getDeadReason(teamerResultEnd.deadReason));
        }
        // The identity placeholder is replaced last. No earlier replacement text contains "%1$d4",
        // so it cannot be filled twice.
        guardStr = guardStr.replace("%1$d4", WolfKillUtil.IdentifyUtil(teamerResultEnd.identity));
        return guardStr;
    }


    @SuppressLint("WrongConstant")
    private void hidAllWolfVoteViews() {
        for (int i = 0; i < ll_sit_one_wolf_votes.getChildCount(); i++) {
            ll_sit_one_wolf_votes.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        ll_sit_one_wolf_votes.setVisibility(View.GONE);

        for (int i = 0; i < ll_sit_two_wolf_votes.getChildCount(); i++) {
            ll_sit_two_wolf_votes.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        ll_sit_two_wolf_votes.setVisibility(View.GONE);

        for (int i = 0; i < ll_sit_three_wolf_votes.getChildCount(); i++) {
            ll_sit_three_wolf_votes.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        ll_sit_three_wolf_votes.setVisibility(View.GONE);

        for (int i = 0; i < ll_sit_four_wolf_votes.getChildCount(); i++) {
            ll_sit_four_wolf_votes.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        ll_sit_four_wolf_votes.setVisibility(View.GONE);

        for (int i = 0; i < ll_sit_five_wolf_votes.getChildCount(); i++) {
            ll_sit_five_wolf_votes.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        ll_sit_five_wolf_votes.setVisibility(View.GONE);

        for (int i = 0; i < ll_sit_six_wolf_votes.getChildCount(); i++) {
            ll_sit_six_wolf_votes.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        ll_sit_six_wolf_votes.setVisibility(View.GONE);

        for (int i = 0; i < ll_sit_seven_wolf_votes.getChildCount(); i++) {
            ll_sit_seven_wolf_votes.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        ll_sit_seven_wolf_votes.setVisibility(View.GONE);

        for (int i = 0; i < ll_sit_eight_wolf_votes.getChildCount(); i++) {
            ll_sit_eight_wolf_votes.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        ll_sit_eight_wolf_votes.setVisibility(View.GONE);

        for (int i = 0; i < ll_sit_nine_wolf_votes.getChildCount(); i++) {
            ll_sit_nine_wolf_votes.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        ll_sit_nine_wolf_votes.setVisibility(View.GONE);

        for (int i = 0; i < ll_sit_ten_wolf_votes.getChildCount(); i++) {
            ll_sit_ten_wolf_votes.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        ll_sit_ten_wolf_votes.setVisibility(View.GONE);

        for (int i = 0; i < ll_sit_eleven_wolf_votes.getChildCount(); i++) {
            ll_sit_eleven_wolf_votes.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        ll_sit_eleven_wolf_votes.setVisibility(View.GONE);

        for (int i = 0; i < ll_sit_twelve_wolf_votes.getChildCount(); i++) {
            ll_sit_twelve_wolf_votes.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        ll_sit_twelve_wolf_votes.setVisibility(View.GONE);
    }



  // Shows, next to the voted player's seat, the seat numbers of the players voting for him
  @SuppressLint("WrongConstant")
  public void showVoteWolfs(long  beVoteuid, List<Long> voteHimlist){


    // An unknown voted uid leaves the screen unchanged. No row is shown for it.
    WolfKillPlayerInfo wolfKillPlayerInfo = mPresenter.mapUid.get(beVoteuid);

    if(wolfKillPlayerInfo != null) {

      // Seat numbers 1 to 12 pick one of the twelve vote rows. Any other seat number falls through
      // without showing anything.
      switch (wolfKillPlayerInfo.inRoomNum) {
        case 1:
          ll_sit_one_wolf_votes.setVisibility(View.VISIBLE);
          // The i-th voter fills the i-th child of the row. The row needs at least as many
          // children as the list has entries, because getChildAt returns null past the last child.
          // Each child must be a RelativeLayout whose first child is a TextView.
          for (int i = 0; i < voteHimlist.size(); i++) {

            WolfKillPlayerInfo wolfKillPlayerInfo1 = mPresenter.mapUid.get(voteHimlist.get(i));

            // A voter missing from mapUid leaves its slot untouched, so that slot keeps whatever
            // it showed before. This method only ever makes slots visible and never hides them.
            if (wolfKillPlayerInfo1 != null) {
              RelativeLayout childView = (RelativeLayout) ll_sit_one_wolf_votes.getChildAt(i);
              childView.setVisibility(View.VISIBLE);
              TextView childTextView = (TextView) childView.getChildAt(0);
              // Concatenating with "" passes a String. TextView.setText(int) would treat the seat
              // number as a resource id.
              childTextView.setText("" + wolfKillPlayerInfo1.inRoomNum);
            }
          }
          break;
        case 2:
          ll_sit_two_wolf_votes.setVisibility(View.VISIBLE);
          for (int i = 0; i < voteHimlist.size(); i++) {

            WolfKillPlayerInfo wolfKillPlayerInfo2 = mPresenter.mapUid.get(voteHimlist.get(i));

            if (wolfKillPlayerInfo2 != null) {
              RelativeLayout childView2 = (RelativeLayout) ll_sit_two_wolf_votes.getChildAt(i);
              childView2.setVisibility(View.VISIBLE);

              TextView childTextView2 = (TextView) childView2.getChildAt(0);
              childTextView2.setText("" + wolfKillPlayerInfo2.inRoomNum);
            }
          }
          break;
        case 3:
          ll_sit_three_wolf_votes.setVisibility(View.VISIBLE);

          for (int i = 0; i < voteHimlist.size(); i++) {

            WolfKillPlayerInfo wolfKillPlayerInfo3 = mPresenter.mapUid.get(voteHimlist.get(i));

            if (wolfKillPlayerInfo3 != null) {
              RelativeLayout childView3 = (RelativeLayout) ll_sit_three_wolf_votes.getChildAt(i);
              childView3.setVisibility(View.VISIBLE);

              TextView childTextView3 = (TextView) childView3.getChildAt(0);
              childTextView3.setText("" + wolfKillPlayerInfo3.inRoomNum);
            }
          }
          break;
        case 4:
          ll_sit_four_wolf_votes.setVisibility(View.VISIBLE);
          for (int i = 0; i < voteHimlist.size(); i++) {

            WolfKillPlayerInfo wolfKillPlayerInfo4 = mPresenter.mapUid.get(voteHimlist.get(i));

            if (wolfKillPlayerInfo4 != null) {
              RelativeLayout childView4 = (RelativeLayout) ll_sit_four_wolf_votes.getChildAt(i);
              childView4.setVisibility(View.VISIBLE);

              TextView childTextView4 = (TextView) childView4.getChildAt(0);
              childTextView4.setText("" + wolfKillPlayerInfo4.inRoomNum);
            }
          }
          break;
        case 5:
          ll_sit_five_wolf_votes.setVisibility(View.VISIBLE);
          for (int i = 0; i < voteHimlist.size(); i++) {

            WolfKillPlayerInfo wolfKillPlayerInfo5 = mPresenter.mapUid.get(voteHimlist.get(i));

            if (wolfKillPlayerInfo5 != null) {
              RelativeLayout childView5 = (RelativeLayout) ll_sit_five_wolf_votes.getChildAt(i);
              childView5.setVisibility(View.VISIBLE);

              TextView childTextView5 = (TextView) childView5.getChildAt(0);
              childTextView5.setText("" + wolfKillPlayerInfo5.inRoomNum);
            }
          }
          break;
        case 6:
          ll_sit_six_wolf_votes.setVisibility(View.VISIBLE);
          for (int i = 0; i < voteHimlist.size(); i++) {

            WolfKillPlayerInfo wolfKillPlayerInfo6 = mPresenter.mapUid.get(voteHimlist.get(i));

            if (wolfKillPlayerInfo6 != null) {
              RelativeLayout childView6 = (RelativeLayout) ll_sit_six_wolf_votes.getChildAt(i);
              childView6.setVisibility(View.VISIBLE);

              TextView childTextView6 = (TextView) childView6.getChildAt(0);
              childTextView6.setText("" + wolfKillPlayerInfo6.inRoomNum);
            }
          }
          break;
        case 7:
          ll_sit_seven_wolf_votes.setVisibility(View.VISIBLE);

          for (int i = 0; i < voteHimlist.size(); i++) {

            WolfKillPlayerInfo wolfKillPlayerInfo7 = mPresenter.mapUid.get(voteHimlist.get(i));

            if (wolfKillPlayerInfo7 != null) {
              RelativeLayout childView7 = (RelativeLayout) ll_sit_seven_wolf_votes.getChildAt(i);
              childView7.setVisibility(View.VISIBLE);

              TextView childTextView7 = (TextView) childView7.getChildAt(0);
              childTextView7.setText("" + wolfKillPlayerInfo7.inRoomNum);
            }
          }
          break;
        case 8:
          ll_sit_eight_wolf_votes.setVisibility(View.VISIBLE);
          for (int i = 0; i < voteHimlist.size(); i++) {

            WolfKillPlayerInfo wolfKillPlayerInfo8 = mPresenter.mapUid.get(voteHimlist.get(i));

            if (wolfKillPlayerInfo8 != null) {
              RelativeLayout childView8 = (RelativeLayout) ll_sit_eight_wolf_votes.getChildAt(i);
              childView8.setVisibility(View.VISIBLE);

              TextView childTextView8 = (TextView) childView8.getChildAt(0);
              childTextView8.setText("" + wolfKillPlayerInfo8.inRoomNum);
            }
          }
          break;
        case 9:
          ll_sit_nine_wolf_votes.setVisibility(View.VISIBLE);
          for (int i = 0; i < voteHimlist.size(); i++) {

            WolfKillPlayerInfo wolfKillPlayerInfo9 = mPresenter.mapUid.get(voteHimlist.get(i));

            if (wolfKillPlayerInfo9 != null) {
              RelativeLayout childView9 = (RelativeLayout) ll_sit_nine_wolf_votes.getChildAt(i);
              childView9.setVisibility(View.VISIBLE);

              TextView childTextView9 = (TextView) childView9.getChildAt(0);
              childTextView9.setText("" + wolfKillPlayerInfo9.inRoomNum);
            }
          }
          break;
        case 10:
          ll_sit_ten_wolf_votes.setVisibility(View.VISIBLE);
          for (int i = 0; i < voteHimlist.size(); i++) {

            WolfKillPlayerInfo wolfKillPlayerInfo10 = mPresenter.mapUid.get(voteHimlist.get(i));

            if (wolfKillPlayerInfo10 != null) {
              RelativeLayout childView10 = (RelativeLayout) ll_sit_ten_wolf_votes.getChildAt(i);
              childView10.setVisibility(View.VISIBLE);

              TextView childTextView10 = (TextView) childView10.getChildAt(0);
              childTextView10.setText("" + wolfKillPlayerInfo10.inRoomNum);
            }
          }
          break;
        case 11:
          ll_sit_eleven_wolf_votes.setVisibility(View.VISIBLE);
          for (int i = 0; i < voteHimlist.size(); i++) {

            WolfKillPlayerInfo wolfKillPlayerInfo11 = mPresenter.mapUid.get(voteHimlist.get(i));

            if (wolfKillPlayerInfo11 != null) {
              RelativeLayout childView11 = (RelativeLayout) ll_sit_eleven_wolf_votes.getChildAt(i);
              childView11.setVisibility(View.VISIBLE);

              TextView childTextView11 = (TextView) childView11.getChildAt(0);
              childTextView11.setText("" + wolfKillPlayerInfo11.inRoomNum);
            }
          }
          break;
        case 12:
          ll_sit_twelve_wolf_votes.setVisibility(View.VISIBLE);
          for (int i = 0; i < voteHimlist.size(); i++) {

            WolfKillPlayerInfo wolfKillPlayerInfo12 = mPresenter.mapUid.get(voteHimlist.get(i));

            if (wolfKillPlayerInfo12 != null) {
              RelativeLayout childView12 = (RelativeLayout) ll_sit_twelve_wolf_votes.getChildAt(i);
              childView12.setVisibility(View.VISIBLE);

              TextView childTextView12 = (TextView) childView12.getChildAt(0);
              childTextView12.setText("" + wolfKillPlayerInfo12.inRoomNum);
            }
          }
          break;
      }
    }
  }

  /**
   * Collapses the skill card panel, but never while one of the six daytime talk steps is running.
   */
  public void isOpenCards(){
    // The byte is widened to int before it is compared with each ordinal, so this only matches
    // while ordinals stay within byte range.
    if(currentGameStep != WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ACTOR_FIRST_TALK.ordinal()
            &&
            currentGameStep != WerewolfGameStep.STEP_FIRST_DAYTIME_POLICE_ACTOR_SECOND_TALK.ordinal()
            &&
            currentGameStep != WerewolfGameStep.STEP_FIRST_DAYTIME_EXILE_FIRST_TALK.ordinal()
            &&
            currentGameStep != WerewolfGameStep.STEP_FIRST_DAYTIME_EXILE_SECOND_TALK.ordinal()
            &&
            currentGameStep != WerewolfGameStep.STEP_LOOP_DAYTIME_FIRST_TALK.ordinal()
            &&
            currentGameStep != WerewolfGameStep.STEP_LOOP_DAYTIME_SECOND_TALK.ordinal()

            ) {

      // This only collapses an open panel. It swaps the icon back and animates the height from
      // 85dp to 0 over 500 ms.
      if (isSkillCardsOpen) {
        isSkillCardsOpen = false;
        iv_use_stone.setImageResource(R.mipmap.game_room_diamond);
        AnimationUtil.heightChangeAnimatr(UiUtils.dp2px(85.0),UiUtils.dp2px(0.0),500L,skill_cards,activity_enter_room);
      }
    }
  }


  /**
   * Ends push-to-talk: clears the touch flag, stops the wave animation, updates this player's seat
   * state, mutes the microphone and drops the starting dialog.
   */
  public void voiceBtnClose(){
    isTouching4Talk=false;

    cancalWaveAnimation();

    // The current user's uid must be in mapUid. Otherwise get returns null and reading inRoomNum
    // throws.
    speakStateChange(mPresenter.mapUid.get(App.uid).inRoomNum,(byte)2);

    voiceSDKUtils.closeMicroPhone();
    iv_btn_voice.setImageResource(R.mipmap.game_room_btn_voice);
    // The field is cleared after dismiss so a later check sees no dialog and does not dismiss it
    // twice.
    if(voiceStartingDialog!=null){
      voiceStartingDialog.dismiss();
      voiceStartingDialog=null;

    }
  }

  /**
   * 适配图片
   */
  private void fixImagesRound(){

    // Sizes all twelve seat icons to one square edge and resets each one to the empty-seat image.
    boolean hasNavigationBar = UiUtils.checkDeviceHasNavigationBar(EnterRoomActivity.this);

    // 16% of the screen width, rounded to the nearest pixel. On a 1080 px wide screen that is 1080
    // × 0.16 + 0.5 = 173.3, which becomes 173 px.
    int width = (int) ((UiUtils.getScreenWidth() * 0.16) + 0.5);  // 12个

    // 13dp is subtracted when a navigation bar is present and 10dp when it is not. With 10dp equal
    // to 30 px on a density-3 screen, the edge goes from 173 to 143 px.
    if(hasNavigationBar)
      width= width - UiUtils.dp2px(13.0);
    else
      width= width - UiUtils.dp2px(10.0);


    // Writing the width and height back through setLayoutParams makes the view take the new size.
    // Width and height are set to the same value so each icon stays square.
    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) iconImg1.getLayoutParams();
    layoutParams1.width = width;
    layoutParams1.height = width;
    iconImg1.setLayoutParams(layoutParams1);
    iconImg1.setImageResource(R.mipmap.game_empty_site);


    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) iconImg2.getLayoutParams();
    layoutParams2.width = width;
    layoutParams2.height = width;
    iconImg2.setLayoutParams(layoutParams2);
    iconImg2.setImageResource(R.mipmap.game_empty_site);


    RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) iconImg3.getLayoutParams();
    layoutParams3.width = width;
    layoutParams3.height = width;
    iconImg3.setLayoutParams(layoutParams3);
    iconImg3.setImageResource(R.mipmap.game_empty_site);


    RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) iconImg4.getLayoutParams();
    layoutParams4.width = width;
    layoutParams4.height = width;
    iconImg4.setLayoutParams(layoutParams4);
    iconImg4.setImageResource(R.mipmap.game_empty_site);



    RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) iconImg5.getLayoutParams();
    layoutParams5.width = width;
    layoutParams5.height = width;
    iconImg5.setLayoutParams(layoutParams5);
    iconImg5.setImageResource(R.mipmap.game_empty_site);


    RelativeLayout.LayoutParams layoutParams6 = (RelativeLayout.LayoutParams) iconImg6.getLayoutParams();
    layoutParams6.width = width;
    layoutParams6.height = width;
    iconImg6.setLayoutParams(layoutParams6);
    iconImg6.setImageResource(R.mipmap.game_empty_site);





    // The right column continues the numbering, so layoutParams7 to layoutParams12 belong to
    // iconImgRight1 to iconImgRight6.
    RelativeLayout.LayoutParams layoutParams7 = (RelativeLayout.LayoutParams) iconImgRight1.getLayoutParams();
    layoutParams7.width = width;
    layoutParams7.height = width;
    iconImgRight1.setLayoutParams(layoutParams7);
    iconImgRight1.setImageResource(R.mipmap.game_empty_site);

    RelativeLayout.LayoutParams layoutParams8 = (RelativeLayout.LayoutParams) iconImgRight2.getLayoutParams();
    layoutParams8.width = width;
    layoutParams8.height = width;
    iconImgRight2.setLayoutParams(layoutParams8);
    iconImgRight2.setImageResource(R.mipmap.game_empty_site);



    RelativeLayout.LayoutParams layoutParams9 = (RelativeLayout.LayoutParams) iconImgRight3.getLayoutParams();
    layoutParams9.width = width;
    layoutParams9.height = width;
    iconImgRight3.setLayoutParams(layoutParams9);
    iconImgRight3.setImageResource(R.mipmap.game_empty_site);



    RelativeLayout.LayoutParams layoutParams10 = (RelativeLayout.LayoutParams) iconImgRight4.getLayoutParams();
    layoutParams10.width = width;
    layoutParams10.height = width;
    iconImgRight4.setLayoutParams(layoutParams10);
    iconImgRight4.setImageResource(R.mipmap.game_empty_site);



    RelativeLayout.LayoutParams layoutParams11 = (RelativeLayout.LayoutParams) iconImgRight5.getLayoutParams();
    layoutParams11.width = width;
    layoutParams11.height = width;
    iconImgRight5.setLayoutParams(layoutParams11);
    iconImgRight5.setImageResource(R.mipmap.game_empty_site);



    RelativeLayout.LayoutParams layoutParams12 = (RelativeLayout.LayoutParams) iconImgRight6.getLayoutParams();
    layoutParams12.width = width;
    layoutParams12.height = width;
    iconImgRight6.setLayoutParams(layoutParams12);
    iconImgRight6.setImageResource(R.mipmap.game_empty_site);


  }

    /**
     * 根据传入的参数刷新锁座空椅子图片类型
     * @param isGameStart
     */
    public void entertainmentRoomStartGameLockSit(boolean isGameStart) {
        // A seat counts as empty when its nickname view shows no text. Occupied seats keep their
        // avatar; only empty ones switch between the open-seat and started-game images.
        if (!isGameStart){
            if (txtNickName1.getText().equals("")){
                iconImg1.setImageResource(R.mipmap.game_empty_site);
            }
            if (txtNickName2.getText().equals("")){
                iconImg2.setImageResource(R.mipmap.game_empty_site);
            }
            if (txtNickName3.getText().equals("")){
                iconImg3.setImageResource(R.mipmap.game_empty_site);
            }
            if (txtNickName4.getText().equals("")){
                iconImg4.setImageResource(R.mipmap.game_empty_site);
            }
            if (txtNickName5.getText().equals("")){
                iconImg5.setImageResource(R.mipmap.game_empty_site);
            }
            if (txtNickName6.getText().equals("")){
                iconImg6.setImageResource(R.mipmap.game_empty_site);
            }
            if (txtRightNickName1.getText().equals("")){
                iconImgRight1.setImageResource(R.mipmap.game_empty_site);
            }
            if (txtRightNickName2.getText().equals("")){
                iconImgRight2.setImageResource(R.mipmap.game_empty_site);
            }
            if (txtRightNickName3.getText().equals("")){
                iconImgRight3.setImageResource(R.mipmap.game_empty_site);
            }
            if (txtRightNickName4.getText().equals("")){
                iconImgRight4.setImageResource(R.mipmap.game_empty_site);
            }
            if (txtRightNickName5.getText().equals("")){
                iconImgRight5.setImageResource(R.mipmap.game_empty_site);
            }
            if (txtRightNickName6.getText().equals("")){
                iconImgRight6.setImageResource(R.mipmap.game_empty_site);
            }
        }else{
            if (txtNickName1.getText().equals("")){
                iconImg1.setImageResource(R.mipmap.game_started_empty_site);
            }
            if (txtNickName2.getText().equals("")){
                iconImg2.setImageResource(R.mipmap.game_started_empty_site);
            }
            if (txtNickName3.getText().equals("")){
                iconImg3.setImageResource(R.mipmap.game_started_empty_site);
            }
            if (txtNickName4.getText().equals("")){
                iconImg4.setImageResource(R.mipmap.game_started_empty_site);
            }
            if (txtNickName5.getText().equals("")){
                iconImg5.setImageResource(R.mipmap.game_started_empty_site);
            }
            if (txtNickName6.getText().equals("")){
                iconImg6.setImageResource(R.mipmap.game_started_empty_site);
            }
            if (txtRightNickName1.getText().equals("")){
                iconImgRight1.setImageResource(R.mipmap.game_started_empty_site);
            }
            if (txtRightNickName2.getText().equals("")){
                iconImgRight2.setImageResource(R.mipmap.game_started_empty_site);
            }
            if (txtRightNickName3.getText().equals("")){
                iconImgRight3.setImageResource(R.mipmap.game_started_empty_site);
            }
            if (txtRightNickName4.getText().equals("")){
                iconImgRight4.setImageResource(R.mipmap.game_started_empty_site);
            }
            if (txtRightNickName5.getText().equals("")){
                iconImgRight5.setImageResource(R.mipmap.game_started_empty_site);
            }
            if (txtRightNickName6.getText().equals("")){
                iconImgRight6.setImageResource(R.mipmap.game_started_empty_site);
            }
        }
    }

    @Override
    public void setPresenter(EnterRoomActivityPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showLoadFail() {

    }

    @Override
    public void showData() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * 向其他玩家赠送礼物（送花、666、拖鞋、表浪）
     */
    @SuppressLint("WrongConstant")
    @Override
    public void sendGift(int gitId, String recvUid) {
        // The own uid is turned into a string so it can be compared with recvUid. A gift to
        // oneself stops here, before any dialog or packet, and the user info dialog is closed.
        if (TextUtils.equals(String.valueOf(App.uid),recvUid)){
            Toast.makeText(this, "为什么要给自己送礼物呢?", Toast.LENGTH_SHORT).show();
            if (wolfRoomUserInfoDialog.isShowing()) {
                wolfRoomUserInfoDialog.dismiss();
            }
            return;
        }
        switch (gitId) {
            // 送花
            case 1: {
                // This local dialog hides the field of the same name. Each flower request builds a
                // fresh dialog, and it is final so the click listeners below can close it.
                final Dialog mDialog = new Dialog(this, R.style.custom_dialog);
                View view = LayoutInflater.from(EnterRoomActivity.this).inflate(R.layout.dialog_general_et_dp, null);
                mDialog.setContentView(view);
                TextView title = (TextView) view.findViewById(R.id.tv_general_dialog_title);
                TextView text = (TextView) view.findViewById(R.id.tv_general_dialog_desc);
                final EditText etGeneralDialog = (EditText) view.findViewById(R.id.et_general_dialog);
                Button confirm = (Button) view.findViewById(R.id.btn_general_confirm);
                Button cancel = (Button) view.findViewById(R.id.btn_general_cancel);
                title.setText(getResources().getString(R.string.gameroom_send_gift_flower));
                text.setText("");
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count must not be empty before it is parsed.
                        if (TextUtils.isEmpty(etGeneralDialog.getText().toString())) {
                            Toast.makeText(EnterRoomActivity.this, "送花数量不能为空", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The entered count is compared directly with the gold balance. For
                        // example, 12 flowers with 10 gold is refused and the dialog stays open
                        // for another entry.
                        if (Integer.valueOf(etGeneralDialog.getText().toString()) > mUserPersonalInfo.getGold()){
                            Toast.makeText(EnterRoomActivity.this, "您的金币不够,请前往充值", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Log.i("sendFlower",recvUid+"-----");
                        // The cast depends on the factory returning a GiveFlowerInGameRoom for
                        // this type. The emoji cases below depend on the same mapping for their
                        // type.
                        GiveFlowerInGameRoom giveFlowerInGameRoomPakcket = (GiveFlowerInGameRoom) MessageFactory.CreateInstance(CmdUtils.GIVE_FLOWER_IN_GAME_ROOM);
                        giveFlowerInGameRoomPakcket.setGiveFlowerData(App.uid, App.token, IndexFragment.roomId,
                                Long.valueOf(recvUid),  Integer.valueOf(etGeneralDialog.getText().toString()));
                        IndexFragment.socketClientCreateRoom.sendMessage(giveFlowerInGameRoomPakcket);
                        // The dialog closes only after the packet is sent. Rejected input leaves
                        // it open.
                        mDialog.dismiss();
                        if (wolfRoomUserInfoDialog.isShowing()) {
                            wolfRoomUserInfoDialog.dismiss();
                        }
                    }
                });
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
                mDialog.show();
                break;
            }
            // 动画：666
            case 2:
                // Each emoji gift needs at least 10 gold on this side, and sending is refused
                // below that. The value passed last is the gift id itself (2, 3 or 4).
                if (mUserPersonalInfo.getGold() < 10) {
                    Toast.makeText(EnterRoomActivity.this, "您的金币不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                GiveEmojiInGameRoom give666InGameRoom =
                        (GiveEmojiInGameRoom) MessageFactory.CreateInstance(CmdUtils.GIVE_EMOJI_IN_GAME_ROOM);
                give666InGameRoom.setGiveFlowerData(App.uid, App.token, IndexFragment.roomId, Long.valueOf(recvUid), 2);
                IndexFragment.socketClientCreateRoom.sendMessage(give666InGameRoom);
                if (wolfRoomUserInfoDialog.isShowing()) {
                    wolfRoomUserInfoDialog.dismiss();
                }
                break;
            // 动画：拖鞋
            case 3:
                if (mUserPersonalInfo.getGold() < 10) {
                    Toast.makeText(EnterRoomActivity.this, "您的金币不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                GiveEmojiInGameRoom giveEggInGameRoom =
                        (GiveEmojiInGameRoom) MessageFactory.CreateInstance(CmdUtils.GIVE_EMOJI_IN_GAME_ROOM);
                giveEggInGameRoom.setGiveFlowerData(App.uid, App.token, IndexFragment.roomId, Long.valueOf(recvUid), 3);
                IndexFragment.socketClientCreateRoom.sendMessage(giveEggInGameRoom);
                if (wolfRoomUserInfoDialog.isShowing()) {
                    wolfRoomUserInfoDialog.dismiss();
                }
                break;
            // 动画：表浪
            case 4:
                if (mUserPersonalInfo.getGold() < 10) {
                    Toast.makeText(EnterRoomActivity.this, "您的金币不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                GiveEmojiInGameRoom giveLangInGameRoom =
                        (GiveEmojiInGameRoom) MessageFactory.CreateInstance(CmdUtils.GIVE_EMOJI_IN_GAME_ROOM);
                giveLangInGameRoom.setGiveFlowerData(App.uid, App.token, IndexFragment.roomId, Long.valueOf(recvUid), 4);
                IndexFragment.socketClientCreateRoom.sendMessage(giveLangInGameRoom);
                if (wolfRoomUserInfoDialog.isShowing()) {
                    wolfRoomUserInfoDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int[] getViewXY(byte seatPointNum) {
        // Both entries stay 0 for any seat number outside 1 to 13.
        int[] viewXYS = new int[2];
        // 场外：屏幕中间
        if (seatPointNum == 13) {
            viewXYS[0] = rootRootView.getWidth() / 2 - daojishi1.getWidth() / 2;
            viewXYS[1] = rootRootView.getHeight() / 2 - daojishi1.getHeight() / 2;
            return viewXYS;
        }
        // Seats 1 to 12 map to the screen position of the matching countdown view.
        switch (seatPointNum) {
            // 椅子
            case 1:
                daojishi1.getLocationOnScreen(viewXYS);
                break;
            case 2:
                daojishi2.getLocationOnScreen(viewXYS);
                break;
            case 3:
                daojishi3.getLocationOnScreen(viewXYS);
                break;
            case 4:
                daojishi4.getLocationOnScreen(viewXYS);
                break;
            case 5:
                daojishi5.getLocationOnScreen(viewXYS);
                break;
            case 6:
                daojishi6.getLocationOnScreen(viewXYS);
                break;
            case 7:
                daojishi7.getLocationOnScreen(viewXYS);
                break;
            case 8:
                daojishi8.getLocationOnScreen(viewXYS);
                break;
            case 9:
                daojishi9.getLocationOnScreen(viewXYS);
                break;
            case 10:
                daojishi10.getLocationOnScreen(viewXYS);
                break;
            case 11:
                daojishi11.getLocationOnScreen(viewXYS);
                break;
            case 12:
                daojishi12.getLocationOnScreen(viewXYS);
                break;
            default:
                break;
        }
        return viewXYS;
    }

    @Override
    public void startAnim(int[] startPosition, int[] endPosition, int animType) {
        // Three stages run in order. The set moves the Lottie view from start to end over 1000 ms,
        // the Lottie animation then plays in place, and AnimEndListener removes the view when that
        // finishes.
        AnimatorSet animatorSet = new AnimatorSet();
        final LottieAnimationView lav = new LottieAnimationView(this);

        Log.i("enterRoomAnim", "start = :" + startPosition[0] + "--" + startPosition[1] +
                "\r\n" + "end =" +
                " :" + endPosition[0] + "--" + endPosition[1] + "\r\n" + "animType = :" + animType);


        // This listens on the nineoldandroids set, so it starts the Lottie playback only after the
        // flight has ended.
        animatorSet.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {

            }

            @SuppressLint("WrongConstant")
            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                lav.playAnimation();
            }

            @Override
            public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {

            }

            @Override
            public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {

            }
        });

        // Lottie reports through android.animation listeners, which is why AnimEndListener
        // implements that interface rather than the nineoldandroids one.
        lav.addAnimatorListener(new AnimEndListener(lav));
        // The set was created just above, so this check always passes here.
        if (!animatorSet.isRunning()) {
            // 动画从起始位置到终点终点位置的移动动画
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams
                    (daojishi1.getWidth(), daojishi1.getHeight());
            lav.setLayoutParams(lParams);
            lav.loop(false);
            lav.setImageAssetsFolder("anim/images");
            // Any other animType adds no view and no animators, but the empty set is still
            // started.
            switch (animType) {
                // 送花动画
                case 1:
                    lav.setAnimation("anim/flower.json", LottieAnimationView.CacheStrategy.Weak);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The view is added before the animators are built. Its translation then runs
                    // from the start coordinates to the end coordinates.
                    rootRootView.addView(lav);
                    // 同时播放多个动画
                    animatorSet.playTogether(
                            com.nineoldandroids.animation.ObjectAnimator.ofFloat(lav, "scaleX", 0.5f,1.5f, 1f),
                            com.nineoldandroids.animation.ObjectAnimator.ofFloat(lav, "scaleY", 0.5f,1.5f, 1f),
                            com.nineoldandroids.animation.ObjectAnimator.ofFloat(lav, "translationX", startPosition[0], endPosition[0]),
                            com.nineoldandroids.animation.ObjectAnimator.ofFloat(lav, "translationY", startPosition[1], endPosition[1])
                    );
                    break;
                // 666动画
                case 2:
                    lav.setAnimation("anim/666.json", LottieAnimationView.CacheStrategy.Weak);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    rootRootView.addView(lav);
                    // The spin direction follows the horizontal direction of travel. Moving left
                    // turns -360 degrees, and moving right or straight turns +360.
                    animatorSet.playTogether(
                            com.nineoldandroids.animation.ObjectAnimator.ofFloat(lav, "rotation",0,
                                    (startPosition[0]>endPosition[0])?-360:360) ,
                            com.nineoldandroids.animation.ObjectAnimator.ofFloat(lav, "scaleX", 0.5f,1.5f, 1f),
                            com.nineoldandroids.animation.ObjectAnimator.ofFloat(lav, "scaleY", 0.5f,1.5f, 1f),
                            com.nineoldandroids.animation.ObjectAnimator.ofFloat(lav, "translationX", startPosition[0], endPosition[0]),
                            com.nineoldandroids.animation.ObjectAnimator.ofFloat(lav, "translationY", startPosition[1], endPosition[1])
                    );
                    break;
                // 投鞋动画
                case 3:
                    lav.setAnimation("anim/tuoxie.json", LottieAnimationView.CacheStrategy.Weak);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    rootRootView.addView(lav);
                    // 同时播放多个动画
                    animatorSet.playTogether(
                            com.nineoldandroids.animation.ObjectAnimator.ofFloat(lav, "rotation",0,
                                    (startPosition[0]>endPosition[0])?-360:360) ,
                               com.nineoldandroids.animation.ObjectAnimator.ofFloat(lav, "scaleX", 0.5f,1.5f, 1f),
                            com.nineoldandroids.animation.ObjectAnimator.ofFloat(lav, "scaleY", 0.5f,1.5f, 1f),
                            com.nineoldandroids.animation.ObjectAnimator.ofFloat(lav, "translationX", startPosition[0], endPosition[0]),
                            com.nineoldandroids.animation.ObjectAnimator.ofFloat(lav, "translationY", startPosition[1], endPosition[1])
                    );
                    break;
                // 彪浪动画
                case 4:
                    // Strong caching keeps this parsed composition in memory for later use, while
                    // the other animations use Weak caching and may be reloaded.
                    lav.setAnimation("anim/biaolang.json", LottieAnimationView.CacheStrategy.Strong);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    rootRootView.addView(lav);
                    // 同时播放多个动画
                    animatorSet.playTogether(
                            com.nineoldandroids.animation.ObjectAnimator.ofFloat(lav, "rotation",0,
                                    (startPosition[0]>endPosition[0])?-360:360) ,
                            com.nineoldandroids.animation.ObjectAnimator.ofFloat(lav, "scaleX", 0.5f,1.5f, 1f),
                            com.nineoldandroids.animation.ObjectAnimator.ofFloat(lav, "scaleY", 0.5f,1.5f, 1f),
                            com.nineoldandroids.animation.ObjectAnimator.ofFloat(lav, "translationX", startPosition[0], endPosition[0]),
                            com.nineoldandroids.animation.ObjectAnimator.ofFloat(lav, "translationY", startPosition[1], endPosition[1])
                    );
                    break;
            }
            // 设置插值器
            animatorSet.setInterpolator(new AccelerateInterpolator(1));
            // 设置动画时长
            animatorSet.setDuration(1000).start();
        }
    }


    // Lottie 动画播放结束后移除该视图
    private class AnimEndListener extends AnimatorListenerAdapter implements android.animation.Animator.AnimatorListener {
        private View target;

        public AnimEndListener(View target) {
            this.target = target;
        }

        @Override
        public void onAnimationStart(android.animation.Animator animator) {
        }

        @Override
        public void onAnimationEnd(android.animation.Animator animator) {
            rootRootView.removeView(target);
        }

        @Override
        public void onAnimationCancel(android.animation.Animator animator) {
        }

        @Override
        public void onAnimationRepeat(android.animation.Animator animator) {
        }
    }

}
