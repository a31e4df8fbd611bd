/*
 * Process-wide holder for the resolution service token, read once from the app manifest's
 * meta-data. init must run before getToken returns anything; until then, or when the key is
 * absent, the token is null.
 */
package com.qiyukf.httpdns.account;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.qiyukf.httpdns.util.HttpDnsLogger;

/**
 * 配置中未给出 token 时，从应用 AndroidManifest 的 meta-data 读取解析服务的 token
 */
public final class AccountInfo {

    private static final String META_TOKEN = "com.qiyukf.httpdns.TOKEN";

    private static final AccountInfo INSTANCE = new AccountInfo();

    /**
     * Volatile so that a token written by init on one thread is seen by getToken on another.
     */
    private volatile String token;

    private AccountInfo() {
    }

    public static AccountInfo getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // metaData is null when the app declares no meta-data at all; a missing key also
            // yields null.
            token = metaData == null ? null : metaData.getString(META_TOKEN);
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the token keeps whatever value it had before.
            HttpDnsLogger.LOGGER.error("[AccountInfo]init, error: ", e);
        }
    }

    public String getToken() {
        return token;
    }
}
