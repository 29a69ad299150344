// Stand-in for the Tencent IM SDK (com.tencent.imsdk): nothing reaches the real service; users, conversations and messages are kept in memory in this process.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Who is logged in, every user's conversations, and the message listeners. Callbacks run on the main looper. */
public class TIMManager {
    static final int ERR_SDK_NOT_INITIALIZED = 6013;
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;
    static final int ERR_IO = 6022;

    private static final TIMManager instance = new TIMManager();

    private boolean inited;
    private volatile String loginUser = "";
    private TIMUserConfig userConfig = new TIMUserConfig();
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public static TIMManager getInstance() {
        return instance;
    }

    public boolean init(Context context) {
        inited = true;
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public void login(String identifier, String userSig, final TIMCallBack cb) {
        if (!inited) {
            answer(cb, ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
        } else if (TextUtils.isEmpty(identifier) || TextUtils.isEmpty(userSig)) {
            answer(cb, ERR_INVALID_PARAMETERS, "identifier and userSig are required");
        } else {
            loginUser = identifier;
            final TIMUserConfig config = userConfig;
            post(() -> {
                if (config.connListener != null) {
                    config.connListener.onConnected();
                }
                if (cb != null) {
                    cb.onSuccess();
                }
                if (config.refreshListener != null) {
                    config.refreshListener.onRefresh();
                    config.refreshListener.onRefreshConversation(getConversationList());
                }
            });
        }
    }

    public void logout(TIMCallBack cb) {
        loginUser = "";
        answer(cb, 0, "");
    }

    /** "" when nobody is logged in. */
    public String getLoginUser() {
        return loginUser;
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return conversation(loginUser, type, peer);
    }

    public synchronized List<TIMConversation> getConversationList() {
        List<TIMConversation> list = new ArrayList<>();
        for (TIMConversation c : conversations.values()) {
            if (c.owner.equals(loginUser)) {
                list.add(c);
            }
        }
        return list;
    }

    /** Removes the logged-in user's conversation with peer and its messages; false if there was none. */
    public synchronized boolean deleteConversation(TIMConversationType type, String peer) {
        return conversations.remove(key(loginUser, type, peer)) != null;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * Delivers msg from sender to `to` (a user for C2C, a group id for Group): it is kept in the
     * sender's conversation and, as a copy, in the receiver's (for a group, the logged-in user's).
     * When that receiver is the logged-in user, the message listeners get the copy. sendMessage
     * comes here; the server stand-in and tests call it to have another user write.
     */
    public void deliver(String sender, TIMConversationType type, String to, TIMMessage msg) {
        msg.sent(sender, System.currentTimeMillis() / 1000, conversation(sender, type, to));
        msg.getConversation().add(msg, false);
        String receiver = type == TIMConversationType.C2C ? to : loginUser;
        if (receiver.isEmpty() || receiver.equals(sender)) {
            return;
        }
        TIMConversation in = conversation(receiver, type, type == TIMConversationType.C2C ? sender : to);
        final TIMMessage copy = new TIMMessage(msg, in);
        in.add(copy, true);
        if (receiver.equals(loginUser)) {
            post(() -> {
                for (TIMMessageListener l : listeners) {
                    if (l.onNewMessages(Collections.singletonList(copy))) {
                        break;
                    }
                }
            });
        }
    }

    private synchronized TIMConversation conversation(String owner, TIMConversationType type, String peer) {
        String key = key(owner, type, peer);
        TIMConversation c = conversations.get(key);
        if (c == null) {
            c = new TIMConversation(owner, type, peer);
            conversations.put(key, c);
        }
        return c;
    }

    private static String key(String owner, TIMConversationType type, String peer) {
        return owner + '\n' + type + '\n' + peer;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Answers cb on the main looper: onSuccess for code 0, else onError. */
    static void answer(final TIMCallBack cb, final int code, final String desc) {
        if (cb != null) {
            post(() -> {
                if (code == 0) {
                    cb.onSuccess();
                } else {
                    cb.onError(code, desc);
                }
            });
        }
    }

    static <T> void answer(final TIMValueCallBack<T> cb, final T value) {
        if (cb != null) {
            post(() -> cb.onSuccess(value));
        }
    }

    static void fail(final TIMValueCallBack<?> cb, final int code, final String desc) {
        if (cb != null) {
            post(() -> cb.onError(code, desc));
        }
    }
}
