/*
 * Adapts Glide to the customer-service image loader interface. It offers an asynchronous bitmap
 * load reported through a listener, and a blocking variant that returns the bitmap. Both use the
 * application context taken in the constructor.
 */
package com.ralnenor.sdk.plug.qiyu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ExecutionException;

public class GlideImageLoader implements UnicornImageLoader {
    public Context context;

    public GlideImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadImage(String url, int width, int height, ImageLoaderListener callback) {
        // A size of zero or less means original size: width 0 and height 200 request a bitmap at
        // its original width and 200 pixels high.
        int w = width <= 0 ? Target.SIZE_ORIGINAL : width;
        int h = height <= 0 ? Target.SIZE_ORIGINAL : height;

        Glide.with(context).asBitmap().load(url)
                .into(new CustomTarget<Bitmap>(w, h) {

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        // Only success is reported; a failed or cleared load leaves the listener
                        // uncalled.
                        if (callback != null) {
                            callback.onLoadComplete(resource);
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {

                    }
                });
    }

    @Override
    public
    @Nullable
    Bitmap loadImageSync(String url, int width, int height) {
        Bitmap result = null;
        try {
            // get() blocks until decoding finishes, and Glide rejects this call on the main
            // thread, so loadImageSync must run on a background thread.
            result = Glide.with(context).asBitmap().load(url).submit().get();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Null when the load failed or the wait was interrupted.
        return result;
    }
}
