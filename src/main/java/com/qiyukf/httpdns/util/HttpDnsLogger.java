/*
 * Provides one shared logger that writes to the Android log under a single tag. isDebugEnabled
 * reports whether that tag's debug level is on, so callers can skip building debug text. debug
 * itself does not check the level.
 */
package com.qiyukf.httpdns.util;

import android.util.Log;

/**
 * HttpDns 日志，输出到 logcat
 */
public final class HttpDnsLogger {

    public static final HttpDnsLogger LOGGER = new HttpDnsLogger();

    private static final String TAG = "HttpDns";

    private HttpDnsLogger() {
    }

    public boolean isDebugEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    public void debug(String message) {
        Log.d(TAG, message);
    }

    public void error(String message, Throwable e) {
        Log.e(TAG, message, e);
    }
}
