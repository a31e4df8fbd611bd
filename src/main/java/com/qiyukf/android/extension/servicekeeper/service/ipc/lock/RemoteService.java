package com.qiyukf.android.extension.servicekeeper.service.ipc.lock;

import com.qiyukf.android.extension.servicekeeper.service.ipc.core.IpcService;

/**
 * IPC lock service.
 */
public interface RemoteService extends IpcService<LockServiceId> {
}
