/*
 * Turns a numeric uid into the lowercase hex MD5 of its decimal string, 32 characters long.
 */
package com.obsalor.app.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 给网页用的加密 uid：uid 十进制字符串的 MD5（32 位小写十六进制）。
 */
public class UidEncryptionUtil {

    public static String uidGetMd5(long uid) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(String.valueOf(uid).getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff stops a negative byte from being sign-extended, and %02x keeps
                // the leading zero. A byte of -1 becomes "ff", and 5 becomes "05".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this wraps an exception that should not
            // happen in an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
