/*
 * Reads three consecutive longs, 24 bytes in total, into sayingUid, hasSayTimes and hadAddTime.
 * Serialize writes nothing.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;

public class BuySkillCardAddTimeSyn extends IMessage {
    public long sayingUid;
    public long hasSayTimes;
    public long hadAddTime;

    @Override
    protected void Init() {
        SetCMD(CmdUtils.BUY_SKILL_CARD_ADD_TIME_SYN);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {

    }

    @Override
    protected void Deserialize(ByteBuffer buf) {

        // ReadLong returns a boxed Long, which is unboxed here. The three reads must match the
        // sender's field order.
        sayingUid = DeserializeHelper.ReadLong(buf);
        hasSayTimes = DeserializeHelper.ReadLong(buf);
        hadAddTime = DeserializeHelper.ReadLong(buf);

    }
}
