package com.obsalor.app.Gameroom;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.obsalor.app.App;
import com.obsalor.app.Dialogs.WolfRoomUserInfoDialog;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.MVP.Constracts.EnterRoomActivityConstracts;
import com.obsalor.app.Message.MessageFactory;
import com.obsalor.app.Message.SocketMessages.TextChatSend;
import com.obsalor.app.R;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfKillPlayerInfo;
import com.obsalor.app.util.UiUtils;
import com.obsalor.app.util.WolfKillUtil;
import com.obsalor.app.views.EnterRelativeLayout;
import com.obsalor.app.views.FlexiListView;
import com.obsalor.app.views.SquareProgress;
import com.obsalor.app.views.adapter.NewChatListBaseAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.UMShareListener;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Room screen for up to twelve seats: six in a left column and six in a right column. Per-seat
 * views are numbered 1 to 12. Right-column views that carry their own 1 to 6 numbering
 * (iconImgRight, imgRightBadge, ivRightVote, imgReadyRight, txtRightNickName) belong to seats 7 to
 * 12.
 */
public class EnterRoomActivity extends AppCompatActivity implements View.OnClickListener,UMShareListener,EnterRoomActivityConstracts.View,WolfRoomUserInfoDialog.OnWolfRoomDialogListener {


    private ImageView imgBlew;

    private boolean isTouching4Talk;

    private ImageView iv_add_15s,iv_add_30s;

    private ImageView iv_btn_voice;


    /**
     * Overwritten on every send attempt with the trimmed box contents, including when that text is
     * empty and nothing is sent.
     */
    private String theLastSendText;//最后一次发送的聊天消息


    private RelativeLayout activity_enter_room;

    /**
     * 加入游戏房间初始定为0
     */
    private static int DRAWERLAYOUT_STATUS;

    public byte gameType;
    private byte gemeMode;

    /**
     * 白天狀態時發言的背景
     */
    private ImageView iv_chat_bg_light_bg;

    private ImageView dark_time_bg;

    /**
     * Created with the no-argument constructor inside initView, so it posts to the looper of the
     * thread that runs initView.
     */
    private Handler daojishiHandler;


    /**
     * Numbered by seat, 1 to 12; 7 to 12 are the right column.
     */
    private ImageView ivCampagin1,ivCampagin2,ivCampagin3,ivCampagin4,ivCampagin5,ivCampagin6,ivCampagin7,ivCampagin8,ivCampagin9,ivCampagin10,ivCampagin11,ivCampagin12;

    /**
     * The left column uses ivVote1 to 6 and the right column uses ivRightVote1 to 6 for seats 7 to
     * 12.
     */
    private ImageView ivVote1,ivVote2,ivVote3,ivVote4,ivVote5,ivVote6,ivRightVote1,ivRightVote2,ivRightVote3,ivRightVote4,ivRightVote5,ivRightVote6;//投票

    private ImageView ivRipple;

    /**
     * Reference value for the static DRAWERLAYOUT_STATUS. History is reloaded on drawer open only
     * while that status differs from this value. Both are static, so the status is shared by every
     * instance of this activity, not reset per room.
     */
    private static int DRAWERLAYOUT_STATUS_HAD = 2;

    /**
     * 点击查看历史消息版面
     */
    private DrawerLayout dl_history_chat_msg;


    private AnimationSet aniSet,aniSet2,aniSet3;


    private SimpleDraweeView iconImg1,iconImg2,iconImg3,iconImg4,iconImg5,iconImg6,iconImgRight1,iconImgRight2,iconImgRight3,iconImgRight4,iconImgRight5,iconImgRight6;
    private ImageView imgBadge1,imgBadge2,imgBadge3,imgBadge4,imgBadge5,imgBadge6,imgRightBadge1,imgRightBadge2,imgRightBadge3,imgRightBadge4,imgRightBadge5,imgRightBadge6;
    private ImageView imgReadyRight1,imgReadyRight2,imgReadyRight3,imgReadyRight4,imgReadyRight5,imgReadyRight6;

    private ImageView dead_mark1,dead_mark2,dead_mark3,dead_mark4,dead_mark5,dead_mark6,dead_mark7,dead_mark8,dead_mark9,dead_mark10,dead_mark11,dead_mark12;
    private ImageView iv_dead1,iv_dead2,iv_dead3,iv_dead4,iv_dead5,iv_dead6,iv_dead7,iv_dead8,iv_dead9,iv_dead10,iv_dead11,iv_dead12;

    private SquareProgress daojishi1,daojishi2,daojishi3,daojishi4,daojishi5,daojishi6,daojishi7,daojishi8,daojishi9,daojishi10,daojishi11,daojishi12;


    /**
     * 显示所有的身份 隐藏或是点击掀开
     */
    private ImageView iv_click_to_show_all_identify;
    /**
     * 单个身份信息
     */
    private View imgIdentifyCard;
    /**
     * 单个身份信息的父布局
     */
    private RelativeLayout identity_show;

    public ImageView imgDropOut;

    /**
     * 房间掉线提示框
     */
    private ImageView imgDropRoon;


    private ImageView imgReadyStatus1,imgReadyStatus2,imgReadyStatus3,imgReadyStatus4,imgReadyStatus5,imgReadyStatus6;


    /**
     * 开始准备游戏
     */
    private ImageView iv_btn_begin;
    private ImageView iv_btn_invite_pre;

    private EditText et_chat;
    private Button btnAllChatHistory;
    private Button btnJudgeChatHistory;
    private Button btnPlayerChatHistory;


    private NewChatListBaseAdapter chatHistoryListAdapterCenter;

    private TextView iv_edit_cover;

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
        View rl_middle = (View) findViewById(R.id.rl_middle);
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
                        TextChatSend msg = (TextChatSend) MessageFactory.CreateInstance((short) 1020);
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

}
