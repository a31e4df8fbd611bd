/*
 * Holds typed, final references to the views of the common_dialog_portrait layout: a FrameLayout
 * root, back, help and logo ImageViews, a top TextView and a LinearLayout content area. Either
 * inflate the layout through inflate, which then calls bind on its root, or call bind on an
 * existing tree. bind checks the five required children one by one in declaration order and throws
 * at the first that is missing, so a binding it returns carries no null field.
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

public final class CommonDialogPortraitBinding implements ViewProvider {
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

  public CommonDialogPortraitBinding(@NonNull FrameLayout rootView,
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
  public static CommonDialogPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the portrait layout's root itself, which bind needs; the parent
    // argument only supplies layout params for it.
    View root = inflater.inflate(R.layout.common_dialog_portrait, parent, false);
    // Attachment happens by hand after inflation, and a true flag requires a non-null parent for
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogPortraitBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block to the throw below while id still holds the id just
    // searched, for example tv_top_tip's id if only that TextView is absent.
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

      // The cast requires the root itself to be a FrameLayout, otherwise a ClassCastException is
      // raised here.
      return new CommonDialogPortraitBinding((FrameLayout) rootView, ivDialogBack, ivDialogHelp,
          ivDialogLogo, tvTopTip, viewDialogContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
