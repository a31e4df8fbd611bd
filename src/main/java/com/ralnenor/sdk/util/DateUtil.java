/*
 * Formats a Date with any SimpleDateFormat pattern in the default locale; logTime writes a date
 * through NeLog using the fixed DATE_FORMAT pattern.
 */
package com.ralnenor.sdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static String formatDate(Date date, String pattern) {
        // A new formatter is built on each call, so concurrent callers never share one instance.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Writes the time to the debug log in DATE_FORMAT.
     */
    public static void logTime(Date date) {
        NeLog.debug("com.ralnenor.sdk", "time: " + formatDate(date, DATE_FORMAT));
    }
}
