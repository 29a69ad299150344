/*
 * Reads a single 8-byte value into newPoliceUid. Serialize writes nothing, and Init passes this
 * update's command constant to SetCMD.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;

public class CampaignPoliceUpdateSyn extends IMessage {

    public Long newPoliceUid;

    @Override
    protected void Init() {
        SetCMD(CmdUtils.CAMPAGIN_POLICE_UPDATE_SYN);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {
    }

    @Override
    protected void Deserialize(ByteBuffer buf) {
        newPoliceUid = DeserializeHelper.ReadLong(buf);
    }
}
