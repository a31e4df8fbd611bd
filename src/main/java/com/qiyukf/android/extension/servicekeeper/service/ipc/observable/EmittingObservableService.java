/*
 * Observable service whose subscribers are plain ObservableSubscriber instances of the emitted
 * type; it adds no behaviour beyond fixing that subscriber type on ObservableService.
 */
package com.qiyukf.android.extension.servicekeeper.service.ipc.observable;

import android.os.Parcelable;

import com.qiyukf.android.extension.servicekeeper.service.ipc.observable.subscriber.ObservableSubscriber;

import androidx.annotation.NonNull;

/**
 * @param <Emit> 发射(接收)的数据类型
 */
public final class EmittingObservableService<Emit extends Parcelable>
        extends ObservableService<Emit, ObservableSubscriber<Emit>> {


    public EmittingObservableService(@NonNull ObservableServiceId<Emit> serviceId) {
        super(serviceId);
    }
}
