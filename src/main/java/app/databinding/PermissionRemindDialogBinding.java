/*
 * Wraps the permission reminder dialog layout: a LinearLayout root with a next button, a GridView
 * and a message TextView. inflate produces the view and hands it to bind. bind resolves the three
 * IDs in order and throws on the first missing one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ui.view.ViewProvider;
import ui.view.ViewFinder;

import com.ralnenor.sdk.R;

public final class PermissionRemindDialogBinding implements ViewProvider {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final TextView remindMsg;

  public PermissionRemindDialogBinding(@NonNull LinearLayout root, @NonNull Button btnNext,
      @NonNull GridView gridView, @NonNull TextView remindMsg) {
    this.root = root;
    this.btnNext = btnNext;
    this.gridView = gridView;
    this.remindMsg = remindMsg;
  }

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
  public static PermissionRemindDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionRemindDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so inflate returns the layout root; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.permission_remind_dialog, parent, false);
    if (attachToParent) {
      // Fails with a NullPointerException when asked to attach to a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionRemindDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.btn_next;
      Button btnNext = (Button) ViewFinder.findViewRecursive(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.grid_view;
      // The view under grid_view must be an android.widget.GridView here, whereas the portrait
      // panel binding casts the same ID to GridLayout. Each binding relies on the view type in its
      // own layout.
      GridView gridView = (GridView) ViewFinder.findViewRecursive(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.remind_msg;
      TextView remindMsg = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (remindMsg == null) {
        break missingId;
      }

      // Only reached when all three views were found; rootView must be a LinearLayout.
      return new PermissionRemindDialogBinding((LinearLayout) rootView, btnNext, gridView,
          remindMsg);
    }
    // For example, a layout with btn_next and grid_view but no remind_msg leaves id at
    // remind_msg's value, which becomes its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
