package webview;

import android.app.Activity;
import android.webkit.WebView;

/**
 * A web page layout inside SdkWebActivity: screenOrientation is the screen orientation (1 portrait,
 * 2 landscape) and layoutType the game's layoutType, which chooses the bars to show.
 */
public abstract class BaseWebDialog {

    public Activity activity;
    public int screenOrientation;
    public String layoutType;

    public BaseWebDialog(Activity activity, int screenOrientation, String layoutType) {
        this.activity = activity;
        this.screenOrientation = screenOrientation;
        this.layoutType = layoutType;
    }

    public abstract WebView getWebView();

    /**
     * Called with the new Configuration orientation when the screen turns.
     */
    public abstract void setTitleBarVisibility(int orientation);

    /**
     * Called with the page title once a page has loaded.
     */
    public abstract void setTitle(String title);
}
