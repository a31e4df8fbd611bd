/*
 * Gathers the views of the common_dialog_landscape layout into one object with final, typed
 * fields: a FrameLayout root, three ImageViews, a TextView and a LinearLayout content area.
 * inflate builds the layout and hands its root to bind, and bind can also be called on a tree
 * inflated elsewhere. bind resolves the five children by id in a fixed order and throws on the
 * first one it cannot find, so an instance it returns has no null fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnenor.sdk.R;

import ui.view.ViewProvider;
import ui.view.ViewFinder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CommonDialogLandscapeBinding implements ViewProvider {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivDialogBack;

  @NonNull
  public final ImageView ivDialogHelp;

  @NonNull
  public final ImageView ivDialogLogo;

  @NonNull
  public final TextView tvTopTip;

  @NonNull
  public final LinearLayout viewDialogContent;

  public CommonDialogLandscapeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivDialogBack, @NonNull ImageView ivDialogHelp,
      @NonNull ImageView ivDialogLogo, @NonNull TextView tvTopTip,
      @NonNull LinearLayout viewDialogContent) {
    this.rootView = rootView;
    this.ivDialogBack = ivDialogBack;
    this.ivDialogHelp = ivDialogHelp;
    this.ivDialogLogo = ivDialogLogo;
    this.tvTopTip = tvTopTip;
    this.viewDialogContent = viewDialogContent;
  }

  @Override
  @NonNull
  public FrameLayout getView() {
    return getRoot();
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's own root rather than the parent, and that
    // root is what bind expects; the parent still lets the inflater give that root layout params.
    View root = inflater.inflate(R.layout.common_dialog_landscape, parent, false);
    // A true flag needs a non-null parent, because addView is called on it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogLandscapeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, and a null result breaks out of this labelled block past the
    // return, so id still names the missing view; if several are absent, only the first in this
    // order is reported.
    missingId: {
      id = R.id.iv_dialog_back;
      ImageView ivDialogBack = (ImageView) ViewFinder.findViewRecursive(rootView, id);
      if (ivDialogBack == null) {
        break missingId;
      }

      id = R.id.iv_dialog_help;
      ImageView ivDialogHelp = (ImageView) ViewFinder.findViewRecursive(rootView, id);
      if (ivDialogHelp == null) {
        break missingId;
      }

      id = R.id.iv_dialog_logo;
      ImageView ivDialogLogo = (ImageView) ViewFinder.findViewRecursive(rootView, id);
      if (ivDialogLogo == null) {
        break missingId;
      }

      id = R.id.tv_top_tip;
      TextView tvTopTip = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (tvTopTip == null) {
        break missingId;
      }

      id = R.id.view_dialog_content;
      LinearLayout viewDialogContent = (LinearLayout) ViewFinder.findViewRecursive(rootView, id);
      if (viewDialogContent == null) {
        break missingId;
      }

      return new CommonDialogLandscapeBinding((FrameLayout) rootView, ivDialogBack, ivDialogHelp,
          ivDialogLogo, tvTopTip, viewDialogContent);
    }
    // Turns the numeric id into its package:id/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
