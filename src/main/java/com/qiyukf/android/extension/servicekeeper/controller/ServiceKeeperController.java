/*
 * Routes each managed service to one of five service keepers, chosen by the type its unique id
 * reports, and creates each keeper only when it is first needed. initialize() must run before
 * register or unregister; until then, or after cleanAll() empties the map, every lookup throws
 * ServiceNotFoundException. The two IPC keepers share one IPC client, which is also created on
 * first use and holds this controller as a listener. cleanAll() cleans only the keepers already
 * built, clears the map and resets the shared client, so a later initialize() starts from scratch.
 */
package com.qiyukf.android.extension.servicekeeper.controller;

import android.content.Context;

import com.qiyukf.android.extension.factory.ObjectFactory;
import com.qiyukf.android.extension.lazy.LazyValue;
import com.qiyukf.android.extension.log.Logger;
import com.qiyukf.android.extension.servicekeeper.exception.ServiceException;
import com.qiyukf.android.extension.servicekeeper.exception.ServiceNotFoundException;
import com.qiyukf.android.extension.servicekeeper.id.ServiceUniqueId;
import com.qiyukf.android.extension.servicekeeper.id.UniqueIdOwner;
import com.qiyukf.android.extension.servicekeeper.keeper.ServiceKeeper;
import com.qiyukf.android.extension.servicekeeper.service.ManagedService;
import com.qiyukf.android.extension.servicekeeper.service.observable.ObservableService;
import com.qiyukf.android.extension.servicekeeper.service.proxy.ProxyService;
import com.qiyukf.android.extension.servicekeeper.service.starter.StarterService;
import com.qiyukf.android.extension.servicekeeper.service.ipc.client.IpcClient;
import com.qiyukf.android.extension.servicekeeper.service.ipc.client.IpcClientImpl;
import com.qiyukf.android.extension.servicekeeper.service.ipc.listener.IpcCallbackListener;
import com.qiyukf.android.extension.servicekeeper.service.ipc.lock.RemoteDispatchClient;
import com.qiyukf.android.extension.servicekeeper.service.ipc.observable.ObservableServiceClient;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.BinderWrapper;
import com.qiyukf.android.extension.util.Defaults;
import com.qiyukf.android.extension.util.EmptyChecks;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Service keeper controller.
 *
 * <pre>
 * This `Business System` took {@link ServiceKeeperController} as core，Responsible for the registration management of the `service keeper`.
 *
 * {@link StarterService} : `Start-up service` manager, it can be managing your business system's `start-up service`.
 *
 * {@link ProxyService} : `Proxy service` manager, it can be managing your business system's `proxy service`.
 *
 * {@link ObservableService} : `Observable service` manager, it can be managing your business system's `observable service`.
 *
 * {@link ObservableServiceClient} : `IPC observable service` manager, it can be managing your business system's `ipc observable service`.
 *
 * {@link RemoteDispatchClient} : `IPC lock service` manager, it can be managing your business system's `IPC lock service`.
 * </pre>
 *
 */
public class ServiceKeeperController implements ServiceController, IpcCallbackListener {

  @NonNull
  private Context context;
  @NonNull
  private BinderWrapper endpoint;

  /**
   * One IPC client is shared by the IPC observable keeper and the IPC lock keeper. It is built
   * from the stored context and endpoint, and the controller is added as a listener before the
   * client's initialize() runs.
   */
  private final LazyValue<IpcClient> ipcClient = new LazyValue<>(new ObjectFactory<IpcClient>() {
    @Override
    public final IpcClient create() {
      final IpcClientImpl client = new IpcClientImpl(context, endpoint);
      client.addListener(ServiceKeeperController.this);
      client.initialize();
      return client;
    }
  });

  /**
   * Each id maps to a LazyValue rather than a keeper, so an id can be registered without building
   * its keeper or any IPC client.
   */
  private ConcurrentHashMap<ServiceUniqueId, LazyValue<ServiceKeeper>> keepers = new ConcurrentHashMap<>();

  /**
   * constructor with process name.
   *
   * @param context    {@link Context}
   * @param processName process name
   */
  public ServiceKeeperController(@NonNull Context context, @NonNull String processName) {
    // The endpoint identifies this process by package name, the given process name and the current
    // pid.
    this(context, new BinderWrapper(context.getPackageName(), processName, android.os.Process.myPid()));
  }

  /**
   * constructor with context.
   *
   * @param context {@link Context}
   */
  public ServiceKeeperController(@NonNull Context context) {
    this(context, Defaults.processName());
  }

