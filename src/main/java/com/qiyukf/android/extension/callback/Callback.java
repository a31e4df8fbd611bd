package com.qiyukf.android.extension.callback;

/**
 * Receives one result.
 *
 * @param <T> result type
 */
public interface Callback<T> {
  /**
   * on result
   *
   * @param result result
   */
  void onResult(T result);
}
