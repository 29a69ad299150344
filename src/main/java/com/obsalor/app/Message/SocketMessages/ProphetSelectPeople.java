/*
 * Builds a request asking the server to check one player, and parses the reply. The request side
 * sends beCheckUid. The reply side fills beCheckPeopleUid and resultIdentify only when the status
 * byte is nonzero.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;
import com.obsalor.app.Message.Serialize.SerializeHelper;

import java.nio.ByteBuffer;

public class ProphetSelectPeople extends IMessage {
    public Long reqGamerUid;
    public String reqToken;
    public int reqRoomId;
    public long beCheckUid;
    public byte isError;
    public long beCheckPeopleUid;
    public byte resultIdentify;
    /**
     * Call this before serialization; beCheckPeople becomes beCheckUid, the last field written.
     */
    public void setSelectPeople(Long uid,String token,int roomId,long beCheckPeople){
        reqGamerUid = uid;
        reqToken = token;
        reqRoomId = roomId;
        beCheckUid = beCheckPeople;
    }
    @Override
    protected void Init() {
        SetCMD(CmdUtils.PROPHET_SELECT_PEOPLE);
    }

    @Override
    protected void Serialize(ByteBuffer buff) {
        SerializeHelper.WriteLong(buff, reqGamerUid);
        SerializeHelper.WriteString(buff, reqToken);
        SerializeHelper.WriteInteger(buff, reqRoomId);
        SerializeHelper.WriteLong(buff, beCheckUid);
    }

    @Override
    protected void Deserialize(ByteBuffer buff) {
        isError = DeserializeHelper.ReadByte(buff);
        // Zero means an int follows, which is read and discarded; any other status means a long
        // uid and an identity byte follow.
        if (isError == 0){
            DeserializeHelper.ReadInt(buff);
        }else {
            beCheckPeopleUid = DeserializeHelper.ReadLong(buff);
            resultIdentify = DeserializeHelper.ReadByte(buff);
        }
    }
}
