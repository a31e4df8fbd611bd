/*
 * Shows a web page in a WebView, with the URL, layout, orientation, JavaScript bridge class and
 * user data all passed in as intent extras. onCreate shows a waiting dialog, fixes the orientation
 * and layout, and parses the user JSON into userModel. setupWebView then applies the settings,
 * attaches a bridge object built by reflection and starts the load. Its WebViewClient dismisses
 * the dialog and sets the title when a page finishes, swaps in a bundled error page on load
 * errors, and cancels pages with certificate errors. onDestroy detaches the WebView and tears it
 * down.
 */
package com.ralnenor.sdk.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.ralnenor.sdk.R;
import com.ralnenor.sdk.js.WebJsObject;
import com.ralnenor.sdk.js.WebUserModel;
import com.ralnenor.sdk.util.NeLog;
import com.ralnenor.sdk.util.DeviceInfo;
import com.ralnenor.sdk.util.PrefsUtil;
import com.ralnenor.sdk.util.DialogHelper;
import com.ralnenor.sdk.util.SdkProperties;
import com.ralnenor.sdk.util.ResourceUtil;

import webview.BaseWebDialog;
import webview.CustomWebDialog;
import webview.SimpleWebDialog;
import webview.WebViewType;

import java.lang.reflect.Constructor;
import java.util.Locale;

import sdk.constant.ResourceIds;

public class SdkWebActivity extends Activity {

    /**
     * Assigned by setContentLayout, either created directly or taken from the layout handler.
     * onKeyDown uses it without a null check, so it must be set by the end of onCreate.
     */
    public WebView webView = null;

    public WebUserModel userModel = null;

    /**
     * Stays null for the plain WebView layout, so every use of it is guarded by a null check.
     */
    public BaseWebDialog layoutHandler;

    /**
     * Starts from the SDK property and is replaced by the intent's screenOrientation extra when
     * one is given. It is handed to the layout handler constructors, so it must be final before
     * setContentLayout runs.
     */
    public int screenOrientation;

    public WebView getWebView() {
        return webView;
    }

