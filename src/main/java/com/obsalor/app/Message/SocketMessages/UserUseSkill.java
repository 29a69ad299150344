/*
 * Builds the request to use a skill on another player and reads back a status. Callers fill the
 * fields through selectOtherIdentify before the message is serialized, Init sets the
 * USER_USE_SKILL command code, and Deserialize sets only isError.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;
import com.obsalor.app.Message.Serialize.SerializeHelper;

import java.nio.ByteBuffer;

public class UserUseSkill extends IMessage {
	public Long reqGamerUid;
	public String reqToken;
	public int reqRoomId;
	public long skillTargetUid;
	public byte skillType;

	public byte isError;
	
	public void selectOtherIdentify(Long Uid, String Token, int RoomId,
			long targetUid, byte skill4Type) {
		reqGamerUid = Uid;
		reqToken = Token;
		reqRoomId = RoomId;
		skillTargetUid = targetUid;
		skillType = skill4Type;
	}
	
	@Override
	protected void Init() {
		SetCMD(CmdUtils.USER_USE_SKILL);
	}

	/**
	 * Field order is the wire layout: gamer uid, token, room id, target uid, then the skill type
	 * byte. Reordering these writes would change what the receiver reads from each position.
	 */
	@Override
	protected void Serialize(ByteBuffer buf) {
		SerializeHelper.WriteLong(buf, reqGamerUid);
		SerializeHelper.WriteString(buf, reqToken);
		SerializeHelper.WriteInteger(buf, reqRoomId);
		SerializeHelper.WriteLong(buf, skillTargetUid);
		SerializeHelper.WriteByte(buf, skillType);
	}

	@Override
	protected void Deserialize(ByteBuffer buf) {
		isError = DeserializeHelper.ReadByte(buf);
		// A zero status is followed by an int that is read and dropped, which moves the buffer
		// past it. Any other value ends the read with nothing more consumed.
		if(isError == 0) {
			DeserializeHelper.ReadInt(buf);
		}
	}
}
