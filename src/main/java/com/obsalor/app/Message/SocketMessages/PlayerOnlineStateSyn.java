/*
 * Parses a server push that a player's online state changed: their uid, then one state byte.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;

public class PlayerOnlineStateSyn extends IMessage {

    public long onLineStateChangeUid;
    public byte isOnLine;
    @Override
    protected void Init() {
        SetCMD(CmdUtils.PLAYER_ONLINE_STATE_SYN);
    }

    @Override
    protected void Serialize(ByteBuffer buff) {

    }

    @Override
    protected void Deserialize(ByteBuffer buff) {
        // Reads the long uid first, then the isOnLine byte.
        onLineStateChangeUid = DeserializeHelper.ReadLong(buff);
        isOnLine = DeserializeHelper.ReadByte(buff);
    }
}
