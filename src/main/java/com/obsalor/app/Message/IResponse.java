/*
 * Response messages are only read. Serialize writes no body, and Deserialize reads a result byte
 * followed by either an error code or the subclass body.
 */
package com.obsalor.app.Message;

import java.nio.ByteBuffer;

/**
 * 请求消息返回
 *
 */
public abstract class IResponse extends IMessage {
    private static final byte SUCCESS = 1;
    private static final byte FAILED = 0;

    private byte mResult = 0;
    private int mErrorCode = 0;

    public IResponse() {
        super();
    }
    public final byte GetResult() {
        return mResult;
    }
    public final int GetErrorCode() {
        return mErrorCode;
    }
    @Override
    protected void Serialize(ByteBuffer byteBuffer) {
        // no use
    }

    @Override
    protected void Deserialize(ByteBuffer byteBuffer) {
        mResult = byteBuffer.get();
        // Only 0 counts as failure; any other byte, not just 1, goes to OverrideDeserialize. On
        // failure the int that follows becomes GetErrorCode's value and the subclass body is not
        // read. On success mErrorCode stays 0.
        if (FAILED == mResult) {
            mErrorCode = byteBuffer.getInt();
        } else {
            OverrideDeserialize(byteBuffer);
        }
    }

    protected abstract void OverrideDeserialize(ByteBuffer byteBuffer);
}
