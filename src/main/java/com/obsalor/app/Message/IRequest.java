/*
 * Request messages: the body starts with the user ID as a long and the token string, followed by
 * whatever the subclass writes in OverrideSerialize.
 */
package com.obsalor.app.Message;

import com.obsalor.app.Message.Serialize.SerializeHelper;

import java.nio.ByteBuffer;

/**
 * 请求消息基类
 *
 */
public abstract class IRequest extends IMessage {
    private long mUID = 0;
    private String mToken = "";

    public IRequest() {
        super();
    }
    public final void SetUID(long uid) {
        mUID = uid;
    }
    public final void SetToken(String token) {
        mToken = token;
    }

    @Override
    protected void Serialize(ByteBuffer byteBuffer) {
        SerializeHelper.WriteLong(byteBuffer, mUID);
        SerializeHelper.WriteString(byteBuffer, mToken);
        OverrideSerialize(byteBuffer);
    }

    /**
     * Empty, because request fields are only written, never parsed back here.
     */
    @Override
    protected void Deserialize(ByteBuffer byteBuffer) {

    }

    protected abstract void OverrideSerialize(ByteBuffer byteBuffer);
}
