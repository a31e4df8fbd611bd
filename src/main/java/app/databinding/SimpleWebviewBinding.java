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

import ui.view.b_2;
import ui.view.c_2;
import d.m0_2;
import d.o0_2;

/**
 * Binding for simple_webview. root and container are always the same RelativeLayout instance.
 */
public final class SimpleWebviewBinding implements b_2 {
  @m0_2
  public final RelativeLayout root;

  /**
   * This is the same object as root, so anything done through either field affects one view.
   */
  @m0_2
  public final RelativeLayout container;

  @m0_2
  public final LinearLayout simpleTitleBar;

  @m0_2
  public final ImageView closeImg;

  @m0_2
  public final TextView titleText;

  @m0_2
  public final WebView webView;

  public SimpleWebviewBinding(@m0_2 RelativeLayout root, @m0_2 RelativeLayout container,
      @m0_2 LinearLayout simpleTitleBar, @m0_2 ImageView closeImg,
      @m0_2 TextView titleText, @m0_2 WebView webView) {
    this.root = root;
    this.container = container;
    this.simpleTitleBar = simpleTitleBar;
    this.closeImg = closeImg;
    this.titleText = titleText;
    this.webView = webView;
  }

  @Override
  @m0_2
  public RelativeLayout a() {
    return root;
  }

  @m0_2
  public static SimpleWebviewBinding inflate(@m0_2 LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @m0_2
  public static SimpleWebviewBinding inflateWithParent(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.simple_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @m0_2
  public static SimpleWebviewBinding bind(@m0_2 View rootView) {
    // The cast happens before the lookup block, so a wrong root type fails with ClassCastException
    // before any ID is checked.
    RelativeLayout container = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.simple_title_bar;
      LinearLayout simpleTitleBar = (LinearLayout) c_2.a(rootView, id);
      if (simpleTitleBar == null) {
        break missingId;
      }

      id = R.id.simple_web_close_img;
      ImageView closeImg = (ImageView) c_2.a(rootView, id);
      if (closeImg == null) {
        break missingId;
      }

      id = R.id.simple_web_title_text;
      TextView titleText = (TextView) c_2.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The WebView is required; bind throws rather than returning a binding without it.
      id = R.id.webview;
      WebView webView = (WebView) c_2.a(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new SimpleWebviewBinding(container, container, simpleTitleBar, closeImg, titleText, webView);
    }
    // The message carries the full resource name. For example, it ends in "id/webview" when only
    // the WebView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
