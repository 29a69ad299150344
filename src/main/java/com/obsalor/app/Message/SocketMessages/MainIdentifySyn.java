/*
 * Parses a server push that carries only one identity byte, stored in mainIdentify.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;

public class MainIdentifySyn extends IMessage {
    public byte mainIdentify;
    @Override
    protected void Init() {
        SetCMD(CmdUtils.MAIN_IDENTIFY_SYN);
    }

    /**
     * Writes no body, since this message is only received.
     */
    @Override
    protected void Serialize(ByteBuffer buff) {

    }

    @Override
    protected void Deserialize(ByteBuffer buff) {
        mainIdentify = DeserializeHelper.ReadByte(buff);
    }
}
