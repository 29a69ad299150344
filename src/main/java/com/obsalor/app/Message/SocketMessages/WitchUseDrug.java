/*
 * Sends the witch's drug choice and target, then reads the result. setWitchUseDrug fills the
 * request fields before Serialize writes them, and Deserialize sets isError and, on a nonzero
 * status, useDrugType.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;
import com.obsalor.app.Message.Serialize.SerializeHelper;

import java.nio.ByteBuffer;

public class WitchUseDrug extends IMessage {
	public Long reqGamerUid;
	public String reqToken;
	public int reqRoomId;
	public byte drugType;
	public long targetUid;
	
	public byte isError;
	public byte useDrugType;
	
	public void setWitchUseDrug(Long Uid, String Token, int RoomId, byte type, long uid) {
		reqGamerUid = Uid;
		reqToken = Token;
		reqRoomId = RoomId;
		drugType = type;
		targetUid = uid;
	}

	@Override
	protected void Init() {
		SetCMD(CmdUtils.WITCH_USE_DRUG);
	}

	/**
	 * Wire layout: uid, token, room id, the drug type byte, then the target uid.
	 */
	@Override
	protected void Serialize(ByteBuffer buf) {
		SerializeHelper.WriteLong(buf, reqGamerUid);
		SerializeHelper.WriteString(buf, reqToken);
		SerializeHelper.WriteInteger(buf, reqRoomId);
		SerializeHelper.WriteByte(buf, drugType);
		SerializeHelper.WriteLong(buf, targetUid);
	}

	@Override
	protected void Deserialize(ByteBuffer buf) {
		// The status decides what follows. A zero carries an int that is read and dropped, leaving
		// useDrugType at its previous value. A nonzero status carries one byte, which is stored in
		// useDrugType.
		isError = DeserializeHelper.ReadByte(buf);
		if(isError == 0) {
			DeserializeHelper.ReadInt(buf);
		} else {
			useDrugType = DeserializeHelper.ReadByte(buf);
		}
	}
}
