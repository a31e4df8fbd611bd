/*
 * Wraps the portrait account-center panel in a typed holder: a LinearLayout root, a GridLayout,
 * eight nested ItemImgTxtPortraitBinding items and a username TextView. Both inflate overloads
 * funnel into bind, which can also be called on a view inflated elsewhere. bind checks the grid
 * first, then each item, then the username text. It throws on the first absent ID, so a
 * constructed instance never has a null field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ui.view.ViewProvider;
import ui.view.ViewFinder;

import com.ralnenor.sdk.R;

/**
 * All fields are public and final, so callers read the bound views directly and cannot replace
 * them after construction.
 */
public final class AccountCenterPanelPortraitBinding implements ViewProvider {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final GridLayout gridView;

  @NonNull
  public final ItemImgTxtPortraitBinding itemAlterPwd;

  @NonNull
  public final ItemImgTxtPortraitBinding itemBindIdCard;

  @NonNull
  public final ItemImgTxtPortraitBinding itemCancelAccount;

  @NonNull
  public final ItemImgTxtPortraitBinding itemHelper;

  @NonNull
  public final ItemImgTxtPortraitBinding itemPrivacy;

  @NonNull
  public final ItemImgTxtPortraitBinding itemQq;

  @NonNull
  public final ItemImgTxtPortraitBinding itemSwitchAccount;

  @NonNull
  public final ItemImgTxtPortraitBinding itemUserLicense;

  @NonNull
  public final TextView tvUsername;

  public AccountCenterPanelPortraitBinding(@NonNull LinearLayout root,
      @NonNull GridLayout gridView, @NonNull ItemImgTxtPortraitBinding itemAlterPwd,
      @NonNull ItemImgTxtPortraitBinding itemBindIdCard,
      @NonNull ItemImgTxtPortraitBinding itemCancelAccount,
      @NonNull ItemImgTxtPortraitBinding itemHelper,
      @NonNull ItemImgTxtPortraitBinding itemPrivacy, @NonNull ItemImgTxtPortraitBinding itemQq,
      @NonNull ItemImgTxtPortraitBinding itemSwitchAccount,
      @NonNull ItemImgTxtPortraitBinding itemUserLicense, @NonNull TextView tvUsername) {
    this.root = root;
    this.gridView = gridView;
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
   * Returns the LinearLayout root, the same object getRoot gives, to meet the ViewProvider
   * contract.
   */
  @Override
  @NonNull
  public LinearLayout getView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AccountCenterPanelPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent; the root then gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountCenterPanelPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded. The inflater gets false so that it returns this layout's
    // root rather than the parent, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.account_center_panel_portrait, parent, false);
    // A true flag with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountCenterPanelPortraitBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Breaking out of this block skips the constructor call and lands on the exception code that
    // follows it.
    missingId: {
      id = R.id.grid_view;
      // The grid is checked before any item, so a layout that lacks both grid_view and
      // item_alter_pwd reports grid_view.
      GridLayout gridView = (GridLayout) ViewFinder.findViewRecursive(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.item_alter_pwd;
      View itemAlterPwd = ViewFinder.findViewRecursive(rootView, id);
      if (itemAlterPwd == null) {
        break missingId;
      }
      // The item's own view must exist by this point. Anything ItemImgTxtPortraitBinding.bind
      // requires inside it is checked before item_bind_id_card is looked up.
      ItemImgTxtPortraitBinding binditemAlterPwd = ItemImgTxtPortraitBinding.bind(itemAlterPwd);

      id = R.id.item_bind_id_card;
      View itemBindIdCard = ViewFinder.findViewRecursive(rootView, id);
      if (itemBindIdCard == null) {
        break missingId;
      }
      ItemImgTxtPortraitBinding binditemBindIdCard = ItemImgTxtPortraitBinding.bind(itemBindIdCard);

      id = R.id.item_cancel_account;
      View itemCancelAccount = ViewFinder.findViewRecursive(rootView, id);
      if (itemCancelAccount == null) {
        break missingId;
      }
      ItemImgTxtPortraitBinding binditemCancelAccount = ItemImgTxtPortraitBinding.bind(itemCancelAccount);

      id = R.id.item_helper;
      View itemHelper = ViewFinder.findViewRecursive(rootView, id);
      if (itemHelper == null) {
        break missingId;
      }
      ItemImgTxtPortraitBinding binditemHelper = ItemImgTxtPortraitBinding.bind(itemHelper);

      id = R.id.item_privacy;
      View itemPrivacy = ViewFinder.findViewRecursive(rootView, id);
      if (itemPrivacy == null) {
        break missingId;
      }
      ItemImgTxtPortraitBinding binditemPrivacy = ItemImgTxtPortraitBinding.bind(itemPrivacy);

      id = R.id.item_qq;
      View itemQq = ViewFinder.findViewRecursive(rootView, id);
      if (itemQq == null) {
        break missingId;
      }
      ItemImgTxtPortraitBinding binditemQq = ItemImgTxtPortraitBinding.bind(itemQq);

      id = R.id.item_switch_account;
      View itemSwitchAccount = ViewFinder.findViewRecursive(rootView, id);
      if (itemSwitchAccount == null) {
        break missingId;
      }
      ItemImgTxtPortraitBinding binditemSwitchAccount = ItemImgTxtPortraitBinding.bind(itemSwitchAccount);

      id = R.id.item_userLicense;
      View itemUserLicense = ViewFinder.findViewRecursive(rootView, id);
      if (itemUserLicense == null) {
        break missingId;
      }
      ItemImgTxtPortraitBinding binditemUserLicense = ItemImgTxtPortraitBinding.bind(itemUserLicense);

      id = R.id.tv_username;
      TextView tvUsername = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // Casting rootView assumes its runtime type is LinearLayout. A root of another type throws a
      // ClassCastException only after all child lookups have passed.
      return new AccountCenterPanelPortraitBinding((LinearLayout) rootView, gridView, binditemAlterPwd,
          binditemBindIdCard, binditemCancelAccount, binditemHelper, binditemPrivacy, binditemQq,
          binditemSwitchAccount, binditemUserLicense, tvUsername);
    }
    // Resolving the name needs the view's Resources. The result is the full package:type/entry
    // form of the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, which keeps the @NonNull
    // promise on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
