package com.qiyukf.android.extension.servicekeeper.service.ipc.exception;

/**
 * IPC exception
 */
public class IpcException extends Exception {
}
