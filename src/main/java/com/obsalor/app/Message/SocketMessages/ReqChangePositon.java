/*
 * Builds a request to move a player to a target position in a room, and parses the reply. The
 * requested position and the confirmed one share the desPosition field, so a successful reply
 * overwrites what was sent.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;
import com.obsalor.app.Message.Serialize.SerializeHelper;

import java.nio.ByteBuffer;

public class ReqChangePositon extends IMessage {
    public byte desPosition;
    private Long reqGamerUid;
    private String reqToken;
    private int reqRoomId;
    public byte isSuccess;
    public byte perInRoomNum;
    /**
     * Call this before serialization; the primitive uid is autoboxed into the Long field, and pos
     * is written as a single byte.
     */
    public void setChangePos(long uid, String token,int roomid, byte pos){
        reqGamerUid = uid;
        reqToken = token;
        reqRoomId = roomid;
        desPosition = pos;
    }

    @Override
    protected void Init() {
        SetCMD(CmdUtils.CHANGE_POSITION);
    }

    @Override
    protected void Serialize(ByteBuffer buff) {
        SerializeHelper.WriteLong(buff, reqGamerUid);
        SerializeHelper.WriteString(buff, reqToken);
        SerializeHelper.WriteInteger(buff, reqRoomId);
        SerializeHelper.WriteByte(buff, desPosition);
    }

    @Override
    protected void Deserialize(ByteBuffer buff) {
        // Status 0 reads and drops an int; status 1 reads the new position byte. Any other value
        // reads nothing further and leaves desPosition unchanged.
        isSuccess = DeserializeHelper.ReadByte(buff);
        if (isSuccess == 0){
            DeserializeHelper.ReadInt(buff);
        }else if (1 == isSuccess){
            desPosition = DeserializeHelper.ReadByte(buff);
        }
    }
}
