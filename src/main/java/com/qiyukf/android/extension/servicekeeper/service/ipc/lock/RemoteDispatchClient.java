/*
 * Client-side keeper for the lock service that binds an IpcClient to RemoteService entries keyed
 * by LockServiceId. It only fixes AbstractIpcKeeper's type parameters and inherits all of its
 * behaviour.
 */
package com.qiyukf.android.extension.servicekeeper.service.ipc.lock;

import com.qiyukf.android.extension.servicekeeper.service.ipc.core.AbstractIpcKeeper;
import com.qiyukf.android.extension.servicekeeper.service.ipc.client.IpcClient;

import androidx.annotation.NonNull;

public class RemoteDispatchClient
        extends AbstractIpcKeeper<LockServiceId, RemoteService>
        implements RemoteDispatch {


    public RemoteDispatchClient(@NonNull IpcClient ipcClient) {
        super(ipcClient);
    }
}
