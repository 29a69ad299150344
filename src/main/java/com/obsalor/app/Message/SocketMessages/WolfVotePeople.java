/*
 * Sends a wolf's vote on whom to kill and reads a status reply. setWolfKillData stores the target
 * twice: in the static beKillUid, which every instance shares so the last call wins, and in
 * voteUid. Serialize writes voteUid after the uid, token and room id.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;
import com.obsalor.app.Message.Serialize.SerializeHelper;

import java.nio.ByteBuffer;

public class WolfVotePeople extends IMessage {
	public Long reqGamerUid;
	public String reqToken;
	public int reqRoomId;
	public static long beKillUid;
	private long voteUid;
	
	public byte isError;
	
	
	public void setWolfKillData(long reqGamerUid, String reqToken,
			int reqRoomId, long beKillUid) {
		this.reqGamerUid = reqGamerUid;
		this.reqToken = reqToken;
		this.reqRoomId = reqRoomId;
		WolfVotePeople.beKillUid = beKillUid;
		this.voteUid = beKillUid;
	}
	
	
	@Override
	protected void Init() {
		SetCMD(CmdUtils.WOLF_VOTE_PEOPLE);
	}

	@Override
	protected void Serialize(ByteBuffer buf) {
		SerializeHelper.WriteLong(buf, reqGamerUid);
		SerializeHelper.WriteString(buf, reqToken);
		SerializeHelper.WriteInteger(buf, reqRoomId);
		SerializeHelper.WriteLong(buf, voteUid);
	}

	@Override
	protected void Deserialize(ByteBuffer buf) {
		// A zero status is followed by an int that is read and dropped. beKillUid keeps its value
		// whatever the reply says.
		isError = DeserializeHelper.ReadByte(buf);
		if(isError == 0) {
			DeserializeHelper.ReadInt(buf);
		}
	}

}
