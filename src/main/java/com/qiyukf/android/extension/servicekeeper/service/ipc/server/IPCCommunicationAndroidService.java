/*
 * Android service that acts as the IPC server. Clients bind to it, then attach with their endpoint
 * and their client binder. Each attach stores the client in a map keyed by endpoint, and each send
 * walks that map and delivers the pack to every stored client, the sender included. A client whose
 * delivery throws RemoteException is dropped from the map. Detach removes the client by endpoint,
 * and both attach and detach confirm through the caller's callback.
 */
package com.qiyukf.android.extension.servicekeeper.service.ipc.server;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.qiyukf.android.extension.log.Logger;
import com.qiyukf.android.extension.servicekeeper.service.ipc.aidl.IpcCallback;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.BinderWrapper;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.ClientBinderWrapper;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.IpcBinder;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.IpcPack;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.IpcServer;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * IPC server: keeps the attached clients (one per endpoint) and hands every pack sent through it
 * to all of them, the sender included.
 */
public class IPCCommunicationAndroidService extends Service {

    /**
     * One entry per endpoint: a second attach from the same package, process and pid replaces the
     * earlier client. ConcurrentHashMap lets send remove entries while it iterates.
     */
    private final Map<BinderWrapper, ClientBinderWrapper> clients = new ConcurrentHashMap<>();

    private final IpcServer.Stub server = new IpcServer.Stub() {
        @Override
        public void attach(BinderWrapper binderWrapper, ClientBinderWrapper client, IpcCallback callback) throws RemoteException {
            clients.put(binderWrapper, client);
            // The server stores the client before confirming, so by the time the client hears
            // onResult, later sends will already include it.
            callback.onResult();
        }

        @Override
        public void detach(BinderWrapper binderWrapper, ClientBinderWrapper client, IpcCallback callback) throws RemoteException {
            // Looks up by endpoint only, so detach removes whichever client that endpoint last
            // attached.
            clients.remove(binderWrapper);
            callback.onResult();
        }

        @Override
        public void send(String type, String uniqueName, IpcPack ipcPack) {
            // Delivers to each client in turn with a blocking call, so one slow client delays the
            // ones after it.
            for (Map.Entry<BinderWrapper, ClientBinderWrapper> entry : clients.entrySet()) {
                try {
                    IpcBinder.ClientBinderStub.asInterface(entry.getValue().getBinder()).onReceive(uniqueName, ipcPack);
                } catch (RemoteException e) {
                    // The client's process is gone.
                    Logger.error("[IPCServer]send " + type + " to " + entry.getKey() + " error: ", e);
                    // The map's iterator does not throw ConcurrentModificationException on this
                    // removal, so the loop goes on to the remaining clients.
                    clients.remove(entry.getKey());
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Every binding gets the same Stub instance, so all clients share one client map.
        return server;
    }

    public static void bindService(@NonNull Context context, @NonNull ServiceConnection connection) {
        // BIND_AUTO_CREATE starts the service if it is not running, and it stays alive while any
        // binding exists.
        context.bindService(new Intent(context, IPCCommunicationAndroidService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public static void unbindService(@NonNull Context context, @NonNull ServiceConnection connection) {
        context.unbindService(connection);
    }
}
