package com.qiyukf.android.extension.servicekeeper.service.ipc.lock;

import com.qiyukf.android.extension.servicekeeper.service.ipc.core.AbstractIpcKeeper;
import com.qiyukf.android.extension.servicekeeper.service.ipc.client.IpcClient;

import d.m0_2;

/**
 * Keeper typed by LockServiceId and RemoteService; it only hands the IpcClient to
 * AbstractIpcKeeper.
 */
public class RemoteDispatchClient
        extends AbstractIpcKeeper<LockServiceId, RemoteService>
        implements RemoteDispatch {


    private static final String TAG = "d";

    public RemoteDispatchClient(@m0_2 IpcClient ipcClient) {
        super(ipcClient);
    }
}
