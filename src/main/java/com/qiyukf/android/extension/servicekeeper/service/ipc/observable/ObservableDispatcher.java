package com.qiyukf.android.extension.servicekeeper.service.ipc.observable;

import android.os.Parcelable;

import com.qiyukf.android.extension.servicekeeper.service.ipc.core.emit.EmittingIpcService;

/**
 * IPC observable service: emits received packs to its subscribers.
 */
public interface ObservableDispatcher<Emit extends Parcelable>
        extends EmittingIpcService<Emit, ObservableServiceId<Emit>> {
}
