package com.qiyukf.android.extension.util;

import androidx.annotation.Nullable;

import java.util.Collection;
import java.util.Map;

/**
 * Empty checks
 *
 */
public final class EmptyChecks {
  /**
   * check Collection is empty
   *
   * @param collection Collection
   */
  public static boolean isEmpty(@Nullable Collection collection) {
    // Null counts as empty, so callers need no separate null check.
    return (collection == null || collection.isEmpty());
  }

  /**
   * check Map is empty
   *
   * @param map map
   */
  public static boolean isEmpty(@Nullable Map map) {
    return (map == null || map.isEmpty());
  }
}
