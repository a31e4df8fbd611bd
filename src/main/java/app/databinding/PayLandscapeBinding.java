/*
 * Binds the layout_pay_landscape layout, whose root is a SupportGrayFrameLayout, to typed fields
 * for a Button, an ImageView, a ListView and two TextViews. inflate builds the view tree and hands
 * its root to bind. bind resolves the five children in a fixed order and fails on the first one it
 * cannot find, so a returned binding has every field set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnenor.sdk.R;
import com.ralnenor.sdk.view.SupportGrayFrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import ui.view.ViewFinder;
import ui.view.ViewProvider;

public final class PayLandscapeBinding implements ViewProvider {
  @NonNull
  public final SupportGrayFrameLayout rootView;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ListView lvType;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvUsername;

  public PayLandscapeBinding(@NonNull SupportGrayFrameLayout rootView, @NonNull Button btnPay,
      @NonNull ImageView ivBack, @NonNull ListView lvType, @NonNull TextView tvAmount,
      @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.ivBack = ivBack;
    this.lvType = lvType;
    this.tvAmount = tvAmount;
    this.tvUsername = tvUsername;
  }

  @Override
  @NonNull
  public SupportGrayFrameLayout getView() {
    return rootView;
  }

  @NonNull
  public static PayLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated detached and gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_pay_landscape, parent, false);
    if (attachToParent) {
      // The root is added only after inflating with attach set to false, so root stays the
      // layout's root rather than the parent. parent must be non-null whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayLandscapeBinding bind(@NonNull View rootView) {

    int id;
    // The block ends only by returning a binding or by a break. After a break, id still holds the
    // ID whose lookup returned null: for example tv_amount, when the first three views exist but
    // tv_amount does not.
    missingId: {
      id = R.id.btn_pay;
      Button btnPay = (Button) ViewFinder.findViewRecursive(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) ViewFinder.findViewRecursive(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.lv_type;
      ListView lvType = (ListView) ViewFinder.findViewRecursive(rootView, id);
      if (lvType == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      return new PayLandscapeBinding((SupportGrayFrameLayout) rootView, btnPay, ivBack, lvType, tvAmount,
          tvUsername);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
