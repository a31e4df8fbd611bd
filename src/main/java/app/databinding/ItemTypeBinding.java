package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenor.sdk.R;

import ui.view.b_2;
import ui.view.c_2;
import d.m0_2;
import d.o0_2;

/**
 * Binding for item_type. The check, icon, recommend and description views are all required.
 */
public final class ItemTypeBinding implements b_2 {
  @m0_2
  public final RelativeLayout root;

  @m0_2
  public final ImageView ivCheck;

  @m0_2
  public final ImageView ivIcon;

  @m0_2
  public final ImageView ivRecommend;

  @m0_2
  public final TextView tvDesc;

  public ItemTypeBinding(@m0_2 RelativeLayout root, @m0_2 ImageView ivCheck,
      @m0_2 ImageView ivIcon, @m0_2 ImageView ivRecommend, @m0_2 TextView tvDesc) {
    this.root = root;
    this.ivCheck = ivCheck;
    this.ivIcon = ivIcon;
    this.ivRecommend = ivRecommend;
    this.tvDesc = tvDesc;
  }

  @Override
  @m0_2
  public RelativeLayout a() {
    return root;
  }

  @m0_2
  public static ItemTypeBinding inflate(@m0_2 LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  @m0_2
  public static ItemTypeBinding inflateWithParent(@m0_2 LayoutInflater inflater,
      @o0_2 ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would return the parent, which bind would then cast to
    // RelativeLayout. Adding the root manually keeps bind on the inflated root.
    View root = inflater.inflate(R.layout.item_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @m0_2
  public static ItemTypeBinding bind(@m0_2 View rootView) {
    int id;
    // Lookup order is iv_check, iv_icon, iv_recommend, tv_desc. Only the first missing view is
    // reported.
    missingId: {
      id = R.id.iv_check;
      ImageView ivCheck = (ImageView) c_2.a(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) c_2.a(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_recommend;
      ImageView ivRecommend = (ImageView) c_2.a(rootView, id);
      if (ivRecommend == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) c_2.a(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new ItemTypeBinding((RelativeLayout) rootView, ivCheck, ivIcon, ivRecommend, tvDesc);
    }
    // If iv_recommend is absent, the message ends in "id/iv_recommend" and no binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
