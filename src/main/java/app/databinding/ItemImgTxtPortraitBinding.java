/*
 * Binds the item_img_txt_portrait layout: a LinearLayout root with an icon image and a description
 * text. bind looks up the same two ids, iv_icon and tv_desc, as the item_img_txt binding. Either
 * class can therefore bind any tree that has both ids under a LinearLayout root, and only the
 * layout each one inflates differs.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnenor.sdk.R;

import ui.view.ViewProvider;
import ui.view.ViewFinder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemImgTxtPortraitBinding implements ViewProvider {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvDesc;

  public ItemImgTxtPortraitBinding(@NonNull LinearLayout root, @NonNull ImageView ivIcon,
      @NonNull TextView tvDesc) {
    this.root = root;
    this.ivIcon = ivIcon;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getView() {
    return getRoot();
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemImgTxtPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. Adding the root to a container is left to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImgTxtPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens in addView, which needs parent
    // to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_img_txt_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImgTxtPortraitBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id still holds the id whose lookup returned null, so the exception below names
    // it. iv_icon is checked first, so if both ids are absent only iv_icon is reported.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewFinder.findViewRecursive(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both children are found. Any other root class
      // throws ClassCastException here.
      return new ItemImgTxtPortraitBinding((LinearLayout) rootView, ivIcon, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
