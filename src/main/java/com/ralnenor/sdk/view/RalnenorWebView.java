/*
 * WebView that resets its scroll position after each scroll change, based on two flags set through
 * setScrollFlags.
 */
package com.ralnenor.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class RalnenorWebView extends WebView {

    public boolean verticalScrollEnabled = true;
    public boolean keepTopOnLock = false;

    public RalnenorWebView(Context context) {
        super(context);
    }

    public RalnenorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RalnenorWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollFlags(boolean enableVertical, boolean keepTopOnLock) {
        this.verticalScrollEnabled = enableVertical;
        this.keepTopOnLock = keepTopOnLock;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // With both flags false every scroll returns to the top-left corner; otherwise only the
        // horizontal offset is reset, so a scroll to (40, 300) becomes (0, 300).
        if (!verticalScrollEnabled && !keepTopOnLock) {
            scrollTo(0, 0);
        } else scrollTo(0, t);
    }
}
