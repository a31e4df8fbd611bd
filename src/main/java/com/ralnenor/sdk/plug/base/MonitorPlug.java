/*
 * Base monitor plug whose eventReport takes a key-value pair and does nothing.
 */
package com.ralnenor.sdk.plug.base;

public class MonitorPlug extends PlugBase {
    public void eventReport(String key , String value) {
    }
}
