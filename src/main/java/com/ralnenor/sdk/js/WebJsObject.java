/*
 * Lets page JavaScript in a WebView close the hosting Activity, read channel and game values from
 * SdkProperties, step back through history and reload a shared URL. WebView calls are moved to the
 * UI thread, because JavaScript interface methods run on a WebView background thread.
 */
package com.ralnenor.sdk.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.ralnenor.sdk.util.SdkProperties;

public class WebJsObject {
    /**
     * Static, so every instance shares one value, and reload reads it only when its posted task
     * runs, not when reload is called.
     */
    public static String reloadUrl;

    protected Activity activity;
    protected WebView view;
    protected WebUserModel user;

    /**
     * A null user is replaced with a fresh WebUserModel, so the constructor never leaves user
     * null.
     */
    public WebJsObject(Activity activity, WebView view, WebUserModel user) {
        this.activity = activity;
        this.view = view;
        if (user == null) {
            this.user = new WebUserModel();
        } else {
            this.user = user;
        }
    }

    @JavascriptInterface
    public void close(){
        activity.finish();
    }

    @JavascriptInterface
    public String getChannelNo(){
        return SdkProperties.getString(SdkProperties.channelTypeKey);
    }

    @JavascriptInterface
    public String getGame(){
        return SdkProperties.getString(SdkProperties.gameKey);
    }

    @JavascriptInterface
    public void goBack() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (view.canGoBack()) {
                    view.goBack();
                } else {
                    activity.finish();
                }
            }
        });
    }

    @JavascriptInterface
    public void reload() {
        view.post(new Runnable() {
            @Override
            public void run() {
                view.loadUrl(reloadUrl);
                Toast.makeText(activity, "重新加载网页", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
