package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenor.sdk.R;

import ui.view.b_2;
import ui.view.c_2;
import d.m0_2;
import d.o0_2;

/**
 * Binding for login_portrait. agreement, password and username are nested bindings built from
 * included layouts.
 */
public final class LoginPortraitBinding implements b_2 {
  @m0_2
  public final RelativeLayout root;

  @m0_2
  public final Button btnLogin;

  /**
   * password and username share ItemInputBinding and are told apart only by the include ids
   * item_password and item_username.
   */
  @m0_2
  public final ItemAgreementBinding agreement;

  @m0_2
  public final ItemInputBinding password;

  @m0_2
  public final ItemInputBinding username;

  @m0_2
  public final TextView bottomText;

  @m0_2
  public final TextView forgetPwd;

  public LoginPortraitBinding(@m0_2 RelativeLayout root, @m0_2 Button btnLogin,
      @m0_2 ItemAgreementBinding agreement, @m0_2 ItemInputBinding password,
      @m0_2 ItemInputBinding username, @m0_2 TextView bottomText,
      @m0_2 TextView forgetPwd) {
    this.root = root;
    this.btnLogin = btnLogin;
    this.agreement = agreement;
    this.password = password;
    this.username = username;
    this.bottomText = bottomText;
    this.forgetPwd = forgetPwd;
  }

  @Override
  @m0_2
  public RelativeLayout a() {
    return root;
  }

  @m0_2
  public static LoginPortraitBinding inflate(@m0_2 LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @m0_2
  public static LoginPortraitBinding inflateWithParent(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.login_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @m0_2
  public static LoginPortraitBinding bind(@m0_2 View rootView) {
    int id;
    missingId: {
      id = R.id.btn_login;
      Button btnLogin = (Button) c_2.a(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.item_agreement;
      // The include's root is fetched as a plain View and bound separately. Any check on its
      // children is left to ItemAgreementBinding.bind.
      View itemAgreement = c_2.a(rootView, id);
      if (itemAgreement == null) {
        break missingId;
      }
      // Nested binds run before the later lookups, so a broken include surfaces even if
      // login_index_bottom_text or tv_forget_pwd is also missing.
      ItemAgreementBinding agreement = ItemAgreementBinding.bind(itemAgreement);

      id = R.id.item_password;
      View itemPassword = c_2.a(rootView, id);
      if (itemPassword == null) {
        break missingId;
      }
      ItemInputBinding password = ItemInputBinding.bind(itemPassword);

      id = R.id.item_username;
      View itemUsername = c_2.a(rootView, id);
      if (itemUsername == null) {
        break missingId;
      }
      ItemInputBinding username = ItemInputBinding.bind(itemUsername);

      id = R.id.login_index_bottom_text;
      TextView bottomText = (TextView) c_2.a(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.tv_forget_pwd;
      TextView forgetPwd = (TextView) c_2.a(rootView, id);
      if (forgetPwd == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every lookup and nested bind has succeeded.
      return new LoginPortraitBinding((RelativeLayout) rootView, btnLogin, agreement, password,
          username, bottomText, forgetPwd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
