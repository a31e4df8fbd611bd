/*
 * Turns the custom_webview layout into typed fields. inflate builds the tree and passes its root
 * to bind. bind finds eight child views by id, reuses the root as container, and hands everything
 * to the constructor. The root must be a RelativeLayout. The first id whose lookup yields null
 * ends binding, and its resource name goes into a NullPointerException. Fields are final, so a
 * binding never changes which views it points at.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ui.view.ViewProvider;
import ui.view.ViewFinder;
import com.ralnenor.sdk.R;

public final class CustomWebViewBinding implements ViewProvider {
  public final @NonNull RelativeLayout rootView;

  public final @NonNull ImageView customWebBackImg;

  public final @NonNull LinearLayout customWebBottomBar;

  public final @NonNull ImageView customWebCloseImg;

  public final @NonNull ImageView customWebGoImg;

  public final @NonNull ImageView customWebRefreshImg;

  public final @NonNull RelativeLayout customWebTitleBar;

  public final @NonNull TextView customWebTitleText;

  /**
   * Same object as rootView: bind sets it from the root cast, not from an id lookup.
   */
  public final @NonNull RelativeLayout container;

  public final @NonNull WebView webView;

  public CustomWebViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView customWebBackImg,
      @NonNull LinearLayout customWebBottomBar,
      @NonNull ImageView customWebCloseImg,
      @NonNull ImageView customWebGoImg,
      @NonNull ImageView customWebRefreshImg,
      @NonNull RelativeLayout customWebTitleBar,
      @NonNull TextView customWebTitleText,
      @NonNull RelativeLayout container, @NonNull WebView webView) {
    this.rootView = rootView;
    this.customWebBackImg = customWebBackImg;
    this.customWebBottomBar = customWebBottomBar;
    this.customWebCloseImg = customWebCloseImg;
    this.customWebGoImg = customWebGoImg;
    this.customWebRefreshImg = customWebRefreshImg;
    this.customWebTitleBar = customWebTitleBar;
    this.customWebTitleText = customWebTitleText;
    this.container = container;
    this.webView = webView;
  }

  @Override
  public @NonNull RelativeLayout getView() {
    return getRoot();
  }

  public @NonNull RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent and no attachment, the returned root carries no parent layout params; the
   * caller adds getRoot() to a hierarchy.
   */
  public static @NonNull CustomWebViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull CustomWebViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // False is always passed here, so the inflater returns the layout root for bind instead of the
    // parent; parent, when given, only shapes the layout params.
    View root = inflater.inflate(R.layout.custom_webview, parent, false);
    // Asking for attachment with a null parent fails at addView, so callers passing true must also
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in the order written, so the exception names the first absent one. For
   * example, with custom_web_go_img and webview both missing, the message names custom_web_go_img.
   */
  public static @NonNull CustomWebViewBinding bind(
      @NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.custom_web_back_img;
      ImageView customWebBackImg = (ImageView) ViewFinder.findViewRecursive(rootView, id);
      if (customWebBackImg == null) {
        break missingId;
      }

      id = R.id.custom_web_bottom_bar;
      LinearLayout customWebBottomBar = (LinearLayout) ViewFinder.findViewRecursive(rootView, id);
      if (customWebBottomBar == null) {
        break missingId;
      }

      id = R.id.custom_web_close_img;
      ImageView customWebCloseImg = (ImageView) ViewFinder.findViewRecursive(rootView, id);
      if (customWebCloseImg == null) {
        break missingId;
      }

      id = R.id.custom_web_go_img;
      ImageView customWebGoImg = (ImageView) ViewFinder.findViewRecursive(rootView, id);
      if (customWebGoImg == null) {
        break missingId;
      }

      id = R.id.custom_web_refresh_img;
      ImageView customWebRefreshImg = (ImageView) ViewFinder.findViewRecursive(rootView, id);
      if (customWebRefreshImg == null) {
        break missingId;
      }

      id = R.id.custom_web_title_bar;
      RelativeLayout customWebTitleBar = (RelativeLayout) ViewFinder.findViewRecursive(rootView, id);
      if (customWebTitleBar == null) {
        break missingId;
      }

      id = R.id.custom_web_title_text;
      TextView customWebTitleText = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (customWebTitleText == null) {
        break missingId;
      }

      // This cast runs once the seven earlier views are found and before webview is checked, so a
      // root that is not a RelativeLayout throws ClassCastException here even when webview is also
      // absent.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.webview;
      // Any WebView subtype found under webview passes this cast.
      WebView webView = (WebView) ViewFinder.findViewRecursive(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new CustomWebViewBinding((RelativeLayout) rootView, customWebBackImg,
          customWebBottomBar, customWebCloseImg, customWebGoImg, customWebRefreshImg,
          customWebTitleBar, customWebTitleText, container, webView);
    }
    // getResourceName converts the int id into its full name for the message and throws
    // Resources.NotFoundException if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
