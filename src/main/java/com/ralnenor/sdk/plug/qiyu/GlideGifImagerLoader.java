package com.ralnenor.sdk.plug.qiyu;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.qiyukf.unicorn.api.UnicornGifImageLoader;

import java.io.Serializable;

public class GlideGifImagerLoader implements UnicornGifImageLoader, Serializable {
    public Context context;

    public GlideGifImagerLoader(Context context) {
        // Keeps the application context, so the loader never holds the caller's Activity.
        this.context = context.getApplicationContext();
    }
    @Override
    public void loadGifImage(String s, ImageView imageView, String s1) {
        // Both strings must be non-null; otherwise the view is left untouched.
        if(s != null && s1 != null) {
            Glide.with(context).load(s).into(imageView);
        }
    }
}
