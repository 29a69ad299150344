/*
 * Parses a server push of uids into dyingList: a short count, then one long per entry, appended in
 * wire order. Serialize writes nothing.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class WolfKillPeopleSyn extends IMessage{
	public ArrayList<Long> dyingList = new ArrayList<Long>();
	
	@Override
	protected void Init() {
		SetCMD(CmdUtils.WOLF_KILL_PEOPLE_SYN);
	}

	@Override
	protected void Serialize(ByteBuffer buf) {		
	}

	@Override
	protected void Deserialize(ByteBuffer buf) {
		// A negative count skips the loop. Earlier entries stay because the list is never cleared.
		short deadManCount = DeserializeHelper.ReadShort(buf);
		for(int i = 0; i < deadManCount; i++) {
			dyingList.add(DeserializeHelper.ReadLong(buf));
		}
	}
}
