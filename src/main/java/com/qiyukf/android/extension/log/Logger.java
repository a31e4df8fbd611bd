/*
 * Static helpers that write to logcat under one fixed tag. isEnabled and isDebugEnabled report
 * whether the DEBUG level is loggable for that tag, while the write methods log without checking
 * either of them.
 */
package com.qiyukf.android.extension.log;

import android.util.Log;

/**
 * Log of the extension classes, written to logcat under one tag.
 */
public final class Logger {
  private static final String TAG = "ServiceKeeper";

  public static boolean isEnabled() {
    return Log.isLoggable(TAG, Log.DEBUG);
  }

  public static boolean isDebugEnabled() {
    return isEnabled();
  }

  public static void debug(String msg) {
    Log.d(TAG, msg);
  }

  public static void info(String msg) {
    Log.i(TAG, msg);
  }

  public static void warn(String msg) {
    Log.w(TAG, msg);
  }

  public static void error(String msg, Throwable e) {
    Log.e(TAG, msg, e);
  }
}
