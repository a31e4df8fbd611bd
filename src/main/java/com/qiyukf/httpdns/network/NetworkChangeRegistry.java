/*
 * Holds the objects that want network-change callbacks and calls onNetworkChanged on each of them,
 * on the notifying thread. The copy-on-write set ignores duplicate registrations and lets register
 * run during a notification without disturbing it.
 */
package com.qiyukf.httpdns.network;

import com.qiyukf.httpdns.HttpDnsManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 网络变化的接收方列表
 */
public final class NetworkChangeRegistry {

    private static final NetworkChangeRegistry INSTANCE = new NetworkChangeRegistry();

    private final Set<HttpDnsManager> listeners = new CopyOnWriteArraySet<>();

    private NetworkChangeRegistry() {
    }

    public static NetworkChangeRegistry getInstance() {
        return INSTANCE;
    }

    public void register(HttpDnsManager listener) {
        listeners.add(listener);
    }

    public void notifyNetworkChanged() {
        for (HttpDnsManager listener : listeners) {
            listener.onNetworkChanged();
        }
    }
}
