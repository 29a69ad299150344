/*
 * Decodes one four-byte int into hasStoneCount. Serialize writes nothing, and Init passes this
 * message's command constant to SetCMD.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;

public class BuyingIdentifySuccessSyn extends IMessage{
    public int hasStoneCount;
    @Override
    protected void Init() {
        SetCMD(CmdUtils.BUYING_IDENTIFY_SUCCESS_SYN);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {

    }

    @Override
    protected void Deserialize(ByteBuffer buf) {
        hasStoneCount = DeserializeHelper.ReadInt(buf);
    }
}
