/*
 * Returns the SHA-1 digest of the text's UTF-8 bytes as lowercase hex, two digits per byte, so the
 * result is always 40 characters long. A missing SHA-1 algorithm becomes an IllegalStateException.
 */
package com.obrorio.android.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Digest {

    public static String hash(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Formatter adds 256 to a negative byte, so -1 prints as ff, and the 02 width pads
                // 10 to 0a.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
