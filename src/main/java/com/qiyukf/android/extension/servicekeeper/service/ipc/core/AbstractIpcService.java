/*
 * Base for services that talk across processes. It adds an IPC client injected after construction,
 * and a helper that marks outgoing packs with the client's binder wrapper as their sender.
 */
package com.qiyukf.android.extension.servicekeeper.service.ipc.core;

import com.qiyukf.android.extension.servicekeeper.service.BaseManagedService;
import com.qiyukf.android.extension.servicekeeper.service.ipc.client.IpcClient;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.IpcPack;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.IpcRoute;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 可跨进程通信的服务抽象基类
 */
public abstract class AbstractIpcService<Id extends UniqueIdentifiable> extends BaseManagedService<Id> implements IpcService<Id> {

    /**
     * Null until setIpcClient runs, which the keeper does after a successful register.
     */
    protected IpcClient ipcClient;

    public AbstractIpcService(@NonNull Id uniqueId) {
        super(uniqueId);
    }

    @Override
    public final void setIpcClient(@NonNull IpcClient ipcClient) {
        this.ipcClient = ipcClient;
    }

    /**
     * 初始化消息头
     *
     * @param ipcPack 消息请求 或 消息返回
     */
    protected final boolean initMessageHeader(@Nullable IpcPack ipcPack) {
        // Returns false until setIpcClient has run, which AbstractIpcKeeper.register does once the
        // base register succeeds.
        if (ipcClient == null) {
            return false;
        }
        // A null pack has nothing to mark, so it counts as success once a client is present.
        if (ipcPack == null) {
            return true;
        }
        IpcRoute ipcRoute = ipcPack.getIpcRoute();
        // Only an unset sender is filled in; a sender already on the route is kept.
        if (ipcRoute.getFromSkcSerial() == null) {
            ipcRoute.setFromSkcSerial(ipcClient.getBinderWrapper());
        }
        return true;
    }

}
