/*
 * Gives typed access to a code-entry row laid out in a LinearLayout: a Button, an EditText and an
 * ImageView. The inflate overloads inflate the layout and pass it to bind. bind resolves the three
 * IDs in order and throws if any is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ui.view.ViewProvider;
import ui.view.ViewFinder;

import com.ralnenor.sdk.R;

public final class LayoutCodeEditBinding implements ViewProvider {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Button codeBtn;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivIcon;

  public LayoutCodeEditBinding(@NonNull LinearLayout root, @NonNull Button codeBtn,
      @NonNull EditText etContent, @NonNull ImageView ivIcon) {
    this.root = root;
    this.codeBtn = codeBtn;
    this.etContent = etContent;
    this.ivIcon = ivIcon;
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
  public static LayoutCodeEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCodeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return this layout's root instead of the parent; attaching,
    // if requested, is done by hand next.
    View root = inflater.inflate(R.layout.layout_code_edit, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCodeEditBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.code_btn;
      // The cast requires the view under code_btn to be a Button or a subclass of it.
      Button codeBtn = (Button) ViewFinder.findViewRecursive(rootView, id);
      if (codeBtn == null) {
        break missingId;
      }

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

      // Reached only when all three lookups returned non-null views. The root must be a
      // LinearLayout for the cast to succeed.
      return new LayoutCodeEditBinding((LinearLayout) rootView, codeBtn, etContent, ivIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
