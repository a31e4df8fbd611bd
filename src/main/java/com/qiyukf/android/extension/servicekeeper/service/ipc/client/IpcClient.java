/*
 * Contract for a cross-process client with a lifecycle. It tracks IPC keepers, exposes the remote
 * server, which may be absent, and always exposes its own binder wrapper.
 */
package com.qiyukf.android.extension.servicekeeper.service.ipc.client;

import com.qiyukf.android.extension.servicekeeper.Lifecycle;
import com.qiyukf.android.extension.servicekeeper.service.ipc.core.IpcKeeper;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.BinderWrapper;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.IpcServer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 可跨进程通信的客户端接口
 */
public interface IpcClient extends Lifecycle {

    /**
     * 注册IPC服务守护者
     *
     * @param keeper 服务守护者
     */

    void registerKeeper(IpcKeeper keeper);

    /**
     * 注销IPC服务守护者
     *
     * @param keeper 服务守护者
     */

    void unregisterKeeper(IpcKeeper keeper);

    /**
     * 获取IPC服务器实例
     */
    @Nullable
    IpcServer getIpcServer();

    /**
     * AbstractIpcService stamps this wrapper as the sender on outgoing packs, so it must never be
     * null.
     */
    @NonNull
    BinderWrapper getBinderWrapper();

}
