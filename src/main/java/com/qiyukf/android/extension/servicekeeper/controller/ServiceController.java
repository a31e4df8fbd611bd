package com.qiyukf.android.extension.servicekeeper.controller;

import com.qiyukf.android.extension.servicekeeper.Lifecycle;
import com.qiyukf.android.extension.servicekeeper.exception.ServiceException;
import com.qiyukf.android.extension.servicekeeper.service.ManagedService;

import androidx.annotation.NonNull;

/**
 * Service controller
 *
 */
public interface ServiceController extends Lifecycle {
  /**
   * register service
   *
   * @param service  {@link #ServiceTick}
   * @param <ServiceTick>  service type
   * @return service {@link #ServiceTick}
   * @throws ServiceException Check service
   */
  <ServiceTick extends ManagedService> ServiceTick register(@NonNull ServiceTick service)
      throws ServiceException;

  /**
   * unregister service
   *
   * @param service  {@link #ServiceTick}
   * @param <ServiceTick>  service type
   * @return service {@link #ServiceTick}
   */
  <ServiceTick extends ManagedService> ServiceTick unregister(@NonNull ServiceTick service);
}
