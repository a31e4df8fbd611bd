/*
 * Identifier for an observable IPC service. Its type parameter ties an id to the Emit type of the
 * ObservableService it names. getType reports IPC_OBSERVABLE_SERVICE_UNIQUE_ID for every instance,
 * the same type name ObservableService.dispatch sends with each pack.
 */
package com.qiyukf.android.extension.servicekeeper.service.ipc.observable;

import com.qiyukf.android.extension.servicekeeper.id.ServiceUniqueId;
import com.qiyukf.android.extension.servicekeeper.id.UniqueId;
import com.qiyukf.android.extension.servicekeeper.service.ipc.core.UniqueIdentifiable;

import androidx.annotation.NonNull;

public final class ObservableServiceId<T>
        extends UniqueId<ObservableContract>
        implements UniqueIdentifiable<ObservableContract> {


    public ObservableServiceId() {
        super();
    }

    public ObservableServiceId(@NonNull String uniqueName) {
        super(uniqueName);
    }

    @Override
    public final ServiceUniqueId getType() {
        return ServiceUniqueId.IPC_OBSERVABLE_SERVICE_UNIQUE_ID;
    }
}
