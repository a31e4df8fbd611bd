package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnenor.sdk.R;

import ui.view.b_2;
import ui.view.c_2;
import d.m0_2;
import d.o0_2;

/**
 * Binds common_dialog_portrait using the same IDs and field set as CommonDialogLandscapeBinding.
 * Every field is non-null once bind returns.
 */
public final class CommonDialogPortraitBinding implements b_2 {
  @m0_2
  public final FrameLayout rootView;

  @m0_2
  public final ImageView ivDialogBack;

  @m0_2
  public final ImageView ivDialogHelp;

  @m0_2
  public final ImageView ivDialogLogo;

  @m0_2
  public final TextView tvTopTip;

  @m0_2
  public final LinearLayout viewDialogContent;

  public CommonDialogPortraitBinding(@m0_2 FrameLayout rootView,
      @m0_2 ImageView ivDialogBack, @m0_2 ImageView ivDialogHelp,
      @m0_2 ImageView ivDialogLogo, @m0_2 TextView tvTopTip,
      @m0_2 LinearLayout viewDialogContent) {
    this.rootView = rootView;
    this.ivDialogBack = ivDialogBack;
    this.ivDialogHelp = ivDialogHelp;
    this.ivDialogLogo = ivDialogLogo;
    this.tvTopTip = tvTopTip;
    this.viewDialogContent = viewDialogContent;
  }

  @Override
  @m0_2
  public FrameLayout a() {
    return rootView;
  }

  @m0_2
  public static CommonDialogPortraitBinding inflate(@m0_2 LayoutInflater inflater) {
    // Without a parent, the root element's layout_ attributes are not turned into layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @m0_2
  public static CommonDialogPortraitBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that addView below is the only attach. With attachToParent true, a
    // null parent throws.
    View root = inflater.inflate(R.layout.common_dialog_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @m0_2
  public static CommonDialogPortraitBinding bind(@m0_2 View rootView) {
    int id;
    // Lookups run in field order. The first one that finds nothing breaks out with id still set to
    // it. A view of another type throws ClassCastException rather than the message below.
    missingId: {
      id = R.id.iv_dialog_back;
      ImageView ivDialogBack = (ImageView) c_2.a(rootView, id);
      if (ivDialogBack == null) {
        break missingId;
      }

      id = R.id.iv_dialog_help;
      ImageView ivDialogHelp = (ImageView) c_2.a(rootView, id);
      if (ivDialogHelp == null) {
        break missingId;
      }

      id = R.id.iv_dialog_logo;
      ImageView ivDialogLogo = (ImageView) c_2.a(rootView, id);
      if (ivDialogLogo == null) {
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

      // The root must be a FrameLayout, or this cast throws.
      return new CommonDialogPortraitBinding((FrameLayout) rootView, ivDialogBack, ivDialogHelp,
          ivDialogLogo, tvTopTip, viewDialogContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
