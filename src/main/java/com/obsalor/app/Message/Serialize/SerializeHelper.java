/*
 * Writes primitives, and strings and byte arrays with a short length prefix, into a ByteBuffer at
 * its position. Each method catches any exception and only prints its stack trace, so a caller
 * writing several fields keeps going after one write fails.
 */
package com.obsalor.app.Message.Serialize;

import java.nio.ByteBuffer;

public class SerializeHelper {

    public static void WriteShort(ByteBuffer buf, short val) {
        try {
            buf.putShort(val);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public static void WriteInteger(ByteBuffer buf, int val) {
        try {
            buf.putInt(val);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public static void WriteLong(ByteBuffer buf, long val) {
        try {
            buf.putLong(val);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The string goes out as the short byte count of its UTF-8 encoding, then the bytes. The cast
     * keeps only the low 16 bits, so 40000 bytes are written as a length of -25536. A null string
     * throws inside the try, so nothing is written for this field.
     */
    public static void WriteString(ByteBuffer buf, String val) {
        try {
            final byte[] bytes = val.getBytes("UTF-8");
            buf.putShort((short) bytes.length);
            buf.put(bytes);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public static void WriteByte(ByteBuffer buf, byte bys) {
        try {
            buf.put(bys);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public static void WriteBytes(ByteBuffer buf, byte[] bytes) {
        try {
            // A null array is written as a zero length with no body, the same bytes as an empty
            // array.
            if (bytes == null) {
                WriteShort(buf, (short) 0);
            } else {
                WriteShort(buf, (short) bytes.length);
                buf.put(bytes);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }
}
