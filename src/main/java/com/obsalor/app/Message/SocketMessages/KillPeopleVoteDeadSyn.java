/*
 * Parses a server push for the player removed by a vote: their uid, a life-state byte, and a
 * second uid.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;

public class KillPeopleVoteDeadSyn extends IMessage {
    public long beVoteKillUdi;
    public byte himLifeState;
    public long bringPeopleUid;
    @Override
    protected void Init() {
        SetCMD(CmdUtils.KILL_PEOPLE_VOTE_DEAD_SYN);
    }

    @Override
    protected void Serialize(ByteBuffer buff) {

    }

    @Override
    protected void Deserialize(ByteBuffer buff) {
        // The order is fixed: long uid, one byte, then long bringPeopleUid, with no leading status
        // or count.
        beVoteKillUdi = DeserializeHelper.ReadLong(buff);
        himLifeState = DeserializeHelper.ReadByte(buff);
        bringPeopleUid = DeserializeHelper.ReadLong(buff);
    }
}
