/*
 * Base for messages. It holds the size, command and version header fields, and BegSerialize writes
 * that header followed by the subclass body into one byte array. Subclasses supply Init, Serialize
 * and Deserialize. BegDeserialize hands an incoming buffer straight to Deserialize without reading
 * any header.
 */
package com.obsalor.app.Message;

import com.obsalor.app.Message.Serialize.SerializeHelper;

import java.nio.ByteBuffer;

/**
 * 所有消息的基类
 *
 */
public abstract class IMessage {
    /**
     * The header and body together must fit in this fixed buffer, which BegSerialize allocates
     * anew on each call.
     */
    private static final int MAX_BUFFER_SIZE = 25600;
    private int       mSize       = 0;     // 待发送的消息实际大小
    public short mCMD = 0;
    private short     mVersion    = 0;     // 版本号
    public IMessage() {
        // Init runs from this constructor, before any subclass field initializers, so subclass
        // fields still hold their defaults (0, null) while Init runs.
        Init();
    }
    public final int GetSize() {
        return mSize;
    }
    public final void SetSize(int size) {
        mSize = size;
    }
    public final short GetCMD() {
        return mCMD;
    }
    public final void SetCMD(short cmd) {
        mCMD = cmd;
    }
    public final short GetVersion() {
        return mVersion;
    }
    public final void SetVersion(short version) {
        mVersion = version;
    }
    /**
     * The size is written first only as a placeholder, since the body length is known only after
     * Serialize. For example, if writing ends at position 20, the int at index 0 becomes 20 and a
     * 20-byte array is returned.
     */
    public final byte[] BegSerialize() {
        ByteBuffer buf = ByteBuffer.allocate(MAX_BUFFER_SIZE);
        SerializeHelper.WriteInteger(buf, mSize);
        SerializeHelper.WriteShort(buf, mCMD);
        SerializeHelper.WriteShort(buf, mVersion);
        Serialize(buf);
        // 用实际长度覆盖头部的大小字段
        buf.putInt(0, buf.position());
        byte[] bytes = new byte[buf.position()];
        buf.flip();
        buf.get(bytes);
        return bytes;
    }
    /**
     * Reads start at the buffer's current position. Nothing here reads or checks size, command or
     * version.
     */
    public final void BegDeserialize(ByteBuffer byteBuffer) {
        Deserialize(byteBuffer);
    }

    protected abstract void Init();
    protected abstract void Serialize(ByteBuffer byteBuffer);
    protected abstract void Deserialize(ByteBuffer byteBuffer);
}
