/*
 * Binds to the Android IPC service and turns the returned binder into an IpcServer. It then
 * attaches a session that pairs this client's wrapper with its own callback binder. Packs the
 * server pushes arrive through that binder and are handed, by service name, to emitting services
 * in every registered keeper. When the service is lost, the client detaches, tells its listeners
 * and binds again with a new session. Weakly held listeners hear about connect, attach, detach and
 * disconnect. Nothing happens until initialize is called.
 */
package com.qiyukf.android.extension.servicekeeper.service.ipc.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.qiyukf.android.extension.util.EmptyChecks;
import com.qiyukf.android.extension.util.ObjectUtils;
import com.qiyukf.android.extension.log.Logger;
import com.qiyukf.android.extension.servicekeeper.service.ipc.core.IpcKeeper;
import com.qiyukf.android.extension.servicekeeper.service.ipc.core.IpcService;
import com.qiyukf.android.extension.servicekeeper.service.ipc.core.emit.EmittingIpcService;
import com.qiyukf.android.extension.servicekeeper.service.ipc.listener.IpcCallbackListener;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.BinderWrapper;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.ClientBinderWrapper;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.IpcBinder;
import com.qiyukf.android.extension.servicekeeper.service.ipc.aidl.IpcCallback.ResultCallback;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.IpcPack;
import com.qiyukf.android.extension.servicekeeper.service.ipc.model.IpcServer;
import com.qiyukf.android.extension.servicekeeper.service.ipc.server.IPCCommunicationAndroidService;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * IPC客户端实现
 */
public class IpcClientImpl implements IpcClient {

    private static final String TAG = "IPCClientBinder";

    /**
     * Used to bind and unbind the Android service.
     */
    private Context context;

    /**
     * 客户端的binder封装
     */
    @NonNull
    private BinderWrapper binderWrapper;
    /**
     * A new session is built by each connect and cleared by detach. onServiceConnected cannot
     * proceed without it.
     */
    @Nullable
    private ClientBinderWrapper clientSession;
    /**
     * Set from the binder on each connection and set back to null by detach.
     */
    @Nullable
    private IpcServer ipcServer;

    /**
     * 服务守护者集合
     */
    private Set<IpcKeeper> keepers = new CopyOnWriteArraySet<>();

    /**
     * 监听器
     */
    @Nullable
    private Set<WeakReference<IpcCallbackListener>> listeners;

    /**
     * connected becomes true as soon as the service binds, while ready waits until the server
     * confirms the attach. A disconnect clears both.
     */
    private boolean connected;
    private boolean ready;

    /**
     * 客户端的 ClientBinder 的 AIDL 的实现
     */
    private final IBinder clientBinder = new IpcBinder.ClientBinderStub() {

        // Calls from another process arrive on a binder thread. The keepers set is copy-on-write,
        // so iterating here is not disturbed by concurrent register or unregister.
        @Override
        public final void onReceive(String uniqueName, IpcPack ipcPack) throws RemoteException {

            Logger.debug("[IPCClientBinder]clientBinder, onReceive, type: " + uniqueName + ", p: " + ipcPack + ", pid: " + android.os.Process.myPid());

            // With no keepers, the pack is dropped without the not-found warning.
            if (EmptyChecks.isEmpty(keepers)) {
                return;
            }

            /**
             * 已发现的服务数量
             */
            int findCount = 0;
            /**
             * 遍历所有服务守护者
             */
            for (IpcKeeper keeper : keepers) {
                // A missing name gives null, which fails the instanceof test below and is skipped.
                IpcService service = keeper.findService(uniqueName);
                // Every keeper holding an emitting service under this name gets the pack, so a name
                // present in two keepers emits twice. A matching service that cannot emit is not
                // counted.
                if (service instanceof EmittingIpcService) {
                    findCount++;
                    ((EmittingIpcService) service).emit(ipcPack);
                }
            }

            // For example, with three keepers where none holds an emitting service of that name,
            // the count stays 0 and this warns.
            if (findCount == 0) {
                Logger.warn("[IPCClientBinder]binder.onReceive, the service uniqueId[" + uniqueName + "] not found !, bindServiceKeepers.size: " + keepers.size());
            }
        }

    };

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public final void onServiceConnected(ComponentName componentName, IBinder binder) {

            connected = true;
            // Cleared because a fresh connection has not yet been confirmed as attached.
            ready = false;
            // Standard AIDL conversion: a proxy for a remote binder, or the local object when in
            // the same process.
            ipcServer = IpcServer.Stub.asInterface(binder);

            Logger.debug("[IPCClientBinder]serviceConnection.onServiceConnected, ipcServer: " + ipcServer);

            // connect always creates the session before binding, so reaching here without one is
            // treated as a broken state, and the exception leaves this callback.
            if (clientSession == null) {
                throw new IllegalArgumentException("[" + TAG + "]serviceConnection.onServiceConnected, binderWrapper is null !");
            }

            // onConnected fires before the attach request. onAttached follows only if the server
            // answers.
            notifyConnected();

            try {
                if (ipcServer != null) {
                    // On the server's result, ready becomes true and each live listener gets
                    // onAttached. Cleared weak references are skipped.
                    ipcServer.attach(binderWrapper, clientSession, new ResultCallback() {
                        @Override
                        public final void onResult() throws RemoteException {
                            ready = true;
                            if (!EmptyChecks.isEmpty(listeners)) {
                                for (WeakReference<IpcCallbackListener> listener : listeners) {
                                    if (listener == null) {
                                        continue;
                                    }
                                    IpcCallbackListener callbackListener = listener.get();
                                    if (callbackListener != null) {
                                        callbackListener.onAttached();
                                    }
                                }
                            }
                        }
                    });
                }
            } catch (RemoteException e) {
                // Only logged, so connected stays true while ready stays false.
                Logger.error("[" + TAG + "]serviceConnection.onServiceConnected error: ", e);
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName componentName) {

            Logger.debug("[IPCClientBinder]serviceConnection, onServiceDisconnected, name: " + componentName);

            connected = false;
            ready = false;
            // Without a session, neither detach nor reconnect runs, and the client stays unbound
            // from its side.
            if (clientSession == null) {
                Logger.warn("[" + TAG + "]serviceConnection.onServiceDisconnected, binderWrapper is null !");
                return;
            }

            // Errors are swallowed so that reconnect below still runs.
            try {
                detach();
            } catch (Throwable e) {
                Logger.error("[" + TAG + "]serviceConnection.onServiceDisconnected detach error: ", e);
            }

            reconnect();
        }
    };

