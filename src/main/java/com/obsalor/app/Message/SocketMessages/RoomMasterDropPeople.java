/*
 * Sends a request to remove a user from the room and reads the result. The chatContent method
 * stores the requester's uid, token and room id and the target uid. Serialize writes them as a
 * long, a string, an int and a long under ROOM_MASTER_DROP_PEOPLE.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;
import com.obsalor.app.Message.Serialize.SerializeHelper;

import java.nio.ByteBuffer;

public class RoomMasterDropPeople extends IMessage {
    private Long reqGamerUid;
    private String reqToken;
    private int reqRoomId;
    private long targetUid;
    public byte isSuccess; //0为失败 1为成功
    public int errorCode;
    public int currentGoldCount;
    public void chatContent(long uid,String token,int roomid,long uidTo){
        this.reqGamerUid=uid;
        this.reqToken=token;
        this.reqRoomId=roomid;
        this.targetUid=uidTo;
    }

    @Override
    protected void Init() {
        SetCMD(CmdUtils.ROOM_MASTER_DROP_PEOPLE);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {
        SerializeHelper.WriteLong(buf, reqGamerUid);
        SerializeHelper.WriteString(buf,reqToken);
        SerializeHelper.WriteInteger(buf,reqRoomId);
        SerializeHelper.WriteLong(buf,targetUid);
    }

    @Override
    protected void Deserialize(ByteBuffer buf) {
        this.isSuccess=DeserializeHelper.ReadByte(buf);
        // The int after the result byte is an error code on 0 and the current gold count on 1, so
        // each reply updates only one of the two fields.
        if(this.isSuccess==0){
            this.errorCode=DeserializeHelper.ReadInt(buf);
        }else if(1==this.isSuccess){
            this.currentGoldCount=DeserializeHelper.ReadInt(buf);
        }
    }
}
