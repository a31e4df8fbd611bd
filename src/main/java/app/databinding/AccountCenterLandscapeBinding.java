/*
 * Wraps the views of the account_center_landscape layout in one object, so callers reach them
 * through typed final fields instead of repeated lookups. Callers either inflate the layout, which
 * builds the view tree and hands its root to bind, or call bind on a tree they already have. bind
 * looks up six required child views under the root in a fixed order and throws on the first one it
 * cannot find. A binding returned by bind therefore has a non-null view in every field.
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

import ui.view.ViewProvider;
import ui.view.ViewFinder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding for account_center_landscape. Its root is the SupportGrayFrameLayout from
 * com.ralnenor.sdk.view, and the cast in bind fails for any other root class.
 */
public final class AccountCenterLandscapeBinding implements ViewProvider {
  @NonNull
  public final SupportGrayFrameLayout root;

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

  public AccountCenterLandscapeBinding(@NonNull SupportGrayFrameLayout root,
      @NonNull Button btnSwitchAccount, @NonNull ImageView ivBack, @NonNull ImageView ivLogo,
      @NonNull LinearLayout llAccountContent, @NonNull RelativeLayout rlTitleHead,
      @NonNull TextView tvUsername) {
    this.root = root;
    this.btnSwitchAccount = btnSwitchAccount;
    this.ivBack = ivBack;
    this.ivLogo = ivLogo;
    this.llAccountContent = llAccountContent;
    this.rlTitleHead = rlTitleHead;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public SupportGrayFrameLayout getView() {
    // Meets ViewProvider by delegating to getRoot, so both methods return the same root instance.
    return getRoot();
  }

  @NonNull
  public SupportGrayFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static AccountCenterLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the root gets no layout params from a parent here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountCenterLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. The addView
    // below does the attaching, so attachToParent true with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.account_center_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountCenterLandscapeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that after a break it names the view that was missing.
      // Lookups run in this order, and the first miss is the one reported.
      id = R.id.btn_switch_account;
      // If a view with this id exists but is of another class, the cast throws ClassCastException
      // instead of the missing-view exception.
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

      // The root is cast only after all six children were found, and the cast throws
      // ClassCastException if the tree's root is not a SupportGrayFrameLayout.
      return new AccountCenterLandscapeBinding((SupportGrayFrameLayout) rootView, btnSwitchAccount,
          ivBack, ivLogo, llAccountContent, rlTitleHead, tvUsername);
    }
    // This is reached only through a break. For example, if iv_back is absent, id still holds
    // R.id.iv_back and the message ends with the resource name of id/iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
