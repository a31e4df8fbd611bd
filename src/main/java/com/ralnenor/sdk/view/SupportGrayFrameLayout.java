/*
 * FrameLayout that can draw itself and its children desaturated by rendering into an offscreen
 * layer through a zero-saturation color filter. The grayscale flag chooses the path, and
 * updateColorFilter rebuilds the paint's filter from the flag, so it must run after the flag
 * changes. init leaves grayscale off, so drawing is unchanged until it is turned on.
 */
package com.ralnenor.sdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SupportGrayFrameLayout extends FrameLayout {
    public Paint grayPaint;
    public boolean grayscale;

    public SupportGrayFrameLayout(Context ctx) {
        super(ctx);
        grayPaint = new Paint();
        init();
    }

    public SupportGrayFrameLayout(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        grayPaint = new Paint();
        init();
    }

    public final void init() {
        grayscale = false;
        updateColorFilter();
    }

    public void updateColorFilter() {
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 maps each color to gray; 1 leaves colors as they are.
        cm.setSaturation(grayscale ? 0f : 1f);
        grayPaint.setColorFilter(new ColorMatrixColorFilter(cm));
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (grayscale) {
            // Null bounds make the layer cover the whole canvas; restore composites it back
            // through grayPaint's filter.
            canvas.saveLayer(null, grayPaint, Canvas.ALL_SAVE_FLAG);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (grayscale) {
            // View.draw also calls dispatchDraw, so children are drawn in a nested layer and
            // filtered twice, which leaves them gray.
            canvas.saveLayer(null, grayPaint, Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }
}
