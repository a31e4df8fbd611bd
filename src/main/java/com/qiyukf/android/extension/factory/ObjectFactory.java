package com.qiyukf.android.extension.factory;

/**
 * Creates objects.
 *
 * @param <T> object type
 */
public interface ObjectFactory<T> {
  /**
   * create a new object
   *
   * @return {@link #T}
   */
  T create();
}
