/*
 * Sends the chosen uid for the speaking order in a room and reads a status reply. setSayOrder
 * fills the uid, token, room id and selected uid, which Serialize writes in that order under the
 * NOTIFY_POLICE_SET_SAY_ORDER command.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;
import com.obsalor.app.Message.Serialize.SerializeHelper;

import java.nio.ByteBuffer;

public class policeSetSayOrder extends IMessage {
	public Long reqGamerUid;
	public String reqToken;
	public int reqRoomId;
	public long beSelect;
	
	public byte isError;
	
	public void setSayOrder(Long Uid, String Token, int RoomId,
			long selectUid) {
		reqGamerUid = Uid;
		reqToken = Token;
		reqRoomId = RoomId;
		beSelect = selectUid;
	}
		
	@Override
	protected void Init() {
		SetCMD(CmdUtils.NOTIFY_POLICE_SET_SAY_ORDER);
	}

	@Override
	protected void Serialize(ByteBuffer buf) {
		SerializeHelper.WriteLong(buf, reqGamerUid);
		SerializeHelper.WriteString(buf, reqToken);
		SerializeHelper.WriteInteger(buf, reqRoomId);
		SerializeHelper.WriteLong(buf, beSelect);
	}

	@Override
	protected void Deserialize(ByteBuffer buf) {
		// Only isError is kept. A zero status is followed by an int that is consumed and
		// discarded.
		isError = DeserializeHelper.ReadByte(buf);
		if(isError == 0) {
			DeserializeHelper.ReadInt(buf);
		}
	}
}
