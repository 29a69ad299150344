/*
 * Request and reply message. setCampaignOperate stores the request fields, Serialize writes them
 * in a fixed order, and Deserialize reads the status byte of the reply.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;
import com.obsalor.app.Message.Serialize.SerializeHelper;

import java.nio.ByteBuffer;

public class BuyIdentify extends IMessage {

    public byte buyIdentify;

    public byte isError;

    private Long reqGamerUid;

    private String reqToken;

    private int reqRoomId;

    private int price;

    /**
     * Must be called before Serialize. reqGamerUid is unboxed when passed to WriteLong, so a null
     * uid throws NullPointerException outside that helper's catch.
     */
    public void setCampaignOperate(Long reqGamerUid, String reqToken, int reqRoomId, int price, byte buyIdentify) {
        this.reqGamerUid = reqGamerUid;
        this.reqToken = reqToken;
        this.reqRoomId = reqRoomId;
        this.price = price;
        this.buyIdentify = buyIdentify;
    }

    @Override
    protected void Init() {
        SetCMD(CmdUtils.BUY_IDENTIFY);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {
        // Wire order: long uid, short-prefixed UTF-8 token, int room, int price, then the identity
        // byte.
        SerializeHelper.WriteLong(buf, reqGamerUid);
        SerializeHelper.WriteString(buf, reqToken);
        SerializeHelper.WriteInteger(buf, reqRoomId);
        SerializeHelper.WriteInteger(buf, price);
        SerializeHelper.WriteByte(buf, buyIdentify);
    }

    @Override
    protected void Deserialize(ByteBuffer buf) {
        isError = DeserializeHelper.ReadByte(buf);
        // A zero status is followed by an int that is read and dropped, only to move the position
        // past it.
        if (isError == 0) {
            DeserializeHelper.ReadInt(buf);
        }
    }
}
