package com.qiyukf.android.extension.servicekeeper.service.ipc.core;

import com.qiyukf.android.extension.servicekeeper.keeper.ServiceKeeper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 可跨进程通信的服务守护者接口
 */
public interface IpcKeeper<Id extends UniqueIdentifiable, ServiceTick extends IpcService> extends ServiceKeeper<Id, ServiceTick> {

    /**
     * Returns null when no service has this name. The client calls it with the uniqueName string
     * carried by each received pack.
     */
    @Nullable
    ServiceTick findService(@NonNull String serviceName);

}
