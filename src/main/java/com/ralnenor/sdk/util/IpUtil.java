package com.ralnenor.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.ralnenor.sdk.callback.Callable;

import org.json.JSONObject;

public class IpUtil {

    /**
     * The SdkProperties key whose value is the address of the device-IP lookup, which answers with
     * the caller's address as the data of its envelope.
     */
    public static String ipUrlKey = "ipUrl";

    /**
     * Asks the device-IP lookup for this device's address off the main thread and hands it to
     * callback on the main thread; "" when the lookup fails.
     */
    public static void fetchDeviceIp(final Callable<String> callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String ip = lookupIp();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.call(ip);
                        }
                    }
                });
            }
        }).start();
    }

    static String lookupIp() {
        String content = SimpleHttpFetcher.fetchString(SdkProperties.getString(ipUrlKey), 10000);
        try {
            if (content != null) {
                return new JSONObject(content).optString("data");
            }
        } catch (Exception e) {
            NeLog.error("com.ralnenor.sdk", "lookupIp", e);
        }
        return "";
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
