/*
 * Feeds the message page's conversation list from the IM SDK. getConversation hands the view every
 * conversation except the judge account, then asks each conversation for its latest message.
 * Afterwards, notices from MessageEvent and RefreshEvent are routed to the view, with game invites
 * from others split off. Only the most recently built instance stays registered for notices.
 */
package com.obsalor.app.MVP.Presenter;

import com.obsalor.app.MVP.Constracts.MessageConstracts;
import com.obsalor.app.instantMessaging.config.MessageEvent;
import com.obsalor.app.instantMessaging.config.RefreshEvent;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 消息页的会话列表：读会话和各自最后一条消息，之后把新消息、游戏邀请和刷新转给界面。
 * 法官（系统）会话不进列表，它的消息由界面单独显示。
 */
public class ConversationPresenter implements Observer {

    /**
     * 法官（系统通知）的 IM 帐号
     */
    private static final String JUDGE_IDENTIFY = "quan.obsalor";

    private final MessageConstracts.ConversationView view;

    /**
     * 界面调用 getConversation 之后才转发通知，此前界面的列表还没建好
     */
    private boolean started;

    /**
     * 当前消息页的 presenter，消息页重建时旧的不再接收通知
     */
    private static ConversationPresenter current;

    public ConversationPresenter(MessageConstracts.ConversationView view) {
        this.view = view;
        // Rebuilding the message page creates a new presenter; dropping the old one from both
        // events keeps a stale view from getting updates.
        if (current != null) {
            MessageEvent.getInstance().deleteObserver(current);
            RefreshEvent.getInstance().deleteObserver(current);
        }
        current = this;
        MessageEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
    }

    /**
     * 读取会话列表交给界面，再逐个读最后一条消息更新显示
     */
    public void getConversation() {
        started = true;
        // The list shown leaves out the judge, but the last-message loop below walks all
        // conversations, so the view also gets the judge's latest message.
        List<TIMConversation> all = TIMManager.getInstance().getConversationList();
        List<TIMConversation> list = new ArrayList<>();
        for (TIMConversation item : all) {
            if (!JUDGE_IDENTIFY.equals(item.getPeer())) {
                list.add(item);
            }
        }
        view.initView(list);
        for (TIMConversation item : all) {
            // Asking for one message with no anchor returns only the newest; results come back
            // through one callback per conversation.
            item.getMessage(1, null, new TIMValueCallBack<List<TIMMessage>>() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(List<TIMMessage> messages) {
                    if (!messages.isEmpty()) {
                        view.updateMessage(messages.get(0));
                    }
                }
            });
        }
    }

    /**
     * 删除会话和本地消息
     *
     * @return 是否删除成功
     */
    public boolean delConversation(TIMConversationType type, String id) {
        return TIMManagerExt.getInstance().deleteConversationAndLocalMsgs(type, id);
    }

    @Override
    public void update(Observable observable, Object data) {
        if (!started) return;
        if (observable instanceof MessageEvent) {
            // A null notice, as ChatPresenter sends after marking messages read, carries no
            // message, so the view refreshes without a specific one.
            if (data == null) {
                view.updateMessage(null);
            } else if (data instanceof TIMMessage) {
                TIMMessage msg = (TIMMessage) data;
                // Own messages never count as invites, so an invite this user sent shows as an
                // ordinary last message.
                if (!msg.isSelf() && isInvite(msg)) {
                    view.updateInvite(msg);
                } else {
                    view.updateMessage(msg);
                }
            }
        } else if (observable instanceof RefreshEvent) {
            view.refresh();
        }
    }

    /**
     * 游戏邀请：自定义消息里带 roomId
     */
    private static boolean isInvite(TIMMessage msg) {
        // Elements are checked in order, and only custom elements are parsed, as UTF-8 JSON. A
        // roomId key in any of them makes the message an invite, while a custom element that fails
        // to parse ends the check with false.
        for (int i = 0; i < msg.getElementCount(); i++) {
            TIMElem elem = msg.getElement(i);
            if (elem.getType() == TIMElemType.Custom) {
                try {
                    JSONObject object = new JSONObject(new String(((TIMCustomElem) elem).getData(), StandardCharsets.UTF_8));
                    if (object.has("roomId")) return true;
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return false;
    }
}
