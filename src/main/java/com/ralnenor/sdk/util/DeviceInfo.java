/*
 * Static lookups of device facts: the locale from the resource configuration, phone and hardware
 * identifiers that turn into null when the system refuses them, a per-install UUID kept through
 * PrefsUtil, and sizing and input helpers. Only the UUID is stored; getDeviceUuid writes it to the
 * preferences file DEVICE_PREF under DEVICE_UUID_KEY on its first call. The other methods query
 * the system or Build fields each time they are called.
 */
package com.ralnenor.sdk.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

/**
 * Device facts. Identifiers the system withholds (no permission, no hardware) come back null.
 */
public class DeviceInfo {

    /**
     * These two names together locate the stored install UUID; changing either makes getDeviceUuid
     * create and store a new one.
     */
    public static final String DEVICE_PREF = "device_info";
    public static final String DEVICE_UUID_KEY = "device_uuid";

    /**
     * On API 24+ the first entry of the locale list wins; below that, or with an empty list, the
     * single locale field is used, and Locale.getDefault() covers a null field.
     */
    private static Locale currentLocale(Context context) {
        Configuration config = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !config.getLocales().isEmpty()) {
            return config.getLocales().get(0);
        }
        return config.locale != null ? config.locale : Locale.getDefault();
    }

    public static String getLanguage(Context context) {
        return currentLocale(context).getLanguage();
    }

    public static String getCountry(Context context) {
        return currentLocale(context).getCountry();
    }

    /**
     * Makes locale the default and applies it to the context's resources.
     */
    public static void setLocale(Context context, Locale locale) {
        // The JVM default and the resource configuration are both changed, so later reads through
        // currentLocale see the new locale.
        Locale.setDefault(locale);
        Resources res = context.getResources();
        // A copy is edited rather than the live configuration, then pushed back through
        // updateConfiguration.
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            // Without READ_PHONE_STATE this returns null before calling into the telephony
            // service.
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                return null;
            }
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return null;
            }
            // API 26+ uses getImei; earlier releases only offer getDeviceId. Any exception from
            // either call is mapped to null by the catch.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerial() {
        try {
            // From API 26, Build.getSerial can throw when permission is missing, and the catch
            // turns that into null; older releases read the static field.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The hardware address of wlan0, else of the first other interface that has one, as
     * "AA:BB:CC:DD:EE:FF".
     */
    public static String getBestMacAddress(Context context) {
        // Holds the first non-wlan0 address found; a later interface never replaces it.
        String other = null;
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Interfaces with no hardware address, and loopback interfaces, are skipped.
                if (mac == null || mac.length == 0 || ni.isLoopback()) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // %X prints a negative Byte as its unsigned value, so (byte)-1 becomes "FF".
                    sb.append(String.format("%02X", b));
                }
                // wlan0 is returned at once; any other interface is only a fallback.
                if ("wlan0".equals(ni.getName())) {
                    return sb.toString();
                }
                if (other == null) {
                    other = sb.toString();
                }
            }
        } catch (Exception e) {
            // no readable interface
        }
        // null when no interface has a usable address, or when enumeration fails before one is
        // found.
        return other;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * A random UUID made on first call and kept in preferences, so it is stable per install.
     */
    public static synchronized String getDeviceUuid(Context context) {
        // The empty-string default marks a value that is not yet stored.
        String uuid = (String) PrefsUtil.getPrefFrom(context, DEVICE_PREF, DEVICE_UUID_KEY, "");
        // The method is synchronized, so two first calls in one process cannot each store a
        // different UUID.
        if (uuid == null || uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
            PrefsUtil.putPrefTo(context, DEVICE_PREF, DEVICE_UUID_KEY, uuid);
        }
        return uuid;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // Looks up the platform's own status_bar_height dimension by name; an id of 0 means it is
        // absent, and the method gives 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * True when the window reports a display cutout (API 28+).
     */
    public static boolean hasNotch(Activity activity) {
        // Cutouts are only reported from API 28; earlier releases, and an activity without a
        // window, give false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || activity.getWindow() == null) {
            return false;
        }
        // getRootWindowInsets is null until the decor view is attached, so an early call also
        // gives false.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
        // density 2.75 is 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view or a missing input service leaves the keyboard as it is.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isWeChatInstalled(Context context) {
        try {
            // A package that is not installed, or not visible to this app, makes getPackageInfo
            // throw NameNotFoundException, which gives false.
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
