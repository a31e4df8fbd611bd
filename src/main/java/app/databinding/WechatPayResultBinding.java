/*
 * Wraps the layout_wechat_pay_result layout, which has a LinearLayout root and no child fields.
 * inflate builds it, and bind only checks for null and casts, so it accepts any view that is a
 * LinearLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralnenor.sdk.R;

import java.util.Objects;

import ui.view.ViewProvider;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class WechatPayResultBinding implements ViewProvider {
  @NonNull
  public final LinearLayout rootView;

  public WechatPayResultBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WechatPayResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WechatPayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root is returned; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_wechat_pay_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WechatPayResultBinding bind(@NonNull View rootView) {
    // Throws NullPointerException with the message rootView on a null argument.
    Objects.requireNonNull(rootView, "rootView");

    return new WechatPayResultBinding((LinearLayout) rootView);
  }
}
