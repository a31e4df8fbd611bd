/*
 * Turns layout_set_pwd into four child bindings, each bound to the subtree under one include root.
 * bind finds each include root by ID under this layout's root and hands it to the matching child's
 * bind. One LayoutEditBinding class therefore serves three separate subtrees, each with its own
 * instance. The RelativeLayout root is kept only to be returned by getView.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralnenor.sdk.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ui.view.ViewFinder;
import ui.view.ViewProvider;

/**
 * Binds layout_set_pwd, built entirely from included layouts: one LayoutCodeEditBinding and three
 * LayoutEditBinding instances.
 */
public final class SetPwdBinding implements ViewProvider {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LayoutCodeEditBinding itemCode;

  /**
   * itemPassword, itemPassword2 and itemPhoneNum share a type but wrap different include roots, so
   * each holds its own views.
   */
  @NonNull
  public final LayoutEditBinding itemPassword;

  @NonNull
  public final LayoutEditBinding itemPassword2;

  @NonNull
  public final LayoutEditBinding itemPhoneNum;

  public SetPwdBinding(@NonNull RelativeLayout rootView, @NonNull LayoutCodeEditBinding itemCode,
      @NonNull LayoutEditBinding itemPassword, @NonNull LayoutEditBinding itemPassword2,
      @NonNull LayoutEditBinding itemPhoneNum) {
    this.rootView = rootView;
    this.itemCode = itemCode;
    this.itemPassword = itemPassword;
    this.itemPassword2 = itemPassword2;
    this.itemPhoneNum = itemPhoneNum;
  }

  @Override
  @NonNull
  public RelativeLayout getView() {
    return rootView;
  }

  @NonNull
  public static SetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetPwdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_set_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetPwdBinding bind(@NonNull View rootView) {

    int id;
    missingId: {
      id = R.id.item_code;
      // Each child's bind runs as soon as its include root is found, so item_code's child is bound
      // before item_password is even searched.
      View itemCode = ViewFinder.findViewRecursive(rootView, id);
      if (itemCode == null) {
        break missingId;
      }
      LayoutCodeEditBinding binditemCode = LayoutCodeEditBinding.bind(itemCode);

      id = R.id.item_password;
      View itemPassword = ViewFinder.findViewRecursive(rootView, id);
      if (itemPassword == null) {
        break missingId;
      }
      LayoutEditBinding binditemPassword = LayoutEditBinding.bind(itemPassword);

      // id is updated before each include lookup, so a missing item_password2 is reported by its
      // own name. An exception thrown by a child's bind leaves this method before the handler
      // below is reached.
      id = R.id.item_password2;
      View itemPassword2 = ViewFinder.findViewRecursive(rootView, id);
      if (itemPassword2 == null) {
        break missingId;
      }
      LayoutEditBinding binditemPassword2 = LayoutEditBinding.bind(itemPassword2);

      id = R.id.item_phone_num;
      View itemPhoneNum = ViewFinder.findViewRecursive(rootView, id);
      if (itemPhoneNum == null) {
        break missingId;
      }
      LayoutEditBinding binditemPhoneNum = LayoutEditBinding.bind(itemPhoneNum);

      // The root is cast to RelativeLayout; a root of any other type throws ClassCastException.
      return new SetPwdBinding((RelativeLayout) rootView, binditemCode, binditemPassword,
          binditemPassword2, binditemPhoneNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
