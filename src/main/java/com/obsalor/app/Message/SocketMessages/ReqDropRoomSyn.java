/*
 * Parses a server push that a player left the room, carrying the leaving player's uid.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;

public class ReqDropRoomSyn extends IMessage {

    public Long exitRoomUid;
    public byte exitSitNum;
    @Override
    protected void Init() {
        SetCMD(CmdUtils.DROP_ROOM_SYN);
    }

    @Override
    protected void Serialize(ByteBuffer buff) {

    }

    @Override
    protected void Deserialize(ByteBuffer buff) {
        // The body read here is a single long, stored boxed in exitRoomUid.
        exitRoomUid = DeserializeHelper.ReadLong(buff);
    }
}
