/*
 * Sends a campaign operation and decodes the reply. setCampaignOperate fills the private request
 * fields, Serialize writes them, and Deserialize reads a status byte and one field that depends on
 * it.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;
import com.obsalor.app.Message.Serialize.SerializeHelper;

import java.nio.ByteBuffer;

public class CampaignPolice extends IMessage {

    public byte isError;
    public int errorCode;
    public byte policeStatus;
    private Long reqGamerUid;
    private String reqToken;
    private int reqRoomId;
    private byte operation;


    public void setCampaignOperate(Long reqGamerUid, String reqToken, int reqRoomId, byte operation) {
        this.reqGamerUid = reqGamerUid;
        this.reqToken = reqToken;
        this.reqRoomId = reqRoomId;
        this.operation = operation;
    }

    @Override
    protected void Init() {
        SetCMD(CmdUtils.CAMPAGIN_POLICE);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {
        // Wire order: long uid, short-prefixed UTF-8 token, int room id, then one operation byte.
        // The uid must be non-null because it is unboxed for WriteLong.
        SerializeHelper.WriteLong(buf, reqGamerUid);
        SerializeHelper.WriteString(buf, reqToken);
        SerializeHelper.WriteInteger(buf, reqRoomId);
        SerializeHelper.WriteByte(buf, operation);
    }

    @Override
    protected void Deserialize(ByteBuffer buf) {
        isError = DeserializeHelper.ReadByte(buf);

        // Status 0 carries a four-byte errorCode. Any other status carries a one-byte policeStatus
        // instead.
        if (isError == 0) {
            errorCode = DeserializeHelper.ReadInt(buf);
        } else {
            policeStatus = DeserializeHelper.ReadByte(buf);
        }
    }
}
