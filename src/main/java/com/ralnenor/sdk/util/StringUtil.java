package com.ralnenor.sdk.util;

import java.util.regex.Pattern;

public class StringUtil {

    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern ID_CARD_PATTERN = Pattern.compile("^\\d{17}[\\dXx]$");
    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CARD_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * True when no string is given, or when any of them is null or "".
     */
    public static boolean isAnyEmpty(String... strs) {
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
}
