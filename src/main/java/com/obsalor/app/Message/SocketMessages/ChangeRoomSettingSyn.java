/*
 * Reads one byte into newGameMode, the same byte the change-room reply carries on success.
 * Serialize writes nothing.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;

public class ChangeRoomSettingSyn extends IMessage {

    public byte newGameMode;

    @Override
    protected void Init() {
        SetCMD(CmdUtils.CHANGE_ROOM_SETTING_SYN);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {

    }

    @Override
    protected void Deserialize(ByteBuffer buf) {
        newGameMode = DeserializeHelper.ReadByte(buf);
    }
}
