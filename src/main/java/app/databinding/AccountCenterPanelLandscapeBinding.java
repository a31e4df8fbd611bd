/*
 * Builds a typed holder for the landscape account-center panel: a RelativeLayout root, eight
 * nested item bindings and a username TextView. Both inflate overloads end in bind. bind can also
 * be called directly on a view that was inflated elsewhere. bind resolves each required child by
 * resource ID in a fixed order and throws on the first one that is absent, so a returned instance
 * has all of its fields set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ui.view.ViewProvider;
import ui.view.ViewFinder;

import com.ralnenor.sdk.R;

public final class AccountCenterPanelLandscapeBinding implements ViewProvider {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ItemImgTxtBinding itemAlterPwd;

  @NonNull
  public final ItemImgTxtBinding itemBindIdCard;

  @NonNull
  public final ItemImgTxtBinding itemCancelAccount;

  @NonNull
  public final ItemImgTxtBinding itemHelper;

  @NonNull
  public final ItemImgTxtBinding itemPrivacy;

  @NonNull
  public final ItemImgTxtBinding itemQq;

  @NonNull
  public final ItemImgTxtBinding itemSwitchAccount;

  @NonNull
  public final ItemImgTxtBinding itemUserLicense;

  @NonNull
  public final TextView tvUsername;

  public AccountCenterPanelLandscapeBinding(@NonNull RelativeLayout root, @NonNull ItemImgTxtBinding itemAlterPwd,
                                        @NonNull ItemImgTxtBinding itemBindIdCard, @NonNull ItemImgTxtBinding itemCancelAccount,
                                        @NonNull ItemImgTxtBinding itemHelper, @NonNull ItemImgTxtBinding itemPrivacy,
                                        @NonNull ItemImgTxtBinding itemQq, @NonNull ItemImgTxtBinding itemSwitchAccount,
                                        @NonNull ItemImgTxtBinding itemUserLicense, @NonNull TextView tvUsername) {
    this.root = root;
    this.itemAlterPwd = itemAlterPwd;
    this.itemBindIdCard = itemBindIdCard;
    this.itemCancelAccount = itemCancelAccount;
    this.itemHelper = itemHelper;
    this.itemPrivacy = itemPrivacy;
    this.itemQq = itemQq;
    this.itemSwitchAccount = itemSwitchAccount;
    this.itemUserLicense = itemUserLicense;
    this.tvUsername = tvUsername;
  }

  /**
   * Satisfies ViewProvider by handing back the same root that getRoot returns.
   */
  @Override
  @NonNull
  public RelativeLayout getView() {
    return getRoot();
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AccountCenterPanelLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false inflates the layout standalone, without layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountCenterPanelLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent only
    // supplies layout params for the root here, and attaching is done by hand just below.
    View root = inflater.inflate(R.layout.account_center_panel_landscape, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountCenterPanelLandscapeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Any failed lookup jumps straight to the error code after this labeled block. Only reaching
    // the return inside it yields a binding.
    missingId: {
      id = R.id.item_alter_pwd;
      View itemAlterPwd = ViewFinder.findViewRecursive(rootView, id);
      if (itemAlterPwd == null) {
        break missingId;
      }
      // Each found item view goes to ItemImgTxtBinding.bind, so whatever that method checks on the
      // item runs before the next ID is looked up.
      ItemImgTxtBinding binditemAlterPwd = ItemImgTxtBinding.bind(itemAlterPwd);

      id = R.id.item_bind_id_card;
      View itemBindIdCard = ViewFinder.findViewRecursive(rootView, id);
      if (itemBindIdCard == null) {
        break missingId;
      }
      ItemImgTxtBinding binditemBindIdCard = ItemImgTxtBinding.bind(itemBindIdCard);

      id = R.id.item_cancel_account;
      View itemCancelAccount = ViewFinder.findViewRecursive(rootView, id);
      if (itemCancelAccount == null) {
        break missingId;
      }
      ItemImgTxtBinding binditemCancelAccount = ItemImgTxtBinding.bind(itemCancelAccount);

      id = R.id.item_helper;
      View itemHelper = ViewFinder.findViewRecursive(rootView, id);
      if (itemHelper == null) {
        break missingId;
      }
      ItemImgTxtBinding binditemHelper = ItemImgTxtBinding.bind(itemHelper);

      id = R.id.item_privacy;
      View itemPrivacy = ViewFinder.findViewRecursive(rootView, id);
      if (itemPrivacy == null) {
        break missingId;
      }
      ItemImgTxtBinding binditemPrivacy = ItemImgTxtBinding.bind(itemPrivacy);

      id = R.id.item_qq;
      View itemQq = ViewFinder.findViewRecursive(rootView, id);
      if (itemQq == null) {
        break missingId;
      }
      ItemImgTxtBinding binditemQq = ItemImgTxtBinding.bind(itemQq);

      id = R.id.item_switch_account;
      View itemSwitchAccount = ViewFinder.findViewRecursive(rootView, id);
      if (itemSwitchAccount == null) {
        break missingId;
      }
      ItemImgTxtBinding binditemSwitchAccount = ItemImgTxtBinding.bind(itemSwitchAccount);

      id = R.id.item_userLicense;
      View itemUserLicense = ViewFinder.findViewRecursive(rootView, id);
      if (itemUserLicense == null) {
        break missingId;
      }
      ItemImgTxtBinding binditemUserLicense = ItemImgTxtBinding.bind(itemUserLicense);

      id = R.id.tv_username;
      // The cast assumes the view under this ID is a TextView. Any other type fails with a
      // ClassCastException rather than the missing-view error.
      TextView tvUsername = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // The root is cast without any lookup, so bind only succeeds on a view whose runtime type is
      // RelativeLayout.
      return new AccountCenterPanelLandscapeBinding((RelativeLayout) rootView, binditemAlterPwd,
          binditemBindIdCard, binditemCancelAccount, binditemHelper, binditemPrivacy, binditemQq,
          binditemSwitchAccount, binditemUserLicense, tvUsername);
    }
    // Only the first missing ID in lookup order is reported. For example, if item_alter_pwd is
    // found but item_bind_id_card is not, id still holds item_bind_id_card's value, and
    // getResourceName turns it into a name of the form package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
