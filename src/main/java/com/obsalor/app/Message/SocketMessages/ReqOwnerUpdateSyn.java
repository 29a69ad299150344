/*
 * Decodes the notice that the room administrator has changed. Init binds OWNER_UPDATE_SYN,
 * Serialize writes nothing, and Deserialize reads one long into ownerUid.
 */
package com.obsalor.app.Message.SocketMessages;

import com.obsalor.app.Message.CmdUtils;
import com.obsalor.app.Message.IMessage;
import com.obsalor.app.Message.Serialize.DeserializeHelper;

import java.nio.ByteBuffer;

/**
 *房间管理员更新
 *
 */
public class ReqOwnerUpdateSyn extends IMessage{

    /*服务房间管理员Uid*/
    public Long ownerUid;

    @Override
    protected void Init() {
        SetCMD(CmdUtils.OWNER_UPDATE_SYN);
    }

    @Override
    protected void Serialize(ByteBuffer buf) {

    }

    @Override
    protected void Deserialize(ByteBuffer buf) {
        ownerUid= DeserializeHelper.ReadLong(buf);
    }
}
