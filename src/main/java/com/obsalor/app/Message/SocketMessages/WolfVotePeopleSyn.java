/*
 * Parses the wolf vote tally pushed by the server into isWolfVoteEnd and voteList. After the
 * end-flag byte comes a short count of voted players. Each entry is a uid, a short voter count,
 * then that many voter uids, all gathered into one WolfVoteResultUnit.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;
import com.obsalor.app.bean.WolfKillSocketMessages.WolfVoteResultUnit;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class WolfVotePeopleSyn extends IMessage {
	public byte isWolfVoteEnd;
	public ArrayList<WolfVoteResultUnit> voteList = new ArrayList<WolfVoteResultUnit>();
	
	@Override
	protected void Init() {
		SetCMD(CmdUtils.WOLF_VOTE_PEOPLE_SYN);
	}

	@Override
	protected void Serialize(ByteBuffer buf) {	
	}

	@Override
	protected void Deserialize(ByteBuffer buf) {
		//设置是否狼人投票结束
		isWolfVoteEnd = DeserializeHelper.ReadByte(buf);
		
		// Example: with count 2, where the first entry has voter count 1 and the second has voter
		// count 0, the reads go long, short, long, long, short. A negative count reads no entries.
		short deathingCount = DeserializeHelper.ReadShort(buf);
		for(int i = 0; i < deathingCount; i++) {
			WolfVoteResultUnit wolfVoteResultUnit = new WolfVoteResultUnit();
			wolfVoteResultUnit.beVoteUdi = DeserializeHelper.ReadLong(buf);
			wolfVoteResultUnit.voteHimCount = DeserializeHelper.ReadShort(buf);
			for(int j = 0; j < wolfVoteResultUnit.voteHimCount; j++) {
				long voteHimUid = DeserializeHelper.ReadLong(buf);
				wolfVoteResultUnit.voteHimList.add(voteHimUid);
			}
			voteList.add(wolfVoteResultUnit);
		}
	}
}
