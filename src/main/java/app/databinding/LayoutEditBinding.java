/*
 * Holds typed references into an edit-row layout: a LinearLayout root with an EditText and two
 * ImageViews, icon and option. bind fetches them by ID in the order content, icon, option. It
 * either builds the holder or throws, naming the first ID that could not be found. Both inflate
 * overloads end in bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ui.view.ViewProvider;
import ui.view.ViewFinder;

import com.ralnenor.sdk.R;

public final class LayoutEditBinding implements ViewProvider {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivOption;

  public LayoutEditBinding(@NonNull LinearLayout root, @NonNull EditText etContent,
                           @NonNull ImageView ivIcon, @NonNull ImageView ivOption) {
    this.root = root;
    this.etContent = etContent;
    this.ivIcon = ivIcon;
    this.ivOption = ivOption;
  }

  @Override
  @NonNull
  public LinearLayout getView() {
    // Delegates to getRoot, so ViewProvider callers and direct callers get the same LinearLayout.
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is always the layout root, which is
    // then passed on to bind.
    View root = inflater.inflate(R.layout.layout_edit, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.et_content;
      EditText etContent = (EditText) ViewFinder.findViewRecursive(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewFinder.findViewRecursive(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_option;
      ImageView ivOption = (ImageView) ViewFinder.findViewRecursive(rootView, id);
      // Both image views are cast to ImageView, so subclasses of it also pass.
      if (ivOption == null) {
        break missingId;
      }

      return new LayoutEditBinding((LinearLayout) rootView, etContent, ivIcon, ivOption);
    }
    // For instance, if et_content and iv_icon exist but iv_option does not, id still holds
    // iv_option's value when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
