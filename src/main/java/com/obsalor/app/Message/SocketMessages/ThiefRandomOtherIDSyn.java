/*
 * Decodes the server's notice of the randomly picked other identity. Init binds
 * THIEF_RANDOM_OTHER_IDENTIFY_SYN, Serialize writes nothing, and Deserialize reads one byte into
 * thiefOtherIdentify.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;

public class ThiefRandomOtherIDSyn extends IMessage {
    public byte thiefOtherIdentify;//盗贼随机的身份
    @Override
    protected void Init() {
        SetCMD(CmdUtils.THIEF_RANDOM_OTHER_IDENTIFY_SYN);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {

    }

    @Override
    protected void Deserialize(ByteBuffer buf) {
        this.thiefOtherIdentify= DeserializeHelper.ReadByte(buf);

    }
}
