/*
 * Registers a receiver for connectivity broadcasts and forwards every broadcast to the change
 * registry, which then calls each registered listener.
 */
package com.qiyukf.httpdns.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.qiyukf.httpdns.network.NetworkChangeRegistry;

/**
 * 监听网络连接变化，通知 NetworkChangeRegistry
 */
public class NetworkMonitor {

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkChangeRegistry.getInstance().notifyNetworkChanged();
        }
    };

    public void register(Context context) {
        // Registering on the application context ties the receiver to the app's lifetime rather
        // than to the caller's Activity.
        context.getApplicationContext().registerReceiver(receiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
