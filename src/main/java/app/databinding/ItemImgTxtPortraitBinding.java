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
 * Same fields and ids as ItemImgTxtBinding, but inflated from item_img_txt_portrait instead.
 */
public final class ItemImgTxtPortraitBinding implements b_2 {
  @m0_2
  public final LinearLayout root;

  @m0_2
  public final ImageView ivIcon;

  @m0_2
  public final TextView tvDesc;

  public ItemImgTxtPortraitBinding(@m0_2 LinearLayout root, @m0_2 ImageView ivIcon,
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
  public static ItemImgTxtPortraitBinding inflate(@m0_2 LayoutInflater inflater) {
    // Detached inflation with no parent: the caller must add the returned root to a container.
    return inflateWithParent(inflater, null, false);
  }

  @m0_2
  public static ItemImgTxtPortraitBinding inflateWithParent(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_img_txt_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @m0_2
  public static ItemImgTxtPortraitBinding bind(@m0_2 View rootView) {
    int id;
    // iv_icon is checked first, so when both views are absent the message names iv_icon.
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

      // rootView must be a LinearLayout. The cast runs only after both lookups succeed.
      return new ItemImgTxtPortraitBinding((LinearLayout) rootView, ivIcon, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
