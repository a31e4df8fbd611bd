/*
 * Identifier for the lock IPC service, typed on RemoteDispatchClient. It can carry a unique name
 * passed on to UniqueId. getType reports IPC_LOCK_UNIQUE_ID whichever constructor built the
 * instance.
 */
package com.qiyukf.android.extension.servicekeeper.service.ipc.lock;

import com.qiyukf.android.extension.servicekeeper.id.ServiceUniqueId;
import com.qiyukf.android.extension.servicekeeper.id.UniqueId;
import com.qiyukf.android.extension.servicekeeper.service.ipc.core.UniqueIdentifiable;

import androidx.annotation.NonNull;

public final class LockServiceId
        extends UniqueId<RemoteDispatchClient>
        implements UniqueIdentifiable<RemoteDispatchClient> {


    public LockServiceId() {
        super();
    }

    public LockServiceId(@NonNull String uniqueName) {
        super(uniqueName);
    }

    @Override
    public final ServiceUniqueId getType() {
        return ServiceUniqueId.IPC_LOCK_UNIQUE_ID;
    }
}
