/*
 * A process-wide observable that relays the IM SDK's refresh callbacks to its observers. init must
 * be given the user configuration before login so that the SDK calls onRefresh and
 * onRefreshConversation, which both mark the observable changed and notify.
 */
package com.obsalor.app.instantMessaging.config;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMUserConfig;

import java.util.List;
import java.util.Observable;

/**
 * 登录后会话列表同步完成的通知，观察者据此刷新界面
 */
public class RefreshEvent extends Observable implements TIMRefreshListener {

    /**
     * Volatile, so getInstance's double-checked locking safely publishes the single instance.
     */
    private static volatile RefreshEvent instance;

    private RefreshEvent() {
    }

    public static RefreshEvent getInstance() {
        if (instance == null) {
            synchronized (RefreshEvent.class) {
                if (instance == null) {
                    instance = new RefreshEvent();
                }
            }
        }
        return instance;
    }

    /**
     * Unlike the other event classes' init, this changes the passed configuration in place and
     * returns nothing.
     */
    public void init(TIMUserConfig config) {
        config.setRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        // Observers receive a null argument for a full refresh.
        setChanged();
        notifyObservers();
    }

    @Override
    public void onRefreshConversation(List<TIMConversation> conversations) {
        // Observers receive the list of updated conversations as the argument, so they can tell
        // this case from the null of onRefresh.
        setChanged();
        notifyObservers(conversations);
    }
}
