/*
 * Base for managed services that hold a required unique id and a started flag. start and stop only
 * set or clear that flag. Equality and hashing use the id alone, restricted to the exact same
 * runtime class.
 */
package com.qiyukf.android.extension.servicekeeper.service;

import com.qiyukf.android.extension.util.ObjectUtils;
import com.qiyukf.android.extension.servicekeeper.id.UniqueIdOwner;

import androidx.annotation.NonNull;

import java.util.Arrays;

/**
 * 被受管服务 基类
 */
public abstract class BaseManagedService<Id extends UniqueIdOwner> implements ManagedService<Id> {

    /**
     * 服务唯一标识符
     */
    protected Id uniqueId;

    /**
     * 标志服务是否已启动
     */
    private boolean started;

    public BaseManagedService(@NonNull Id uniqueId) {
        ObjectUtils.checkNotNull(uniqueId);
        this.uniqueId = uniqueId;
    }

    @Override
    public final void start() {
        started = true;
    }

    @Override
    public final void stop() {
        started = false;
    }

    /**
     * 获取服务的唯一标识符
     */
    @Override
    @NonNull
    public final Id getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact classes means two different subclasses with the same id are never equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final BaseManagedService that = (BaseManagedService) o;

        return uniqueId.equals(that.uniqueId);

    }

    @Override
    public int hashCode() {
        // For one element this is 31 + uniqueId.hashCode(), which uses only the id, just as equals
        // does.
        return Arrays.hashCode(new Object[] {uniqueId});
    }

}
