/*
 * Supplies GIF loading to the customer-service UI through Glide, using the application context so
 * a request is not tied to one activity.
 */
package com.ralnenor.sdk.plug.qiyu;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.qiyukf.unicorn.api.UnicornGifImageLoader;

import java.io.Serializable;

public class GlideGifImageLoader implements UnicornGifImageLoader, Serializable {
    public Context context;

    public GlideGifImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }
    @Override
    public void loadGifImage(String url, ImageView imageView, String imageName) {
        // When the URL or the image name is null, nothing loads and the view is left as it is.
        if(url != null && imageName != null) {
            Glide.with(context).load(url).into(imageView);
        }
    }
}
