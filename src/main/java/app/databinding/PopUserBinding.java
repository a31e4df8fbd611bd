/*
 * Binds pop_user, a LinearLayout holding a single ListView, and exposes both through final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralnenor.sdk.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ui.view.ViewFinder;
import ui.view.ViewProvider;

public final class PopUserBinding implements ViewProvider {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ListView lvUser;

  public PopUserBinding(@NonNull LinearLayout rootView, @NonNull ListView lvUser) {
    this.rootView = rootView;
    this.lvUser = lvUser;
  }

  @Override
  @NonNull
  public LinearLayout getView() {
    return rootView;
  }

  @NonNull
  public static PopUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and attached by hand below, so the binding's root is the pop_user root
    // whichever parent is passed. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUserBinding bind(@NonNull View rootView) {

    int id;
    // With only lv_user to find, id can only name lv_user when the block is left by a break.
    missingId: {
      id = R.id.lv_user;
      ListView lvUser = (ListView) ViewFinder.findViewRecursive(rootView, id);
      if (lvUser == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws.
      return new PopUserBinding((LinearLayout) rootView, lvUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
