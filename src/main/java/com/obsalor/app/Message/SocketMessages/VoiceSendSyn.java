/*
 * Asks the server to start voice chat for a player in a room. setReqStartGame fills the uid, token
 * and room id, Serialize writes them in that order under the VOICE_CHAT command, and Deserialize
 * checks only a status byte.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;
import com.obsalor.app.Message.Serialize.SerializeHelper;

import java.io.Serializable;
import java.nio.ByteBuffer;

public class VoiceSendSyn extends IMessage implements Serializable{
	public long reqGamerUid;
	public String reqToken;
	public int reqRoomId;

	public void setReqStartGame(long Uid, String Token, int roomid) {
		reqGamerUid = Uid;
		reqToken = Token;
		reqRoomId = roomid;
	}

	@Override
	protected void Init() {
		SetCMD(CmdUtils.VOICE_CHAT);
	}

	@Override
	protected void Serialize(ByteBuffer buf) {
		SerializeHelper.WriteLong(buf, reqGamerUid);
		SerializeHelper.WriteString(buf, reqToken);
		SerializeHelper.WriteInteger(buf, reqRoomId);
	}

	@Override
	protected void Deserialize(ByteBuffer buf) {
		// The status is kept in a local variable, so callers cannot read the outcome from this
		// object. A zero is followed by an int that is consumed and discarded.
		byte isSuccess = DeserializeHelper.ReadByte(buf);
		if(isSuccess == 0) {
			//发言启动失败
			DeserializeHelper.ReadInt(buf);
		}
	}
}
