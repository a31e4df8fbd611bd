/*
 * Binds the permission confirmation dialog layout: a LinearLayout root holding a title row with
 * its text, a cancel control, a positive button, an icon and a content text. Callers inflate
 * through either overload, both of which call bind, or pass an existing view to bind. bind checks
 * the six children in a fixed order and throws on the first one that is absent, so every field of
 * a returned instance is set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ui.view.ViewProvider;
import ui.view.ViewFinder;

import com.ralnenor.sdk.R;

public final class PermissionConfirmDialogBinding implements ViewProvider {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout alertdialogTitle;

  @NonNull
  public final TextView alertdialogTitleText;

  @NonNull
  public final TextView btnCancle;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvContent;

  public PermissionConfirmDialogBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout alertdialogTitle, @NonNull TextView alertdialogTitleText,
      @NonNull TextView btnCancle, @NonNull Button btnPositive, @NonNull ImageView ivIcon,
      @NonNull TextView tvContent) {
    this.root = root;
    this.alertdialogTitle = alertdialogTitle;
    this.alertdialogTitleText = alertdialogTitleText;
    this.btnCancle = btnCancle;
    this.btnPositive = btnPositive;
    this.ivIcon = ivIcon;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getView() {
    // Same object as getRoot, exposed through ViewProvider.
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static PermissionConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false, so the root is returned and the optional parent only provides layout
    // params.
    View root = inflater.inflate(R.layout.permission_confirm_dialog, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionConfirmDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.alertdialog_title;
      // The title row is looked up before its text, so if both are missing the message names
      // alertdialog_title.
      LinearLayout alertdialogTitle = (LinearLayout) ViewFinder.findViewRecursive(rootView, id);
      if (alertdialogTitle == null) {
        break missingId;
      }

      id = R.id.alertdialog_title_text;
      TextView alertdialogTitleText = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (alertdialogTitleText == null) {
        break missingId;
      }

      id = R.id.btn_cancle;
      // This control is cast to TextView rather than Button, so a plain TextView under btn_cancle
      // is accepted. A Button, being a TextView subclass, passes as well.
      TextView btnCancle = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (btnCancle == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      // Unlike btn_cancle, this view must be a Button or a subclass of it.
      Button btnPositive = (Button) ViewFinder.findViewRecursive(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewFinder.findViewRecursive(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout. Any other root fails with a ClassCastException
      // after all lookups succeed.
      return new PermissionConfirmDialogBinding((LinearLayout) rootView, alertdialogTitle,
          alertdialogTitleText, btnCancle, btnPositive, ivIcon, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
