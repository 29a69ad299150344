/*
 * Decodes a one-byte roar result into isRoar. Serialize writes nothing, so this message is only
 * ever read.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;

public class BearRoarResultSyn extends IMessage {
    public byte isRoar;

    @Override
    protected void Init() {
        SetCMD(CmdUtils.BEAR_ROAR_RESULT_SYN);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {

    }

    @Override
    protected void Deserialize(ByteBuffer buf) {
        isRoar = DeserializeHelper.ReadByte(buf);
    }
}
