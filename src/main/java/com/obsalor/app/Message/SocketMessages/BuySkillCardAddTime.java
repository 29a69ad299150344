/*
 * Sends a request to buy added time, built by setBuyAddTimeCardData, and decodes the reply, whose
 * layout depends on its first byte.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;
import com.obsalor.app.Message.Serialize.SerializeHelper;

import java.nio.ByteBuffer;

public class BuySkillCardAddTime extends IMessage {

    public byte isError;
    public int errorCode;
    public int hasDiamonds;
    private Long reqGamerUid;
    private String reqToken;
    private int reqRoomId;
    private int addTimeSeconds;

    /**
     * Call before Serialize. A null reqGamerUid fails when it is unboxed for WriteLong. A null
     * token is swallowed by WriteString, which leaves that field out of the buffer.
     */
    public void setBuyAddTimeCardData(Long reqGamerUid, String reqToken, int reqRoomId, int addTimeSeconds) {
        this.reqGamerUid = reqGamerUid;
        this.reqToken = reqToken;
        this.reqRoomId = reqRoomId;
        this.addTimeSeconds = addTimeSeconds;
    }

    @Override
    protected void Init() {
        SetCMD(CmdUtils.BUY_SKILL_CARD_ADD_TIME);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {
        SerializeHelper.WriteLong(buf, reqGamerUid);
        SerializeHelper.WriteString(buf, reqToken);
        SerializeHelper.WriteInteger(buf, reqRoomId);
        SerializeHelper.WriteInteger(buf, addTimeSeconds);
    }

    @Override
    protected void Deserialize(ByteBuffer buf) {
        isError = DeserializeHelper.ReadByte(buf);
        // Status 0 means the next int is errorCode. Any other value means it is hasDiamonds, so
        // each reply updates only one of the two fields.
        if (isError == 0) {
            errorCode = DeserializeHelper.ReadInt(buf);
        } else {
            hasDiamonds = DeserializeHelper.ReadInt(buf);
        }
    }
}
