package com.qiyukf.android.extension.servicekeeper.service.ipc.core;

import com.qiyukf.android.extension.servicekeeper.id.UniqueIdOwner;
import com.qiyukf.android.extension.servicekeeper.service.ManagedService;
import com.qiyukf.android.extension.servicekeeper.service.ipc.client.IpcClient;

import androidx.annotation.NonNull;

/**
 * 可跨进程通信的服务接口
 */
public interface IpcService<Id extends UniqueIdOwner> extends ManagedService<Id> {

    /**
     * 设置IPC客户端
     *
     * @param ipcClient IPC客户端
     */
    void setIpcClient(@NonNull IpcClient ipcClient);

}
