/*
 * Static string helpers: emptiness checks over varargs, format checks for mobile and resident id
 * numbers, hex rendering of bytes, random base-36 strings, stream reading, and masking for
 * display. Each method stands alone, and this class never changes the constant tables below.
 */
package com.ralnenor.sdk.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.UUID;
import java.util.regex.Pattern;

public class StringUtil {

    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ID_CARD_PATTERN = Pattern.compile("^\\d{17}[\\dXx]$");
    /**
     * Weights for the first 17 digits; the weighted sum mod 11 indexes ID_CARD_CHECK_CODES.
     */
    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CARD_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * True when no string is given, or when any of them is null or "".
     */
    public static boolean isAnyEmpty(String... strs) {
        // A string of spaces counts as not empty here; isBlankAll covers that case.
        if (strs == null || strs.length == 0) {
            return true;
        }
        for (String str : strs) {
            if (str == null || str.length() == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when no string is given, or when any of them is null or "".
     */
    public static boolean isEmpty(String... strs) {
        return isAnyEmpty(strs);
    }

    /**
     * True when every string is null or holds only whitespace.
     */
    public static boolean isBlankAll(String... strs) {
        if (strs == null) {
            return true;
        }
        for (String str : strs) {
            if (str != null && str.trim().length() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * An 18-character resident id number: 17 digits and a check character (digit or X) that
     * matches the weighted sum of the first 17 digits.
     */
    public static boolean isValidIdCard(String idCard) {
        if (idCard == null || !ID_CARD_PATTERN.matcher(idCard).matches()) {
            return false;
        }
        int sum = 0;
        // The pattern has already ensured digits, so each char minus '0' is 0 to 9. For example,
        // seventeen 1s sum to 100, and 100 % 11 = 1, so the check char must be '0'. Upper-casing
        // lets a lower-case x match.
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == ID_CARD_CHECK_CODES[sum % 11];
    }

    /**
     * An 11-digit mobile number starting with 1 and a second digit from 3 to 9.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE_PATTERN.matcher(phone).matches();
    }

    public static String byteToHex(byte b) {
        char hexDigit[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        // Masking with 0xf0 before the shift keeps a negative byte's index in 0..15, so (byte) -1
        // gives "FF".
        char[] array = { hexDigit[(b & 0xf0) >> 4], hexDigit[b & 0x0f] };
        return new String(array);
    }

    public static final String[] base36Chars = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f",
            "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z" };

    public static String randomString(int l) {
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        StringBuffer result = new StringBuffer();
        int i, k, len;

        // A 32-char UUID hex string holds eight 4-digit groups, so at most 8 characters come from
        // it. For example, group "ffff" is 65535, and 65535 % 36 = 15, which gives "f".
        len = l > 8 ? 8 : l;
        for (i = 0; i < len; i++) {
            k = (int) (Integer.parseInt(uuid.substring(i * 4, (i + 1) * 4), 16) % 36);
            result.append(base36Chars[k]);
        }
        // Characters past the eighth come from Math.random; a length of zero or less gives "".
        for (i = 8; i < l; i++) {
            k = (int) (Math.random() * 36);
            result.append(base36Chars[k]);
        }
        return result.toString();
    }

    public static String readStream(InputStream in) {
        try {
            StringBuilder sb = new StringBuilder();
            BufferedReader br = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            String str;
            // readLine drops line breaks, so lines are joined with no separator. On any failure
            // the result is "", not the partial text.
            while ((str = br.readLine()) != null) {
                sb.append(str);
            }
            br.close();
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String toStringOrNull(Object o) {
        return o == null ? null : o.toString();
    }

    public static String maskString(String src) {
        int len = src.length();
        // With eleven or more characters, the first 3 and last 4 are kept, so "13812345678"
        // becomes "138****5678".
        if (len >= 11) {
            String replaceStr1 = "(.{3}).*(.{4})";
            String replaceStr2 = "$1****$2";
            return src.replaceAll(replaceStr1, replaceStr2);
        } else if (len >= 6 && len < 11) {
            // mask characters 2..4 by position
            return src.substring(0, 2) + "****" + src.substring(5);
        } else if (len > 1) {
            // Two to five characters keep only the first, so "abc" becomes "a****"; a single
            // character is returned as is.
            String replaceStr = "(.).*(.{0})";
            String replaceStr2 = "$1****";
            return src.replaceAll(replaceStr, replaceStr2);
        } else {
            return src;
        }
    }

    public static String bytesToHexString(byte[] md) {
        StringBuffer resultFinger = new StringBuffer();
        int len = md.length;
        for (int i = 0; i < len; i++) {
            resultFinger.append(StringUtil.byteToHex(md[i]));
            // The colon goes only between pairs, so {0x0A, (byte) 0xFF} gives "0A:FF" and an empty
            // array gives "".
            if (i < len - 1) {
                resultFinger.append(":");
            }
        }
        return resultFinger.toString();
    }
}
