package com.qiyukf.android.extension.util;

import com.qiyukf.android.extension.factory.ObjectFactory;

import androidx.annotation.NonNull;

/**
 * A pool
 */
public final class Pools {

  /**
   * A pool
   *
   * @param <T>
   */
  public static class SimplePool<T> {
    /**
     * Fixed capacity of 20. Releases past that are dropped, and the array never grows.
     */
    private final Object[] items = new Object[20];
    @NonNull
    private ObjectFactory<T> factory;
    private int size;

    public SimplePool(@NonNull ObjectFactory<T> factory) {
      this.factory = factory;
    }

    /**
     * Get a object from pool
     *
     * @return {@link #T}
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public T acquire() {
      if (size > 0) {
        final int lastPooledIndex = size - 1;
        T instance = (T) items[lastPooledIndex];
        // Clears the slot so the pool keeps no reference to an instance already handed out.
        items[lastPooledIndex] = null;
        size--;
        return instance;
      }
      // An empty pool falls back to the factory instead of failing.
      return factory.create();
    }

    /**
     * Release a object
     *
     * @param instance {@link #T}
     * @return true/false
     */
    public boolean release(@NonNull T instance) {
      // in? no put.
      for (int i = 0; i < size; i++) {
        // Compares by identity, not equals. Releasing the same instance twice is refused, so one
        // object is never pooled twice and handed to two callers.
        if (items[i] == instance) {
          return false;
        }
      }
      // out? no put.
      if (size == items.length) {
        return false;
      }
      items[size] = instance;
      size++;
      return true;
    }
  }

  /**
   *
   *
   * @param <T> The type of element to be managed.
   */
  public static final class SynchronizedPool<T> extends SimplePool<T> {

    /**
     * The lock is private, so outside code can't hold it and stall pool calls.
     */
    private final Object lock = new Object();

    public SynchronizedPool(@NonNull ObjectFactory<T> factory) {
      super(factory);
    }

    @NonNull
    @Override
    public final T acquire() {
      synchronized (lock) {
        return super.acquire();
      }
    }

    @Override
    public final boolean release(@NonNull T instance) {
      synchronized (lock) {
        return super.release(instance);
      }
    }
  }
}
