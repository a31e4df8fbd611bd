/*
 * Root plug type with two empty initialisation hooks that subclasses may override.
 */
package com.ralnenor.sdk.plug.base;

import android.content.Context;

public abstract class PlugBase {
    public void init(Context context) {
    }

    public void initOnApplication(Context context) {
    }
}
