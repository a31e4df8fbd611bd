package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralnenor.sdk.R;

import annotations.NonNull2;
import annotations.Nullable2;
import ui.view.ViewFinder;
import ui.view.ViewProvider;

/**
 * Binds layout_set_pwd, built entirely from included layouts: one ItemCodeBinding and three
 * ItemInputBinding instances.
 */
public final class SetPwdBinding implements ViewProvider {
  @NonNull2
  public final RelativeLayout rootView;

  @NonNull2
  public final ItemCodeBinding itemCode;

  @NonNull2
  public final ItemInputBinding itemPassword;

  @NonNull2
  public final ItemInputBinding itemPassword2;

  @NonNull2
  public final ItemInputBinding itemPhoneNum;

  public SetPwdBinding(@NonNull2 RelativeLayout rootView, @NonNull2 ItemCodeBinding itemCode,
      @NonNull2 ItemInputBinding itemPassword, @NonNull2 ItemInputBinding itemPassword2,
      @NonNull2 ItemInputBinding itemPhoneNum) {
    this.rootView = rootView;
    this.itemCode = itemCode;
    this.itemPassword = itemPassword;
    this.itemPassword2 = itemPassword2;
    this.itemPhoneNum = itemPhoneNum;
  }

  @Override
  @NonNull2
  public RelativeLayout getView() {
    return rootView;
  }

  @NonNull2
  public static SetPwdBinding inflate(@NonNull2 LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from the inflater; the caller sizes it when
    // adding it.
    return inflate(inflater, null, false);
  }

  @NonNull2
  public static SetPwdBinding inflate(@NonNull2 LayoutInflater inflater, @Nullable2 ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_set_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull2
  public static SetPwdBinding bind(@NonNull2 View rootView) {

    int id;
    missingId: {
      id = R.id.item_code;
      View itemCode = ViewFinder.findViewRecursive(rootView, id);
      if (itemCode == null) {
        break missingId;
      }
      // Each include is bound right after it is found, so its bind runs, and any failure in it
      // happens, before the next ID is looked up.
      ItemCodeBinding binditemCode = ItemCodeBinding.bind(itemCode);

      id = R.id.item_password;
      View itemPassword = ViewFinder.findViewRecursive(rootView, id);
      if (itemPassword == null) {
        break missingId;
      }
      ItemInputBinding binditemPassword = ItemInputBinding.bind(itemPassword);

      // item_password and item_password2 are separate includes of the same input type. Lookups go
      // by ID alone, so the two must keep distinct IDs.
      id = R.id.item_password2;
      View itemPassword2 = ViewFinder.findViewRecursive(rootView, id);
      if (itemPassword2 == null) {
        break missingId;
      }
      ItemInputBinding binditemPassword2 = ItemInputBinding.bind(itemPassword2);

      id = R.id.item_phone_num;
      View itemPhoneNum = ViewFinder.findViewRecursive(rootView, id);
      if (itemPhoneNum == null) {
        break missingId;
      }
      ItemInputBinding binditemPhoneNum = ItemInputBinding.bind(itemPhoneNum);

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new SetPwdBinding((RelativeLayout) rootView, binditemCode, binditemPassword,
          binditemPassword2, binditemPhoneNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
