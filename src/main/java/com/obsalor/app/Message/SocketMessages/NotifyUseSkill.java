/*
 * Carries only its command: Serialize writes no body and Deserialize reads none.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;

import java.nio.ByteBuffer;

public class NotifyUseSkill extends IMessage {
    @Override
    protected void Init() {
        SetCMD(CmdUtils.NOTIFY_USE_SKILL);
    }

    @Override
    protected void Serialize(ByteBuffer buff) {

    }

    @Override
    protected void Deserialize(ByteBuffer buff) {
    }
}
