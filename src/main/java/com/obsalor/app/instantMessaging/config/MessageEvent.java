/*
 * A process-wide observable that relays incoming IM messages to its observers. init registers it
 * with TIMManager as a message listener, onNewMessages splits each batch into single
 * notifications, and onNewMessage also serves as a public entry point, so other code can push a
 * message or a null refresh signal through the same observers.
 */
package com.obsalor.app.instantMessaging.config;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserConfig;

import java.util.List;
import java.util.Observable;

/**
 * 新消息通知：收到的每条消息都转给观察者（数据为 TIMMessage）。
 * 自己发出的消息和"已读"之类只需刷新列表的变化由 onNewMessage 补发，后者数据为 null。
 */
public class MessageEvent extends Observable implements TIMMessageListener {

    /**
     * Volatile, so the double-checked getInstance never hands out a partly constructed object.
     */
    private static volatile MessageEvent instance;

    private MessageEvent() {
    }

    public static MessageEvent getInstance() {
        if (instance == null) {
            synchronized (MessageEvent.class) {
                if (instance == null) {
                    instance = new MessageEvent();
                }
            }
        }
        return instance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        // 先移除再添加，重复初始化也只收到一次
        TIMManager.getInstance().removeMessageListener(this);
        TIMManager.getInstance().addMessageListener(this);
        return config;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        // Each message in the batch becomes its own notification, in list order; an empty list
        // notifies no one.
        for (TIMMessage item : list) {
            onNewMessage(item);
        }
        return false;
    }

    /**
     * 主动通知观察者
     *
     * @param message 消息，为 null 时表示只需刷新
     */
    public void onNewMessage(TIMMessage message) {
        // Observable only delivers after setChanged; without this call notifyObservers does
        // nothing and no observer would hear about the message.
        setChanged();
        notifyObservers(message);
    }
}
