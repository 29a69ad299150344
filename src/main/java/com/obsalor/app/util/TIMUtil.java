/*
 * Helpers around the instant-messaging SDK: mapping numeric user ids to messaging identities and
 * back, looking up user profiles, and one-time SDK setup. initIMSDK starts the SDK and builds a
 * TIMUserConfig with status and connection listeners. It then lets each event singleton attach its
 * listeners to that config, and only after that hands the config to TIMManager.
 */
package com.obsalor.app.util;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.obsalor.app.App;
import com.obsalor.app.UI.Login.LoginActivity;
import com.obsalor.app.instantMessaging.business.InitBusiness;
import com.obsalor.app.instantMessaging.config.FriendshipEvent;
import com.obsalor.app.instantMessaging.config.GroupEvent;
import com.obsalor.app.instantMessaging.config.MessageEvent;
import com.obsalor.app.instantMessaging.config.RefreshEvent;
import com.obsalor.lib.cache.ACache;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class TIMUtil {

    public static String getIdentity(int uid){
        String identity;
        // The two compared literals differ, so the result is always the prefix F plus the uid,
        // e.g. uid 42 gives F42.
        if ("http://203.0.113.1:88".equals("http://203.0.113.2:80")){
            identity = "T" + uid;
        }else {
            identity = "F" + uid;
        }
        return identity;
    }

    public static String getUid(String identity){
        // Drops the one-character prefix that getIdentity adds, e.g. F42 gives 42; an empty
        // identity throws.
        return identity.substring(1);
    }

    public static String getNickName(String identity){
        // A one-element array lets the anonymous callback write a result. The method returns
        // whatever the element holds when getUsersProfile returns, and the callback may fill it
        // later.
        final String[] nickName = new String[1];
        ArrayList<String> identifys = new ArrayList<>();
        identifys.add(identity);
        TIMFriendshipManager.getInstance().getUsersProfile(identifys, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                for (TIMUserProfile res : timUserProfiles){
                    // A non-empty remark takes precedence over the nickname; when several profiles
                    // come back, the last one wins.
                    nickName[0] = TextUtils.isEmpty(res.getRemark()) ? res.getNickName() : res.getRemark();
                }
            }
        });
        return nickName[0];
    }

    /**
     * The same single-user profile lookup, but the caller receives the asynchronous result
     * directly.
     */
    public static void getNickNameCallBack(String identity,TIMValueCallBack<List<TIMUserProfile>> timValueCallBack){
        ArrayList<String> identifys = new ArrayList<>();
        identifys.add(identity);
        TIMFriendshipManager.getInstance().getUsersProfile(identifys, timValueCallBack);
    }

    public static void initIMSDK(){
        // SDK初始化
        InitBusiness.start(App.getInstance(), TIMLogLevel.INFO.getIntLevel());
        // 用户配置，用户状态变更监听和连接状态监听，可以理解为设置此监听就能方便实时获取用户状态的变更了
        TIMUserConfig userConfig = new TIMUserConfig();
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                LogUtil.i("info", "receive force offline message");
                Toast.makeText(App.getInstance(),"用户数据异常，请重新登录",Toast.LENGTH_SHORT).show();
                ACache.get(App.getInstance().getApplicationContext()).remove("user_login_info");
                // The cached login info is removed first. One second later LoginActivity starts in
                // a fresh task that clears existing activities, and NEW_TASK is needed because it
                // is launched from the application context.
                new Handler().postDelayed(() -> {
                    Intent intentLoginActivity = new Intent(App.getInstance().getApplicationContext(), LoginActivity.class);
                    intentLoginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    App.getInstance().startActivity(intentLoginActivity);
                },1000);
            }

            @Override
            public void onUserSigExpired() {
            }
        }).setConnectionListener(new TIMConnListener() {
            @Override
            public void onConnected() {
                LogUtil.i("info", "onConnected");
            }

            @Override
            public void onDisconnected(int code, String desc) {
                LogUtil.i("info", "onDisconnected");
            }

            @Override
            public void onWifiNeedAuth(String name) {
                LogUtil.i("info", "onWifiNeedAuth");
            }
        });
        // 设置刷新监听
        RefreshEvent.getInstance().init(userConfig);
        // FriendshipEvent, GroupEvent and MessageEvent each return the config to carry forward.
        // setUserConfig has to come after all the init calls so that every listener is registered.
        userConfig = FriendshipEvent.getInstance().init(userConfig);
        userConfig = GroupEvent.getInstance().init(userConfig);
        userConfig = MessageEvent.getInstance().init(userConfig);

        // 将用户配置与通讯管理器进行绑定
        TIMManager.getInstance().setUserConfig(userConfig);
    }
}
