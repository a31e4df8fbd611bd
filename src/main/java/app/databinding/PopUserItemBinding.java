/*
 * Holds the two children of the pop_user_item layout, a TextView and an ImageView, under a
 * RelativeLayout root. inflate builds the layout and calls bind, which finds both by id and throws
 * naming whichever is missing first.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenor.sdk.R;

import ui.view.ViewProvider;
import ui.view.ViewFinder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class PopUserItemBinding implements ViewProvider {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final ImageView userDel;

  public PopUserItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvUsername,
      @NonNull ImageView userDel) {
    this.rootView = rootView;
    this.tvUsername = tvUsername;
    this.userDel = userDel;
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
  public static PopUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root, not the parent, is returned for bind; attachToParent true
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.pop_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUserItemBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break out of this block leaves it naming the absent
    // view; if both are absent, the tv_username id is reported.
    missingId: {
      id = R.id.tv_username;
      TextView tvUsername = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.user_del;
      ImageView userDel = (ImageView) ViewFinder.findViewRecursive(rootView, id);
      if (userDel == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a RelativeLayout.
      return new PopUserItemBinding((RelativeLayout) rootView, tvUsername, userDel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
