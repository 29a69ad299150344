/*
 * Parses a server push about an emoji given in a game room: the giver uid, the receiver uid and
 * the emoji id.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;

public class GiveEmojiInGameRoomSyn extends IMessage {
    public long giveUid;
    public long receiveUid;
    public int giveEmojiId;
    @Override
    protected void Init() {
        SetCMD(CmdUtils.GIVE_EMOJI_IN_GAME_ROOM_SYN);
    }

    /**
     * Writes no body, since this message is only read.
     */
    @Override
    protected void Serialize(ByteBuffer buff) {

    }

    @Override
    protected void Deserialize(ByteBuffer buff) {
        // Reads a fixed order: long giver, long receiver, then an int emoji id.
        giveUid = DeserializeHelper.ReadLong(buff);
        receiveUid = DeserializeHelper.ReadLong(buff);
        giveEmojiId = DeserializeHelper.ReadInt(buff);

    }
}
