package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnenor.sdk.R;
import com.ralnenor.view.widget.SupportGrayFrameLayout;

import ui.view.b_2;
import ui.view.c_2;
import d.m0_2;
import d.o0_2;

/**
 * Binding for pay_result. The root type is the SupportGrayFrameLayout from
 * com.ralnenor.view.widget, the class imported in this file.
 */
public final class PayResultBinding implements b_2 {
  @m0_2
  public final SupportGrayFrameLayout root;

  @m0_2
  public final ImageView ivClose;

  @m0_2
  public final ImageView payResultImg;

  @m0_2
  public final TextView payResultTxt;

  public PayResultBinding(@m0_2 SupportGrayFrameLayout root, @m0_2 ImageView ivClose,
      @m0_2 ImageView payResultImg, @m0_2 TextView payResultTxt) {
    this.root = root;
    this.ivClose = ivClose;
    this.payResultImg = payResultImg;
    this.payResultTxt = payResultTxt;
  }

  @Override
  @m0_2
  public SupportGrayFrameLayout a() {
    return root;
  }

  @m0_2
  public static PayResultBinding inflate(@m0_2 LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @m0_2
  public static PayResultBinding inflateWithParent(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent.
    // bind needs that root for its cast and lookups.
    View root = inflater.inflate(R.layout.pay_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @m0_2
  public static PayResultBinding bind(@m0_2 View rootView) {
    int id;
    missingId: {
      // The close icon is checked before both result views, so it is reported first when several
      // views are missing.
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) c_2.a(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.pay_result_img;
      ImageView payResultImg = (ImageView) c_2.a(rootView, id);
      if (payResultImg == null) {
        break missingId;
      }

      id = R.id.pay_result_txt;
      TextView payResultTxt = (TextView) c_2.a(rootView, id);
      if (payResultTxt == null) {
        break missingId;
      }

      // The root cast comes last. A wrong root class raises ClassCastException instead of the
      // missing-view exception.
      return new PayResultBinding((SupportGrayFrameLayout) rootView, ivClose, payResultImg,
          payResultTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
