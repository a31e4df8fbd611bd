package com.qiyukf.android.extension.lazy;

import com.qiyukf.android.extension.factory.ObjectFactory;

import androidx.annotation.NonNull;

/**
 * A value created by its factory on the first get and kept until reset.
 *
 * @param <T> value type
 */
public final class LazyValue<T> {
  @NonNull
  private final ObjectFactory<T> factory;
  private T value;
  private boolean initialized;

  public LazyValue(@NonNull ObjectFactory<T> factory) {
    this.factory = factory;
  }

  public synchronized T get() {
    if (!initialized) {
      value = factory.create();
      initialized = true;
    }
    return value;
  }

  public synchronized boolean isUninitialized() {
    return !initialized;
  }

  /**
   * Drops the value, so the next get creates a new one.
   */
  public synchronized void reset() {
    value = null;
    initialized = false;
  }
}
