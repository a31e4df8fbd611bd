/*
 * Holds the services of one kind in a concurrent map keyed by their unique ids. Each service is
 * started once it is stored by register and stopped when unregister or cleanAll removes it. The
 * controller is set through setController before initialize. findByName searches the stored ids by
 * name.
 */
package com.qiyukf.android.extension.servicekeeper.keeper;

import com.qiyukf.android.extension.log.Logger;
import com.qiyukf.android.extension.servicekeeper.controller.ServiceController;
import com.qiyukf.android.extension.servicekeeper.exception.ServiceException;
import com.qiyukf.android.extension.servicekeeper.id.UniqueIdOwner;
import com.qiyukf.android.extension.servicekeeper.service.ManagedService;
import com.qiyukf.android.extension.util.ObjectUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Abstract service keeper.
 *
 */
public abstract class AbstractServiceKeeper<Id extends UniqueIdOwner, ServiceTick extends ManagedService>
    implements ServiceKeeper<Id, ServiceTick> {
  /**
   * Which ids count as duplicates is decided by the ids' equals and hashCode; for UniqueId that
   * means the same class and an equal name.
   */
  protected ConcurrentHashMap<Id, ServiceTick> services = new ConcurrentHashMap<>();
  protected ServiceController controller;

  @Override
  public final void setController(@NonNull ServiceController controller) {
    this.controller = controller;
  }

  @Override
  public void initialize() {
  }

  @Override
  public void cleanAll() {
    // Each service is stopped as unregister would, then dropped.
    for (ServiceTick service : services.values()) {
      service.stop();
    }
    services.clear();
  }

  @Override
  public ServiceTick register(@NonNull ServiceTick service)
      throws ServiceException {
    Id uniqueId = (Id) service.getUniqueId();
    // putIfAbsent checks for a duplicate and inserts in one atomic step. Of two concurrent
    // registrations with equal ids, one is stored and the other gets the exception without being
    // started.
    ServiceTick origin = services.putIfAbsent(uniqueId, service);
    if (origin != null) {
      throw new ServiceException(
          "[" + this.getClass().getSimpleName() + "]"
              + "Error: Duplicate services uniqueId named "
              + uniqueId + " to register !");
    }
    if (Logger.isEnabled()) {
      Logger.debug("[" + this.getClass().getSimpleName() + "]---> register, "
              + "service uniqueId: " + uniqueId + ", "
              + "service: " + service.getClass().getSimpleName());
    }
    // start() runs only for a service that was actually stored.
    service.start();
    return service;
  }

  @Override
  public final ServiceTick unregister(@NonNull ServiceTick service) {
    Id uniqueId = (Id) service.getUniqueId();
    // The parameter is replaced by the removed instance, so stop() runs on the stored service
    // rather than the argument. If nothing was stored, null is returned and nothing is stopped.
    service = services.remove(uniqueId);
    if (service != null) {
      service.stop();
      if (Logger.isEnabled()) {
        Logger.debug("[ServiceKeeper]---> unregister, "
            + "service uniqueId: " + uniqueId + ", "
            + "service: " + service.getClass().getSimpleName());
      }
    }
    return service;
  }

  @Nullable
  public final ServiceTick findByName(@NonNull String serviceName) {
    ServiceTick service = null;
    // This is a linear scan that returns the first id with a matching name. ConcurrentHashMap has
    // no defined iteration order, so when two ids share a name, which service is returned is
    // unspecified.
    for (Map.Entry<Id, ServiceTick> entry : services.entrySet()) {
      if (ObjectUtils.equals(entry.getKey().getName(), serviceName)) {
        service = entry.getValue();
        break;
      }
    }
    return service;
  }
}
