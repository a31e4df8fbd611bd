/*
 * Turns the dialog_custom_progress layout into a binding. inflate builds the tree and passes its
 * root to bind. bind finds the one tv_message TextView and pairs it with the root, cast to
 * LinearLayout, in the constructor. If tv_message is absent, bind throws a NullPointerException
 * naming that id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ui.view.ViewProvider;
import ui.view.ViewFinder;
import com.ralnenor.sdk.R;

public final class DialogCustomProgressBinding implements ViewProvider {
  public final @NonNull LinearLayout rootView;

  public final @NonNull TextView tvMessage;

  public DialogCustomProgressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
  }

  @Override
  public @NonNull LinearLayout getView() {
    return getRoot();
  }

  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment: the caller must add getRoot() to a hierarchy itself.
   */
  public static @NonNull DialogCustomProgressBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull DialogCustomProgressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_custom_progress, parent, false);
    // A true flag needs a non-null parent for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull DialogCustomProgressBinding bind(
      @NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.tv_message;
      TextView tvMessage = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // The root cast comes only after tv_message is found. So a root that is not a LinearLayout
      // but holds tv_message throws ClassCastException, not the missing-id error.
      return new DialogCustomProgressBinding((LinearLayout) rootView, tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
