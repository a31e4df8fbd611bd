package com.ralnenor.sdk.util;

import android.os.SystemClock;

/**
 * Drops repeated clicks: a click within MIN_CLICK_INTERVAL ms of the last accepted one is fast.
 */
public class ClickGuard {

    public static final long MIN_CLICK_INTERVAL = 500;

    private static long lastClickTime;
    private static boolean clicked;

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (clicked && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        clicked = true;
        lastClickTime = now;
        return false;
    }
}
