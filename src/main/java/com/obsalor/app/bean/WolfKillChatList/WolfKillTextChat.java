/*
 * Text chat entry in the werewolf game's chat list: it pairs the sender's uid and message text
 * with the day count and day/night flag held in the inherited base class fields. The text is never
 * null after either constructor, because the field initializer and the constructor's null check
 * both fall back to "".
 */
package com.obsalor.app.bean.WolfKillChatList;

import com.obsalor.app.bean.WolfKillChatBaseClass;

import java.io.Serializable;

public class WolfKillTextChat extends WolfKillChatBaseClass implements Serializable {

    public long sendTextChatUid;        //发送聊天信息者的uid
    public String chatStrContent = "";  //聊天内容

    public WolfKillTextChat() {
    }

    //text 文本类型聊天信息
    public WolfKillTextChat(long sendTextChatUid, String chatStrContent, int dayCount, boolean isDay) {
        this.sendTextChatUid = sendTextChatUid;
        // A null message becomes "", so code that reads chatStrContent does not need its own null
        // check.
        if (chatStrContent == null) {
            this.chatStrContent = "";
        } else {
            this.chatStrContent = chatStrContent;
        }
        this.dayCount = dayCount;
        this.isDay = isDay;
    }
}
