/*
 * Decodes a chat line from another user. Init binds TEXT_CHAT_SYN, and Serialize writes nothing.
 * Deserialize reads the speaker's id as a long, then a short length, then the text through
 * ReadString with that length.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;

/**
 * 发言
 */
public class TextChatReceive extends IMessage {

    public long userId;
    public String talkContent;


    @Override
    protected void Init() {
        SetCMD(CmdUtils.TEXT_CHAT_SYN);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {

    }

    @Override
    protected void Deserialize(ByteBuffer buf) {
        userId=DeserializeHelper.ReadLong(buf);
        short talkContentLength=DeserializeHelper.ReadShort(buf);
        talkContent=DeserializeHelper.ReadString(buf,talkContentLength);
        if (talkContent==null){
            return;
        }
    }

}
