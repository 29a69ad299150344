/*
 * Drives one chat screen over an IM conversation that is fixed at construction by type and peer.
 * History is read in pages of PAGE_SIZE, anchored on the earliest message shown. Sent messages are
 * handed to the view and broadcast on MessageEvent, and the presenter itself observes MessageEvent
 * to show incoming messages of this conversation. Reading the newest page or receiving a message
 * marks the conversation read and sends a null notice so the conversation list refreshes its
 * counts.
 */
package com.obsalor.app.MVP.Presenter;

import android.app.Activity;

import com.obsalor.app.MVP.Constracts.ChatConstracts;
import com.obsalor.app.MVP.Model.FriendsModel;
import com.obsalor.app.instantMessaging.config.MessageEvent;
import com.obsalor.lib.Base.OnLoadListener;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 与一个人（或一个群）的聊天：分页读历史、发消息、收这个会话的新消息并标记已读。
 * start() 之后监听新消息；页面销毁后收到消息时自动取消监听。
 */
public class ChatPresenter implements Observer {

    /**
     * 每次读取的历史消息条数
     */
    private static final int PAGE_SIZE = 20;

    private final ChatConstracts.ChatView view;
    private final TIMConversation conversation;

    public ChatPresenter(ChatConstracts.ChatView view, String identify, TIMConversationType type) {
        this.view = view;
        // The conversation is looked up once; every later call works on this same object.
        this.conversation = TIMManager.getInstance().getConversation(type, identify);
    }

    /**
     * 开始接收这个会话的新消息
     */
    public void start() {
        MessageEvent.getInstance().addObserver(this);
    }

    /**
     * 读一页比 lastMessage 更早的消息（为 null 时读最新一页），读最新一页时把会话标记为已读
     *
     * @param lastMessage 当前最早的一条消息
     */
    public void getMessage(final TIMMessage lastMessage) {
        conversation.getMessage(PAGE_SIZE, lastMessage, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                // The refresh indicator is hidden on both outcomes, failure here and success
                // below.
                view.hideSwip();
                view.showToastMsg("获取消息失败");
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                view.hideSwip();
                // An empty page, such as one past the start of the history, only stops the
                // indicator.
                if (!messages.isEmpty()) {
                    view.showMessage(messages);
                }
                if (lastMessage == null) {
                    readMessages();
                }
            }
        });
    }

    /**
     * 发送消息，成功后交给界面显示，并通知会话列表更新
     */
    public void sendMessage(final TIMMessage message) {
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                view.onSendMessageFail(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                view.onSendMessageSuccess(msg);
                // Observers include this presenter, whose update skips self messages, and
                // ConversationPresenter, which shows the new last message in the list.
                MessageEvent.getInstance().onNewMessage(msg);
            }
        });
    }

    /**
     * 清空本地聊天记录
     */
    public void deleteLocalMessage(TIMCallBack callBack) {
        conversation.deleteLocalMessage(callBack);
    }

    /**
     * 送花，成功时返回送花后的金币余额
     */
    public void sendFlowers(String uid, String token, String fuid, String flowers, OnLoadListener<Integer> listener) {
        FriendsModel.getmInstance().sendFlowers(uid, token, fuid, flowers, listener);
    }

    /**
     * 把会话全部标记为已读，并通知会话列表刷新未读数
     */
    private void readMessages() {
        conversation.setReadMessage(null, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
                // A null payload carries no message; ConversationPresenter treats it as a plain
                // refresh of the list.
                MessageEvent.getInstance().onNewMessage(null);
            }
        });
    }

    @Override
    public void update(Observable observable, Object data) {
        // Once the hosting Activity is finishing, the presenter unregisters on the next notice
        // instead of updating a closing view.
        if (view instanceof Activity && ((Activity) view).isFinishing()) {
            observable.deleteObserver(this);
            return;
        }
        if (!(data instanceof TIMMessage)) return;
        TIMMessage msg = (TIMMessage) data;
        // 自己发的消息已在发送成功时显示
        if (msg.isSelf() || msg.getConversation() == null) return;
        // Messages are matched to this chat by both conversation type and peer id, so a group and
        // a person with the same id stay apart.
        if (msg.getConversation().getType() == conversation.getType()
                && msg.getConversation().getPeer().equals(conversation.getPeer())) {
            view.showMessage(msg, false);
            readMessages();
        }
    }
}
