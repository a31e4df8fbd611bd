/*
 * Binds the set_pwd_tip layout: a RelativeLayout root with a negative button, a positive button
 * and a tip text. inflate creates the tree and hands it to bind. bind finds btn_negative,
 * btn_positive and set_pwd_tip_text in that order, and throws naming the first id that is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenor.sdk.R;

import ui.view.ViewProvider;
import ui.view.ViewFinder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class SetPwdTipBinding implements ViewProvider {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  /**
   * Found under the id set_pwd_tip_text.
   */
  @NonNull
  public final TextView tipText;

  public SetPwdTipBinding(@NonNull RelativeLayout root, @NonNull Button btnNegative,
      @NonNull Button btnPositive, @NonNull TextView tipText) {
    this.root = root;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public RelativeLayout getView() {
    return getRoot();
  }

  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static SetPwdTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The returned root still has to be added by the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetPwdTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only so the inflater can build layout params. addView attaches, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.set_pwd_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetPwdTipBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id being looked up, and a break leaves it naming the view that was absent. For
    // example, if btn_positive is missing, the message names id/btn_positive and set_pwd_tip_text
    // is never checked.
    missingId: {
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

      id = R.id.set_pwd_tip_text;
      TextView tipText = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout after all three children are found. Any other root
      // class throws ClassCastException.
      return new SetPwdTipBinding((RelativeLayout) rootView, btnNegative, btnPositive, tipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
