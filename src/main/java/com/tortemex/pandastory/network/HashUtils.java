/*
 * Returns the MD5 digest of a text as lowercase hexadecimal, after encoding the text as UTF-8, so
 * the same text always gives the same 32 characters.
 */
package com.tortemex.pandastory.network;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a text as lowercase hex; ApiRequests signs its requests with it.
 */
public class HashUtils {
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps each byte's leading zero and prints a negative byte unsigned, so 0x0a
                // gives "0a" and -1 gives "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
