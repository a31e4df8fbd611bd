package com.qiyukf.android.extension.util;

import android.app.Application;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Defaults
 *
 */
public final class Defaults {
  /**
   * The name of the current process, or null when it can't be read.
   */
  public static String processName() {
    if (Build.VERSION.SDK_INT >= 28) {
      return Application.getProcessName();
    }
    // The command line ends with NUL characters, which trim removes.
    try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/cmdline"))) {
      String line = reader.readLine();
      return line == null ? null : line.trim();
    } catch (IOException e) {
      return null;
    }
  }
}
