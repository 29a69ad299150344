/*
 * Shows a user's profile (avatar, ID, level, sex, flowers, worth, medals and status pictures) and,
 * for someone else's profile, the actions that fit the relationship. onCreate decides isMine from
 * the fuid extra. loadData then requests either the own page or the other user's page and, for a
 * digit-only fuid, checks friendship, whose answer drives showActions. tvToolbarRight is captured
 * in userDefind and toggled by showActions. An RxBus subscription made in onInit reloads the page
 * on RefreshUserHomePageEvent until onDestroy unregisters it.
 */
package com.obsalor.app.Activitys.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obsalor.app.App;
import com.obsalor.app.Base.BaseToolBarFragmentActivity;
import com.obsalor.app.MVP.Constracts.FriendsConstracts;
import com.obsalor.app.MVP.Model.FriendsModel;
import com.obsalor.app.MVP.Presenter.FriendsPresenter;
import com.obsalor.app.R;
import com.obsalor.app.UI.Message.Entity.FriendsDTO;
import com.obsalor.app.UI.Message.Entity.UserHomePageDTO;
import com.obsalor.app.UI.Message.SendFlowersActivity;
import com.obsalor.app.UI.Message.adapter.HomePageMedalAdapter;
import com.obsalor.app.UI.Quan.MyDynamicListActivity;
import com.obsalor.app.UI.SpecialRoom.UserPrivateRoomsActivity;
import com.obsalor.app.UI.TaskAchiev.Entity.TaskConfigDTO;
import com.obsalor.app.UI.TaskAchiev.OtherAchievActivity;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.event.RefreshFriendsListEvent;
import com.obsalor.app.event.RefreshUserHomePageEvent;
import com.obsalor.app.util.ExcelUtil;
import com.obsalor.app.util.RxBus;
import com.obsalor.app.util.TIMUtil;
import com.obsalor.app.views.adapter.HomePageStatusAdapter;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.cache.ACache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 用户个人主页（extra "fuid"；可选 "name" 备注名、"openType" 打开它的页面、"isRoomMaster" 房主从房间打开）。
 * 别人的主页可加好友、聊天、送花、好友设置；房主从房间打开时可踢人：结果带回 fuid(long)、nickname。
 */
public class UserHomePageActivity extends BaseToolBarFragmentActivity implements FriendsConstracts.View, View.OnClickListener {

    /**
     * Target uid as a string, replaced by the own uid when the extra is missing. It may be
     * non-numeric, which loadData checks before friend checks, while the chat and kick actions
     * parse it as a number.
     */
    private String fuid;
    private String name;
    /**
     * Passed on to UserPrivateRoomsActivity. When it is non-empty and isRoomMaster is set, it also
     * enables the kick button.
     */
    private String openType;
    private boolean isRoomMaster;
    /**
     * Own profiles load through getMyHomePageData and never reach showActions, so llActions stays
     * in its layout state.
     */
    private boolean isMine;
    /**
     * Set only by checkFriend, and false until that check answers.
     */
    private boolean isFriend;
    private UserPersonalInfo userInfo;
    private FriendsPresenter mPresenter;
    /**
     * Filled from the loaded page and used by chat, dynamics, friend settings and the kick result,
     * so it is null until the first load succeeds.
     */
    private String nickname;
    private String avatarUrl;
    /**
     * Holds the RxBus stream subscribed to in onInit.
     */
    private Observable<Object> observable;

    private SimpleDraweeView ivAvatar;
    private TextView tvNickname;
    private TextView tvInfo;
    private TextView tvWealth;
    private TextView tvMedal;
    private TextView tvToolbarRight;
    private LinearLayout llActions;
    private Button btnAddFriend;
    private Button btnChat;
    private Button btnKick;

