package com.qiyukf.android.extension.servicekeeper.id;

import com.qiyukf.android.extension.servicekeeper.keeper.ServiceKeeper;

import androidx.annotation.NonNull;

/**
 * {@link ServiceUniqueId} owner.
 *
 */
public interface UniqueIdOwner<Keeper extends ServiceKeeper> {
  /**
   * Get {@link ServiceUniqueId}.
   *
   * @return {@link ServiceUniqueId}
   */
  ServiceUniqueId getType();

  /**
   * Get name.
   *
   * @return name
   */
  @NonNull
  String getName();
}