    /**
     * Does nothing unless both the server and the session exist. ready is cleared and onDetached
     * is sent only when the server answers. Both fields are nulled in every case, so a second call
     * does nothing.
     */
    private void detach() throws RemoteException {
        if (ipcServer == null || clientSession == null) {
            return;
        }
        Logger.debug("[IPCClientBinder]detach...");

        connected = false;

        try {
            ipcServer.detach(binderWrapper, clientSession, new ResultCallback() {
                @Override
                public final void onResult() throws RemoteException {
                    ready = false;
                    if (!EmptyChecks.isEmpty(listeners)) {
                        for (WeakReference<IpcCallbackListener> listener : listeners) {
                            if (listener == null) {
                                continue;
                            }
                            IpcCallbackListener callbackListener = listener.get();
                            if (callbackListener != null) {
                                callbackListener.onDetached();
                            }
                        }
                    }
                }
            });
        } catch (Throwable e) {
            // Even after this error, the finally block clears both fields.
            Logger.error("[IPCClientBinder]detach, ipcServer.detach error: ", e);
        } finally {
            ipcServer = null;
            clientSession = null;
        }
    }

    /**
     * Listeners hear onDisconnected first. connect then builds a new session and binds again.
     */
    protected final void reconnect() {
        Logger.info("[IPCClientBinder]onServiceDisconnectedException, reconnect()...");

        notifyDisconnected();

        connect();
    }

    /**
     * Cleared weak references are skipped but never removed from the set.
     */
    private void notifyDisconnected() {
        if (Logger.isDebugEnabled()) {
            Logger.debug("[IPCClientBinder]onServiceDisconnected...");
        }
        if (!EmptyChecks.isEmpty(listeners)) {
            for (WeakReference<IpcCallbackListener> listener : listeners) {
                if (listener == null) {
                    continue;
                }
                IpcCallbackListener callbackListener = listener.get();
                if (callbackListener != null) {
                    callbackListener.onDisconnected();
                }
            }
        }
    }

    protected final void notifyConnected() {
        if (!EmptyChecks.isEmpty(listeners)) {
            for (WeakReference<IpcCallbackListener> listener : listeners) {
                if (listener == null) {
                    continue;
                }
                IpcCallbackListener callbackListener = listener.get();
                if (callbackListener != null) {
                    callbackListener.onConnected();
                }
            }
        }
    }

    /**
     * The set is created on first use and is a LinkedHashSet, so notifications follow the order
     * listeners were added. A listener equal to an already-held referent is not added again.
     */
    public final void addListener(IpcCallbackListener listener) {
        if (listeners == null) {
            listeners = new LinkedHashSet<>();
        }
        for (WeakReference<IpcCallbackListener> weakListener : listeners) {
            if (ObjectUtils.equals(weakListener.get(), listener)) {
                return;
            }
        }
        listeners.add(new WeakReference<>(listener));
    }

    @Override
    public final void initialize() {
        connect();
    }

    /**
     * If any step in the try throws, the later steps in the block are skipped. unbindService does
     * not trigger onServiceDisconnected, so no reconnect follows.
     */
    @Override
    public final void cleanAll() {
        try {
            detach();
            IPCCommunicationAndroidService.unbindService(context, serviceConnection);
            connected = false;
            notifyDisconnected();
        } catch (Throwable e) {
            Logger.error("[IIPCClientBinder]destroy, detach error, e: ", e);
        }

        // Runs even if the try block failed, so keepers are always dropped.
        keepers.clear();
    }

    /**
     * 注册IPC服务守护者
     *
     * @param keeper 服务守护者
     */
    @Override
    public final void registerKeeper(IpcKeeper keeper) {
        // Being a set, registering the same keeper twice keeps one entry.
        keepers.add(keeper);
    }

    /**
     * 注销IPC服务守护者
     *
     * @param keeper 服务守护者
     */
    @Override
    public final void unregisterKeeper(IpcKeeper keeper) {
        keepers.remove(keeper);
    }

    /**
     * 获取IPC服务器实例
     */
    @Override
    @Nullable
    public final IpcServer getIpcServer() {
        return ipcServer;
    }

    @Override
    @NonNull
    public final BinderWrapper getBinderWrapper() {
        return binderWrapper;
    }

    /**
     * Nothing connects until initialize().
     */
    public IpcClientImpl(@NonNull Context context, @NonNull BinderWrapper binderWrapper) {
        this.context = context;
        this.binderWrapper = binderWrapper;
    }

    /**
     * The session must exist before binding, because onServiceConnected throws when it is null.
     */
    private void connect() {
        clientSession = new ClientBinderWrapper(binderWrapper, clientBinder);
        IPCCommunicationAndroidService.bindService(context, serviceConnection);
    }

}
