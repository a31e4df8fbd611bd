package com.qiyukf.android.extension.util;

import d.o0_2;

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
  public static boolean isEmpty(@o0_2 Collection collection) {
    // Null counts as empty, so callers need no separate null check.
    return (collection == null || collection.isEmpty());
  }

  /**
   * check Map is empty
   *
   * @param map map
   */
  public static boolean isEmpty(@o0_2 Map map) {
    return (map == null || map.isEmpty());
  }
}
