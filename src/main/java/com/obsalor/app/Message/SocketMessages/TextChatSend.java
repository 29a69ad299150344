/*
 * Sends a chat line for the current user. chatContent stores the uid, token, room id and text.
 * Serialize writes a long, a string and an int, then the text as a second string, under TEXT_CHAT.
 * Deserialize reads the result byte into isSuccess.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;
import com.obsalor.app.Message.Serialize.SerializeHelper;

import java.nio.ByteBuffer;

public class TextChatSend extends IMessage {
    private Long reqGamerUid;
    private String reqToken;
    private int reqRoomId;
    private String chatContent;
    public byte isSuccess; //0为失败 1为成功
    public void chatContent(long uid,String token,int roomid,String talkContent){
        this.reqGamerUid=uid;
        this.reqToken=token;
        this.reqRoomId=roomid;
        this.chatContent=talkContent;
    }

    @Override
    protected void Init() {
        SetCMD(CmdUtils.TEXT_CHAT);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {
        SerializeHelper.WriteLong(buf, reqGamerUid);
        SerializeHelper.WriteString(buf,reqToken);
        SerializeHelper.WriteInteger(buf,reqRoomId);
        SerializeHelper.WriteString(buf,chatContent);
    }

    @Override
    protected void Deserialize(ByteBuffer buf) {
        this.isSuccess=DeserializeHelper.ReadByte(buf);
        // On 0, an int error code follows; it is read into a local only so the buffer moves past
        // it. On 1, nothing more is read.
        if(this.isSuccess==0){
            int errorCode=DeserializeHelper.ReadInt(buf);
        }else if(1==this.isSuccess){

        }
    }
}
