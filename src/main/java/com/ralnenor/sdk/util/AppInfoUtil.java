/*
 * Reads facts about the app's own package: a signing-certificate fingerprint, the installed APK's
 * size, and its version code and name. The package-manager lookups turn any exception into null or
 * 0 instead of throwing.
 */
package com.ralnenor.sdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.File;
import java.security.MessageDigest;

public class AppInfoUtil {

    /**
     * Lower-case hex MD5 of the app's first signing certificate; null when none can be read.
     */
    @SuppressWarnings("deprecation")
    public static String getApkSign(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures == null || signatures.length == 0) {
                return null;
            }
            // Only the first certificate is hashed, so with several signers the result reflects
            // just that one.
            return SignUtil.toHex(MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray()));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Size in bytes of the installed APK; 0 when unknown.
     */
    public static long getApkSize(Context context) {
        String path = context.getApplicationInfo().sourceDir;
        // File.length returns 0 for a file that does not exist, which matches the result for a
        // null path.
        return path == null ? 0 : new File(path).length();
    }

    @SuppressWarnings("deprecation")
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
