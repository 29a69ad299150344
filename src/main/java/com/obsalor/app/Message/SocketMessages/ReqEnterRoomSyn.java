/*
 * Decodes the server's notice that another user has entered the room. Init binds ENTER_ROOM_SYN,
 * and Serialize writes nothing. Deserialize reads the user's id, voice id, image and nickname,
 * then eight status bytes, in a fixed order that must match what the server sends.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;

/**
 * 同步新用户进房间
 *
 */
public class ReqEnterRoomSyn extends IMessage{

    /*进房间用户的Uid*/
    public Long enterUserID;
    public int voiceUserId;
    public String imgStr;
    public String nickname;

    /*游戏准备状态*/
    public byte isReady;/*0:未准备 ; 1:准备 ; 2:断线准备*/
    public byte isOnLine;//是否在线  1(在线)  0(不在线)
    public byte inRoomNum;//输入房间号

    public byte mainIdentity;
    public byte otherIdentity;
    public byte lifeState;//0(死)   1(生)
    public byte isPolice;//0(不是) 1(是)
    public byte policeState;//非警察
    @Override
    protected void Init() {
        SetCMD(CmdUtils.ENTER_ROOM_SYN);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {

    }

    @Override
    protected void Deserialize(ByteBuffer buf) {
        enterUserID = DeserializeHelper.ReadLong(buf);
        voiceUserId= DeserializeHelper.ReadInt(buf);
        // Each string has a short length in front. A length of 0 skips ReadString and stores an
        // empty string, so the next read still starts on the nickname length.
        short imgStrLength= DeserializeHelper.ReadShort(buf);
        if (imgStrLength==0) {
            imgStr="";
        }else{
            imgStr = DeserializeHelper.ReadString(buf,imgStrLength);
        }
        short nicknamLength= DeserializeHelper.ReadShort(buf);
        if (nicknamLength==0) {
            nickname="";
        }else{
            nickname =DeserializeHelper.ReadString(buf, nicknamLength);
        }

        // These eight bytes have no length prefix and are read back to back, so adding or
        // reordering one shifts every later field.
        isReady= DeserializeHelper.ReadByte(buf);
        isOnLine=DeserializeHelper.ReadByte(buf);
        inRoomNum=DeserializeHelper.ReadByte(buf);
        mainIdentity=DeserializeHelper.ReadByte(buf);
        otherIdentity=DeserializeHelper.ReadByte(buf);
        lifeState=DeserializeHelper.ReadByte(buf);
        isPolice=DeserializeHelper.ReadByte(buf);
        policeState=DeserializeHelper.ReadByte(buf);
    }
}
