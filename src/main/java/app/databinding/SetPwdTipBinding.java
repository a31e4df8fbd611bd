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
 * Binding for set_pwd_tip. The root must be a RelativeLayout, or the cast in bind throws
 * ClassCastException.
 */
public final class SetPwdTipBinding implements b_2 {
  @m0_2
  public final RelativeLayout root;

  @m0_2
  public final Button btnNegative;

  @m0_2
  public final Button btnPositive;

  @m0_2
  public final TextView tipText;

  public SetPwdTipBinding(@m0_2 RelativeLayout root, @m0_2 Button btnNegative,
      @m0_2 Button btnPositive, @m0_2 TextView tipText) {
    this.root = root;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.tipText = tipText;
  }

  @Override
  @m0_2
  public RelativeLayout a() {
    return root;
  }

  @m0_2
  public static SetPwdTipBinding inflate(@m0_2 LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @m0_2
  public static SetPwdTipBinding inflateWithParent(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.set_pwd_tip, parent, false);
    // Inflation never attaches the root by itself; it is attached only here. attachToParent true
    // with a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @m0_2
  public static SetPwdTipBinding bind(@m0_2 View rootView) {
    int id;
    missingId: {
      id = R.id.btn_negative;
      Button btnNegative = (Button) c_2.a(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      Button btnPositive = (Button) c_2.a(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.set_pwd_tip_text;
      TextView tipText = (TextView) c_2.a(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      return new SetPwdTipBinding((RelativeLayout) rootView, btnNegative, btnPositive, tipText);
    }
    // getResourceName yields "package:type/entry". For example, the message ends in
    // "id/btn_positive" when only that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
