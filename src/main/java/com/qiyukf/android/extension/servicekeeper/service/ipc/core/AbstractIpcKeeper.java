package com.qiyukf.android.extension.servicekeeper.service.ipc.core;

import com.qiyukf.android.extension.servicekeeper.exception.ServiceException;
import com.qiyukf.android.extension.servicekeeper.keeper.AbstractServiceKeeper;
import com.qiyukf.android.extension.servicekeeper.service.ManagedService;
import com.qiyukf.android.extension.servicekeeper.service.ipc.client.IpcClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 可跨进程通信的服务守护者抽象基类
 */
public abstract class AbstractIpcKeeper<Id extends UniqueIdentifiable, ServiceTick extends IpcService> extends AbstractServiceKeeper implements IpcKeeper {

    @NonNull
    protected IpcClient ipcClient;

    @Override
    public final ManagedService register(@NonNull ManagedService service) throws ServiceException {
        ServiceTick ipcService = (ServiceTick) service;
        // The instance returned by the base register is the one that receives the client and is
        // returned. A service that is not an IpcService fails the cast.
        IpcService registered = (IpcService) super.register(ipcService);

        // If the base register throws, no client is set, and that service's initMessageHeader keeps
        // returning false.
        registered.setIpcClient(ipcClient);

        return registered;
    }

    @Nullable
    @Override
    public final IpcService findService(@NonNull String serviceName) {
        return (IpcService) super.findByName(serviceName);
    }

    @Override
    public final void initialize() {
        super.initialize();

        // Runs after the base initialize. From here on, packs received by the client are looked up in
        // this keeper.
        ipcClient.registerKeeper(AbstractIpcKeeper.this);
    }

    @Override
    public final void cleanAll() {
        super.cleanAll();

        // Only detaches this keeper. The shared client keeps its connection and must be stopped
        // separately.
        ipcClient.unregisterKeeper(AbstractIpcKeeper.this);
        // ipcClient itself is not stopped here
    }

    public AbstractIpcKeeper(@NonNull IpcClient ipcClient) {
        this.ipcClient = ipcClient;
    }

}
