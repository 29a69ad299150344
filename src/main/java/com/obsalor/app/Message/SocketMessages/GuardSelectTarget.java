/*
 * Builds a request that names a player's uid as the guard's chosen target in a room, and reads the
 * reply status. The same saveUserID field carries the requested uid out and holds the server's
 * answer after a successful reply.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;
import com.obsalor.app.Message.Serialize.SerializeHelper;

import java.nio.ByteBuffer;

public class GuardSelectTarget extends IMessage {
    public byte isError;
    public Long reqGamerUid;
    public String reqToken;
    public int reqRoomId;
    public long saveUserID;
    /**
     * Call this before serialization; the loverUid argument is stored as the target uid.
     */
    public void selectOtherIdentify(Long Uid, String token,int roomId, long loverUid){
        reqGamerUid = Uid;
        reqToken = token;
        reqRoomId = roomId;
        saveUserID = loverUid;
    }
    @Override
    protected void Init() {SetCMD(CmdUtils.GUARD_SELECT_TARGET);}

    @Override
    protected void Serialize(ByteBuffer buff) {
        SerializeHelper.WriteLong(buff, reqGamerUid);
        SerializeHelper.WriteString(buff, reqToken);
        SerializeHelper.WriteInteger(buff, reqRoomId);
        SerializeHelper.WriteLong(buff, saveUserID);
    }

    @Override
    protected void Deserialize(ByteBuffer buff) {
        isError = DeserializeHelper.ReadByte(buff);
        // On a zero status, an int is read and dropped only to advance the buffer; any other
        // status reads a long into saveUserID, replacing the uid that was sent.
        if (isError == 0){
            DeserializeHelper.ReadInt(buff);
        }else {
            saveUserID = DeserializeHelper.ReadLong(buff);
        }
    }
}
