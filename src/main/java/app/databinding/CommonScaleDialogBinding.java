/*
 * Binds the common_scale_dialog layout: a RelativeLayout root holding four LinearLayouts, one
 * Button, four TextViews and three ImageViews. inflate builds the layout detached, optionally adds
 * it to a parent, and passes the root to bind. bind finds all twelve children by id before
 * constructing the object. Any missing child stops binding with an exception naming it, so bind
 * never returns a partial binding.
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

import com.ralnenor.sdk.R;

import ui.view.ViewProvider;
import ui.view.ViewFinder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class CommonScaleDialogBinding implements ViewProvider {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout commonBottomView;

  @NonNull
  public final LinearLayout commonScaleBtnLy;

  @NonNull
  public final Button commonSubmit;

  @NonNull
  public final TextView commonTitle;

  @NonNull
  public final LinearLayout commonTitleLy;

  @NonNull
  public final ImageView ivDialogBack;

  @NonNull
  public final ImageView ivDialogClose;

  @NonNull
  public final ImageView ivDialogHelp;

  @NonNull
  public final TextView tvBindAccount;

  @NonNull
  public final TextView tvDialogVersion;

  @NonNull
  public final TextView tvTopTip;

  @NonNull
  public final LinearLayout viewDialogContent;

  /**
   * Stores the references as passed, with no checks; bind is the path that guarantees all twelve
   * are non-null.
   */
  public CommonScaleDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout commonBottomView, @NonNull LinearLayout commonScaleBtnLy,
      @NonNull Button commonSubmit, @NonNull TextView commonTitle,
      @NonNull LinearLayout commonTitleLy, @NonNull ImageView ivDialogBack,
      @NonNull ImageView ivDialogClose, @NonNull ImageView ivDialogHelp,
      @NonNull TextView tvBindAccount, @NonNull TextView tvDialogVersion,
      @NonNull TextView tvTopTip, @NonNull LinearLayout viewDialogContent) {
    this.rootView = rootView;
    this.commonBottomView = commonBottomView;
    this.commonScaleBtnLy = commonScaleBtnLy;
    this.commonSubmit = commonSubmit;
    this.commonTitle = commonTitle;
    this.commonTitleLy = commonTitleLy;
    this.ivDialogBack = ivDialogBack;
    this.ivDialogClose = ivDialogClose;
    this.ivDialogHelp = ivDialogHelp;
    this.tvBindAccount = tvBindAccount;
    this.tvDialogVersion = tvDialogVersion;
    this.tvTopTip = tvTopTip;
    this.viewDialogContent = viewDialogContent;
  }

  @Override
  @NonNull
  public RelativeLayout getView() {
    return getRoot();
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonScaleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root receives no layout params from a container and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonScaleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false here keeps the result the layout's own root, as bind needs; the parent,
    // when given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.common_scale_dialog, parent, false);
    // true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonScaleDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the fields. Each sets id first, so a null result, which breaks
    // out of this labelled block, leaves id naming the view that was not found. A view of the
    // wrong type fails earlier, at its cast, with ClassCastException.
    missingId: {
      id = R.id.common_bottom_view;
      LinearLayout commonBottomView = (LinearLayout) ViewFinder.findViewRecursive(rootView, id);
      if (commonBottomView == null) {
        break missingId;
      }

      id = R.id.common_scale_btn_ly;
      LinearLayout commonScaleBtnLy = (LinearLayout) ViewFinder.findViewRecursive(rootView, id);
      if (commonScaleBtnLy == null) {
        break missingId;
      }

      id = R.id.common_submit;
      Button commonSubmit = (Button) ViewFinder.findViewRecursive(rootView, id);
      if (commonSubmit == null) {
        break missingId;
      }

      id = R.id.common_title;
      TextView commonTitle = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.common_title_ly;
      LinearLayout commonTitleLy = (LinearLayout) ViewFinder.findViewRecursive(rootView, id);
      if (commonTitleLy == null) {
        break missingId;
      }

      id = R.id.iv_dialog_back;
      ImageView ivDialogBack = (ImageView) ViewFinder.findViewRecursive(rootView, id);
      if (ivDialogBack == null) {
        break missingId;
      }

      id = R.id.iv_dialog_close;
      ImageView ivDialogClose = (ImageView) ViewFinder.findViewRecursive(rootView, id);
      if (ivDialogClose == null) {
        break missingId;
      }

      id = R.id.iv_dialog_help;
      ImageView ivDialogHelp = (ImageView) ViewFinder.findViewRecursive(rootView, id);
      if (ivDialogHelp == null) {
        break missingId;
      }

      id = R.id.tv_bind_account;
      TextView tvBindAccount = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (tvBindAccount == null) {
        break missingId;
      }

      id = R.id.tv_dialog_version;
      TextView tvDialogVersion = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (tvDialogVersion == null) {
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

      // Reached only when all twelve lookups succeeded; the root must itself be a RelativeLayout
      // for this cast.
      return new CommonScaleDialogBinding((RelativeLayout) rootView, commonBottomView,
          commonScaleBtnLy, commonSubmit, commonTitle, commonTitleLy, ivDialogBack, ivDialogClose,
          ivDialogHelp, tvBindAccount, tvDialogVersion, tvTopTip, viewDialogContent);
    }
    // Converts the failed id to its package:id/entry resource name, for example one ending in
    // id/iv_dialog_close when that ImageView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
