/*
 * Test message that sets DROP_ROOM as its command and MESSAGE_VERSION as its version, and extends
 * IMessage directly.
 */
package com.obsalor.app.Message;

import android.util.Log;

import com.obsalor.app.Message.Serialize.SerializeHelper;

import java.nio.ByteBuffer;

/**
 * 测试用
 */
public class TestRequest extends IMessage {
    private int mUID = 0;
    private short mToken;

    private short mCmd = CmdUtils.DROP_ROOM;
    private short mVersion = CmdUtils.MESSAGE_VERSION;
    private int mSize = 1200;

    @Override
    protected void Init() {
        SetCMD(mCmd);
        SetVersion(mVersion);
        SetSize(mSize);
    }

    /**
     * The body is an int UID followed by a short token, with no user ID or token string written,
     * since this class does not extend IRequest.
     */
    @Override
    protected void Serialize(ByteBuffer byteBuffer) {
        SerializeHelper.WriteInteger(byteBuffer, mUID);
        SerializeHelper.WriteShort(byteBuffer, mToken);
        byteBuffer.flip();
        byteBuffer.position();
        Log.e("TestRequest","//////");

    }

    @Override
    protected void Deserialize(ByteBuffer byteBuffer) {


    }
}
