/*
 * Main screen holding four tab fragments under fixed tags, shown one at a time by hiding the
 * others. On create it restores the cached session into App. setContentView then triggers onInit
 * for the tabs and onData for the fragments, background config loading, and either auto-login or a
 * version check. Auto-login refreshes the cached user and the IM login. A room number left in
 * SkipActivity is passed to the home fragment once login is no longer pending and that fragment's
 * presenter exists, and Weibo share results arriving by new intent are handled here.
 */
package com.obsalor.app.UI.Home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.obsalor.app.Activitys.SkipActivity;
import com.obsalor.app.App;
import com.obsalor.app.Base.BaseFragmentActivity;
import com.obsalor.app.Dialogs.ForcedUpdateDialog;
import com.obsalor.app.Fragment.IndexFragment;
import com.obsalor.app.Fragment.MessageFragment;
import com.obsalor.app.GlobalConstant.Constant;
import com.obsalor.app.MVP.Constracts.LanncherActivityConstracts;
import com.obsalor.app.MVP.Model.LoginModel;
import com.obsalor.app.MVP.Presenter.LanncherActivityPresenter;
import com.obsalor.app.R;
import com.obsalor.app.UI.Home.Entity.UpdateDTO;
import com.obsalor.app.UI.Login.Entity.LoginDTO;
import com.obsalor.app.UI.Login.LoginActivity;
import com.obsalor.app.bean.LoginInfo.UserLoginInfo;
import com.obsalor.app.bean.LoginInfo.UserPersonalInfo;
import com.obsalor.app.util.TIMUtil;
import com.obsalor.app.util.Util;
import com.obsalor.lib.Base.OnLoadListener;
import com.obsalor.lib.Base.TaskException;
import com.obsalor.lib.cache.ACache;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.imsdk.TIMCallBack;

import java.util.HashMap;

/**
 * 主界面：首页、消息、圈子、我的四个标签（extra "tabNum" 为 "1"~"4"，默认首页）。
 * 从闪屏带 "automaticLogin" 进入时先用缓存的登录方式自动登录；闪屏记下的房间链接在首页就绪、登录完成后交给首页进房。
 */
public class LanncherActivity extends BaseFragmentActivity implements LanncherActivityConstracts.View, View.OnClickListener, WbShareCallback {

    private static final String TAG = "LanncherActivity";
    /**
     * Tags let onData find fragments the system restored after recreation instead of adding
     * duplicates; index i is tab i.
     */
    private static final String[] TAB_TAGS = {"tab_index", "tab_message", "tab_find", "tab_mine"};
    private static final int COLOR_TAB_SELECTED = Color.parseColor("#B26100");
    private static final int COLOR_TAB_NORMAL = Color.parseColor("#666666");

