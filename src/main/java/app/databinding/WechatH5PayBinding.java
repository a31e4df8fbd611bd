/*
 * Wraps the layout_wechat_h5_pay layout, whose root is itself a WebView, so rootView and webView
 * hold the same object. bind does no id lookup; it only checks for null and casts the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ralnenor.sdk.R;

import java.util.Objects;

import ui.view.ViewProvider;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class WechatH5PayBinding implements ViewProvider {
  @NonNull
  public final WebView rootView;

  @NonNull
  public final WebView webView;

  public WechatH5PayBinding(@NonNull WebView rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public WebView getView() {
    return getRoot();
  }

  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static WechatH5PayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WechatH5PayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_wechat_h5_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WechatH5PayBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView before any cast.
    Objects.requireNonNull(rootView, "rootView");

    // The cast fails with ClassCastException if the root is not a WebView.
    WebView webView = (WebView) rootView;

    return new WechatH5PayBinding((WebView) rootView, webView);
  }
}
