package com.qiyukf.android.extension.servicekeeper.service.proxy;

import com.qiyukf.android.extension.servicekeeper.id.UniqueIdOwner;
import com.qiyukf.android.extension.servicekeeper.keeper.AbstractServiceKeeper;
import com.qiyukf.android.extension.servicekeeper.service.ManagedService;

/**
 * `Proxy service` keeper.
 *
 */
public class ProxyService extends AbstractServiceKeeper<UniqueIdOwner, ManagedService> {
}
