/*
 * Parses a server push of vote results: for each voted-for uid, the list of uids that voted for
 * it, followed by a separate list of uids for a second vote. Both lists are filled only by
 * Deserialize.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;
import com.obsalor.app.bean.WolfKillSocketMessages.KillPeopleVoteResultUnit;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class KillPeopleVoteSyn extends IMessage {
    /**
     * Entries are appended to lists that start empty at construction, so deserializing twice into
     * one instance would accumulate both replies.
     */
    public List<KillPeopleVoteResultUnit> killPeopleVoteList = new ArrayList<>();
    public List<Long> twiceVoteList = new ArrayList<>();
    @Override
    protected void Init() {
        SetCMD(CmdUtils.KILL_PEOPLE_VOTE_SYN);
    }

    @Override
    protected void Serialize(ByteBuffer buff) {

    }

    @Override
    protected void Deserialize(ByteBuffer buff) {
        // Layout is a short N, then N entries of (long uid, short k, k longs). For example, an
        // entry with 3 voters takes a long, a short and 3 longs before the next entry starts.
        short votedListSize =  DeserializeHelper.ReadShort(buff);
        for (int i = 0; i < votedListSize;i++){
            KillPeopleVoteResultUnit unit = new KillPeopleVoteResultUnit();
           Long beVoteUid  = DeserializeHelper.ReadLong(buff);
            // The voter count is stored as voteHimCount, so it always equals the size of
            // voteHimList. A negative short makes the inner loop run zero times.
            Short votedForOtherCount = DeserializeHelper.ReadShort(buff);
            ArrayList<Long> otherList = new ArrayList<>();
            for(int j = 0; j < votedForOtherCount;j++){
                Long votedUid = DeserializeHelper.ReadLong(buff);
                otherList.add(votedUid);
            }
            unit.beVoteUdi =beVoteUid;
            unit.voteHimCount = votedForOtherCount;
            unit.voteHimList = otherList;
            killPeopleVoteList.add(unit);

        }
        //二次投票
        short twiceVoteListSize = DeserializeHelper.ReadShort(buff);
        // The second list is a short count followed by that many longs, read after all vote
        // entries.
        for (int j = 0; j < twiceVoteListSize;j++){
            Long beVotedUserId = DeserializeHelper.ReadLong(buff);
            twiceVoteList.add(beVotedUserId);
        }
    }
}
