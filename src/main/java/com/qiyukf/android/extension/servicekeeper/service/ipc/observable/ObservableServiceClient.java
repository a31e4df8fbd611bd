/*
 * Keeper that binds an IpcClient to dispatchers keyed by ObservableServiceId; it only fixes
 * AbstractIpcKeeper's type parameters and inherits all of its behaviour.
 */
package com.qiyukf.android.extension.servicekeeper.service.ipc.observable;

import com.qiyukf.android.extension.servicekeeper.service.ipc.core.AbstractIpcKeeper;
import com.qiyukf.android.extension.servicekeeper.service.ipc.client.IpcClient;

import androidx.annotation.NonNull;

public final class ObservableServiceClient
        extends AbstractIpcKeeper<ObservableServiceId, ObservableDispatcher>
        implements ObservableContract {


    public ObservableServiceClient(@NonNull IpcClient ipcClient) {
        super(ipcClient);
    }
}
