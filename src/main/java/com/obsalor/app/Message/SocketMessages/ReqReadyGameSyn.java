/*
 * Decodes another user's ready-state change. Init binds READY_GAME_SYN, and Serialize writes
 * nothing. Deserialize reads the user's id as a long, then the one-byte status, with the values
 * listed on readyStatus.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;

/**
 * 同步用户准备游戏状态
 *
 */
public class ReqReadyGameSyn extends IMessage{

    /*准备游戏用户的Uid*/
    public long uid;
    /*准备游戏状态  0:取消准备  1:准备   2:断线准备*/
    public byte readyStatus;


    @Override
    protected void Init() {
        SetCMD(CmdUtils.READY_GAME_SYN);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {

    }

    @Override
    protected void Deserialize(ByteBuffer buf) {
        uid= DeserializeHelper.ReadLong(buf);
        readyStatus=DeserializeHelper.ReadByte(buf);
    }
}
