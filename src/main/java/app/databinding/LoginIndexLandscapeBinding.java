/*
 * Binds the login_index_landscape layout: a RelativeLayout root with four Buttons, five
 * LinearLayouts, and two sub-layouts held as AgreementBottomViewBinding and LayoutEditBinding
 * objects instead of raw views. inflate builds the layout and passes its root to bind. bind looks
 * up each child by id in field order, hands the two sub-layout roots to their own bind methods,
 * and throws naming the first id not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralnenor.sdk.R;

import ui.view.ViewProvider;
import ui.view.ViewFinder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LoginIndexLandscapeBinding implements ViewProvider {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button accountLogin;

  @NonNull
  public final LinearLayout chooseEntryWayLy;

  @NonNull
  public final LinearLayout hykbItem;

  @NonNull
  public final Button hykbLogin;

  /**
   * Binding object for the item_agreement subtree, built by AgreementBottomViewBinding.bind from
   * the view found under that id.
   */
  @NonNull
  public final AgreementBottomViewBinding itemAgreement;

  /**
   * Built the same way from the item_phone_num view, by LayoutEditBinding.bind.
   */
  @NonNull
  public final LayoutEditBinding itemPhoneNum;

  @NonNull
  public final LinearLayout loginIndexBtnLy;

  @NonNull
  public final LinearLayout ralnenorItem;

  @NonNull
  public final Button nextStep;

  @NonNull
  public final LinearLayout tapItem;

  @NonNull
  public final Button tapLogin;

  public LoginIndexLandscapeBinding(@NonNull RelativeLayout rootView,
      @NonNull Button accountLogin, @NonNull LinearLayout chooseEntryWayLy,
      @NonNull LinearLayout hykbItem, @NonNull Button hykbLogin,
      @NonNull AgreementBottomViewBinding itemAgreement,
      @NonNull LayoutEditBinding itemPhoneNum, @NonNull LinearLayout loginIndexBtnLy,
      @NonNull LinearLayout ralnenorItem, @NonNull Button nextStep,
      @NonNull LinearLayout tapItem, @NonNull Button tapLogin) {
    this.rootView = rootView;
    this.accountLogin = accountLogin;
    this.chooseEntryWayLy = chooseEntryWayLy;
    this.hykbItem = hykbItem;
    this.hykbLogin = hykbLogin;
    this.itemAgreement = itemAgreement;
    this.itemPhoneNum = itemPhoneNum;
    this.loginIndexBtnLy = loginIndexBtnLy;
    this.ralnenorItem = ralnenorItem;
    this.nextStep = nextStep;
    this.tapItem = tapItem;
    this.tapLogin = tapLogin;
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
  public static LoginIndexLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginIndexLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's root for bind; a non-null parent only supplies
    // its layout params.
    View root = inflater.inflate(R.layout.login_index_landscape, parent, false);
    // A true flag needs a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginIndexLandscapeBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, and a null result breaks to the throw below with id still
    // naming the missing view; the first absent view in this order is the one reported.
    missingId: {
      id = R.id.account_login;
      Button accountLogin = (Button) ViewFinder.findViewRecursive(rootView, id);
      if (accountLogin == null) {
        break missingId;
      }

      id = R.id.choose_entry_way_ly;
      LinearLayout chooseEntryWayLy = (LinearLayout) ViewFinder.findViewRecursive(rootView, id);
      if (chooseEntryWayLy == null) {
        break missingId;
      }

      id = R.id.hykb_item;
      LinearLayout hykbItem = (LinearLayout) ViewFinder.findViewRecursive(rootView, id);
      if (hykbItem == null) {
        break missingId;
      }

      id = R.id.hykb_login;
      Button hykbLogin = (Button) ViewFinder.findViewRecursive(rootView, id);
      if (hykbLogin == null) {
        break missingId;
      }

      id = R.id.item_agreement;
      // Kept as a plain View with no cast here; only its own binding class deals with its type.
      View itemAgreement = ViewFinder.findViewRecursive(rootView, id);
      if (itemAgreement == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked, so if it throws, that error
      // surfaces ahead of any later missing view in this layout.
      AgreementBottomViewBinding binding_itemAgreement = AgreementBottomViewBinding.bind(itemAgreement);

      id = R.id.item_phone_num;
      View itemPhoneNum = ViewFinder.findViewRecursive(rootView, id);
      if (itemPhoneNum == null) {
        break missingId;
      }
      LayoutEditBinding binding_itemPhoneNum = LayoutEditBinding.bind(itemPhoneNum);

      id = R.id.login_index_btn_ly;
      LinearLayout loginIndexBtnLy = (LinearLayout) ViewFinder.findViewRecursive(rootView, id);
      if (loginIndexBtnLy == null) {
        break missingId;
      }

      id = R.id.ralnenor_item;
      LinearLayout ralnenorItem = (LinearLayout) ViewFinder.findViewRecursive(rootView, id);
      if (ralnenorItem == null) {
        break missingId;
      }

      id = R.id.next_step;
      Button nextStep = (Button) ViewFinder.findViewRecursive(rootView, id);
      if (nextStep == null) {
        break missingId;
      }

      id = R.id.tap_item;
      LinearLayout tapItem = (LinearLayout) ViewFinder.findViewRecursive(rootView, id);
      if (tapItem == null) {
        break missingId;
      }

      id = R.id.tap_login;
      Button tapLogin = (Button) ViewFinder.findViewRecursive(rootView, id);
      if (tapLogin == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; the nested bindings are stored, not their root views.
      return new LoginIndexLandscapeBinding((RelativeLayout) rootView, accountLogin,
          chooseEntryWayLy, hykbItem, hykbLogin, binding_itemAgreement, binding_itemPhoneNum,
          loginIndexBtnLy, ralnenorItem, nextStep, tapItem, tapLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
