/*
 * Sends the current user's ready request and reads the reply. setReqReadyGame stores the uid,
 * token and room id, and Serialize writes them as a long, a string and an int under READY_GAME.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;
import com.obsalor.app.Message.Serialize.SerializeHelper;

import java.nio.ByteBuffer;

public class RequestReadyGame extends IMessage {
    private Long reqGamerUid;
    private String reqToken;
    private int reqRoomId;
    public byte readyStatus;
    public void setReqReadyGame(long uid,String token,int roomid){
        this.reqGamerUid=uid;
        this.reqToken=token;
        this.reqRoomId=roomid;
    }

    @Override
    protected void Init() {
        SetCMD(CmdUtils.READY_GAME);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {
        SerializeHelper.WriteLong(buf, reqGamerUid);
        SerializeHelper.WriteString(buf,reqToken);
        SerializeHelper.WriteInteger(buf,reqRoomId);
    }

    @Override
    protected void Deserialize(ByteBuffer buf) {
        // A 0 is followed by an error code, which is read only to move past it. A 1 is followed by
        // the new ready status byte. Any other value reads nothing more, and readyStatus keeps its
        // previous value.
        byte isSuccess=DeserializeHelper.ReadByte(buf);
        if(isSuccess==0){
            DeserializeHelper.ReadInt(buf);
        }else if(1==isSuccess){
            this.readyStatus=buf.get();
        }
    }
}
