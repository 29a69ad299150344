/*
 * Holds an incoming voice frame. The speaking uid, aacByte payload and end flag are plain fields
 * set from outside, because Init, Serialize and Deserialize do nothing and no command code is
 * assigned.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Gameroom.EnterRoomActivity;
import com.obsalor.app.Message.IMessage;

import java.io.DataOutputStream;
import java.nio.ByteBuffer;

public class VoiceReceiveSyn extends IMessage {
	
	public long speakingUid;
	public byte[] aacByte;
	private long speakNumber = 0;
	private EnterRoomActivity enterRoomActivityInstance;
	public boolean isFromService = true;
	public boolean isEnd = false;
	public DataOutputStream tempOutputStream;
	
	@Override
	public void Init() {
	}

	@Override
	protected void Serialize(ByteBuffer buf) {
	}

	@Override
	protected void Deserialize(ByteBuffer buf) {
	}

}
