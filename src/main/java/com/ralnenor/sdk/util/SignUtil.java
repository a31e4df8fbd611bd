package com.ralnenor.sdk.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

/**
 * Request and login signatures: lower-case hex MD5.
 */
public class SignUtil {

    public static final String SIGN_FIELD = "sign";
    public static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * Adds "sign" to params: the MD5 of "k1=v1&k2=v2...&key=SIGN_KEY" over the other entries
     * sorted by key, leaving out null values and any earlier "sign".
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void sign(Map params) {
        if (params == null) {
            return;
        }
        TreeMap<String, Object> sorted = new TreeMap<>();
        for (Object o : params.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (entry.getKey() == null || entry.getValue() == null || SIGN_FIELD.equals(entry.getKey())) {
                continue;
            }
            sorted.put(String.valueOf(entry.getKey()), entry.getValue());
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : sorted.entrySet()) {
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append("key=").append(SIGN_KEY);
        params.put(SIGN_FIELD, md5(sb.toString()));
    }

    /**
     * MD5 of userName + sid + key; a null part counts as "".
     */
    public static String sign(String userName, String sid, String key) {
        return md5((userName == null ? "" : userName) + (sid == null ? "" : sid) + (key == null ? "" : key));
    }

    static String md5(String text) {
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
