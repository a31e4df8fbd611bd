package com.qiyukf.android.extension.servicekeeper.service;

import com.qiyukf.android.extension.servicekeeper.id.UniqueIdOwner;

import androidx.annotation.NonNull;

/**
 * 被受管服务接口
 */
public interface ManagedService<Id extends UniqueIdOwner> {

    /**
     * service生命周期之一
     *
     * @see BaseManagedService
     */
    void start();

    /**
     * service生命周期之一
     *
     * @see BaseManagedService
     */
    void stop();

    /**
     * 获取服务的唯一标识符
     */
    @NonNull
    Id getUniqueId();

}
