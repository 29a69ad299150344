/*
 * Parses a server push naming, as a single long uid, the player whose turn it is to talk.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;

public class NotifyTalk extends IMessage {
    public long needTalkUid;
    @Override
    protected void Init() {
        SetCMD(CmdUtils.NOTIFY_TALK);
    }

    @Override
    protected void Serialize(ByteBuffer buff) {

    }

    @Override
    protected void Deserialize(ByteBuffer buff) {
        // The body is just one long.
        needTalkUid = DeserializeHelper.ReadLong(buff);

    }
}
