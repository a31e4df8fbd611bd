/*
 * Binds layout_pay_portrait to typed fields. It has the same five children as PayLandscapeBinding
 * plus choose_pay_way_tv and tv_product_name, all under a SupportGrayFrameLayout root. bind checks
 * all seven IDs before building the binding, so a caller holding an instance can use every field
 * without null checks.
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

public final class PayPortraitBinding implements ViewProvider {
  @NonNull
  public final SupportGrayFrameLayout rootView;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final TextView chooseWayTv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ListView lvType;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvProductName;

  @NonNull
  public final TextView tvUsername;

  public PayPortraitBinding(@NonNull SupportGrayFrameLayout rootView, @NonNull Button btnPay,
      @NonNull TextView chooseWayTv, @NonNull ImageView ivBack, @NonNull ListView lvType,
      @NonNull TextView tvAmount, @NonNull TextView tvProductName, @NonNull TextView tvUsername) {
    this.rootView = rootView;
    this.btnPay = btnPay;
    this.chooseWayTv = chooseWayTv;
    this.ivBack = ivBack;
    this.lvType = lvType;
    this.tvAmount = tvAmount;
    this.tvProductName = tvProductName;
    this.tvUsername = tvUsername;
  }

  /**
   * A covariant override of ViewProvider.getView, so callers get the SupportGrayFrameLayout type
   * without a cast.
   */
  @Override
  @NonNull
  public SupportGrayFrameLayout getView() {
    return rootView;
  }

  @NonNull
  public static PayPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it only shapes the root's layout params here; attachment happens on
    // the next lines.
    View root = inflater.inflate(R.layout.layout_pay_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayPortraitBinding bind(@NonNull View rootView) {

    int id;
    // Seven lookups run in this order, and each overwrites id first. If, say, choose_pay_way_tv is
    // missing, the message names it even though btn_pay was already found, and the later five
    // views are never searched.
    missingId: {
      id = R.id.btn_pay;
      Button btnPay = (Button) ViewFinder.findViewRecursive(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.choose_pay_way_tv;
      TextView chooseWayTv = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (chooseWayTv == null) {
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

      id = R.id.tv_product_name;
      TextView tvProductName = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (tvProductName == null) {
        break missingId;
      }

      id = R.id.tv_username;
      TextView tvUsername = (TextView) ViewFinder.findViewRecursive(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      return new PayPortraitBinding((SupportGrayFrameLayout) rootView, btnPay, chooseWayTv, ivBack, lvType,
          tvAmount, tvProductName, tvUsername);
    }
    // getResourceName turns the numeric ID into its full resource name so that the
    // NullPointerException message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