    /**
     * Static accessor used by the anonymous WebViewClient in setupWebView to reach the enclosing
     * activity's handler. It may return null.
     */
    public static BaseWebDialog getLayoutHandler(
            SdkWebActivity sdkWebActivity) {
        return sdkWebActivity.layoutHandler;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A stored language preference is reapplied as the locale after every configuration
        // change. An empty or missing value leaves the locale untouched.
        String language = (String) PrefsUtil.getPrefFrom(this,
                "preConfig", "language", "");
        if (!TextUtils.isEmpty(language)) {
            Locale myLocale = new Locale(language);
            DeviceInfo.setLocale(this, myLocale);
        }
        // A plain WebView layout has no layout handler
        if (layoutHandler != null) {
            layoutHandler.setTitleBarVisibility(newConfig.orientation);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "HandlerLeak"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shown before anything loads; onPageFinished closes it through
        // DialogHelper.dismissDialogs.
        DialogHelper.showMessageDialogText(this,
                ResourceUtil.getStringRes(this, ResourceIds.StringRes.waitPageLoadMsg));

        // Integer.valueOf throws NumberFormatException if the property is absent or not a decimal
        // integer.
        screenOrientation = Integer.valueOf(SdkProperties.getString(SdkProperties.screenOrientationKey));

        setFinishOnTouchOutside(false);

        // Every setting below is a string extra; a missing key gives null.
        Bundle bundle = getIntent().getExtras();
        String webViewLayout = bundle.getString("layout");
        String screenOrientationStr = bundle.getString("screenOrientation");
        String layoutTypeStr = bundle.getString("layoutType");

        if (!TextUtils.isEmpty(screenOrientationStr)) {
            // Only the exact string "1" selects sensor portrait. Any other non-empty value, such
            // as "2", selects sensor landscape. That value must still be numeric, because parseInt
            // stores it in screenOrientation below.
            boolean isPortrait = String.valueOf(1).equals(screenOrientationStr);
            if (isPortrait) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            screenOrientation = Integer.parseInt(screenOrientationStr);
        }

        // No layout extra gives a bare WebView. A value equal to the CUSTOM code selects CUSTOM,
        // and any other non-empty value selects SIMPLE.
        WebViewType type = WebViewType.NONE;
        if (!TextUtils.isEmpty(webViewLayout)) {
            if (String.valueOf(WebViewType.CUSTOM.getCode()).equals(webViewLayout)) {
                type = WebViewType.CUSTOM;
            } else {
                type = WebViewType.SIMPLE;
            }
        }
        // Must run before setupWebView, since it is what assigns webView.
        setContentLayout(type, layoutTypeStr);

        String urlLoad = bundle.getString("url");
        String objectName = bundle.getString("objectName");
        String userInfo = bundle.getString("userInfo");
        try {
            Gson gson = new Gson();
            // Gson returns null for a null userInfo. Malformed JSON is caught and only printed, so
            // userModel can be null either way.
            userModel = gson.fromJson(userInfo, WebUserModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The bridge is constructed in here with userModel, so the parse above has to come first.
        setupWebView(urlLoad, objectName);
    }

    /**
     * For CUSTOM and SIMPLE, the layout resource named by the type key is set as content first. A
     * handler is then built with screenOrientation and the layoutType extra, and its WebView is
     * used.
     */
    private void setContentLayout(WebViewType type, String layoutTypeStr) {
        switch (type) {
            case NONE:
                webView = new WebView(this);
                setContentView(webView);
                break;
            case CUSTOM:
                setContentView(ResourceUtil.getLayoutRes(this, type.getKey()));
                layoutHandler = new CustomWebDialog(this, screenOrientation, layoutTypeStr);
                webView = layoutHandler.getWebView();
                break;
            case SIMPLE:
                setContentView(ResourceUtil.getLayoutRes(this, type.getKey()));
                layoutHandler = new SimpleWebDialog(this, screenOrientation, layoutTypeStr);
                webView = layoutHandler.getWebView();
                break;
            default:
                break;
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public final void setupWebView(String urlLoad, String objectName) {

        WebSettings settings = webView.getSettings();

        // Zoom is disabled and text scale is pinned at 100 percent. File URLs may load but cannot
        // reach other file or cross-origin content. HTTP subresources on HTTPS pages are blocked.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setTextZoom(100);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setSavePassword(false);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        // Disables the HTTP cache, so each load goes to the network.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The reflected bridge is exposed to page scripts as jsObject. The next three calls drop
        // interface names that older platform WebViews register on their own.
        webView.addJavascriptInterface(createJsObject(objectName), "jsObject");
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.loadUrl(urlLoad);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Forwards page console output to the SDK debug log.
                NeLog.debug("com.ralnenor.sdk", "mWebView WebChromeClient"
                        + consoleMessage.message());
                return super.onConsoleMessage(consoleMessage);
            }

        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Closes the waiting dialog opened in onCreate. The page title is copied only when
                // a layout handler exists.
                DialogHelper.dismissDialogs();

                String title = view.getTitle();
                BaseWebDialog handler = getLayoutHandler(SdkWebActivity.this);
                if (handler != null) {
                    handler.setTitle(title);
                }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String reloadUrl) {
                super.onReceivedError(view, errorCode, description, reloadUrl);
                // The failing URL is kept in a static field of WebJsObject before the bundled
                // error page replaces the content.
                WebJsObject.reloadUrl = reloadUrl;
                NeLog.debug("com.ralnenor.sdk", "onReceivedError" + ":failingUrl==========>"
                        + reloadUrl);
                view.loadUrl("file:///android_asset/html/error.html");
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A page whose certificate fails the check is never loaded: either button cancels
                AlertDialog.Builder builder = new AlertDialog.Builder(SdkWebActivity.this);
                // The dialog only informs the user; neither button lets the page proceed.
                builder.setMessage(R.string.analyze_page_fail_msg);
                builder.setPositiveButton(R.string.confirm_text,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                builder.setNegativeButton(R.string.cancel_text,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                handler.cancel();
                            }
                        });
                final AlertDialog dialog = builder.create();
                dialog.show();

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The default returns false, so every link navigates inside this WebView.
                return super.shouldOverrideUrlLoading(view, url);

            }
        });
    }

    // Instantiates the named JS bridge class, or returns null if that fails
    public final Object createJsObject(String objectName) {
        try {
            // objectName must be a fully qualified class name with a public constructor taking
            // (Activity, WebView, WebUserModel). A missing class, a missing constructor or a
            // throwing constructor all end in the catch below.
            Class<?> cls = Class.forName(objectName);
            Class<?> paramType[] = {Activity.class, WebView.class,
                    WebUserModel.class};
            Constructor<?> constructor = cls.getConstructor(paramType);
            // Receives the current webView and userModel, so both must be assigned before this
            // call.
            return constructor.newInstance(this, webView, userModel);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

    }

    /**
     * Takes a View so it can act as a click handler. finish leads to the WebView teardown in
     * onDestroy.
     */
    public void backBtnOnClick(View v) {
        finish();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The view is detached from its parent before destroy. Loading is stopped and scripts
            // are disabled before history and content are cleared.
            ViewParent webParent = webView.getParent();
            if (webParent != null) {
                ((ViewGroup) webParent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            // Any Throwable from destroy is swallowed, so super.onDestroy still runs.
            try {
                webView.destroy();
            } catch (Throwable ex) {
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView history. Only when no earlier page remains does the
        // activity get the key, which normally finishes it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
