/*
 * Sends the chosen other identity and reads the server's answer. selectOtherIdentify stores the
 * uid, token, room id and identity byte. Serialize writes them as a long, a string, an int and a
 * byte under THIEF_SELECT_OTHER_IDENTIFY, and Deserialize fills isError.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;
import com.obsalor.app.Message.Serialize.SerializeHelper;

import java.nio.ByteBuffer;

public class ThiefSelectOtherID extends IMessage {
    public Long reqGamerUid;
    public String reqToken;
    public int reqRoomId;
    public byte otherIdentify;//选择的身份
    public byte isError;

    public void selectOtherIdentify(Long Uid, String Token, int RoomId,byte identify){
        this.reqGamerUid= Uid;
        this.reqToken= Token;
        this.reqRoomId= RoomId;
        this.otherIdentify=identify;
    }

    @Override
    protected void Init() {
        SetCMD(CmdUtils.THIEF_SELECT_OTHER_IDENTIFY);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {
        SerializeHelper.WriteLong(buf,reqGamerUid);
        SerializeHelper.WriteString(buf,reqToken);
        SerializeHelper.WriteInteger(buf,reqRoomId);
        SerializeHelper.WriteByte(buf,otherIdentify);

    }

    @Override
    protected void Deserialize(ByteBuffer buf) {
        // The reply reuses otherIdentify. On any nonzero isError, the byte that follows overwrites
        // the identity that was sent, so after decoding the field holds the server's value. On 0,
        // an int error code follows and is discarded.
        this.isError=DeserializeHelper.ReadByte(buf);
        if(this.isError==0){//0：失败
            int errorCode=DeserializeHelper.ReadInt(buf);
        }else{
            this.otherIdentify=DeserializeHelper.ReadByte(buf);
        }
    }
}
