/*
 * Builds the request to leave a game room. setReqGameExit stores the user id, token and room id,
 * and Serialize writes them as a long, a string and an int under DROP_ROOM. Deserialize reads
 * nothing from a reply.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.SerializeHelper;

import java.nio.ByteBuffer;

/*   1002请求退出游戏房间  */
public class RequestExitSyn extends IMessage {
    private Long reqGamerUid;
    private String reqToken;
    private int reqRoomId;
    public void setReqGameExit(Long userId,String reqToken,int reqRoomId){
        this.reqGamerUid=userId;
        this.reqToken=reqToken;
        this.reqRoomId=reqRoomId;
    }

    @Override
    protected void Init() {
        SetCMD(CmdUtils.DROP_ROOM);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {
        SerializeHelper.WriteLong(buf, reqGamerUid);
        SerializeHelper.WriteString(buf,reqToken);
        SerializeHelper.WriteInteger(buf,reqRoomId);
    }

    @Override
    protected void Deserialize(ByteBuffer buf) {

    }
}
