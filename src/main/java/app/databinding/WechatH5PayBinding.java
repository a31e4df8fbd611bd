package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralnenor.sdk.R;

import java.util.Objects;

import ui.view.b_2;
import d.m0_2;
import d.o0_2;

/**
 * The layout's root is itself the WebView, so rootView and webView refer to the same object.
 */
public final class WechatH5PayBinding implements b_2 {
  @m0_2
  public final WebView rootView;

  @m0_2
  public final WebView webView;

  public WechatH5PayBinding(@m0_2 WebView rootView, @m0_2 WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @m0_2
  public WebView a() {
    return rootView;
  }

  @m0_2
  public static WechatH5PayBinding inflate(@m0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @m0_2
  public static WechatH5PayBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_wechat_h5_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @m0_2
  public static WechatH5PayBinding bind(@m0_2 View rootView) {
    // A null root throws here with the message "rootView". A root that is not a WebView fails the
    // cast below.
    Objects.requireNonNull(rootView, "rootView");

    WebView webView = (WebView) rootView;

    return new WechatH5PayBinding((WebView) rootView, webView);
  }
}
