/*
 * Test message whose hooks all do nothing, so serializing it yields only the IMessage header.
 */
package com.obsalor.app.Message;

import java.nio.ByteBuffer;

/**
 * 测试用
 */
public class TestResponse extends IMessage {

    @Override
    protected void Init() {

    }

    @Override
    protected void Serialize(ByteBuffer byteBuffer) {

    }

    @Override
    protected void Deserialize(ByteBuffer byteBuffer) {

    }
}
