/*
 * Builds a typed holder for the verification-code login layout: a SupportGrayFrameLayout root, a
 * code Button, a VerificationCodeEdit input, an icon and a phone TextView. Both inflate overloads
 * end in bind. bind checks the four children in order and throws, naming the first missing ID.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ui.view.ViewProvider;
import ui.view.ViewFinder;

import com.ralnenor.sdk.R;
import com.ralnenor.sdk.view.SupportGrayFrameLayout;
import com.ralnenor.view.widget.verificationCode.VerificationCodeEdit;

public final class VercodeLoginBinding implements ViewProvider {
  @NonNull
  public final SupportGrayFrameLayout root;

  @NonNull
  public final Button codeBtn;

  @NonNull
  public final VerificationCodeEdit editVerCode;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvPhone;

  public VercodeLoginBinding(@NonNull SupportGrayFrameLayout root, @NonNull Button codeBtn,
                             @NonNull VerificationCodeEdit editVerCode, @NonNull ImageView ivIcon,
                             @NonNull TextView tvPhone) {
    this.root = root;
    this.codeBtn = codeBtn;
    this.editVerCode = editVerCode;
    this.ivIcon = ivIcon;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public SupportGrayFrameLayout getView() {
    // Returns the same root as getRoot, typed as SupportGrayFrameLayout.
    return getRoot();
  }

  @NonNull
  public SupportGrayFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static VercodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VercodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns this layout's root; the addView
    // below attaches it only when asked.
    View root = inflater.inflate(R.layout.vercode_login, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VercodeLoginBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.code_btn;
      Button codeBtn = (Button) ViewFinder.findViewRecursive(rootView, id);
      if (codeBtn == null) {
        break missingId;
      }

      id = R.id.edit_ver_code;
      // The cast requires the view under edit_ver_code to be a VerificationCodeEdit. Any other
      // view type there throws a ClassCastException instead of the missing-view error.
      VerificationCodeEdit editVerCode = (VerificationCodeEdit) ViewFinder.findViewRecursive(rootView, id);
      if (editVerCode == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewFinder.findViewRecursive(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // rootView is cast only after all four children are found, so a wrong root type shows up as
      // a ClassCastException at this point.
      return new VercodeLoginBinding((SupportGrayFrameLayout) rootView, codeBtn, editVerCode,
          ivIcon, tvPhone);
    }
    // The name comes from the view's own Resources, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
