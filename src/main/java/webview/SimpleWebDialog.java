/*
 * A lighter web dialog that uses a WebView, an optional title text and an optional close image
 * from the activity's layout. All ids are looked up by name at run time. There are no title or
 * bottom bars here, so orientation changes have no effect, and layoutType "1" only hides the title
 * text.
 */
package webview;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenor.sdk.util.ResourceUtil;

import titlebar.TitleBarHelper;

public class SimpleWebDialog extends BaseWebDialog {
    public WebView webView;
    public TextView titleText;

    public SimpleWebDialog(Activity activity, int screenOrientation, String layoutType) {
        super(activity, screenOrientation, layoutType);
        initViews();
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    /**
     * Left empty: this layout has no bar to hide, so orientation changes change nothing.
     */
    @Override
    public void setTitleBarVisibility(int orientation) {

    }

    @Override
    public void setTitle(String title) {
        if (titleText != null && titleText.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    /**
     * Runs once from the constructor and uses the base class's activity and layoutType.
     */
    public final void initViews() {
        webView = activity.findViewById(ResourceUtil.getIdRes(activity, "webview"));
        RelativeLayout titleLayout = activity.findViewById(ResourceUtil.getIdRes(activity, "custom_webview_rl"));
        // The helper is created without a listener and is not kept in a field.
        new TitleBarHelper(titleLayout, activity);

        // A result that is not positive means the id was not found, and the view is then skipped.
        int simple_web_title_text = ResourceUtil.getResId(activity,"id", "simple_web_title_text");
        if (simple_web_title_text > 0) {
            titleText = activity.findViewById(simple_web_title_text);
            titleText.setEllipsize(TextUtils.TruncateAt.END);
        }

        int simple_web_close_img = ResourceUtil.getResId(activity, "id",  "simple_web_close_img");
        if (simple_web_close_img > 0) {
            View imageView = activity.findViewById(simple_web_close_img);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Close finishes the whole activity.
                    activity.finish();
                }
            });
        }

        // Only mode "1" applies here. It hides the title text, when the layout has one, and
        // setTitle then stops updating it.
        if (!TextUtils.isEmpty(layoutType)) {
            if (CustomWebDialog.HIDE_TITLE_MODE.equals(layoutType) && titleText != null) {
                titleText.setVisibility(View.GONE);
            }
        }
    }
}
