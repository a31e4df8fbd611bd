package com.qiyukf.android.extension.servicekeeper.service.ipc.lock;

import com.qiyukf.android.extension.servicekeeper.service.ipc.core.IpcKeeper;

/**
 * Keeper of IPC lock services.
 */
public interface RemoteDispatch extends IpcKeeper {
}
