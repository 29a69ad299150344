/*
 * Reads an 8-byte value into enterSpeakRoomUid, then a 4-byte int into speakUid, 12 bytes in all.
 * Serialize writes nothing.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;

public class EnterSpeakRoomSyn extends IMessage {

    public long enterSpeakRoomUid;
    public int speakUid;

    @Override
    protected void Init() {
        SetCMD(CmdUtils.ENTER_SPEAK_ROOM_SYN);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {

    }

    @Override
    protected void Deserialize(ByteBuffer buf) {
        enterSpeakRoomUid = DeserializeHelper.ReadLong(buf);
        // speakUid is read as an int, not a long, so the sender must write 4 bytes here.
        speakUid = DeserializeHelper.ReadInt(buf);
    }
}
