package com.qiyukf.android.extension.servicekeeper.service.ipc.observable.subscriber;

import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * Subscriber of an IPC observable service.
 */
public interface ObservableSubscriber<Emit extends Parcelable> {

    void onReceive(@Nullable Emit data);
}