  /**
   * constructor with context and endpoint.
   *
   * @param context  {@link Context}
   * @param endpoint IPC endpoint
   */
  private ServiceKeeperController(@NonNull Context context, @NonNull BinderWrapper endpoint) {
    // Only the application context is kept, so a short-lived context passed in is not held by the
    // controller.
    this.context = context.getApplicationContext();
    this.endpoint = endpoint;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final <ServiceTick extends ManagedService> ServiceTick register(
      @NonNull ServiceTick service) throws ServiceException {
    // The service's unique id supplies the keeper type. The unchecked cast holds because
    // AbstractServiceKeeper.register returns the same instance it was given.
    ServiceKeeper keeper = getKeeper(service.getUniqueId());
    return (ServiceTick) keeper.register(service);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final <ServiceTick extends ManagedService> ServiceTick unregister(
      @NonNull ServiceTick service) {
    ServiceKeeper keeper = getKeeper(service.getUniqueId());
    // For AbstractServiceKeeper this is the instance that was stored under the service's id, or
    // null if none was.
    return (ServiceTick) keeper.unregister(service);
  }

  @Override
  public final void initialize() {
    // Clearing first lets a repeated call start from fresh, unbuilt entries. Entries replaced here
    // are dropped without their cleanAll() running.
    keepers.clear();
    this.registerKeeper(ServiceUniqueId.STARTER_SERVICE_UNIQUE_ID, new ObjectFactory<ServiceKeeper>() {
      @Override
      public final ServiceKeeper create() {
        return new StarterService();
      }
    });
    this.registerKeeper(ServiceUniqueId.PROXY_SERVICE_UNIQUE_ID, new ObjectFactory<ServiceKeeper>() {
      @Override
      public final ServiceKeeper create() {
        return new ProxyService();
      }
    });
    this.registerKeeper(ServiceUniqueId.OBSERVABLE_SERVICE_UNIQUE_ID, new ObjectFactory<ServiceKeeper>() {
      @Override
      public final ServiceKeeper create() {
        return new ObservableService();
      }
    });
    // Reading ipcClient here means the shared client is only built when one of the two IPC keepers
    // is first requested.
    this.registerKeeper(ServiceUniqueId.IPC_OBSERVABLE_SERVICE_UNIQUE_ID, new ObjectFactory<ServiceKeeper>() {
      @Override
      public final ServiceKeeper create() {
        return new ObservableServiceClient(ipcClient.get());
      }
    });
    this.registerKeeper(ServiceUniqueId.IPC_LOCK_UNIQUE_ID, new ObjectFactory<ServiceKeeper>() {
      @Override
      public final ServiceKeeper create() {
        return new RemoteDispatchClient(ipcClient.get());
      }
    });
  }

  public void onCreate() {
  }

  @Override
  public final void cleanAll() {
    // EmptyChecks also treats a null map as empty.
    if (!EmptyChecks.isEmpty(keepers)) {
      for (Map.Entry<ServiceUniqueId, LazyValue<ServiceKeeper>> entry : keepers.entrySet()) {
        LazyValue<ServiceKeeper> lazyKeeper = entry.getValue();
        try {
          // Checking isUninitialized() first avoids calling get(), which would build a keeper, and
          // for IPC keepers the client, only to clean it.
          if (!lazyKeeper.isUninitialized()) {
            ServiceKeeper keeper = lazyKeeper.get();
            keeper.cleanAll();
          }
        } catch (Throwable e) {
          Logger.error(
              "[ServiceKeeperController]cleanAll, error service unique id type[" + entry.getKey()
                  + "]: ", e);
        }
      }
      keepers.clear();
    }
    // The client is cleaned after the keepers that use it. reset() makes the next get() build a
    // new client.
    if (!ipcClient.isUninitialized()) {
      ipcClient.get().cleanAll();
      ipcClient.reset();
    }
  }

  @SuppressWarnings("unchecked")
  @NonNull
  private <Keeper extends ServiceKeeper> Keeper getKeeper(
      @NonNull UniqueIdOwner<Keeper> uniqueIdOwner) {
    ServiceUniqueId uniqueId = uniqueIdOwner.getType();
    return getKeeperById(uniqueId);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  private <Keeper extends ServiceKeeper> Keeper getKeeperById(
      @NonNull ServiceUniqueId uniqueId) {
    // This cast is unchecked. If the caller's Keeper type does not match, the failure appears as a
    // ClassCastException where the result is assigned.
    LazyValue<Keeper> lazyKeeper = (LazyValue<Keeper>) keepers.get(uniqueId);
    if (lazyKeeper == null) {
      throw new ServiceNotFoundException(
          "[ServiceKeeperController]getServiceKeeper, ServiceKeeper not found with UniqueId type "
              + uniqueId);
    }
    // The first get() runs the delegate from registerKeeper; later calls return the same keeper.
    return lazyKeeper.get();
  }

  private void registerKeeper(@NonNull ServiceUniqueId keeperUniqueId,
      @NonNull final ObjectFactory<ServiceKeeper> origin) {
    // The delegate sets the controller before calling initialize(), so a keeper's initialize can
    // already reach the controller.
    ObjectFactory<ServiceKeeper> delegate = new ObjectFactory<ServiceKeeper>() {
      @Override
      public final ServiceKeeper create() {
        ServiceKeeper current = origin.create();
        current.setController(ServiceKeeperController.this);
        current.initialize();
        return current;
      }
    };
    // put replaces any earlier entry for the same id.
    keepers.put(keeperUniqueId, new LazyValue<>(delegate));
  }

}
