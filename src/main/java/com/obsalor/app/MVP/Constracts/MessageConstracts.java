package com.obsalor.app.MVP.Constracts;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.sns.TIMFriendFutureItem;

import java.util.List;

public class MessageConstracts {
    /**
     * 会话View的视图层规范
     */
    public interface ConversationView {

        /**
         * 初始化视图，将获取到的会话列表初始化到Conversation中去
         * @param conversations 有新消息的会话列表
         */
       void initView(List<TIMConversation> conversations);

        /**
         *  刷新会话列表
         */
       void refresh();

        /**
         *更新最新消息显示
         * @param message 最后一条消息
         */
       void updateMessage(TIMMessage message);

        /**
         * 更新邀请消息
         * @param message
         */
       void updateInvite(TIMMessage message);

        /**
         * 消息已读的回调
         * @param conversation
         */
       void updateJudgeMessage(TIMConversation conversation);

        /**
         * 更新好友关系链未决消息
         */
       void updateFriendshipMessage();

        /**
         * 移除某个会话
         * @param identify
         */
        void removeConversation(String identify);
    }

    public interface FriendshipMessageView{
        /**
         * 更新未决最后一条消息的回调
         * @param message   未决最后一条消息
         */
        void onGetFriendshipLastMessage(TIMFriendFutureItem message, long unReadCount);

        /**
         * 返回未决列表
         * @param futureItems  未决消息列表
         */
        void onGetFriendshipMessage(List<TIMFriendFutureItem> futureItems);
    }
}