    private LanncherActivityPresenter mPresenter;
    private WbShareHandler mWbShareHandler;
    private ACache mACache;
    private final Fragment[] fragments = new Fragment[4];
    private final TextView[] tabs = new TextView[4];
    private TextView tvMsgUnread;
    /**
     * Held so that a count set before the views exist is shown once onInit runs.
     */
    private int unreadNum;
    /** 自动登录未返回前不处理房间链接（要用新的 uid、token） */
    private boolean isLoginPending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 首页碎片创建时按类名找本页面（IndexHomePagePresenter 需要它），须在碎片加入前登记
        App.addActivity(this);
        mACache = ACache.get(this);
        // A session cached by an earlier login fills App.uid and App.token before the fragments
        // are added; a successful auto-login later replaces them.
        UserPersonalInfo userInfo = (UserPersonalInfo) mACache.getAsObject("user_info");
        if (userInfo != null) {
            App.uid = userInfo.getUid();
            App.token = userInfo.getToken();
        }
        mWbShareHandler = new WbShareHandler(this);
        mWbShareHandler.registerApp();
        // mPresenter is assigned only through setPresenter, and onData, run from setContentView on
        // the next line, uses it, so this must come first.
        new LanncherActivityPresenter(this, this);
        // Through the BaseFragmentActivity override, this call also runs onInit and then onData.
        setContentView(R.layout.activity_lanncher);
    }

    @Override
    protected void onInit() {
        tabs[0] = (TextView) findViewById(R.id.tv_lanncher_tab_index);
        tabs[1] = (TextView) findViewById(R.id.tv_lanncher_tab_message);
        tabs[2] = (TextView) findViewById(R.id.tv_lanncher_tab_find);
        tabs[3] = (TextView) findViewById(R.id.tv_lanncher_tab_mine);
        tvMsgUnread = (TextView) findViewById(R.id.tv_lanncher_msg_unread);
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        // Applies a count that arrived before the badge view existed.
        setMsgUnread(unreadNum);
    }

    @Override
    protected void onData() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // 重建时沿用系统恢复的碎片
            fragments[i] = fm.findFragmentByTag(TAB_TAGS[i]);
            if (fragments[i] == null) {
                fragments[i] = newTabFragment(i);
                ft.add(R.id.fl_lanncher_content, fragments[i], TAB_TAGS[i]);
            }
        }
        // The commit is queued, but the fragments are already in the array, so selectTab can stack
        // its show/hide transaction right after it.
        ft.commit();
        selectTab(getTabIndex(getIntent()));

        // 配置表（错误码字典、表情、任务、成就、包间等级）后台载入
        mPresenter.saveDictionary();
        mPresenter.saveTaskConfig();
        mPresenter.saveAchievConfig();
        mPresenter.saveTaskGroup();
        mPresenter.savePrivateRoomLevelConfig();

        if (getIntent().getBooleanExtra("automaticLogin", false)) {
            // 闪屏已检测过版本
            automaticLogin();
        } else {
            checkUpdate();
        }
    }

    private Fragment newTabFragment(int index) {
        switch (index) {
            // The order here must match TAB_TAGS and the tabs array: 0 home, 1 messages, 2 find, 3
            // mine.
            case 1:
                return new MessageFragment();
            case 2:
                return new FindFragment();
            case 3:
                return new MineFragment();
            default:
                return new IndexFragment();
        }
    }

    /** tabNum 从 1 数起（"3" 圈子、"4" 我的），缺省或有误时为首页 */
    private int getTabIndex(Intent intent) {
        String tabNum = intent.getStringExtra("tabNum");
        try {
            // Worked cases: "4" gives 3, while "0" gives -1 and falls back to home. A missing
            // extra makes parseInt(null) throw NumberFormatException, which also gives 0.
            int index = Integer.parseInt(tabNum) - 1;
            if (index >= 0 && index < fragments.length) {
                return index;
            }
        } catch (NumberFormatException e) {
            // 默认首页
        }
        return 0;
    }

    private void selectTab(int index) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                ft.show(fragments[i]);
            } else {
                ft.hide(fragments[i]);
            }
            // The colour follows the same index, so exactly one tab label is highlighted.
            tabs[i].setTextColor(i == index ? COLOR_TAB_SELECTED : COLOR_TAB_NORMAL);
        }
        // State loss is allowed because this also runs from onNewIntent, which can arrive while
        // the activity's state is saved.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (v == tabs[i]) {
                selectTab(i);
                return;
            }
        }
    }

    /**
     * 用缓存的登录方式自动登录：type 5 手机号，其余用 unionId + uid。成功后刷新缓存的用户信息并登录 IM。
     */
    private void automaticLogin() {
        UserLoginInfo loginInfo = (UserLoginInfo) mACache.getAsObject("user_login_info");
        // With no cached login there is nothing to log in with, so the login screen replaces this
        // task.
        if (loginInfo == null) {
            startLoginActivity();
            return;
        }
        // Cleared again in both callbacks below before they call enterLinkedRoom, which refuses to
        // act while this is set.
        isLoginPending = true;
        OnLoadListener<LoginDTO> listener = new OnLoadListener<LoginDTO>() {
            @Override
            public void onSuccess(LoginDTO data) {
                isLoginPending = false;
                // saveUserInfo's result may be null; in that case the session and IM login are
                // left as they were, but the room link is still handled.
                UserPersonalInfo info = mPresenter.saveUserInfo(data, mACache, TIMUtil.getIdentity(data.getUid()));
                if (info != null) {
                    // saveUserInfo 不带 IM 签名，补上后消息页也用新签名登录 IM
                    info.setCloudSign(data.getCloudSign());
                    mACache.put("user_info", info);
                    App.uid = data.getUid();
                    App.token = data.getToken();
                    App.perRoomId = data.getRoom();
                    loginIM(info);
                }
                enterLinkedRoom();
            }

            @Override
            public void onFailure(Throwable e) {
                isLoginPending = false;
                Log.i(TAG, "自动登录失败  :  " + e.toString());
                if (e instanceof TaskException) {
                    int error = ((TaskException) e).error;
                    // Error codes are looked up as strings in the dictionary stored under
                    // dictionaryKey in App's map; if that map is absent or lacks the code, a
                    // generic text is shown.
                    HashMap<String, String> dictionary = (HashMap<String, String>) App.getMapObj("dictionaryKey");
                    String text = dictionary == null ? null : dictionary.get(String.valueOf(error));
                    showToast(text != null ? text : "请求失败");
                    // 1 用户数据异常、2 登录过期：重新登录
                    if (error == 1 || error == 2) {
                        // With the cached login removed, automaticLogin finds none next time and
                        // goes straight to the login screen.
                        mACache.remove("user_login_info");
                        startLoginActivity();
                        return;
                    }
                } else {
                    showToast("请求失败");
                }
                // 其余失败沿用缓存的用户信息
                enterLinkedRoom();
            }
        };
        // Type 5 logs in by phone and nickname; any other type sends the stored type number with
        // unionId and uid.
        if (loginInfo.getType() == 5) {
            LoginModel.getmInstance().automaticLoginPhone("1", "5", loginInfo.getPhone(), loginInfo.getNickname(),
                    "2", Constant.CHANNEL_TYPE, "", listener);
        } else {
            LoginModel.getmInstance().automaticLoginNormal("1", String.valueOf(loginInfo.getType()), loginInfo.getUnionId(),
                    loginInfo.getUid(), "2", Constant.CHANNEL_TYPE, listener);
        }
    }

    private void loginIM(UserPersonalInfo info) {
        mPresenter.loginTIM(info.getIdentity(), info.getCloudSign(), new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                Log.i(TAG, "IM登录失败  :  " + code + " " + desc);
            }

            @Override
            public void onSuccess() {
                Log.i(TAG, "IM登录成功");
            }
        });
    }

    private void startLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK clears every activity of the task, and finish ends this one as
        // well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 版本检测（未经闪屏检测时）：ID 去掉首字符后与版本名按 '.' 分段，逐段按整数比较。
     */
    private void checkUpdate() {
        mPresenter.updateVersion("2", App.channelName4Net, new OnLoadListener<UpdateDTO>() {
            @Override
            public void onSuccess(UpdateDTO data) {
                try {
                    // Drops the prefix letter, so "v1.2.0" becomes "1.2.0". A null or empty ID
                    // throws a RuntimeException, which is caught below and only logged.
                    String serverVersion = data.getID().substring(1);
                    String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                    if (Util.compareVersion(serverVersion, versionName) > 0) {
                        // The dialog shows whenever the server version is higher, as with "1.3.0"
                        // against an installed "1.2.9".
                        new ForcedUpdateDialog(LanncherActivity.this, data).show();
                    }
                } catch (PackageManager.NameNotFoundException | RuntimeException e) {
                    Log.i(TAG, "版本比较失败  :  " + e.toString());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                Log.i(TAG, "版本检测失败  :  " + e.toString());
            }
        });
    }

    /**
     * 把闪屏记下的房间号交给首页查找进入，只交一次。
     */
    private void enterLinkedRoom() {
        String room = SkipActivity.willEnterRoomNum;
        IndexFragment indexFragment = (IndexFragment) fragments[0];
        // Returns early and keeps the room number while login is pending, when no number is
        // stored, or when the home fragment or its presenter is not ready. A later call from
        // onResumeFragments or a login callback retries.
        if (isLoginPending || TextUtils.isEmpty(room) || indexFragment == null || indexFragment.mPresenter == null) {
            return;
        }
        // Cleared before parsing, so the same number is used at most once, even when it is
        // malformed.
        SkipActivity.willEnterRoomNum = "";
        try {
            // Surrounding spaces are trimmed, so " 1024 " becomes 1024.
            indexFragment.postSearchRoom(Integer.parseInt(room.trim()));
        } catch (NumberFormatException e) {
            showToast("房间号有误");
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Runs on every resume, so a room number stored while this screen was in the background is
        // picked up on return.
        enterLinkedRoom();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passes the intent to the Weibo handler, which reports the result through the three
        // onWbShare callbacks of this class.
        mWbShareHandler.doResultIntent(intent, this);
        // Tab switching waits until onData has filled the fragment array.
        if (intent.hasExtra("tabNum") && fragments[0] != null) {
            selectTab(getTabIndex(intent));
        }
    }

    /**
     * 消息标签上的未读数，0 时隐藏
     */
    public void setMsgUnread(int num) {
        unreadNum = num;
        if (tvMsgUnread == null) {
            return;
        }
        if (num > 0) {
            // Counts over 99 are capped in the text, so 150 shows "99+".
            tvMsgUnread.setText(num > 99 ? "99+" : String.valueOf(num));
            tvMsgUnread.setVisibility(View.VISIBLE);
        } else {
            tvMsgUnread.setVisibility(View.GONE);
        }
    }

    public WbShareHandler getWbShareHandler() {
        return mWbShareHandler;
    }

    @Override
    public void onWbShareSuccess() {
        showToast("微博分享成功");
    }

    @Override
    public void onWbShareCancel() {
    }

    @Override
    public void onWbShareFail() {
        showToast("微博分享失败");
    }

    @Override
    public void setPresenter(LanncherActivityPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showData() {
    }

    @Override
    public void showLoadFail() {
    }

    @Override
    protected void onDestroy() {
        // Takes this screen out of the App registry that fragments search by class name.
        App.destroyActivityByClassName(LanncherActivity.class.getName());
        super.onDestroy();
    }
}
