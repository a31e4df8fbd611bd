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
import com.ralnenor.sdk.view.SupportGrayFrameLayout;

import ui.view.b_2;
import ui.view.c_2;
import d.m0_2;
import d.o0_2;

/**
 * Binding for account_center_landscape. Its root is the SupportGrayFrameLayout from
 * com.ralnenor.sdk.view, and the cast in bind fails for any other root class.
 */
public final class AccountCenterLandscapeBinding implements b_2 {
  @m0_2
  public final SupportGrayFrameLayout root;

  @m0_2
  public final Button btnSwitchAccount;

  @m0_2
  public final ImageView ivBack;

  @m0_2
  public final ImageView ivLogo;

  @m0_2
  public final LinearLayout llAccountContent;

  @m0_2
  public final RelativeLayout rlTitleHead;

  @m0_2
  public final TextView tvUsername;

  /**
   * The constructor stores views unchecked. Building a binding directly with nulls skips the
   * guarantee that bind gives.
   */
  public AccountCenterLandscapeBinding(@m0_2 SupportGrayFrameLayout root,
      @m0_2 Button btnSwitchAccount, @m0_2 ImageView ivBack, @m0_2 ImageView ivLogo,
      @m0_2 LinearLayout llAccountContent, @m0_2 RelativeLayout rlTitleHead,
      @m0_2 TextView tvUsername) {
    this.root = root;
    this.btnSwitchAccount = btnSwitchAccount;
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.llAccountContent = llAccountContent;
    this.rlTitleHead = rlTitleHead;
    this.tvUsername = tvUsername;
  }

  @Override
  @m0_2
  public SupportGrayFrameLayout a() {
    return root;
  }

  @m0_2
  public static AccountCenterLandscapeBinding inflate(@m0_2 LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @m0_2
  public static AccountCenterLandscapeBinding inflateWithParent(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that
    // container without adding the root. addView below does the attaching.
    View root = inflater.inflate(R.layout.account_center_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @m0_2
  public static AccountCenterLandscapeBinding bind(@m0_2 View rootView) {
    int id;
    // There are six lookups in field order. id is overwritten before each one, so on break it
    // names exactly the lookup that returned null.
    missingId: {
      id = R.id.btn_switch_account;
      Button btnSwitchAccount = (Button) c_2.a(rootView, id);
      if (btnSwitchAccount == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) c_2.a(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = (ImageView) c_2.a(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // Container views are cast too: ll_account_content must be a LinearLayout and rl_title_head
      // a RelativeLayout.
      id = R.id.ll_account_content;
      LinearLayout llAccountContent = (LinearLayout) c_2.a(rootView, id);
      if (llAccountContent == null) {
        break missingId;
      }

      id = R.id.rl_title_head;
      RelativeLayout rlTitleHead = (RelativeLayout) c_2.a(rootView, id);
      if (rlTitleHead == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = (TextView) c_2.a(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      return new AccountCenterLandscapeBinding((SupportGrayFrameLayout) rootView, btnSwitchAccount,
          ivBack, ivLogo, llAccountContent, rlTitleHead, tvUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
