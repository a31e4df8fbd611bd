/*
 * Turns the privacy_policy_landscape layout into typed fields. inflate builds the tree and gives
 * its root to bind. bind looks up ten child views by id, reuses the root as rootLayout, and passes
 * all of them to the constructor. The root must be a LinearLayout. The first id whose lookup
 * returns null is named in a NullPointerException, and no binding is made.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ui.view.ViewProvider;
import ui.view.ViewFinder;
import com.ralnenor.sdk.R;
import com.ralnenor.sdk.view.RalnenorWebView;

public final class PrivacyPolicyLandscapeBinding implements ViewProvider {
  public final @NonNull LinearLayout rootView;

  public final @NonNull ImageView backImage;

  public final @NonNull Button btnNegative;

  public final @NonNull Button btnPositive;

  public final @NonNull LinearLayout buttonPanel;

  /**
   * Same object as rootView; bind fills both from the one root.
   */
  public final @NonNull LinearLayout rootLayout;

  public final @NonNull ImageView ralnenorLogo;

  /**
   * Found under the id rl_title; the field name does not match that id.
   */
  public final @NonNull RelativeLayout titleBarLayout;

  public final @NonNull RelativeLayout titlePanel;

  public final @NonNull TextView titleText;

  public final @NonNull TextView tvCancel;

  public final @NonNull RalnenorWebView webView;

  public PrivacyPolicyLandscapeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backImage, @NonNull Button btnNegative,
      @NonNull Button btnPositive, @NonNull LinearLayout buttonPanel,
      @NonNull LinearLayout rootLayout, @NonNull ImageView ralnenorLogo,
      @NonNull RelativeLayout titleBarLayout,
      @NonNull RelativeLayout titlePanel, @NonNull TextView titleText,
      @NonNull TextView tvCancel, @NonNull RalnenorWebView webView) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.buttonPanel = buttonPanel;
    this.rootLayout = rootLayout;
    this.ralnenorLogo = ralnenorLogo;
    this.titleBarLayout = titleBarLayout;
    this.titlePanel = titlePanel;
    this.titleText = titleText;
    this.tvCancel = tvCancel;
    this.webView = webView;
  }

  @Override
  public @NonNull LinearLayout getView() {
    return getRoot();
  }

  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root gets no parent layout params and is not attached; the caller places getRoot() in a
   * hierarchy.
   */
  public static @NonNull PrivacyPolicyLandscapeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull PrivacyPolicyLandscapeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never told to attach, so it returns the layout root for bind; a given parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.privacy_policy_landscape, parent, false);
    // Passing true with a null parent fails at addView, so attachment needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first id that yields null, so order decides the message. For example, if
   * title_text and tv_cancel are both missing, only title_text is named.
   */
  public static @NonNull PrivacyPolicyLandscapeBinding bind(
      @NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.back_image;
      ImageView backImage = (ImageView) ViewFinder.findViewRecursive(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.btn_negative;
      Button btnNegative = (Button) ViewFinder.findViewRecursive(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      Button btnPositive = (Button) ViewFinder.findViewRecursive(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.button_panel;
      LinearLayout buttonPanel = (LinearLayout) ViewFinder.findViewRecursive(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }

      // This cast runs after the first four lookups succeed. A root that is not a LinearLayout
      // throws ClassCastException here, and ralnenor_logo through webview are then never checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.ralnenor_logo;
      ImageView ralnenorLogo = (ImageView) ViewFinder.findViewRecursive(rootView, id);
      if (ralnenorLogo == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout titleBarLayout = (RelativeLayout) ViewFinder.findViewRecursive(rootView, id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.title_panel;
      RelativeLayout titlePanel = (RelativeLayout) ViewFinder.findViewRecursive(rootView, id);
      if (titlePanel == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.webview;
      // The view at webview must be a RalnenorWebView. A plain WebView under that id fails this
      // cast.
      RalnenorWebView webView = (RalnenorWebView) ViewFinder.findViewRecursive(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new PrivacyPolicyLandscapeBinding((LinearLayout) rootView, backImage, btnNegative,
          btnPositive, buttonPanel, rootLayout, ralnenorLogo, titleBarLayout, titlePanel, titleText,
          tvCancel, webView);
    }
    // getResourceName maps the int id to its full resource name for the message; an id unknown to
    // the resources makes it throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
