/*
 * Binds phone_and_code, a RelativeLayout that mixes plain TextViews and a LinearLayout with three
 * included layouts, each wrapped in its own binding. bind finds each include root by its ID in
 * this layout and passes it to that child binding's bind, so each child resolves its views inside
 * its own subtree. A returned instance therefore nests those child bindings as the fields
 * itemAgreement, itemCode and itemPhoneNum.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenor.sdk.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ui.view.ViewFinder;
import ui.view.ViewProvider;

public final class PhoneAndCodeBinding implements ViewProvider {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView bindPhoneNum;

  @NonNull
  public final TextView bindPhoneNumText;

  @NonNull
  public final TextView bindPhoneNumTip;

  /**
   * The child binding for the included agreement view, built by AgreementBottomViewBinding.bind on
   * the include root rather than on this layout's root.
   */
  @NonNull
  public final AgreementBottomViewBinding itemAgreement;

  @NonNull
  public final LayoutCodeEditBinding itemCode;

  @NonNull
  public final LayoutEditBinding itemPhoneNum;

  @NonNull
  public final LinearLayout phoneAndCodeRy;

  public PhoneAndCodeBinding(@NonNull RelativeLayout rootView, @NonNull TextView bindPhoneNum,
      @NonNull TextView bindPhoneNumText, @NonNull TextView bindPhoneNumTip,
      @NonNull AgreementBottomViewBinding itemAgreement, @NonNull LayoutCodeEditBinding itemCode,
      @NonNull LayoutEditBinding itemPhoneNum, @NonNull LinearLayout phoneAndCodeRy) {
    this.rootView = rootView;
    this.bindPhoneNum = bindPhoneNum;
    this.bindPhoneNumText = bindPhoneNumText;
    this.bindPhoneNumTip = bindPhoneNumTip;
    this.itemAgreement = itemAgreement;
    this.itemCode = itemCode;
    this.itemPhoneNum = itemPhoneNum;
    this.phoneAndCodeRy = phoneAndCodeRy;
  }

  @Override
  @NonNull
  public RelativeLayout getView() {
    return rootView;
  }

  @NonNull
  public static PhoneAndCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneAndCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.phone_and_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneAndCodeBinding bind(@NonNull View rootView) {

    int id;
    missingId: {
      id = R.id.bind_phone_num;
      TextView bindPhoneNum = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (bindPhoneNum == null) {
        break missingId;
      }

      id = R.id.bind_phone_num_text;
      TextView bindPhoneNumText = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (bindPhoneNumText == null) {
        break missingId;
      }

      id = R.id.bind_phone_num_tip;
      TextView bindPhoneNumTip = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (bindPhoneNumTip == null) {
        break missingId;
      }

      id = R.id.item_agreement;
      // Looked up as a plain View; AgreementBottomViewBinding.bind then casts it to LinearLayout
      // and finds its four children beneath it.
      View itemAgreement = ViewFinder.findViewRecursive(rootView, id);
      if (itemAgreement == null) {
        break missingId;
      }
      // If a child view is missing, the child bind throws from there with the child's ID, such as
      // agreement_text. It does not throw from the handler below, where id would still hold
      // item_agreement.
      AgreementBottomViewBinding binditemAgreement = AgreementBottomViewBinding.bind(itemAgreement);

      id = R.id.item_code;
      View itemCode = ViewFinder.findViewRecursive(rootView, id);
      if (itemCode == null) {
        break missingId;
      }
      // Runs before item_phone_num and phone_and_code_ry are looked up, so any exception from it
      // comes ahead of those checks.
      LayoutCodeEditBinding binditemCode = LayoutCodeEditBinding.bind(itemCode);

      id = R.id.item_phone_num;
      View itemPhoneNum = ViewFinder.findViewRecursive(rootView, id);
      if (itemPhoneNum == null) {
        break missingId;
      }
      LayoutEditBinding binditemPhoneNum = LayoutEditBinding.bind(itemPhoneNum);

      id = R.id.phone_and_code_ry;
      LinearLayout phoneAndCodeRy = (LinearLayout) ViewFinder.findViewRecursive(rootView, id);
      if (phoneAndCodeRy == null) {
        break missingId;
      }

      // The root cast assumes phone_and_code's root is a RelativeLayout; any other type throws
      // ClassCastException.
      return new PhoneAndCodeBinding((RelativeLayout) rootView, bindPhoneNum, bindPhoneNumText,
          bindPhoneNumTip, binditemAgreement, binditemCode, binditemPhoneNum, phoneAndCodeRy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
