/*
 * Builds a request to send an emoji to another player in a game room, and parses the server's
 * reply to it. setGiveFlowerData stores the request fields. Serialize writes them in a fixed
 * order. Deserialize fills the public reply fields, choosing them by a leading status byte.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;
import com.obsalor.app.Message.Serialize.SerializeHelper;

import java.nio.ByteBuffer;

public class GiveEmojiInGameRoom extends IMessage {
    private Long reqGamerUid;
    private String reqToken;
    private int reqRoomId;
    private long receiveUidData;
    private int emojiID;
    public byte isError;
    public int errorCode;
    public int lastGoldCount;
    public long receiveUid;
    public int giveEmojiId;
    /**
     * Call this before serialization, because Serialize writes these private fields without
     * checking them; if it is not called, the uid and token stay null.
     */
    public void setGiveFlowerData(Long uid, String token,int roomID,
                                  long receiveUid, int emojiId){
        reqGamerUid = uid;
        reqToken = token;
        reqRoomId = roomID;
        receiveUidData = receiveUid;
        emojiID = emojiId;
    }
    @Override
    protected void Init() {SetCMD(CmdUtils.GIVE_EMOJI_IN_GAME_ROOM);}

    @Override
    protected void Serialize(ByteBuffer buff) {
        // The write order is the wire layout; swapping two writes would shift every later field
        // for the reader.
        SerializeHelper.WriteLong(buff, reqGamerUid);
        SerializeHelper.WriteString(buff, reqToken);
        SerializeHelper.WriteInteger(buff, reqRoomId);
        SerializeHelper.WriteLong(buff, receiveUidData);
        SerializeHelper.WriteInteger(buff, emojiID);
    }

    @Override
    protected void Deserialize(ByteBuffer buff) {
        // A zero status byte is followed only by an int code; any other value is followed by gold
        // count, receiver uid and emoji id, so each reply fills just one of the two groups.
        isError = DeserializeHelper.ReadByte(buff);
        if (isError == 0){
            errorCode = DeserializeHelper.ReadInt(buff);
        }else {
            lastGoldCount = DeserializeHelper.ReadInt(buff);
            receiveUid = DeserializeHelper.ReadLong(buff);
            giveEmojiId = DeserializeHelper.ReadInt(buff);
        }
    }
}
