/*
 * Writes a display-cutout layout mode straight into the given window layout params.
 */
package com.ralnenor.sdk;

import android.view.WindowManager;

public final class DisplayCutoutHelper {

    public static void setCutoutMode(WindowManager.LayoutParams lp, int mode) {
        lp.layoutInDisplayCutoutMode = mode;
    }


}
