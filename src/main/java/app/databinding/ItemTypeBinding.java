/*
 * Binds the item_type layout: a RelativeLayout root holding a check image, an icon image, a
 * recommend image and a description text. inflate builds the tree and passes its root to bind.
 * bind looks up the four children in the order iv_check, iv_icon, iv_recommend, tv_desc, and
 * throws on the first one that is missing. The root itself is cast only at the end.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnenor.sdk.R;

import ui.view.ViewProvider;
import ui.view.ViewFinder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ItemTypeBinding implements ViewProvider {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivRecommend;

  @NonNull
  public final TextView tvDesc;

  public ItemTypeBinding(@NonNull RelativeLayout root, @NonNull ImageView ivCheck,
      @NonNull ImageView ivIcon, @NonNull ImageView ivRecommend, @NonNull TextView tvDesc) {
    this.root = root;
    this.ivCheck = ivCheck;
    this.ivIcon = ivIcon;
    this.ivRecommend = ivRecommend;
    this.tvDesc = tvDesc;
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
  public static ItemTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach. The caller owns placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent create layout params. The addView
    // below then attaches, so attachToParent true with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTypeBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the code after the block can name the missing view. For
    // example, with iv_check and iv_icon present but iv_recommend absent, the message names
    // id/iv_recommend and tv_desc is never checked.
    missingId: {
      id = R.id.iv_check;
      // A view with this id of a class other than ImageView makes the cast throw
      // ClassCastException before the null check.
      ImageView ivCheck = (ImageView) ViewFinder.findViewRecursive(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) ViewFinder.findViewRecursive(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_recommend;
      ImageView ivRecommend = (ImageView) ViewFinder.findViewRecursive(rootView, id);
      if (ivRecommend == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The root cast to RelativeLayout runs after all four children are found, and throws
      // ClassCastException for any other root class.
      return new ItemTypeBinding((RelativeLayout) rootView, ivCheck, ivIcon, ivRecommend, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
