/*
 * Binder interface through which the IPC server hands packs to one client. The server holds a
 * Proxy and calls onReceive on it. The Proxy writes the descriptor, the service name and the pack
 * into a parcel and sends a blocking transaction. In the client's process,
 * ClientBinderStub.onTransact checks the descriptor, reads the two values back in the same order,
 * and calls the subclass's onReceive.
 */
package com.qiyukf.android.extension.servicekeeper.service.ipc.model;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of an IPC client: the server hands it the packs sent to a service.
 */
public interface IpcBinder extends IInterface {

    /**
     * @param uniqueName name of the service the pack is for
     * @param ipcPack  the pack
     */
    void onReceive(String uniqueName, IpcPack ipcPack) throws RemoteException;

    /**
     * Local side of a client's binder.
     */
    abstract class ClientBinderStub extends Binder implements IpcBinder {
        /**
         * Token written by the Proxy and enforced by onTransact; both come from this one constant,
         * so they always match.
         */
        private static final String DESCRIPTOR = IpcBinder.class.getName();
        private static final int TRANSACTION_ON_RECEIVE = FIRST_CALL_TRANSACTION;

        public ClientBinderStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IpcBinder asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from the same process resolves to the stub itself and skips parceling; a
            // remote binder gets a Proxy.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IpcBinder) {
                return (IpcBinder) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_ON_RECEIVE) {
                data.enforceInterface(DESCRIPTOR);
                String uniqueName = data.readString();
                // The IpcPack class loader is passed so the pack's class can be found when it is
                // rebuilt.
                IpcPack ipcPack = data.readParcelable(IpcPack.class.getClassLoader());
                onReceive(uniqueName, ipcPack);
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements IpcBinder {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onReceive(String uniqueName, IpcPack ipcPack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(uniqueName);
                    // Flags 0 mean no special write options; the pack must be read back with
                    // readParcelable, as onTransact does.
                    data.writeParcelable(ipcPack, 0);
                    // Blocking call: the sender waits here until the client's onReceive returns or
                    // the transaction fails with a RemoteException.
                    remote.transact(TRANSACTION_ON_RECEIVE, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycled in finally so the pooled parcels go back to the pool even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
