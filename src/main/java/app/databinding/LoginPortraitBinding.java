/*
 * Binds the login_portrait layout, whose RelativeLayout root holds a login button, two text views
 * and three included sub-layouts. Each include is found by id and turned into its own nested
 * binding: one AgreementBottomViewBinding and two LayoutEditBinding instances. bind checks the ids
 * in a fixed order and binds each include right after finding it. A failure inside a nested bind
 * therefore surfaces before the later ids are checked. The first missing id stops the process with
 * a NullPointerException that names it.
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

public final class LoginPortraitBinding implements ViewProvider {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final Button btnLogin;

  /**
   * password and username share LayoutEditBinding and are told apart only by the include ids
   * item_password and item_username.
   */
  @NonNull
  public final AgreementBottomViewBinding agreement;

  /**
   * Bound from the view found under the include id item_password.
   */
  @NonNull
  public final LayoutEditBinding password;

  /**
   * Bound from the view found under the include id item_username.
   */
  @NonNull
  public final LayoutEditBinding username;

  /**
   * Found under the id login_index_bottom_text.
   */
  @NonNull
  public final TextView bottomText;

  /**
   * Found under the id tv_forget_pwd.
   */
  @NonNull
  public final TextView forgetPwd;

  public LoginPortraitBinding(@NonNull RelativeLayout root, @NonNull Button btnLogin,
      @NonNull AgreementBottomViewBinding agreement, @NonNull LayoutEditBinding password,
      @NonNull LayoutEditBinding username, @NonNull TextView bottomText,
      @NonNull TextView forgetPwd) {
    this.root = root;
    this.btnLogin = btnLogin;
    this.agreement = agreement;
    this.password = password;
    this.username = username;
    this.bottomText = bottomText;
    this.forgetPwd = forgetPwd;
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
  public static LoginPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. addView attaches afterwards, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.login_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginPortraitBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before every lookup so that a break leaves it naming the absent view. For
      // example, if item_password is missing, the message names id/item_password, and username and
      // the text views are not checked.
      id = R.id.btn_login;
      Button btnLogin = (Button) ViewFinder.findViewRecursive(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.item_agreement;
      // The include's root is fetched as a plain View and bound separately. Any check on its
      // children is left to AgreementBottomViewBinding.bind.
      View itemAgreement = ViewFinder.findViewRecursive(rootView, id);
      if (itemAgreement == null) {
        break missingId;
      }
      AgreementBottomViewBinding agreement = AgreementBottomViewBinding.bind(itemAgreement);

      id = R.id.item_password;
      View itemPassword = ViewFinder.findViewRecursive(rootView, id);
      if (itemPassword == null) {
        break missingId;
      }
      // The nested bind runs immediately. Any exception it throws for a missing inner view
      // replaces the message this method would build.
      LayoutEditBinding password = LayoutEditBinding.bind(itemPassword);

      id = R.id.item_username;
      View itemUsername = ViewFinder.findViewRecursive(rootView, id);
      if (itemUsername == null) {
        break missingId;
      }
      LayoutEditBinding username = LayoutEditBinding.bind(itemUsername);

      id = R.id.login_index_bottom_text;
      TextView bottomText = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView forgetPwd = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (forgetPwd == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout last, and any other root class throws
      // ClassCastException.
      return new LoginPortraitBinding((RelativeLayout) rootView, btnLogin, agreement, password,
          username, bottomText, forgetPwd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
