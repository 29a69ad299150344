/*
 * Parses a server push of two identity bytes, read in the order first, then second.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;

public class OtherIdentifySyn extends IMessage {

    public byte firstOtherIdentify;
    public byte secondOtherIdentify;
    @Override
    protected void Init() {
        SetCMD(CmdUtils.THIEF_OTHER_IDENTIFY_SYN);
    }

    @Override
    protected void Serialize(ByteBuffer buff) {

    }

    @Override
    protected void Deserialize(ByteBuffer buff) {
        // Both values are single bytes with no count or status before them.
        firstOtherIdentify = DeserializeHelper.ReadByte(buff);
        secondOtherIdentify = DeserializeHelper.ReadByte(buff);
    }
}
