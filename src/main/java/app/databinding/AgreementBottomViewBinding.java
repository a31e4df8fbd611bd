/*
 * Holds typed references to the LinearLayout root of agreement_bottom_view and its four child
 * views. Both inflate overloads end in bind, which looks up each child once, so the public final
 * fields never change after construction.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnenor.sdk.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ui.view.ViewFinder;
import ui.view.ViewProvider;

public final class AgreementBottomViewBinding implements ViewProvider {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView agreementBtn;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final TextView protocolText;

  public AgreementBottomViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView agreementBtn,
      @NonNull TextView agreementText, @NonNull TextView privacyPolicyText,
      @NonNull TextView protocolText) {
    this.rootView = rootView;
    this.agreementBtn = agreementBtn;
    this.agreementText = agreementText;
    this.privacyPolicyText = privacyPolicyText;
    this.protocolText = protocolText;
  }

  @Override
  @NonNull
  public LinearLayout getView() {
    return rootView;
  }

  @NonNull
  public static AgreementBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgreementBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach: parent only supplies layout params, and the view is
    // added by hand below, so root is always the layout's own root. Passing attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.agreement_bottom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgreementBottomViewBinding bind(@NonNull View rootView) {

    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing view. For example, if agreement_btn is found but agreement_text is not, the error
    // names agreement_text and the last two views are never searched.
    missingId: {
      id = R.id.agreement_btn;
      ImageView agreementBtn = (ImageView) ViewFinder.findViewRecursive(rootView, id);
      if (agreementBtn == null) {
        break missingId;
      }

      id = R.id.agreement_text;
      TextView agreementText = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.privacy_policy_text;
      TextView privacyPolicyText = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      id = R.id.protocol_text;
      TextView protocolText = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (protocolText == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout; otherwise this cast throws ClassCastException.
      return new AgreementBottomViewBinding((LinearLayout) rootView, agreementBtn, agreementText,
          privacyPolicyText, protocolText);
    }
    // Reached only by a break out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