    /**
     * medalUrls feeds the adapter. medalIds holds the matching achievement numbers at the same
     * positions and goes to OtherAchievActivity.
     */
    private final List<String> medalUrls = new ArrayList<>();
    private final ArrayList<Integer> medalIds = new ArrayList<>();
    private final List<String> statusPics = new ArrayList<>();
    private HomePageMedalAdapter medalAdapter;
    private HomePageStatusAdapter statusAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fuid = getIntent().getStringExtra("fuid");
        name = getIntent().getStringExtra("name");
        openType = getIntent().getStringExtra("openType");
        isRoomMaster = getIntent().getBooleanExtra("isRoomMaster", false);
        // Read here rather than in onInit because isMine needs the own uid.
        userInfo = (UserPersonalInfo) ACache.get(this).getAsObject("user_info");
        String myUid = String.valueOf(userInfo.getUid());
        // A null or empty fuid, or one equal to the own uid such as "100", gives the own page.
        // "200" gives someone else's.
        isMine = TextUtils.isEmpty(fuid) || fuid.equals(myUid);
        if (isMine) {
            fuid = myUid;
        }
        setContentView(R.layout.activity_user_home_page);
    }

    @Override
    protected void onInit() {
        super.onInit();
        ivAvatar = (SimpleDraweeView) findViewById(R.id.iv_user_home_avatar);
        tvNickname = (TextView) findViewById(R.id.tv_user_home_nickname);
        tvInfo = (TextView) findViewById(R.id.tv_user_home_info);
        tvWealth = (TextView) findViewById(R.id.tv_user_home_wealth);
        tvMedal = (TextView) findViewById(R.id.tv_user_home_medal);
        llActions = (LinearLayout) findViewById(R.id.ll_user_home_actions);
        btnAddFriend = (Button) findViewById(R.id.btn_user_home_add_friend);
        btnChat = (Button) findViewById(R.id.btn_user_home_chat);
        btnKick = (Button) findViewById(R.id.btn_user_home_kick);
        btnAddFriend.setOnClickListener(this);
        btnChat.setOnClickListener(this);
        btnKick.setOnClickListener(this);
        findViewById(R.id.btn_user_home_flower).setOnClickListener(this);
        findViewById(R.id.tv_user_home_rooms).setOnClickListener(this);

        RecyclerView rvMedal = (RecyclerView) findViewById(R.id.rv_user_home_medal);
        rvMedal.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        medalAdapter = new HomePageMedalAdapter(medalUrls, this);
        // Any medal tap opens the achievements page with every id, not just the tapped one.
        medalAdapter.setOnItemClickListener(medalUrl -> {
            Intent intent = new Intent(this, OtherAchievActivity.class);
            intent.putExtra("userId", fuid);
            intent.putExtra("userAvatr", avatarUrl);
            intent.putIntegerArrayListExtra("medalUrls", medalIds);
            startActivity(intent);
        });
        rvMedal.setAdapter(medalAdapter);

        RecyclerView rvStatus = (RecyclerView) findViewById(R.id.rv_user_home_status);
        rvStatus.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        statusAdapter = new HomePageStatusAdapter(statusPics, this);
        // Any status picture tap opens the user's dynamics list.
        statusAdapter.setOnItemClickListener(() -> {
            Intent intent = new Intent(this, MyDynamicListActivity.class);
            intent.putExtra("uid", fuid);
            intent.putExtra("nickName", nickname);
            startActivity(intent);
        });
        rvStatus.setAdapter(statusAdapter);

        mPresenter = new FriendsPresenter(this, this);
        // 删除好友、送花后刷新
        observable = RxBus.getInstance().register(this);
        // Only RefreshUserHomePageEvent is handled. Every other event type on the bus is ignored.
        observable.subscribe(event -> {
            if (event instanceof RefreshUserHomePageEvent) {
                loadData();
            }
        });
    }

    @Override
    protected void onData() {
        loadData();
    }

    /**
     * One listener serves both request types. Each call shows loading again and, for another
     * user's digit-only fuid, repeats the friend check, so a refresh also updates the action
     * buttons.
     */
    private void loadData() {
        showLoading();
        OnLoadListener<UserHomePageDTO> listener = new OnLoadListener<UserHomePageDTO>() {
            @Override
            public void onSuccess(UserHomePageDTO data) {
                hideLoading();
                showHomePage(data);
            }

            @Override
            public void onFailure(Throwable e) {
                hideLoading();
                showToast(ExcelUtil.getInstance(UserHomePageActivity.this).getErrorText(e, "请求失败"));
            }
        };
        String uid = String.valueOf(userInfo.getUid());
        if (isMine) {
            mPresenter.getMyHomePageData(uid, userInfo.getToken(), listener);
        } else {
            mPresenter.getHomePageData(uid, userInfo.getToken(), fuid, listener);
            // 好友操作只对数字用户ID（如裁判账号没有）
            if (fuid.matches("\\d+")) {
                checkFriend();
            }
        }
    }

    private void checkFriend() {
        FriendsModel.getmInstance().checkIsFriend(String.valueOf(userInfo.getUid()), userInfo.getToken(), fuid, new OnLoadListener<Byte>() {
            @Override
            public void onSuccess(Byte data) {
                // Only a non-null byte equal to 1 counts as a friend. Any other value, or a
                // failure, shows the non-friend actions.
                isFriend = data != null && data == 1;
                showActions();
            }

            @Override
            public void onFailure(Throwable e) {
                isFriend = false;
                showActions();
            }
        });
    }

    /** 别人的主页：好友可聊天、进好友设置，非好友可加好友；房主从房间打开时可踢人 */
    private void showActions() {
        llActions.setVisibility(View.VISIBLE);
        btnAddFriend.setVisibility(isFriend ? View.GONE : View.VISIBLE);
        btnChat.setVisibility(isFriend ? View.VISIBLE : View.GONE);
        // Kick depends only on the intent extras, not on friendship.
        btnKick.setVisibility(isRoomMaster && !TextUtils.isEmpty(openType) ? View.VISIBLE : View.GONE);
        // Null if userDefind has not run.
        if (tvToolbarRight != null) {
            tvToolbarRight.setVisibility(isFriend ? View.VISIBLE : View.GONE);
        }
    }

    private void showHomePage(UserHomePageDTO data) {
        nickname = data.getNickname();
        avatarUrl = data.getImage();
        tvNickname.setText(nickname);
        if (!TextUtils.isEmpty(avatarUrl)) {
            ivAvatar.setImageURI(avatarUrl);
        } else {
            ivAvatar.setBackgroundResource(R.mipmap.img_default_head);
        }
        // 1 maps to 男, 0 maps to 女, and any other value leaves the sex blank.
        String sex = data.getSex() == 1 ? "男" : (data.getSex() == 0 ? "女" : "");
        // For example, fuid "200", level 5 and sex 1 give "ID:200  Lv.5  男".
        tvInfo.setText("ID:" + fuid + "  Lv." + data.getLevel() + "  " + sex);
        tvWealth.setText("鲜花 " + data.getFlower() + "   身价 " + data.getWorth());

        // 勋章：成就编号按成就配置表换成已达成图标
        medalIds.clear();
        medalUrls.clear();
        if (data.getMedals() != null) {
            // The achievement table comes from App's map cache under "achievListKey" or, if
            // absent, from getAchievList. If both are null, no medal is shown.
            @SuppressWarnings("unchecked")
            HashMap<String, TaskConfigDTO> achievMap = (HashMap<String, TaskConfigDTO>) App.getMapObj("achievListKey");
            if (achievMap == null) {
                achievMap = ExcelUtil.getInstance(this).getAchievList();
            }
            // Ids missing from the table are dropped from both lists, so the count covers only
            // known medals. Medals [3, 99] with only 3 in the table show "(1)".
            for (Integer id : data.getMedals()) {
                TaskConfigDTO dto = achievMap == null ? null : achievMap.get(String.valueOf(id));
                if (dto != null) {
                    medalIds.add(id);
                    medalUrls.add(dto.getReachImgUrl());
                }
            }
        }
        tvMedal.setText(getString(R.string.user_home_medal) + "(" + medalIds.size() + ")");
        medalAdapter.notifyDataSetChanged();

        // Cleared on every load so a refresh doesn't duplicate pictures.
        statusPics.clear();
        if (data.getPicture() != null) {
            statusPics.addAll(data.getPicture());
        }
        statusAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_toolbar_back:
                finish();
                break;
            case R.id.tv_toolbar_right:
                intent = new Intent(this, FriendsDateSetActivity.class);
                intent.putExtra("fuid", fuid);
                // Prefers the note name from the intent and falls back to the loaded nickname.
                intent.putExtra("note", TextUtils.isEmpty(name) ? nickname : name);
                startActivity(intent);
                break;
            case R.id.tv_user_home_rooms:
                intent = new Intent(this, UserPrivateRoomsActivity.class);
                intent.putExtra("fuid", fuid);
                intent.putExtra("openType", openType);
                startActivity(intent);
                break;
            case R.id.btn_user_home_add_friend:
                addFriend();
                break;
            case R.id.btn_user_home_chat:
                intent = new Intent(this, ChatActivity.class);
                intent.putExtra("fuid", fuid);
                // Integer.parseInt needs a numeric fuid. The chat button only appears through
                // showActions, after a friend check that loadData starts only for digit-only fuid.
                intent.putExtra("identity", TIMUtil.getIdentity(Integer.parseInt(fuid)));
                intent.putExtra("type", "home_page");
                intent.putExtra("userNickName", TextUtils.isEmpty(name) ? nickname : name);
                intent.putExtra("avatar_url", avatarUrl);
                startActivity(intent);
                break;
            case R.id.btn_user_home_flower:
                intent = new Intent(this, SendFlowersActivity.class);
                intent.putExtra("fuid", fuid);
                startActivity(intent);
                break;
            case R.id.btn_user_home_kick:
                // 房间 onActivityResult(0xFA) 据此弹出踢人确认
                intent = new Intent();
                // Sent as a long, so the receiver has to read it with getLongExtra.
                intent.putExtra("fuid", Long.parseLong(fuid));
                intent.putExtra("nickname", nickname);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void addFriend() {
        mPresenter.addFriend(String.valueOf(userInfo.getUid()), userInfo.getToken(), fuid, "2", "", new OnLoadListener<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                showToast("添加成功");
                RxBus.getInstance().post(new RefreshFriendsListEvent());
                // Repeats the friend check so the add button gives way to chat and settings once
                // the server reports the friendship.
                checkFriend();
            }

            @Override
            public void onFailure(Throwable e) {
                showToast(ExcelUtil.getInstance(UserHomePageActivity.this).getErrorText(e, "请求失败"));
            }
        });
    }

    @Override
    public void showFriendsList(List<FriendsDTO> list) {
    }

    @Override
    public void setPresenter(FriendsPresenter presenter) {
        // Lets the presenter replace the instance created in onInit.
        mPresenter = presenter;
    }

    @Override
    public void showData() {
    }

    @Override
    public void showLoadFail() {
    }

    @Override
    public void initTitle(TextView toolbarTitle) {
        super.initTitle(toolbarTitle);
        toolbarTitle.setText(R.string.user_home_page);
    }

    @Override
    public void userDefind(ImageButton toolbarRight, TextView tvToolbarRight) {
        super.userDefind(toolbarRight, tvToolbarRight);
        // 好友设置，确认是好友后才显示
        this.tvToolbarRight = tvToolbarRight;
        tvToolbarRight.setText(R.string.data_set);
        tvToolbarRight.setOnClickListener(this);
    }

    @Override
    public void back(RelativeLayout rlToolbarBack) {
        super.back(rlToolbarBack);
        rlToolbarBack.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Ends the subscription made in onInit so refresh events no longer reach this screen.
        RxBus.getInstance().unregister(this);
        super.onDestroy();
    }
}
