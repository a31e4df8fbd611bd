package com.qiyukf.unicorn.api;

import android.graphics.Bitmap;

/**
 * Stand-in for the Qiyu customer-service SDK (no registry serves it): the app's image loader.
 */
public interface UnicornImageLoader {
    void loadImage(String url, int width, int height, ImageLoaderListener listener);

    Bitmap loadImageSync(String url, int width, int height);
}
