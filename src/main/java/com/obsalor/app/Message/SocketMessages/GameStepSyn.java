/*
 * Reads the current step as one byte, then a 4-byte loopDayCount. Serialize writes nothing, and
 * the two reads must keep that order.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;

public class GameStepSyn extends IMessage {

    public byte nowStep;
    public int loopDayCount;

    @Override
    protected void Init() {
        SetCMD(CmdUtils.STEP_SYN);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {

    }

    @Override
    protected void Deserialize(ByteBuffer buf) {
        nowStep = DeserializeHelper.ReadByte(buf);
        loopDayCount = DeserializeHelper.ReadInt(buf);
    }
}
