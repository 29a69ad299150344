/*
 * Decodes a seat-change notice. Init binds POSITION_SYN, and Serialize writes nothing. Deserialize
 * reads the user's id as a long, then the new seat number as one byte.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;

/**
 * 座位同步信息
 *
 */
public class ReqPositionSyn extends IMessage{
    /*用户Uid*/
    public long userId;

    /*新座位号 1-18  为0时代表旁观*/
    public byte userInRoomNum;

    /*原位号*/
    public byte perInRoomNum;

    @Override
    protected void Init() {
        SetCMD(CmdUtils.POSITION_SYN);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {

    }

    @Override
    protected void Deserialize(ByteBuffer buf) {
        userId=DeserializeHelper.ReadLong(buf);
        userInRoomNum=DeserializeHelper.ReadByte(buf);
    }
}
