/*
 * Parses a server push giving the player's lover uid and a byte identity value, read in that
 * order.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;

public class LoversIdentifySyn extends IMessage {
    public Long myLoverUid;
    public byte mainIdentify;
    @Override
    protected void Init() {
        SetCMD(CmdUtils.LOVERS_IDENTIFY_SYN);
    }

    @Override
    protected void Serialize(ByteBuffer buff) {

    }

    @Override
    protected void Deserialize(ByteBuffer buff) {
        // Stored boxed in a Long; the value is read as a long first, then the identity byte.
        myLoverUid = DeserializeHelper.ReadLong(buff);
        mainIdentify = DeserializeHelper.ReadByte(buff);
    }
}
