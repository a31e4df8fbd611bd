package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralnenor.sdk.R;

import java.util.Objects;

import ui.view.b_2;
import d.m0_2;
import d.o0_2;

/**
 * Binds layout_wechat_pay_result, which has no required child views, so only the root is kept.
 */
public final class WechatPayResultBinding implements b_2 {
  @m0_2
  public final LinearLayout rootView;

  public WechatPayResultBinding(@m0_2 LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @m0_2
  public LinearLayout a() {
    return rootView;
  }

  @m0_2
  public static WechatPayResultBinding inflate(@m0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @m0_2
  public static WechatPayResultBinding inflate(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_wechat_pay_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @m0_2
  public static WechatPayResultBinding bind(@m0_2 View rootView) {
    // A null root throws here. A root that is not a LinearLayout fails the cast below with
    // ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    return new WechatPayResultBinding((LinearLayout) rootView);
  }
}
