/*
 * Binds the simple_webview layout: a RelativeLayout root with a title bar, a close image, a title
 * text and a WebView. inflate creates the tree and passes its root to bind. Unlike the lookups for
 * the children, bind casts the root first. It then finds the four children in order and throws
 * naming the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenor.sdk.R;

import ui.view.ViewProvider;
import ui.view.ViewFinder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SimpleWebviewBinding implements ViewProvider {
  @NonNull
  public final RelativeLayout root;

  /**
   * bind sets this to the same object as root, because it passes the cast root view for both
   * fields.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final LinearLayout simpleTitleBar;

  @NonNull
  public final ImageView closeImg;

  @NonNull
  public final TextView titleText;

  /**
   * Found under the id webview, which must be a WebView or the cast in bind fails.
   */
  @NonNull
  public final WebView webView;

  public SimpleWebviewBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout container,
      @NonNull LinearLayout simpleTitleBar, @NonNull ImageView closeImg,
      @NonNull TextView titleText, @NonNull WebView webView) {
    this.root = root;
    this.container = container;
    this.simpleTitleBar = simpleTitleBar;
    this.closeImg = closeImg;
    this.titleText = titleText;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getView() {
    return getRoot();
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SimpleWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. addView attaches, so attachToParent true with a
    // null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.simple_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleWebviewBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a RelativeLayout throws
    // ClassCastException before any child id is checked.
    RelativeLayout container = (RelativeLayout) rootView;

    int id;
    // id holds the id being looked up, so a break leaves it naming the missing view. With the
    // title bar found and simple_web_close_img absent, the message names id/simple_web_close_img.
    missingId: {
      id = R.id.simple_title_bar;
      LinearLayout simpleTitleBar = (LinearLayout) ViewFinder.findViewRecursive(rootView, id);
      if (simpleTitleBar == null) {
        break missingId;
      }

      id = R.id.simple_web_close_img;
      ImageView closeImg = (ImageView) ViewFinder.findViewRecursive(rootView, id);
      if (closeImg == null) {
        break missingId;
      }

      id = R.id.simple_web_title_text;
      TextView titleText = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webView = (WebView) ViewFinder.findViewRecursive(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // container is passed twice, so the one root view fills both the root field and the
      // container field.
      return new SimpleWebviewBinding(container, container, simpleTitleBar, closeImg, titleText, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
