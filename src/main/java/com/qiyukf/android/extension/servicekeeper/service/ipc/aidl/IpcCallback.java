/*
 * Binder plumbing for a callback with a single call, onResult. ResultCallback is the local binder
 * a client implements. asInterface turns a received IBinder into either that local object or a
 * Proxy. The Proxy packs onResult into a transaction, and onTransact on the receiving side checks
 * it and runs onResult. Both sides use the interface's class name as the descriptor token, so the
 * token the Proxy writes is the one onTransact enforces.
 */
package com.qiyukf.android.extension.servicekeeper.service.ipc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback: the IPC server answers a client's attach or detach through it.
 */
public interface IpcCallback extends IInterface {

    void onResult() throws RemoteException;

    /**
     * Local side of the callback; a client subclasses it.
     */
    abstract class ResultCallback extends Binder implements IpcCallback {
        private static final String DESCRIPTOR = IpcCallback.class.getName();
        /**
         * This is the only transaction code handled here; any other code falls through to Binder's
         * default handling.
         */
        private static final int TRANSACTION_ON_RESULT = FIRST_CALL_TRANSACTION;

        public ResultCallback() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IpcCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // In the same process queryLocalInterface returns the attached ResultCallback, so
            // calls reach it directly without parcels; across processes it returns null and a
            // Proxy is built.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IpcCallback) {
                return (IpcCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_ON_RESULT) {
                data.enforceInterface(DESCRIPTOR);
                onResult();
                // The reply must start with this marker so that the Proxy's readException returns
                // normally.
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements IpcCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onResult() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make this a blocking two-way call, and readException rethrows any
                    // exception the other side wrote into the reply.
                    remote.transact(TRANSACTION_ON_RESULT, data, reply, 0);
                    reply.readException();
                } finally {
                    // Parcels come from a pool, so both are recycled in finally, even when
                    // transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
