/*
 * Decodes the server's notice that the current user was forced out of the room. Init binds
 * NOTIFIED_EXIT_ROOM, Serialize writes nothing, and Deserialize reads one byte into outRoomReason.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;

/**
 * 被迫退出房间
 *
 */
public class ReqNotifiedExit extends IMessage{

    /*退出房间原因  0:房间管理员踢出  1:被警长移出警局   2:发现了王者  3:金币不足*/
    public byte outRoomReason;

    @Override
    protected void Init() {
        SetCMD(CmdUtils.NOTIFIED_EXIT_ROOM);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {

    }

    @Override
    protected void Deserialize(ByteBuffer buf) {
        outRoomReason= DeserializeHelper.ReadByte(buf);
    }
}
