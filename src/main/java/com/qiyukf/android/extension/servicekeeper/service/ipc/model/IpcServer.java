/*
 * Binder interface of the IPC server, with attach, detach and send. Stub is the local side, and an
 * Android service returns it from onBind. A client gets the server's IBinder, wraps it with
 * asInterface and calls it through the Proxy. Proxy and Stub must agree on the transaction codes,
 * the descriptor and the exact order of values in each parcel. For attach and detach that order is
 * endpoint, client, then callback binder; for send it is type, name, then pack.
 */
package com.qiyukf.android.extension.servicekeeper.service.ipc.model;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.qiyukf.android.extension.servicekeeper.service.ipc.aidl.IpcCallback;

/**
 * Binder interface of the IPC server: clients attach to it, detach from it and send packs through
 * it to every attached client.
 */
public interface IpcServer extends IInterface {

    /**
     * Registers a client under its endpoint; the server answers through the callback once the
     * client is stored.
     */
    void attach(BinderWrapper binderWrapper, ClientBinderWrapper client, IpcCallback callback) throws RemoteException;

    void detach(BinderWrapper binderWrapper, ClientBinderWrapper client, IpcCallback callback) throws RemoteException;

    /**
     * @param type       the service unique id type name
     * @param uniqueName the receiving service's name
     * @param ipcPack    the pack
     */
    void send(String type, String uniqueName, IpcPack ipcPack) throws RemoteException;

    /**
     * Local side of the server; the Android service returns it from onBind.
     */
    abstract class Stub extends Binder implements IpcServer {
        /**
         * Token shared by Proxy and Stub; onTransact rejects parcels written under any other
         * descriptor.
         */
        private static final String DESCRIPTOR = IpcServer.class.getName();
        /**
         * Consecutive codes starting at FIRST_CALL_TRANSACTION; both sides read these same
         * constants, so changing one changes both.
         */
        private static final int TRANSACTION_ATTACH = FIRST_CALL_TRANSACTION;
        private static final int TRANSACTION_DETACH = FIRST_CALL_TRANSACTION + 1;
        private static final int TRANSACTION_SEND = FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IpcServer asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Same-process callers get the Stub itself; others get a Proxy that turns each call
            // into a transaction.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IpcServer) {
                return (IpcServer) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_ATTACH:
                // Attach and detach carry the same three values, so one branch reads them and then
                // dispatches by code.
                case TRANSACTION_DETACH: {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads must follow the Proxy's write order exactly: endpoint, client, then
                    // callback binder.
                    BinderWrapper binderWrapper = data.readParcelable(BinderWrapper.class.getClassLoader());
                    ClientBinderWrapper client = data.readParcelable(ClientBinderWrapper.class.getClassLoader());
                    // If the caller sent no callback, readStrongBinder gives null and asInterface
                    // returns null, so the method receives a null callback.
                    IpcCallback callback = IpcCallback.ResultCallback.asInterface(data.readStrongBinder());
                    if (code == TRANSACTION_ATTACH) {
                        attach(binderWrapper, client, callback);
                    } else {
                        detach(binderWrapper, client, callback);
                    }
                    reply.writeNoException();
                    return true;
                }
                // Reads the type, then the service name, then the pack, matching the order in
                // Proxy.send.
                case TRANSACTION_SEND: {
                    data.enforceInterface(DESCRIPTOR);
                    String type = data.readString();
                    String uniqueName = data.readString();
                    IpcPack ipcPack = data.readParcelable(IpcPack.class.getClassLoader());
                    send(type, uniqueName, ipcPack);
                    reply.writeNoException();
                    return true;
                }
                // Unknown codes go to Binder's own handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements IpcServer {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void attach(BinderWrapper binderWrapper, ClientBinderWrapper client, IpcCallback callback) throws RemoteException {
                // Attach and detach differ only in transaction code, so both go through call.
                call(TRANSACTION_ATTACH, binderWrapper, client, callback);
            }

            @Override
            public void detach(BinderWrapper binderWrapper, ClientBinderWrapper client, IpcCallback callback) throws RemoteException {
                call(TRANSACTION_DETACH, binderWrapper, client, callback);
            }

            private void call(int code, BinderWrapper binderWrapper, ClientBinderWrapper client, IpcCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeParcelable(binderWrapper, 0);
                    data.writeParcelable(client, 0);
                    // A null callback is written as a null binder, which the Stub reads back as a
                    // null callback.
                    data.writeStrongBinder(callback == null ? null : callback.asBinder());
                    // Blocking call; it returns only after the server's attach or detach has
                    // returned.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both pooled parcels are recycled even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void send(String type, String uniqueName, IpcPack ipcPack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The type string travels with the pack, so the server can name it (for
                    // example in a log line) without reading the pack.
                    data.writeString(type);
                    data.writeString(uniqueName);
                    data.writeParcelable(ipcPack, 0);
                    remote.transact(TRANSACTION_SEND, data, reply, 0);
                    // Rethrows an exception the server wrote into the reply, including failures
                    // during its fan-out.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
