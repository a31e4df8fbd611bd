/*
 * Turns the custom_alert_dialog layout into typed fields. inflate builds the view tree from that
 * layout and hands its root to bind. bind looks up seven child views by id and passes them, with
 * the root cast to LinearLayout, to the constructor. Callers that already hold an inflated tree
 * can call bind directly. Every field is final and set once, so a binding stays tied to the one
 * tree it was built from.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ui.view.ViewProvider;
import ui.view.ViewFinder;
import com.ralnenor.sdk.R;

public final class AlertDialogBinding implements ViewProvider {
  public final @NonNull LinearLayout rootView;

  public final @NonNull TextView alertdialogMessage;

  public final @NonNull LinearLayout alertdialogTitle;

  public final @NonNull TextView alertdialogTitleText;

  public final @NonNull Button btnNegative;

  public final @NonNull Button btnPositive;

  public final @NonNull Button btnSingle;

  public final @NonNull LinearLayout btnTwo;

  public AlertDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView alertdialogMessage,
      @NonNull LinearLayout alertdialogTitle, @NonNull TextView alertdialogTitleText,
      @NonNull Button btnNegative, @NonNull Button btnPositive,
      @NonNull Button btnSingle, @NonNull LinearLayout btnTwo) {
    this.rootView = rootView;
    this.alertdialogMessage = alertdialogMessage;
    this.alertdialogTitle = alertdialogTitle;
    this.alertdialogTitleText = alertdialogTitleText;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.btnSingle = btnSingle;
    this.btnTwo = btnTwo;
  }

  /**
   * Returns the same object as getRoot, the layout's top LinearLayout.
   */
  @Override
  public @NonNull LinearLayout getView() {
    return getRoot();
  }

  public @NonNull LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no parent layout params and stays detached;
   * the caller must place getRoot() in a hierarchy.
   */
  public static @NonNull AlertDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static @NonNull AlertDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root itself for bind; a
    // non-null parent here only supplies layout params.
    View root = inflater.inflate(R.layout.custom_alert_dialog, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order and stop at the first miss. For example, if both btn_positive and
   * btn_single are absent, the error names btn_positive only. The root cast runs last, so a root
   * that is not a LinearLayout throws ClassCastException only after all seven children were found.
   */
  public static @NonNull AlertDialogBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.alertdialog_message;
      TextView alertdialogMessage = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (alertdialogMessage == null) {
        break missingId;
      }

      id = R.id.alertdialog_title;
      LinearLayout alertdialogTitle = (LinearLayout) ViewFinder.findViewRecursive(rootView, id);
      if (alertdialogTitle == null) {
        break missingId;
      }

      id = R.id.alertdialog_title_text;
      TextView alertdialogTitleText = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (alertdialogTitleText == null) {
        break missingId;
      }

      id = R.id.btn_negative;
      Button btnNegative = (Button) ViewFinder.findViewRecursive(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      Button btnPositive = (Button) ViewFinder.findViewRecursive(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.btn_single;
      Button btnSingle = (Button) ViewFinder.findViewRecursive(rootView, id);
      if (btnSingle == null) {
        break missingId;
      }

      id = R.id.btn_two;
      LinearLayout btnTwo = (LinearLayout) ViewFinder.findViewRecursive(rootView, id);
      if (btnTwo == null) {
        break missingId;
      }

      return new AlertDialogBinding((LinearLayout) rootView, alertdialogMessage, alertdialogTitle,
          alertdialogTitleText, btnNegative, btnPositive, btnSingle, btnTwo);
    }
    // getResourceName turns the int id into its full resource name for the message; it throws
    // Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
