package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ralnenor.sdk.R;

import annotations.NonNull2;
import annotations.Nullable2;
import ui.view.ViewFinder;
import ui.view.ViewProvider;

/**
 * Binds pop_user: a LinearLayout root with a single required ListView.
 */
public final class PopUserBinding implements ViewProvider {
  @NonNull2
  public final LinearLayout rootView;

  @NonNull2
  public final ListView lvUser;

  public PopUserBinding(@NonNull2 LinearLayout rootView, @NonNull2 ListView lvUser) {
    this.rootView = rootView;
    this.lvUser = lvUser;
  }

  @Override
  @NonNull2
  public LinearLayout getView() {
    return rootView;
  }

  @NonNull2
  public static PopUserBinding inflate(@NonNull2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull2
  public static PopUserBinding inflate(@NonNull2 LayoutInflater inflater, @Nullable2 ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.pop_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull2
  public static PopUserBinding bind(@NonNull2 View rootView) {

    int id;
    missingId: {
      // This is the only required child; if lv_user is absent, bind throws at once naming it.
      id = R.id.lv_user;
      ListView lvUser = (ListView) ViewFinder.findViewRecursive(rootView, id);
      if (lvUser == null) {
        break missingId;
      }

      // The root is cast without a check, so pop_user's root has to stay a LinearLayout.
      return new PopUserBinding((LinearLayout) rootView, lvUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
