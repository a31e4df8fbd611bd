package com.qiyukf.android.extension.servicekeeper.service.ipc.listener;

/**
 * Hears an IPC client's connection state. Every method does nothing unless overridden.
 */
public interface IpcCallbackListener {

    /**
     * The client is bound to the IPC server; not attached yet.
     */
    default void onConnected() {
    }

    /**
     * The IPC server confirmed the client's attach.
     */
    default void onAttached() {
    }

    /**
     * The IPC server confirmed the client's detach.
     */
    default void onDetached() {
    }

    /**
     * The connection to the IPC server is lost or closed.
     */
    default void onDisconnected() {
    }
}
