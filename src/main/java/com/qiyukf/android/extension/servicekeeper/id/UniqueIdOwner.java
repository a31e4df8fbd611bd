package com.qiyukf.android.extension.servicekeeper.id;

import androidx.annotation.NonNull;

/**
 * {@link ServiceUniqueId} owner.
 *
 */
public interface UniqueIdOwner<ServiceKeeper extends com.qiyukf.android.extension.servicekeeper.keeper.ServiceKeeper> {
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
