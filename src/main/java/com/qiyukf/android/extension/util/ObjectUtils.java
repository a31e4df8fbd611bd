package com.qiyukf.android.extension.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Object helpers
 *
 */
public final class ObjectUtils {
  /**
   * Null-safe equality: two nulls are equal.
   */
  public static boolean equals(@Nullable Object a, @Nullable Object b) {
    return (a == b) || (a != null && a.equals(b));
  }

  /**
   * Throws {@link NullPointerException} when the object is null.
   */
  @NonNull
  public static <T> T checkNotNull(@Nullable T obj) {
    if (obj == null) {
      throw new NullPointerException();
    }
    return obj;
  }
}
