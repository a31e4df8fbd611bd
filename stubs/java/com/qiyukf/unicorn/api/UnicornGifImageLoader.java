package com.qiyukf.unicorn.api;

import android.widget.ImageView;

/**
 * Stand-in for the Qiyu customer-service SDK (no registry serves it): the app's GIF loader.
 */
public interface UnicornGifImageLoader {
    void loadGifImage(String url, ImageView imageView, String imageName);
}
