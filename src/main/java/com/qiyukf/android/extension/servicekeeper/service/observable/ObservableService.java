package com.qiyukf.android.extension.servicekeeper.service.observable;

import com.qiyukf.android.extension.servicekeeper.id.UniqueIdOwner;
import com.qiyukf.android.extension.servicekeeper.keeper.AbstractServiceKeeper;
import com.qiyukf.android.extension.servicekeeper.service.ManagedService;

/**
 * `Observable service` keeper.
 *
 */
public class ObservableService extends AbstractServiceKeeper<UniqueIdOwner, ManagedService> {
}
