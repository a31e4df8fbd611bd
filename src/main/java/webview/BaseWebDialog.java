package webview;

import android.app.Activity;
import android.webkit.WebView;

/**
 * A web page layout inside SdkWebActivity: code is the screen orientation (1 portrait, 2
 * landscape) and barModel the game's layoutType, which chooses the bars to show.
 */
public abstract class BaseWebDialog {

    public Activity activity;
    public int code;
    public String barModel;

    public BaseWebDialog(Activity activity, int code, String barModel) {
        this.activity = activity;
        this.code = code;
        this.barModel = barModel;
    }

    public abstract WebView getWebView();

    /**
     * Called with the new Configuration orientation when the screen turns.
     */
    public abstract void setTitleBarVisibility(int visibility);

    /**
     * Called with the page title once a page has loaded.
     */
    public abstract void setTitle(String title);
}
