/*
 * Parses a server push that carries a single uid, read as one long into killHimSelfUid. The
 * message sends no body.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;

public class WolfShowHimSelfSyn extends IMessage {
	public long killHimSelfUid;
	
	@Override
	protected void Init() {
		SetCMD(CmdUtils.WOLF_SHOW_HIM_SELF_SYN);
	}

	@Override
	protected void Serialize(ByteBuffer buf) {
	}

	@Override
	protected void Deserialize(ByteBuffer buf) {
		killHimSelfUid = DeserializeHelper.ReadLong(buf);
	}
}
