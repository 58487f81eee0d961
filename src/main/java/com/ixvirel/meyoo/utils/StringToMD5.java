/*
 * Hashes a string with MD5 and returns the digest as hex, or null when MD5 is not available.
 */
package com.ixvirel.meyoo.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringToMD5 {
    /**
     * MD5 of the UTF-8 bytes as 32 lower-case hex digits; "abc" gives
     * 900150983cd24fb0d6963f7d28e17f72.
     */
    public static String stringToMD5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // b & 0xff gives 0 to 255 and %02x pads to two digits, so 10 becomes 0a and each byte
            // adds exactly two characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
