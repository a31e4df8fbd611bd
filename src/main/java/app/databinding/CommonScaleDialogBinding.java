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

import ui.view.b_2;
import ui.view.c_2;
import d.m0_2;
import d.o0_2;

/**
 * Binds common_scale_dialog. All twelve child views are required, so removing any of these IDs
 * from the layout makes bind throw at runtime. Every field is non-null once bind returns.
 */
public final class CommonScaleDialogBinding implements b_2 {
  @m0_2
  public final RelativeLayout rootView;

  @m0_2
  public final LinearLayout commonBottomView;

  @m0_2
  public final LinearLayout commonScaleBtnLy;

  @m0_2
  public final Button commonSubmit;

  @m0_2
  public final TextView commonTitle;

  @m0_2
  public final LinearLayout commonTitleLy;

  @m0_2
  public final ImageView ivDialogBack;

  @m0_2
  public final ImageView ivDialogClose;

  @m0_2
  public final ImageView ivDialogHelp;

  @m0_2
  public final TextView tvBindAccount;

  @m0_2
  public final TextView tvDialogVersion;

  @m0_2
  public final TextView tvTopTip;

  @m0_2
  public final LinearLayout viewDialogContent;

  public CommonScaleDialogBinding(@m0_2 RelativeLayout rootView,
      @m0_2 LinearLayout commonBottomView, @m0_2 LinearLayout commonScaleBtnLy,
      @m0_2 Button commonSubmit, @m0_2 TextView commonTitle,
      @m0_2 LinearLayout commonTitleLy, @m0_2 ImageView ivDialogBack,
      @m0_2 ImageView ivDialogClose, @m0_2 ImageView ivDialogHelp,
      @m0_2 TextView tvBindAccount, @m0_2 TextView tvDialogVersion,
      @m0_2 TextView tvTopTip, @m0_2 LinearLayout viewDialogContent) {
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
  @m0_2
  public RelativeLayout a() {
    return rootView;
  }

  @m0_2
  public static CommonScaleDialogBinding inflate(@m0_2 LayoutInflater inflater) {
    // Without a parent, the root element's layout_ attributes are not turned into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @m0_2
  public static CommonScaleDialogBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and then added manually. With attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.common_scale_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @m0_2
  public static CommonScaleDialogBinding bind(@m0_2 View rootView) {
    int id;
    // Lookups run in field order. id is reassigned before each one, so a break leaves it on the
    // first view that was not found. A view of an unexpected type throws ClassCastException from
    // its cast, not the exception below.
    missingId: {
      id = R.id.common_bottom_view;
      LinearLayout commonBottomView = (LinearLayout) c_2.a(rootView, id);
      if (commonBottomView == null) {
        break missingId;
      }

      id = R.id.common_scale_btn_ly;
      LinearLayout commonScaleBtnLy = (LinearLayout) c_2.a(rootView, id);
      if (commonScaleBtnLy == null) {
        break missingId;
      }

      id = R.id.common_submit;
      Button commonSubmit = (Button) c_2.a(rootView, id);
      if (commonSubmit == null) {
        break missingId;
      }

      id = R.id.common_title;
      TextView commonTitle = (TextView) c_2.a(rootView, id);
      if (commonTitle == null) {
        break missingId;
      }

      id = R.id.common_title_ly;
      LinearLayout commonTitleLy = (LinearLayout) c_2.a(rootView, id);
      if (commonTitleLy == null) {
        break missingId;
      }

      id = R.id.iv_dialog_back;
      ImageView ivDialogBack = (ImageView) c_2.a(rootView, id);
      if (ivDialogBack == null) {
        break missingId;
      }

      id = R.id.iv_dialog_close;
      ImageView ivDialogClose = (ImageView) c_2.a(rootView, id);
      if (ivDialogClose == null) {
        break missingId;
      }

      id = R.id.iv_dialog_help;
      ImageView ivDialogHelp = (ImageView) c_2.a(rootView, id);
      if (ivDialogHelp == null) {
        break missingId;
      }

      id = R.id.tv_bind_account;
      TextView tvBindAccount = (TextView) c_2.a(rootView, id);
      if (tvBindAccount == null) {
        break missingId;
      }

      id = R.id.tv_dialog_version;
      TextView tvDialogVersion = (TextView) c_2.a(rootView, id);
      if (tvDialogVersion == null) {
        break missingId;
      }

      id = R.id.tv_top_tip;
      TextView tvTopTip = (TextView) c_2.a(rootView, id);
      if (tvTopTip == null) {
        break missingId;
      }

      id = R.id.view_dialog_content;
      LinearLayout viewDialogContent = (LinearLayout) c_2.a(rootView, id);
      if (viewDialogContent == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws.
      return new CommonScaleDialogBinding((RelativeLayout) rootView, commonBottomView,
          commonScaleBtnLy, commonSubmit, commonTitle, commonTitleLy, ivDialogBack, ivDialogClose,
          ivDialogHelp, tvBindAccount, tvDialogVersion, tvTopTip, viewDialogContent);
    }
    // Only reached through a break. The message carries the full resource name of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
