package com.qiyukf.android.extension.servicekeeper.keeper;

import com.qiyukf.android.extension.servicekeeper.Lifecycle;
import com.qiyukf.android.extension.servicekeeper.controller.ServiceController;
import com.qiyukf.android.extension.servicekeeper.exception.ServiceException;
import com.qiyukf.android.extension.servicekeeper.id.UniqueIdOwner;
import com.qiyukf.android.extension.servicekeeper.service.ManagedService;

import d.m0_2;

/**
 * Service keeper.
 *
 */
public interface ServiceKeeper<ServiceUniqueId extends UniqueIdOwner, ServiceTick
    extends ManagedService>
    extends Lifecycle {

  /**
   * register service
   *
   * @param service {@link #ServiceTick}
   * @return {@link #ServiceTick}
   * @throws ServiceException Check service
   */
  ServiceTick register(@m0_2 ServiceTick service) throws ServiceException;

  /**
   * unregister service
   *
   * @param service {@link #ServiceTick}
   * @return {@link #ServiceTick}
   */
  ServiceTick unregister(@m0_2 ServiceTick service);

  /**
   * set service controller
   *
   * @param controller {@link ServiceController}
   */
  void setController(@m0_2 ServiceController controller);
}
