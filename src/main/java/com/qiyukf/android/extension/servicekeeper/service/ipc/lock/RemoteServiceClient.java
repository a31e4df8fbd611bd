/*
 * A RemoteService bound to one LockServiceId; everything it does is inherited from
 * AbstractIpcService, given that id.
 */
package com.qiyukf.android.extension.servicekeeper.service.ipc.lock;

import com.qiyukf.android.extension.servicekeeper.service.ipc.core.AbstractIpcService;

import androidx.annotation.NonNull;

public class RemoteServiceClient
        extends AbstractIpcService<LockServiceId>
        implements RemoteService {


    public RemoteServiceClient(@NonNull LockServiceId lockUniqueId) {
        super(lockUniqueId);
    }
}
