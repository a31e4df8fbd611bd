package com.qiyukf.android.extension.servicekeeper.service.ipc.core.emit;

import android.os.Parcelable;

import com.qiyukf.android.extension.servicekeeper.id.UniqueIdOwner;
import com.qiyukf.android.extension.servicekeeper.service.ipc.core.IpcService;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.IpcPack;

import androidx.annotation.NonNull;

/**
 * 带有通知的可跨进程通信的服务接口
 */
public interface EmittingIpcService<Emit extends Parcelable, Id extends UniqueIdOwner> extends IpcService<Id> {

    /**
     * 触发通知事件
     *
     * @param emit 通知内容
     */
    void emit(@NonNull IpcPack<Emit> emit);

}
