/*
 * Hashes text with SHA-256 over its UTF-8 bytes and renders the 32-byte digest through
 * SignUtil.toHex as 64 lower-case hex characters.
 */
package com.ralnenor.sdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class TokenUtil {

    /**
     * Lower-case hex SHA-256 of the UTF-8 text; null for null.
     */
    public static String hash(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return SignUtil.toHex(digest);
        } catch (Exception e) {
            return null;
        }
    }
}
