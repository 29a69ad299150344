/*
 * Declares the chat screen's view contract over Tencent IM SDK types. It covers showing one or
 * many TIMMessage objects, revoked messages and drafts, the send actions, and per-message send
 * success or failure. ChatView does not extend BaseView and names no presenter type.
 */
package com.obsalor.app.MVP.Constracts;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.List;

public class ChatConstracts {
    public interface ChatView {
        /**
         * 发送一条消息，添加到当前的聊天列表
         * @param message 消息体
         */
        void showMessage(TIMMessage message, boolean back);

        /**
         * 发送一个消息列表，添加到当前的聊天列表
         * @param msgs
         */
        void showMessage(List<TIMMessage> msgs);

        /**
         * 消息撤回
         * @param messLocator
         */
        void showRevokeMessage(TIMMessageLocator messLocator);

        void clearAllMessage();
        void hideSwip();

        void sendText();
        void sendImage();
        void sendPhoto();
        void videoAction();

        void showDraft(TIMMessageDraft draft);
        void showToastMsg(String toast);

        void sendFile();
        void sendVideo(String videoPreviewPath);


        /**
         * Both send outcomes carry the TIMMessage, and the failure callback adds the SDK's int
         * code and description.
         */
        void onSendMessageSuccess(TIMMessage message);
        void onSendMessageFail(int code, String desc, TIMMessage message);
    }
}
