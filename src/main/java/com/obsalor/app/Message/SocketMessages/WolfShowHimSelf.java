/*
 * Sends a wolf's self-reveal request for a room and reads back a status. setWolfShowHimSelf must
 * run before Serialize, which writes the uid, token and room id in that order. Deserialize stores
 * the status in isError.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;
import com.obsalor.app.Message.Serialize.SerializeHelper;

import java.nio.ByteBuffer;

public class WolfShowHimSelf extends IMessage {
	public Long reqGamerUid;
	public String reqToken;
	public int reqRoomId;
	
	public byte isError;
	
	public void setWolfShowHimSelf(Long Uid, String Token, int RoomId) {
		reqGamerUid = Uid;
		reqToken = Token;
		reqRoomId = RoomId;
	}
	
	@Override
	protected void Init() {
		SetCMD(CmdUtils.WOLF_SHOW_HIM_SELF);
	}

	@Override
	protected void Serialize(ByteBuffer buf) {
		SerializeHelper.WriteLong(buf, reqGamerUid);
		SerializeHelper.WriteString(buf, reqToken);
		SerializeHelper.WriteInteger(buf, reqRoomId);
	}

	@Override
	protected void Deserialize(ByteBuffer buf) {
		// On a zero status the following int is consumed and dropped so the buffer stays aligned.
		// No other reply data is read.
		isError = DeserializeHelper.ReadByte(buf);
		if(isError == 0) {
			DeserializeHelper.ReadInt(buf);
		}
	}
}
