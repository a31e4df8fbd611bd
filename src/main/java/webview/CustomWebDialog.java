/*
 * Binds a web dialog to views already present in the activity's layout: a WebView, a title bar, a
 * bottom bar, a title text, and image buttons for back, forward, reload and close. The title bar
 * is first set from screenOrientation or the screen shape, and layoutType then overrides that
 * choice. A TitleBarHelper listener shows the bottom bar on onShow and hides it on onHide. After
 * setup, setTitleBarVisibility and setTitle change the bars and the title text.
 */
package webview;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenor.sdk.R;
import com.ralnenor.sdk.util.ResourceUtil;

import titlebar.TitleBarHelper;

/**
 * initViews runs in the constructor, after super has set activity, screenOrientation and
 * layoutType. All views are looked up in the activity's own layout.
 */
public class CustomWebDialog extends BaseWebDialog {

    /**
     * titleBar, bottomBar and titleText are set only when their R.id constant is positive;
     * otherwise they stay null.
     */
    public RelativeLayout titleBar;
    public LinearLayout bottomBar;
    public WebView webView;
    public TextView titleText;

    /**
     * layoutType values: "1" hides the title bar, "2" hides both bars, "3" shows both. Applied last,
     * they override the screenOrientation and orientation choice.
     */
    public static final String HIDE_TITLE_MODE = "1";
    public static final String HIDE_BARS_MODE = "2";
    public static final String SHOW_BARS_MODE = "3";

    public CustomWebDialog(Activity activity, int screenOrientation, String layoutType) {
        super(activity, screenOrientation, layoutType);
        initViews();
    }

    /**
     * The helper listener is registered before bottomBar is looked up, so the listener reads it
     * through this accessor and checks for null each time.
     */
    public static LinearLayout getBottomBar(CustomWebDialog dialog) {
        return dialog.bottomBar;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void setTitleBarVisibility(int orientation) {
        // Only landscape hides the bar. Any other orientation makes it visible.
        if (titleBar != null) {
            titleBar.setVisibility(orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The title is ignored when it is null or empty, when there is no titleText, or when titleText
     * is not VISIBLE.
     */
    @Override
    public void setTitle(String title) {
        if (titleText != null && titleText.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    /**
     * Runs once from the constructor and reads activity, screenOrientation and layoutType from the
     * base class.
     */
    public final void initViews() {
        // The WebView and the helper's layout are found by resource name at run time. The
        // remaining views use compiled R.id constants.
        webView = activity.findViewById(ResourceUtil.getIdRes(activity, "webview"));
        RelativeLayout titleLayout = activity.findViewById(ResourceUtil.getIdRes(activity, "custom_webview_rl"));
        // The bottom bar follows the helper: shown on onShow, hidden on onHide. The keyboardHeight
        // argument is not used.
        new TitleBarHelper(titleLayout, activity).setListener(new TitleBarHelper.TitleBarListener() {
            @Override
            public void onShow() {
                if (getBottomBar(CustomWebDialog.this) != null && getBottomBar(CustomWebDialog.this).getVisibility() == View.GONE) {
                    getBottomBar(CustomWebDialog.this).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onHide(int keyboardHeight) {
                if (getBottomBar(CustomWebDialog.this) != null && getBottomBar(CustomWebDialog.this).getVisibility() == View.VISIBLE) {
                    getBottomBar(CustomWebDialog.this).setVisibility(View.GONE);
                }

            }
        });
        // Everything below runs only when this id is positive. A non-positive id leaves every view
        // except webView unset.
        int custom_web_title_bar = R.id.custom_web_title_bar;
        if (custom_web_title_bar > 0) {
            titleBar = activity.findViewById(custom_web_title_bar);
            // Landscape and portrait always hide the title bar. For other values it depends on the
            // screen shape.
            if (Configuration.ORIENTATION_LANDSCAPE == screenOrientation || Configuration.ORIENTATION_PORTRAIT == screenOrientation) {
                titleBar.setVisibility(View.GONE);
            } else {
                // the title bar is shown in portrait only
                Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
                Point point = new Point();
                defaultDisplay.getSize(point);
                // Example: a 1080x1920 display gives x <= y, so the bar is shown; a 1920x1080
                // display hides it. A square display also shows it.
                if (point.x <= point.y) {
                    titleBar.setVisibility(View.VISIBLE);
                } else {
                    titleBar.setVisibility(View.GONE);
                }
            }

            // bottomBar stays null when this id is not positive.
            int custom_web_bottom_bar = R.id.custom_web_bottom_bar;
            if (custom_web_bottom_bar > 0) {
                bottomBar = activity.findViewById(custom_web_bottom_bar);
            }

            int custom_web_title_text = R.id.custom_web_title_text;
            if (custom_web_title_text > 0) {
                titleText = activity.findViewById(custom_web_title_text);
                // Long titles are cut at the end with an ellipsis instead of wrapping.
                titleText.setEllipsize(TextUtils.TruncateAt.END);
            }

            int custom_web_back_img = R.id.custom_web_back_img;
            if (custom_web_back_img > 0) {
                View imageView = activity.findViewById(custom_web_back_img);
                // The back and forward images step through the WebView's own history.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        webView.goBack();
                    }
                });
            }

            int custom_web_go_img = R.id.custom_web_go_img;
            if (custom_web_go_img > 0) {
                View imageView = activity.findViewById(custom_web_go_img);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        webView.goForward();
                    }
                });
            }

            int custom_web_refresh_img = R.id.custom_web_refresh_img;
            if (custom_web_refresh_img > 0) {
                View imageView = activity.findViewById(custom_web_refresh_img);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        webView.reload();
                    }
                });
            }

            int custom_web_close_img = R.id.custom_web_close_img;
            if (custom_web_close_img > 0) {
                View imageView = activity.findViewById(custom_web_close_img);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Close ends the whole activity, not just the web content.
                        activity.finish();
                    }
                });
            }
            // The "3" check is a separate if, not part of the else-if chain. Example: a landscape
            // screenOrientation first hides the title bar, then "3" makes both bars visible. "1"
            // hides only the title bar and leaves the bottom bar as set by the helper.
            if (!TextUtils.isEmpty(layoutType)) {
                if (HIDE_TITLE_MODE.equals(layoutType)) {
                    titleBar.setVisibility(View.GONE);
                } else if (HIDE_BARS_MODE.equals(layoutType)) {
                    titleBar.setVisibility(View.GONE);
                    bottomBar.setVisibility(View.GONE);
                }
                if (SHOW_BARS_MODE.equals(layoutType)) {
                    titleBar.setVisibility(View.VISIBLE);
                    bottomBar.setVisibility(View.VISIBLE);
                }
            }

        }
    }

}
