/*
 * Sends a start-game request and records the reply. setReqStartGame stores the uid, token and room
 * id, which Serialize writes as a long, a string and an int under START_GAME. Deserialize keeps
 * the result byte in isSuccess and, on 0, the int that follows in errorCode.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;
import com.obsalor.app.Message.Serialize.SerializeHelper;

import java.nio.ByteBuffer;

public class RequestStartGame extends IMessage {

    private long reqGamerUid;
    private String reqToken;
    private int reqRoomId;
    public byte isSuccess; //0为失败 1为成功
    public int errorCode;
    public void setReqStartGame(long uid,String token,int roomid){
        this.reqGamerUid=uid;
        this.reqToken=token;
        this.reqRoomId=roomid;
    }

    @Override
    protected void Init() {
        SetCMD(CmdUtils.START_GAME);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {
        SerializeHelper.WriteLong(buf, reqGamerUid);
        SerializeHelper.WriteString(buf,reqToken);
        SerializeHelper.WriteInteger(buf,reqRoomId);
    }

    @Override
    protected void Deserialize(ByteBuffer buf) {
        this.isSuccess=DeserializeHelper.ReadByte(buf);
        // A 1 carries no further data. Other nonzero values also read nothing, and errorCode keeps
        // its previous value.
        if(this.isSuccess==0){
            this.errorCode=DeserializeHelper.ReadInt(buf);
        }else if(1==this.isSuccess){

        }
    }
}
