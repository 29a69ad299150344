/*
 * A lazily created, process-wide observable for friendship changes. Its init registers no listener
 * and returns the given user configuration unchanged, so nothing in this class ever notifies
 * observers added to it.
 */
package com.obsalor.app.instantMessaging.config;

import com.tencent.imsdk.TIMUserConfig;

import java.util.Observable;

/**
 * 好友关系链变化的通知（加好友、删好友、好友资料变化）。
 * 当前的 IM SDK 不推送这类变化，init 不挂监听，原样返回用户配置。
 */
public class FriendshipEvent extends Observable {

    /**
     * Volatile, so a thread that sees a non-null value also sees the fully constructed object in
     * the double-checked getInstance.
     */
    private static volatile FriendshipEvent instance;

    private FriendshipEvent() {
    }

    public static FriendshipEvent getInstance() {
        if (instance == null) {
            synchronized (FriendshipEvent.class) {
                if (instance == null) {
                    instance = new FriendshipEvent();
                }
            }
        }
        return instance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
