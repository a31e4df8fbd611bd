/*
 * Turns the active connection into the string key that separates cache entries per network.
 */
package com.qiyukf.httpdns.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qiyukf.httpdns.HttpDnsManager;

public final class NetworkUtil {

    private NetworkUtil() {
    }

    /**
     * 当前网络类型：wifi、mobile 或 type+编号，无网时为空串
     */
    public static String getNetworkType() {
        Context context = HttpDnsManager.getInstance().getAppContext();
        // The empty string is also returned before the app context is set, so such calls share the
        // no-network key.
        if (context == null) {
            return "";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            // All mobile subtypes share this one key, so moving between them keeps the same cached
            // records.
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                return "type" + info.getType();
        }
    }
}
