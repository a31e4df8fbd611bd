/*
 * Plugin that keeps a best-known device IP address. init registers a receiver for connectivity
 * changes. Each time the network is available, it asks IpUtil for the address and, if the answer
 * is non-empty, stores it for getDeviceIp. It also joins PlugManager's activity listeners so that
 * PlugManager.onDestroy unregisters the receiver.
 */
package com.ralnenor.sdk.plug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.ralnenor.sdk.callback.Callable;
import com.ralnenor.sdk.plug.base.PlugBase;
import com.ralnenor.sdk.service.IRalnenorActivityAction;
import com.ralnenor.sdk.util.NeLog;
import com.ralnenor.sdk.util.IpUtil;

public class DeviceIP extends PlugBase implements IRalnenorActivityAction {

    /**
     * Stays at the loopback address until a fetch returns a non-empty IP; an empty answer leaves
     * the last good value.
     */
    public String deviceIp = "127.0.0.1";
    public Context context;
    public BroadcastReceiver networkReceiver;

    @Override
    public void init(Context context) {
        this.context = context;

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (!IpUtil.isNetworkAvailable(context)) {
                    return;
                }
                IpUtil.fetchDeviceIp(new Callable<String>() {
                    @Override
                    public void call(String ip) {
                        if (TextUtils.isEmpty(ip)) {
                            return;
                        }
                        deviceIp = ip;
                        NeLog.debug("com.ralnenor.sdk", "获取ip========>" + ip);
                    }
                });
            }
        };
        // The receiver is registered on the context passed to init, which is the same one
        // onDestroy unregisters from.
        context.registerReceiver(networkReceiver, filter);

        // Registration only takes effect if PlugManager.initOnApplication has created its listener
        // list; otherwise registerActivityActionListener does nothing.
        PlugManager.getInstance().registerActivityActionListener(this);
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public boolean onNewIntent(Intent intent) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {
        if (context != null && networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
            // Clearing the field makes a second onDestroy skip unregisterReceiver, which Android
            // rejects for a receiver that is no longer registered.
            networkReceiver = null;
        }
    }
}
