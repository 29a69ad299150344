/*
 * Reads an 8-byte uid into the boxed uid field, then one byte into policeStatus. Serialize writes
 * nothing, and the read order must match the sender's layout.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;

public class CampaignPoliceSyn extends IMessage {

    public Long uid;
    public byte policeStatus;

    @Override
    protected void Init() {
        SetCMD(CmdUtils.CAMPAGIN_POLICE_SYN);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {

    }

    @Override
    protected void Deserialize(ByteBuffer buf) {
        uid = DeserializeHelper.ReadLong(buf);
        policeStatus = DeserializeHelper.ReadByte(buf);
    }
}
