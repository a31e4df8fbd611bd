/*
 * Publishes Parcelable values for one ObservableServiceId to subscribers, preferring the IPC
 * server over local delivery. send wraps a value in an IpcPack and hands it to dispatch. dispatch
 * sends the pack to the connected server under the observable service type and this id's name.
 * emit delivers a pack's content to every subscriber in this process. When no client or server is
 * available, or the server send throws, the pack is emitted locally instead and send reports
 * false. subscribe only adds to the local subscriber set.
 */
package com.qiyukf.android.extension.servicekeeper.service.ipc.observable;

import android.os.Parcelable;

import com.qiyukf.android.extension.log.Logger;
import com.qiyukf.android.extension.servicekeeper.id.ServiceUniqueId;
import com.qiyukf.android.extension.servicekeeper.service.ipc.core.AbstractIpcService;
import com.qiyukf.android.extension.servicekeeper.service.ipc.exception.IpcException;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.IpcPack;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.IpcServer;
import com.qiyukf.android.extension.servicekeeper.service.ipc.observable.subscriber.ObservableSubscriber;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class ObservableService<Emit extends Parcelable, Subscriber extends ObservableSubscriber<Emit>>
        extends AbstractIpcService<ObservableServiceId<Emit>>
        implements ObservableDispatcher<Emit> {


    private static final String TAG = "IPCObservableService";

    /**
     * The copy-on-write set means emit iterates a snapshot, so subscribing during delivery does
     * not throw. A subscriber added twice is stored once.
     */
    protected final Set<Subscriber> subscribers = Collections.synchronizedSet(new CopyOnWriteArraySet<Subscriber>());

    public ObservableService(@NonNull ObservableServiceId<Emit> serviceId) {
        super(serviceId);
    }

    @Override
    public final void emit(@NonNull IpcPack<Emit> ipcPack) {
        // Subscribers receive only the content, which is null when send was given null.
        for (Subscriber subscriber : subscribers) {
            subscriber.onReceive(ipcPack.getContent());
        }
    }

    /**
     * Returns true only when the server accepted the pack; false covers both local fallback
     * delivery and outright failure.
     */
    public final boolean send(@Nullable Emit data) {
        try {
            IpcPack<Emit> pack = new IpcPack<Emit>(data);
            return dispatch(pack);
        } catch (IpcException e) {
            Logger.error("[IPCObservableService]sendOrDispatch error: ", e);
            return false;
        }
    }

    /**
     * Returns false when an equal subscriber is already in the set.
     */
    public final boolean subscribe(@NonNull Subscriber subscriber) {
        return subscribers.add(subscriber);
    }

    /**
     * 发送给IPC Server；未连接或发送异常时在本进程分发
     *
     * @param ipcPack ipc包裹
     * @return 是否已发送给IPC Server
     */
    private boolean dispatch(@NonNull final IpcPack<Emit> ipcPack)
            throws IpcException {
        // Both the client and its server must be present; otherwise control drops to the local
        // fallback at the end.
        if (ipcClient != null) {
            IpcServer ipcServer = ipcClient.getIpcServer();
            if (ipcServer != null) {
                // If the header cannot be initialised, the pack is neither sent nor emitted
                // locally, unlike the other failure paths.
                if (this.initMessageHeader(ipcPack)) {
                    try {
                        ipcServer.send(
                                ServiceUniqueId.IPC_OBSERVABLE_SERVICE_UNIQUE_ID.name(),
                                uniqueId.getName(),
                                ipcPack
                        );
                        return true;
                    } catch (Exception e) {
                        Logger.error("[" + TAG + "]send fail[dispatch]. ipcPack: " + ipcPack, e);
                        // A failed remote send still reaches the subscribers in this process.
                        emit(ipcPack);
                        return false;
                    }
                } else {
                    Logger.warn("[" + TAG + "]send fail. ipcPack: " + ipcPack);
                    return false;
                }
            }
        }
        Logger.warn("[" + TAG + "]send fail[dispatch]. ipcClientBinder or IPCServer is null(IPC Server not connected).");
        emit(ipcPack);
        return false;
    }
}
