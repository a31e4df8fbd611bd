package com.qiyukf.android.extension.servicekeeper.keeper;

import com.qiyukf.android.extension.servicekeeper.Lifecycle;
import com.qiyukf.android.extension.servicekeeper.controller.ServiceController;
import com.qiyukf.android.extension.servicekeeper.exception.ServiceException;
import com.qiyukf.android.extension.servicekeeper.id.UniqueIdOwner;
import com.qiyukf.android.extension.servicekeeper.service.ManagedService;

import androidx.annotation.NonNull;

/**
 * Service keeper.
 *
 */
public interface ServiceKeeper<Id extends UniqueIdOwner, ServiceTick
    extends ManagedService>
    extends Lifecycle {

  /**
   * register service
   *
   * @param service {@link #ServiceTick}
   * @return {@link #ServiceTick}
   * @throws ServiceException Check service
   */
  ServiceTick register(@NonNull ServiceTick service) throws ServiceException;

  /**
   * unregister service
   *
   * @param service {@link #ServiceTick}
   * @return {@link #ServiceTick}
   */
  ServiceTick unregister(@NonNull ServiceTick service);

  /**
   * set service controller
   *
   * @param controller {@link ServiceController}
   */
  void setController(@NonNull ServiceController controller);
}
