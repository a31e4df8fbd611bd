package com.qiyukf.android.extension.servicekeeper.service.starter;

import com.qiyukf.android.extension.servicekeeper.id.UniqueIdOwner;
import com.qiyukf.android.extension.servicekeeper.keeper.AbstractServiceKeeper;
import com.qiyukf.android.extension.servicekeeper.service.ManagedService;

/**
 * `Start-up service` keeper.
 *
 */
public class StarterService extends AbstractServiceKeeper<UniqueIdOwner, ManagedService> {
}
