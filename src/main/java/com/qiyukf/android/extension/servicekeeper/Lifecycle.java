package com.qiyukf.android.extension.servicekeeper;

/**
 * Lifecycle of controllers, keepers and IPC clients.
 *
 */
public interface Lifecycle {
  /**
   * initialize
   */
  void initialize();

  /**
   * clean all
   */
  void cleanAll();
}
