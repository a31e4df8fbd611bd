/*
 * Writes info-level messages to the Android log under one fixed tag.
 */
package com.qiyukf.httpdns.log;

import android.util.Log;

public final class DnsLog {

    private static final String TAG = "HttpDns";

    private DnsLog() {
    }

    public static void info(String message) {
        Log.i(TAG, message);
    }
}
