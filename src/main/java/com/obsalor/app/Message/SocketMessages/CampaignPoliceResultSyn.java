/*
 * Decodes a police vote result: an end flag, the new police uid, per-candidate voter lists built
 * into PoliceVoteResultUnit objects, and the uids for a second vote. Serialize writes nothing.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;
import com.obsalor.app.bean.WolfKillSocketMessages.PoliceVoteResultUnit;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class CampaignPoliceResultSyn extends IMessage {
    public byte isEnd;
    public long newPoliceUid = 0L;
    /**
     * Deserialize appends to both lists and never clears them, so decoding twice into one instance
     * doubles their entries.
     */
    public ArrayList<PoliceVoteResultUnit> policeVoteResultUnits = new ArrayList<>();
    public ArrayList<Long> twiceVoteList = new ArrayList<>();

    @Override
    protected void Init() {
        SetCMD(CmdUtils.CAMPAGIN_POLICE_RESULT_SYN);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {

    }

    @Override
    protected void Deserialize(ByteBuffer buf) {
        isEnd = DeserializeHelper.ReadByte(buf);
        newPoliceUid = DeserializeHelper.ReadLong(buf);

        // A zero or negative count skips the loop. Each candidate takes an 8-byte uid, a 2-byte
        // voter count n, then 8n bytes, so a candidate with 3 voters consumes 34 bytes.
        short votePeopleCount = DeserializeHelper.ReadShort(buf);
        for (int i = 0; i < votePeopleCount; i++) {
            PoliceVoteResultUnit policeVoteResultUnit = new PoliceVoteResultUnit();
            Long beVoteUdi = DeserializeHelper.ReadLong(buf);
            Short voteHimCount = DeserializeHelper.ReadShort(buf);
            ArrayList<Long> voteHimeList = new ArrayList<Long>();

            for (int j = 0; j < voteHimCount; j++) {
                voteHimeList.add(DeserializeHelper.ReadLong(buf));
            }
            policeVoteResultUnit.beVoteUdi = beVoteUdi;
            policeVoteResultUnit.voteHimCount = voteHimCount;
            policeVoteResultUnit.voteHimList = voteHimeList;
            policeVoteResultUnits.add(policeVoteResultUnit);
        }


        // The second-vote list follows the last candidate: a short count, then that many 8-byte
        // uids.
        short twiceVotePeopleCount = DeserializeHelper.ReadShort(buf);
        for (int i = 0; i < twiceVotePeopleCount; i++) {
            long twiceInUid = DeserializeHelper.ReadLong(buf);
            twiceVoteList.add(twiceInUid);
        }


    }


}
