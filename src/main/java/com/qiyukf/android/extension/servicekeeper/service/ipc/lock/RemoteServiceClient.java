package com.qiyukf.android.extension.servicekeeper.service.ipc.lock;

import com.qiyukf.android.extension.servicekeeper.service.ipc.core.AbstractIpcService;

import d.m0_2;

/**
 * Lock service bound to one LockServiceId; everything it does comes from AbstractIpcService.
 */
public class RemoteServiceClient
        extends AbstractIpcService<LockServiceId>
        implements RemoteService {


    private static final String TAG = "c";

    public RemoteServiceClient(@m0_2 LockServiceId lockUniqueId) {
        super(lockUniqueId);
    }
}
