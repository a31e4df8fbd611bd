/*
 * Tool plug base where start, eventReport and close are empty hooks, so a subclass overrides only
 * those it supports.
 */
package com.ralnenor.sdk.plug.base;

import android.content.Context;

import com.ralnenor.sdk.callback.Callable;

public abstract class ToolPlug extends PlugBase {
    public void start(Context context , Callable<Object> callback, String extra) {
    }

    public void eventReport(Context context, String key, String value, Callable<Object> callback) {
    }

    public void close() {
    }
}
