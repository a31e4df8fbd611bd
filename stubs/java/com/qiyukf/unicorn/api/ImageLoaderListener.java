package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

/**
 * Stand-in for the Qiyu customer-service SDK (no registry serves it): receives a loaded image.
 */
public interface ImageLoaderListener {
    void onLoadComplete(Bitmap bitmap);
}
