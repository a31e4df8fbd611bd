package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnenor.sdk.R;

import ui.view.b_2;
import ui.view.c_2;
import d.m0_2;
import d.o0_2;

/**
 * Holds the fixed child views of item_img_txt. The constructor does not check its arguments, so
 * only bind guarantees each view was found.
 */
public final class ItemImgTxtBinding implements b_2 {
  @m0_2
  public final LinearLayout root;

  @m0_2
  public final ImageView ivIcon;

  @m0_2
  public final TextView tvDesc;

  public ItemImgTxtBinding(@m0_2 LinearLayout root, @m0_2 ImageView ivIcon,
      @m0_2 TextView tvDesc) {
    this.root = root;
    this.ivIcon = ivIcon;
    this.tvDesc = tvDesc;
  }

  @Override
  @m0_2
  public LinearLayout a() {
    return root;
  }

  @m0_2
  public static ItemImgTxtBinding inflate(@m0_2 LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @m0_2
  public static ItemImgTxtBinding inflateWithParent(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; the root is added afterwards. So
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_img_txt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @m0_2
  public static ItemImgTxtBinding bind(@m0_2 View rootView) {
    int id;
    // On break, id still holds the lookup that failed, so the message names the first missing
    // view.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) c_2.a(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) c_2.a(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new ItemImgTxtBinding((LinearLayout) rootView, ivIcon, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
