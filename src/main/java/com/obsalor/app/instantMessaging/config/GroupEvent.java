/*
 * A lazily created, process-wide observable for group changes. Its init attaches nothing and
 * returns the same user configuration object, so observers registered here are never notified by
 * this class.
 */
package com.obsalor.app.instantMessaging.config;

import com.tencent.imsdk.TIMUserConfig;

import java.util.Observable;

/**
 * 群组变化的通知（入群、退群、群资料变化）。
 * 当前的 IM SDK 不推送这类变化，init 不挂监听，原样返回用户配置。
 */
public class GroupEvent extends Observable {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile GroupEvent instance;

    private GroupEvent() {
    }

    public static GroupEvent getInstance() {
        if (instance == null) {
            synchronized (GroupEvent.class) {
                if (instance == null) {
                    instance = new GroupEvent();
                }
            }
        }
        return instance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
