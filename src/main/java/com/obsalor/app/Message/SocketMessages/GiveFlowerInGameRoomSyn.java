/*
 * Parses a server push that a flower gift happened in a game room: giver uid, receiver uid and
 * flower count.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;

public class GiveFlowerInGameRoomSyn extends IMessage {
    public long giveUid;
    public long receiveUid;
    public int giveFlowerCount;
    @Override
    protected void Init() {
        SetCMD(CmdUtils.GIVE_FLOWER_IN_GAME_ROOM_SYN);
    }

    /**
     * Writes no body, since this message is only received.
     */
    @Override
    protected void Serialize(ByteBuffer buff) {

    }

    @Override
    protected void Deserialize(ByteBuffer buff) {
        // Fields come in a fixed order: two longs, then an int count.
        giveUid = DeserializeHelper.ReadLong(buff);
        receiveUid = DeserializeHelper.ReadLong(buff);
        giveFlowerCount = DeserializeHelper.ReadInt(buff);
    }

    @Override
    public String toString() {
        // Prints the three parsed fields for logging or debugging.
        return "GiveFlowerInGameRoomSyn{" +
                "giveUid=" + giveUid +
                ", receiveUid=" + receiveUid +
                ", giveFlowerCount=" + giveFlowerCount +
                '}';
    }
}
