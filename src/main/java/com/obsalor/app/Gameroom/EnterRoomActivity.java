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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import tyrantgit.explosionfield.ExplosionField;

/**
 * Room screen. It is its own click, share and user-info dialog listener, and it is the view side
 * of the EnterRoomActivityConstracts contract, with mPresenter as the presenter it holds.
 */
public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener, UMShareListener,
        EnterRoomActivityConstracts.View, WolfRoomUserInfoDialog.OnWolfRoomDialogListener{

    private static final String TAG = "EnterRoomActivity";
    // 遮住抽屉
    private static int DRAWERLAYOUT_STATUS_NONE = 1;
    // 展示抽屉
    private static int DRAWERLAYOUT_STATUS_HAD = 2;
    private LinearLayout rootView;
    private LinearLayout ll_starts;

    public byte firstOtherIdentify;
    public byte secondOtherIdentify;

    private Map<Byte, PercentRelativeLayout> viewBgMap;
    private Map<Byte, ImageView> viewMap;
    private EnterRelativeLayout rootRootView;
    public VoiceSDKUtils voiceSDKUtils;
    private boolean isTouching4Talk;
    private RelativeLayout activity_enter_room;
    private ImageView iv_btn_voice,imgBlew;
    private ImageView iv_btn_begin;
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
    private long needTalkUid;
    public CanBuyingIdentifySyn canBuyingIdentifySyn;
    private RelativeLayout rl_identify_card;
    private ImageView iv_identify_big_show;
    private ImageView iv_use_stone;
    private RelativeLayout on_the_side_lines;
    private View imgIdentifyCard;
    private TextView iv_edit_cover;
    public CustomDialog buyingIdentifyDialog;
    private Handler daojishiHandler;
    public int loopDayCount;
    private LinearLayout ll_title_center_time;
    private RelativeLayout iv_rising;
    private RelativeLayout skill_cards;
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
     */
    private static CountDownTimer perInstance;
    private ObjectAnimator alpha_light_time_bg;
    private ObjectAnimator alpha_dark_time_bg;
    private ObjectAnimator alpha_iv_chat_bg_light_bg;
    private RelativeLayout rlChatBg;
    private RelativeLayout prlBodyBg;
    private ImageView iv_chat_bg_light_bg;
    private ImageView rl_chat_bg_dark;
    private ImageView rl_chat_bg_light;
    private ListView lv_history_msgs;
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
    private int daojishi = 60;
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

    /**
     * This is a left-hand group of six, numbered 1 to 6. It pairs with the matching "Right" group
     * of six, for example ivVote* with ivRightVote* and imgBadge* with imgRightBadge*, to give
     * twelve.
     */
    private ImageView ivVote1;
    private ImageView ivVote2;
    private ImageView ivVote3;
    private ImageView ivVote4;
    private ImageView ivVote5;
    private ImageView ivVote6;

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
    public HashMap<Integer,String> judgeWords;
    private PopupWindow popUpInvite;
    private View police_big_img_show;
    private RelativeLayout rl_police_show_big_image;
    private Button cancel;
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
    private TextView title, tv_identity_name;
    private CustomDialog voiceStartingDialog;
    private Button btnPlayerChatHistory,btnAllChatHistory,btnJudgeChatHistory;
    private TextView perTvConfigure;
    private ConfigureBean perConfigureBean;
    private RelativeLayout rl_all_identify_parent;
    private FlexiListView ll_chat_content;
    private DrawerLayout dl_history_chat_msg;
    private RelativeLayout rl_open_watching_list;
    private NewChatListBaseAdapter chatHistoryListAdapterCenter, chatHistoryPlayerAdapter,chatHistoryJudgeAdapter,historyMsgsAdapter;
    private ImageView ivForbidLeft, ivSelectLeft, ivForbidRight, ivSelectRight;
    private EditText et_chat;
    private ImageView ivRipple;
    private int inPlayerSitPeopleNum;
    private String theLastSendText;
    /**
     * This list is created with the activity, so it is never null at construction. It is public
     * and mutable, so other classes can add to it directly.
     */
    public ArrayList<WolfKillChatBaseClass> newChatContentList = new ArrayList<>();
    private LinearLayout rl_bottom_edit;
    private LinearLayout layout_notice;
    private ImageView iv_click_to_show_all_identify;
    private SimpleDraweeView iv_if_set_my_face_img;
    private String imageUrl;

    private PopupWindow mIdentityWindow;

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
    public byte gameType;
    private byte gemeMode;
    private ExplosionField mExplosionField;
    private ImageView imgDropRoon;
    private TextView tv_if_non_set_btn,txtGameMode;
    private TranslateAnimation startsAnimation;
    private AnimationSet aniSet,aniSet2,aniSet3;
    private static final int ANIMATIONEACHOFFSET=600;
    private RelativeLayout identity_show;
    public ImageView imgDropOut;
    private ImageView imgReadyStatus1,imgReadyStatus2,imgReadyStatus3,imgReadyStatus4,imgReadyStatus5,imgReadyStatus6;
    private ImageView imgReadyRight1,imgReadyRight2,imgReadyRight3,imgReadyRight4,imgReadyRight5,imgReadyRight6;
    private ImageView dead_mark1,dead_mark2,dead_mark3,dead_mark4,dead_mark5,dead_mark6,dead_mark7,dead_mark8,dead_mark9,dead_mark10,dead_mark11,dead_mark12;
    private ImageView ivCampagin1,ivCampagin2,ivCampagin3,ivCampagin4,ivCampagin5,ivCampagin6,ivCampagin7,ivCampagin8,ivCampagin9,ivCampagin10,ivCampagin11,ivCampagin12;
    private TextView text;
    private TextView tv_show_identify;
    private int tv_show_identify_width;

    private ImageView ivRightVote1,ivRightVote2,ivRightVote3,ivRightVote4,ivRightVote5,ivRightVote6;
    public byte isRoar;

    private ImageView imgBadge1;
    private ImageView imgBadge2;
    private ImageView imgBadge3;
    private ImageView imgBadge4;
    private ImageView imgBadge5;
    private ImageView imgBadge6;
    private ImageView
            imgRightBadge1,imgRightBadge2,imgRightBadge3,imgRightBadge4,imgRightBadge5,imgRightBadge6;
    private TextView txtRightNickName1,txtRightNickName2,txtRightNickName3,txtRightNickName4,txtRightNickName5,txtRightNickName6;
    private TextView txtSiteRightNum1,txtSiteRightNum2,txtSiteRightNum3,txtSiteRightNum4,txtSiteRightNum5,txtSiteRightNum6;
    private RelativeLayout prlSiteNumColor1,prlSiteNumColor2,prlSiteNumColor3,prlSiteNumColor4,prlSiteNumColor5,prlSiteNumColor6,prlSiteNumColor7,prlSiteNumColor8,prlSiteNumColor9,prlSiteNumColor10,prlSiteNumColor11,prlSiteNumColor12;
    private TextView tv_clock;
    /**
     * Together with txtRightNickName1 to 6, these six names cover twelve positions, six on each
     * side.
     */
    private TextView txtNickName1;
    private TextView txtNickName2;
    private TextView txtNickName3;
    private TextView txtNickName4;
    private TextView txtNickName5;
    private TextView txtNickName6;
    private SimpleDraweeView iconImg1;
    private SimpleDraweeView iconImg2;
    private SimpleDraweeView iconImg3;
    private SimpleDraweeView iconImg4;
    private SimpleDraweeView iconImg5;
    private SimpleDraweeView iconImg6;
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
    private byte siteNum;
    private int reqRoomId;
    public long beVoteKillUdi;
    public EnterRoomActivityPresenter mPresenter;
    private  byte  isReadyCode;
    /**
     * This is 0 until a real id is assigned, so comparing an id with it before then matches only
     * an id of 0.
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
    /**
     * This is a boxed Long, so it is null until assigned. Unboxing it before then, in arithmetic
     * or a comparison with a long, throws NullPointerException.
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
    public long witchPerSelectPeople;
    private long tempBeKillUidByMe;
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
    /**
     * This is static, so its contents carry over from one instance of this activity to the next.
     * Nothing in the declaration empties it when a new instance starts.
     */
    public static ArrayList<Long> beKillListTonight = new ArrayList<>();
    private CustomDialog watchRoomDialog;
    private WolfRoomUserInfoDialog wolfRoomUserInfoDialog;

    private int btnFlag = 0;

    public UserPersonalInfo mUserPersonalInfo;
    private long voteUid;
    public int perLoopDayCount;

    /**
     * This is static and defaults to 0, which matches neither DRAWERLAYOUT_STATUS_NONE (1) nor
     * DRAWERLAYOUT_STATUS_HAD (2) until code assigns it. A check against either constant is false
     * before then.
     */
    private static int DRAWERLAYOUT_STATUS;

    private String nickNames;
    private Dialog mDialog;

    private TextView tv_title_finish_center_time_count;
    public LinearLayout ll_title_finish_center_time_count;

}
