package com.qiyukf.android.extension.servicekeeper.id;

/**
 * Unique id states
 *
 */
public final class UniqueIdState {
  public static final int INITIAL = 0;
}
