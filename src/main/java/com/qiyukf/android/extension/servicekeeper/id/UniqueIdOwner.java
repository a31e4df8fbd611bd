package com.qiyukf.android.extension.servicekeeper.id;

import d.m0_2;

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
  @m0_2
  String getName();
}
