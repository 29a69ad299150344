/*
 * Reads values from a ByteBuffer at its current position, advancing it, in the buffer's byte
 * order. Message classes call these helpers in the same order the peer wrote the fields.
 */
package com.obsalor.app.Message.Serialize;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;


public class DeserializeHelper {

    /**
     * The length is passed in rather than read, so callers read the short prefix first. A negative
     * length throws NegativeArraySizeException, which is not caught here.
     */
    public static String ReadString(ByteBuffer buf, short stringLength) {
        String s = "";
        try {
            final byte[] stringByte = new byte[stringLength];
            for (int i = 0; i < stringByte.length; i++) {
                stringByte[i] = buf.get();
            }
            s = new String(stringByte, "UTF-8");
        } catch (final UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    public static byte ReadByte(ByteBuffer buf) {
        return buf.get();
    }

    public static int ReadInt(ByteBuffer buf) {
        return buf.getInt();
    }

    public static Long ReadLong(ByteBuffer buf) {
        return buf.getLong();
    }

    public static Short ReadShort(ByteBuffer buf) {
        return buf.getShort();
    }

    /**
     * Reads its own short length prefix, then that many single bytes.
     */
    public static byte[] ReadBytes(ByteBuffer buf) {
        final short length = ReadShort(buf);
        final byte[] bytes = new byte[length];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = ReadByte(buf);
        }
        return bytes;
    }
}
