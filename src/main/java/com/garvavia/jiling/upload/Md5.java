/*
 * Computes the MD5 digest of a string's UTF-8 bytes as 32 uppercase hexadecimal characters.
 */
package com.garvavia.jiling.upload;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5 {

    /** 32 位大写的 MD5 */
    public String getMD5ofStr(String in) {
        try {
            // A null argument throws NullPointerException at getBytes.
            byte[] digest = MessageDigest.getInstance("MD5").digest(in.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02X treats a negative byte as unsigned and pads it to two digits: 0x0F gives
                // "0F" and -1 gives "FF".
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // MD5 is one of the algorithms every Java platform must provide.
            throw new IllegalStateException(e);
        }
    }
}
