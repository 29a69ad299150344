/*
 * Parses a server push of three uids, read in order: hunterUid, beKilled, bringUid.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;

public class HunterSkillSyn extends IMessage {
    public long hunterUid;
    public long beKilled;
    public long bringUid;
    @Override
    protected void Init() {
        SetCMD(CmdUtils.HUNTER_SKILL_SYN);
    }

    @Override
    protected void Serialize(ByteBuffer buff) {

    }

    @Override
    protected void Deserialize(ByteBuffer buff) {
        // All three values are longs, read back to back with no status byte or count before them.
        hunterUid = DeserializeHelper.ReadLong(buff);
        beKilled = DeserializeHelper.ReadLong(buff);
        bringUid = DeserializeHelper.ReadLong(buff);

    }
}
