/*
 * Parses a server push that lists wolf uids: a short count followed by that many longs, each
 * appended to wolfListUid. Nothing is sent.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class WolfIdentifySyn extends IMessage {
	public List<Long> wolfListUid = new ArrayList<Long>();
	
	@Override
	protected void Init() {
		SetCMD(CmdUtils.WOLF_IDENTIFY_SYN);
	}

	@Override
	protected void Serialize(ByteBuffer buf) {
	}

	@Override
	protected void Deserialize(ByteBuffer buf) {
		// The list is never cleared, so deserializing the same instance again appends to it. A
		// count of zero or a negative short leaves the list unchanged.
		short wolfCount = DeserializeHelper.ReadShort(buf);
		
		for(int i = 0; i < wolfCount; i++) {
			Long wolfUid = DeserializeHelper.ReadLong(buf);
			wolfListUid.add(wolfUid);
		}
	}
}
