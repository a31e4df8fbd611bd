package com.qiyukf.android.extension.servicekeeper.service.ipc.core;

import com.qiyukf.android.extension.servicekeeper.id.UniqueIdOwner;
import com.qiyukf.android.extension.servicekeeper.keeper.ServiceKeeper;

/**
 * Unique id of a service that can be reached across processes.
 */
public interface UniqueIdentifiable<Keeper extends ServiceKeeper> extends UniqueIdOwner<Keeper> {
}
