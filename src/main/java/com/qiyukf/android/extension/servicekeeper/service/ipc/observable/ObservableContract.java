package com.qiyukf.android.extension.servicekeeper.service.ipc.observable;

import com.qiyukf.android.extension.servicekeeper.service.ipc.core.IpcKeeper;

/**
 * Keeper of IPC observable services.
 */
public interface ObservableContract extends IpcKeeper {
}
