/*
 * Binds the portrait account-center screen, whose root is a SupportGrayFrameLayout, to typed
 * fields for a switch-account button, back and logo images, the account content container, the
 * title header and the username text. inflate builds the layout and hands it to bind. bind looks
 * up the six children in order and either returns a complete binding or throws, naming the first
 * missing ID.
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
import com.ralnenor.sdk.view.SupportGrayFrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ui.view.ViewFinder;
import ui.view.ViewProvider;

public final class AccountCenterPortraitBinding implements ViewProvider {
  @NonNull
  public final SupportGrayFrameLayout rootView;

  @NonNull
  public final Button btnSwitchAccount;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llAccountContent;

  @NonNull
  public final RelativeLayout rlTitleHead;

  @NonNull
  public final TextView tvUsername;

  public AccountCenterPortraitBinding(@NonNull SupportGrayFrameLayout rootView,
      @NonNull Button btnSwitchAccount, @NonNull ImageView ivBack, @NonNull ImageView ivLogo,
      @NonNull LinearLayout llAccountContent, @NonNull RelativeLayout rlTitleHead,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.btnSwitchAccount = btnSwitchAccount;
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.llAccountContent = llAccountContent;
    this.rlTitleHead = rlTitleHead;
    this.tvUsername = tvUsername;
  }

  /**
   * There is no getRoot in this binding; getView is the only accessor and returns the root field
   * directly.
   */
  @Override
  @NonNull
  public SupportGrayFrameLayout getView() {
    return rootView;
  }

  @NonNull
  public static AccountCenterPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountCenterPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching and makes it return the inflated root
    // itself; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.account_center_portrait, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountCenterPortraitBinding bind(@NonNull View rootView) {

    // Updated before each lookup so that, after an early break, it still holds the ID that was not
    // found.
    int id;
    missingId: {
      id = R.id.btn_switch_account;
      // Lookups run in the order button, back image, logo, content, header, username. A missing ID
      // earlier in this order hides any later ones.
      Button btnSwitchAccount = (Button) ViewFinder.findViewRecursive(rootView, id);
      if (btnSwitchAccount == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewFinder.findViewRecursive(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = (ImageView) ViewFinder.findViewRecursive(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.ll_account_content;
      LinearLayout llAccountContent = (LinearLayout) ViewFinder.findViewRecursive(rootView, id);
      if (llAccountContent == null) {
        break missingId;
      }

      id = R.id.rl_title_head;
      RelativeLayout rlTitleHead = (RelativeLayout) ViewFinder.findViewRecursive(rootView, id);
      if (rlTitleHead == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // Only here is rootView cast to SupportGrayFrameLayout. A root of another type fails with a
      // ClassCastException, not the missing-view error.
      return new AccountCenterPortraitBinding((SupportGrayFrameLayout) rootView, btnSwitchAccount,
          ivBack, ivLogo, llAccountContent, rlTitleHead, tvUsername);
    }
    // getResourceName yields the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
