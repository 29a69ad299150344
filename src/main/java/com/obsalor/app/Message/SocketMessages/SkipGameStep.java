/*
 * Asks the server to skip a game step. setSkipGameStep stores the uid, token, room id and step,
 * and Serialize writes them as a long, a string, an int and one step byte under SKIP_STEP.
 * Deserialize keeps only the result byte. On 0, an int error code follows; it is read so the
 * buffer moves past it, but it is not stored.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;
import com.obsalor.app.Message.Serialize.SerializeHelper;

import java.nio.ByteBuffer;

public class SkipGameStep extends IMessage {
    public Long reqGamerUid;
    public String reqToken;
    public int reqRoomId;
    public byte gameStep;
    public byte isError;//0,失败 1...根据阶段而定
    public void setSkipGameStep(long Uid, String Token, int RoomId, byte step){
        this.reqGamerUid= Uid;
        this.reqToken= Token;
        this.reqRoomId= RoomId;
        this.gameStep=step;
    }

    @Override
    protected void Init() {
        SetCMD(CmdUtils.SKIP_STEP);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {
        SerializeHelper.WriteLong(buf,reqGamerUid);
        SerializeHelper.WriteString(buf,reqToken);
        SerializeHelper.WriteInteger(buf,reqRoomId);
        SerializeHelper.WriteByte(buf,gameStep);
    }

    @Override
    protected void Deserialize(ByteBuffer buf) {
        isError=DeserializeHelper.ReadByte(buf);
        if(this.isError==0){//0：失败
            int errorCode=DeserializeHelper.ReadInt(buf);

        }
    }
}
